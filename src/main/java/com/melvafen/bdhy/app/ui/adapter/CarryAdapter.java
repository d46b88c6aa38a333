/*
 * Supplies rows for a list of collected items held as a JSON array, each row showing an image, a
 * name, a price and a date. The owning screen pushes a new array through
 * notifyDataSetChanged(JSONArray). getView then reuses recycled row views through the holder kept
 * in each view's tag. Row clicks go to the listener given at construction, which can read the
 * row's JSON object from the clicked view's tag.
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

public class CarryAdapter extends BaseAdapter{

    private LayoutInflater layoutInflater;

    /**
     * Starts empty so getCount returns 0 before any data arrives. notifyDataSetChanged replaces it
     * by reference, and it must not be null, since getCount calls length() on it.
     */
    private JSONArray datas = new JSONArray();
    private View.OnClickListener itemL;

    public CarryAdapter(Context context,View.OnClickListener l) {
        layoutInflater = LayoutInflater.from(context);
        itemL = l;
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
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored in the tag. Otherwise the tagged holder is reused and every field below is
        // overwritten.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.activity_collection_carry_item,viewGroup,false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        }else{
            hoder = (ViewHoder) convertView.getTag();
        }
        ImageLoad.loadImg(ModelUtil.getStringValue(mode,"PhotoUrl"),hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(mode,"Name"));
        hoder.amount.setText(String.format("¥%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(mode,"CollectionPrice"))));
        hoder.time.setText(String.format("%s提货成功", DateUtil.getDate(ModelUtil.getLongValue(mode,"Time"),"yyyy-MM-dd")));

        // The tag carries this row's JSON object to the shared click listener. It is set on every
        // call because a recycled view would otherwise keep a previous row's object.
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
        @BindView(R.id.item_time)
        TextView time;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }


    }

}
