/*
 * Builds a two-level category list from a JSON array: each row shows a top category's icon and
 * name, followed by its sub-categories laid out three per line. A selected category, passed in
 * with the data, is drawn in a highlight colour wherever its CategoryId matches, at either level.
 * Header clicks go to one listener and sub-category cell clicks go to the other. Both listeners
 * find the clicked category's JSON object in the view's tag.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private JSONArray datas = new JSONArray();

    private View.OnClickListener groupl;
    private View.OnClickListener iteml;

    /**
     * The selected category; null means nothing is highlighted. It is only ever compared by its
     * CategoryId string.
     */
    private JSONObject selType;

    public ClassifyAdapter(Context context,View.OnClickListener gl,View.OnClickListener il) {
        layoutInflater = LayoutInflater.from(context);
        groupl = gl;
        iteml = il;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHoder hoder;
        JSONObject model = ModelUtil.getModel(datas, i);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_classify_item, viewGroup, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.icon);
        hoder.titleTxt.setText(ModelUtil.getStringValue(model, "Name"));
        // Both branches set a colour, so a recycled row never keeps the highlight from the
        // category it showed before.
        if(selType != null
                && ModelUtil.getStringValue(model,"CategoryId").equals(ModelUtil.getStringValue(selType,"CategoryId"))){
            hoder.titleTxt.setTextColor(Color.parseColor("#E81818"));
        }else{
            hoder.titleTxt.setTextColor(Color.parseColor("#222222"));
        }
        hoder.groupLayout.setTag(model);
        hoder.groupLayout.setOnClickListener(groupl);


        // The holder's inner layout is reused with the row, so its old lines are removed before
        // new ones are added. Without this, lines would pile up each time the row is redrawn.
        hoder.layout.removeAllViews();

        JSONArray array = ModelUtil.getArrayValue(model,"CategorySecondList");

        // The sub-category list is regrouped by getSplitArray with size 3. Each resulting entry is
        // read below through the keys model1, model2 and model3, one per cell.
        JSONArray items = ModelUtil.getSplitArray(array,3);
        for(int j = 0;j < items.length();j++){
            JSONObject item = ModelUtil.getModel(items,j);

            // Each line of three cells is inflated fresh on every getView call. The list parent is
            // passed only for layout parameters, and the line is not attached to it.
            View v = layoutInflater.inflate(R.layout.activity_classify_item_item, viewGroup, false);

            TextView txt1 = ButterKnife.findById(v,R.id.item_title1);
            TextView txt2 = ButterKnife.findById(v,R.id.item_title2);
            TextView txt3 = ButterKnife.findById(v,R.id.item_title3);
            JSONObject model1= ModelUtil.getModel(item,"model1");
            // An absent entry keeps its cell slot but gets empty text and no listener. For
            // example, a last line holding two sub-categories shows a blank third cell that
            // ignores taps.
            if (model1 == null){
                txt1.setText("");
                txt1.setOnClickListener(null);
            }else{
                // Uses the same CategoryId match as the header, so a selected sub-category is
                // highlighted in its own cell.
                if (selType != null
                        && ModelUtil.getStringValue(model1,"CategoryId").equals(ModelUtil.getStringValue(selType,"CategoryId"))){
                    txt1.setTextColor(Color.parseColor("#E81818"));
                }else{
                    txt1.setTextColor(Color.parseColor("#222222"));
                }
                txt1.setText(ModelUtil.getStringValue(model1,"Name"));
                txt1.setTag(model1);
                txt1.setOnClickListener(iteml);
            }
            JSONObject model2= ModelUtil.getModel(item,"model2");
            if (model2 == null){
                txt2.setText("");
                txt2.setOnClickListener(null);
            }else{
                if (selType != null
                        && ModelUtil.getStringValue(model2,"CategoryId").equals(ModelUtil.getStringValue(selType,"CategoryId"))){
                    txt2.setTextColor(Color.parseColor("#E81818"));
                }else{
                    txt2.setTextColor(Color.parseColor("#222222"));
                }
                txt2.setText(ModelUtil.getStringValue(model2,"Name"));
                txt2.setTag(model2);
                txt2.setOnClickListener(iteml);
            }
            JSONObject model3= ModelUtil.getModel(item,"model3");
            if (model3 == null){
                txt3.setText("");
                txt3.setOnClickListener(null);
            }else{
                if (selType != null
                        && ModelUtil.getStringValue(model3,"CategoryId").equals(ModelUtil.getStringValue(selType,"CategoryId"))){
                    txt3.setTextColor(Color.parseColor("#E81818"));
                }else{
                    txt3.setTextColor(Color.parseColor("#222222"));
                }
                txt3.setText(ModelUtil.getStringValue(model3,"Name"));
                txt3.setTag(model3);
                txt3.setOnClickListener(iteml);
            }
            hoder.layout.addView(v);
        }

        return convertView;
    }

    /**
     * Data and selection are replaced together before the refresh, so the redraw already uses the
     * new highlight. value must not be null because getCount reads its length.
     */
    public void notifyDataSetChanged(JSONArray value,JSONObject type){
        datas = value;
        selType = type;
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_group_layout)
        LinearLayout groupLayout;

        @BindView(R.id.item_icon)
        ImageView icon;
        @BindView(R.id.item_title)
        TextView titleTxt;
        @BindView(R.id.item_layout)
        LinearLayout layout;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }




}
