/*
 * List adapter for rows of bought items. Each row shows a photo, name, price and purchase date
 * from one JSONObject, and its buttons depend on the row's CollectionState. The three listeners
 * passed to the constructor are shared by all rows. Each clickable view carries its row's
 * JSONObject as a tag, so a listener can tell which row fired. Data is replaced wholesale through
 * notifyDataSetChanged(JSONArray).
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so the list shows no rows until notifyDataSetChanged(JSONArray) supplies data.
     */
    private JSONArray datas = new JSONArray();

    /**
     * Handlers for a row tap, the add button and the carry button, in the constructor's order.
     */
    private View.OnClickListener itemL, addL, carryL;
    public BuyAdapter(Context context, View.OnClickListener itemL, View.OnClickListener addL,
            View.OnClickListener carryL) {
        layoutInflater = LayoutInflater.from(context);
        this.itemL = itemL;
        this.addL = addL;
        this.carryL = carryL;
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row's JSON object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject model = ModelUtil.getModel(datas, position);
        ViewHoder hoder = null;
        // Inflates and binds a holder only for new views; recycled views reuse the holder kept in
        // their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_collection_buy_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(model, "Name"));

        hoder.amount.setText(String.format("¥%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "CollectionPrice"))));
        // Time is read as a long and formatted as a yyyy-MM-dd date.
        hoder.time.setText(String.format("%s买入藏品", DateUtil.getDate(ModelUtil.getLongValue(model, "Time"), "yyyy-MM-dd")));

        // The row's model as a tag lets the shared itemL find which item was tapped.
        hoder.itemLayout.setTag(model);
        hoder.itemLayout.setOnClickListener(itemL);

        // State 1 is the only state where both buttons are active. Because views are recycled,
        // each branch resets visibility, background, text and listeners; otherwise a row would
        // keep an earlier row's buttons.
        if (ModelUtil.getIntValue(model, "CollectionState") == 1) {
            hoder.addBtn.setVisibility(View.VISIBLE);
            hoder.addBtn.setTag(model);
            hoder.addBtn.setOnClickListener(addL);
            hoder.carryBtn.setBackgroundResource(R.drawable.submit_btn);
            hoder.carryBtn.setText("提货申请");
            hoder.carryBtn.setTag(model);
            hoder.carryBtn.setOnClickListener(carryL);
        } else if (ModelUtil.getIntValue(model, "CollectionState") == 2) {
            hoder.addBtn.setVisibility(View.GONE);
            hoder.addBtn.setOnClickListener(null);
            hoder.carryBtn.setBackgroundResource(R.drawable.disable_btn);
            hoder.carryBtn.setText("提货中…");
            hoder.carryBtn.setOnClickListener(null);
        } else {
            hoder.addBtn.setVisibility(View.GONE);
            hoder.addBtn.setOnClickListener(null);
            hoder.carryBtn.setBackgroundResource(R.drawable.disable_btn);
            hoder.carryBtn.setText("添加中…");
            hoder.carryBtn.setOnClickListener(null);
        }

        return convertView;
    }

    public void notifyDataSetChanged(JSONArray value) {
        // Replaces the whole array; the previous rows are dropped on this refresh.
        datas = value;
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_layout) RelativeLayout itemLayout;
        @BindView(R.id.item_img) ImageView img;
        @BindView(R.id.item_name) TextView name;
        @BindView(R.id.item_amount) TextView amount;
        @BindView(R.id.item_time) TextView time;
        @BindView(R.id.item_add_btn) Button addBtn;
        @BindView(R.id.item_carry_btn) Button carryBtn;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
