/*
 * Lists collection items from a JSON array with an image, name and price, plus an optional action
 * button per row. The screen supplies rows through notifyDataSetChanged(JSONArray), and getView
 * reuses recycled rows via the tagged holder. Row clicks go to the first listener and button
 * clicks to the second. Each listener can read the row's JSON object from the clicked view's tag.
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
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollPreviewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private JSONArray datas = new JSONArray();
    /**
     * itemL receives row clicks and cancelL receives action button clicks.
     */
    private View.OnClickListener itemL;
    private View.OnClickListener cancelL;
    public CollPreviewAdapter(Context context,View.OnClickListener l,View.OnClickListener cl) {
        layoutInflater = LayoutInflater.from(context);
        itemL = l;
        cancelL = cl;
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        JSONObject mode = ModelUtil.getModel(datas,position);
        ViewHoder hoder;
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.activity_collection_preview_item,viewGroup,false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        }else{
            hoder = (ViewHoder) convertView.getTag();
        }
        ImageLoad.loadImg(ModelUtil.getStringValue(mode,"PhotoUrl"),hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(mode,"Name"));
        hoder.amount.setText(String.format("¥%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(mode,"CollectionPrice"))));

        // The button appears only when IsRevoke is true and CollectionState is 5 or 6, with a
        // different label for each. If IsRevoke is true with state 3, for example, the code falls
        // to the inner else and hides the button again.
        if(ModelUtil.getBooleanValue(mode,"IsRevoke")){
            hoder.cancelBtn.setTag(mode);
            hoder.cancelBtn.setOnClickListener(cancelL);
            hoder.cancelBtn.setVisibility(View.VISIBLE);
            if(ModelUtil.getIntValue(mode,"CollectionState") == 5){
                hoder.cancelBtn.setText("撤销出售");
            }else if(ModelUtil.getIntValue(mode,"CollectionState") == 6){
                hoder.cancelBtn.setText("删除撤销");
            }else{
                // Both else branches hide the button and clear its listener. This matters for
                // recycled rows, which may still carry a visible button and listener from an
                // earlier row.
                hoder.cancelBtn.setVisibility(View.GONE);
                hoder.cancelBtn.setOnClickListener(null);
            }

        }else{
            hoder.cancelBtn.setVisibility(View.GONE);
            hoder.cancelBtn.setOnClickListener(null);
        }

        // The row's own object is set on each call, so a recycled view never hands an earlier row
        // to itemL.
        hoder.itemLayout.setTag(mode);
        hoder.itemLayout.setOnClickListener(itemL);

        return convertView;
    }

    public void notifyDataSetChanged(JSONArray value){
        datas = value;
        super.notifyDataSetChanged();
    }

    class ViewHoder{
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.item_amount)
        TextView amount;
        @BindView(R.id.item_cancel_btn)
        Button cancelBtn;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
