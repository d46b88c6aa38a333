/*
 * Shows a list of sold items, one per row, each with an image, name, price and date. The owner
 * supplies one click listener at construction and the data through
 * notifyDataSetChanged(JSONArray). getView reuses rows through ViewHoder, fills them from the JSON
 * object at that position and tags the row layout with that object so the listener can read it.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class SellAdapter extends BaseAdapter {
    /**
     * Empty until the first notifyDataSetChanged, so the list starts with no rows.
     */
    private JSONArray datas = new JSONArray();
    private LayoutInflater layoutInflater;
    private View.OnClickListener itemL;

    public SellAdapter(Context context, View.OnClickListener itemL) {
        this.layoutInflater = LayoutInflater.from(context);
        this.itemL = itemL;
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item; the item is reachable through the row layout's tag.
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
        // A new row is inflated and bound only here; recycled rows come back with their holder
        // stored in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_collection_carry_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        ImageLoad.loadImg(ModelUtil.getStringValue(model,"PhotoUrl"), hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(model,"Name"));
        hoder.amount.setText(String.format("¥%s元",DoubleUtil.getPrice(ModelUtil.getDoubleValue(model,"CollectionPrice"))));
        // Time is read as a long and formatted as a date with no time of day.
        hoder.time.setText(String.format("%s卖出藏品",DateUtil.getDate(ModelUtil.getLongValue(model,"Time"),"yyyy-MM-dd")));
        // Every row gets the same listener; the tag tells it which item was clicked.
        hoder.itemLayout.setTag(model);
        hoder.itemLayout.setOnClickListener(itemL);
        return convertView;
    }

    /**
     * value must be non-null, since getCount calls length() on it; the new array replaces the old
     * one rather than being appended to it.
     */
    public void notifyDataSetChanged(JSONArray value) {
        this.datas = value;
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.item_amount)
        TextView amount;
        @BindView(R.id.item_time)
        TextView time;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
