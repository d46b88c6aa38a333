/*
 * Fills list rows that each show up to two sale items side by side, taken from the model1 and
 * model2 objects of one JSON array entry. Callers supply a button listener and a cell listener for
 * each side, then push the array with a current time through notifyDataSetChanged(JSONArray, int).
 * getView reuses or inflates a row and shows or hides each cell. A visible cell gets its photo,
 * its name, a two-color start price from updateAmountTxt and a countdown built from the item's
 * StartTime minus the stored time.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的寄售
 */

public class MySaleAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Kept for UIHelper.imgHeight, which sizes both images when a row is first inflated.
     */
    private Activity activity;
    /**
     * Each entry is one row with up to two items, so getCount counts rows, not items.
     */
    private JSONArray datas = new JSONArray();

    /**
     * submitl1 and iteml1 serve the first cell, and submitl2 and iteml2 serve the second.
     */
    private View.OnClickListener submitl1,submitl2,iteml1,iteml2;

    public MySaleAdapter(Activity activity,
        View.OnClickListener submitl1, View.OnClickListener submitl2,
        View.OnClickListener iteml1, View.OnClickListener iteml2) {
        layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;

        this.submitl1 = submitl1;
        this.submitl2 = submitl2;
        this.iteml1 = iteml1;
        this.iteml2 = iteml2;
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

    /**
     * Reference time for every countdown. Only notifyDataSetChanged sets it, so it stays 0 until
     * the first push.
     */
    private int nowTime;

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        JSONObject model = ModelUtil.getModel(datas, i);

        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_my_sale_item, viewGroup, false);
            hoder = new ViewHoder(convertView);
            // Image heights are set only at inflation; a recycled row keeps them, so the reuse
            // branch does not repeat the call.
            UIHelper.imgHeight(hoder.img1,176,activity);
            UIHelper.imgHeight(hoder.img2,176,activity);
            convertView.setTag(hoder);

        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Only the last row shows the bottom line. The other branch hides it again when a former
        // last row is reused.
        if(datas.length() - 1 == i){
            hoder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.GONE);
        }

        JSONObject model1 = ModelUtil.getModel(model, "model1");
        // An absent side is hidden and its listeners are removed, so a recycled row cannot fire
        // the handler of an item it no longer shows.
        if (model1 == null) {
            hoder.itemLayout1.setVisibility(View.GONE);
            hoder.itemLayout1.setOnClickListener(null);
            hoder.submitBtn1.setOnClickListener(null);

        } else {

            int st = ModelUtil.getIntValue(model1, "StartTime");

            hoder.itemLayout1.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(ModelUtil.getStringValue(model1, "PhotoUrl"), hoder.img1);
            hoder.titleTxt1.setText(ModelUtil.getStringValue(model1, "Name"));

            updateAmountTxt(hoder.amountTxt1, ModelUtil.getDoubleValue(model1, "StartPrice"));

            // The countdown length is StartTime minus nowTime. With StartTime 1000 and nowTime
            // 400, the value 600 goes to DateUtil.getDownTime. The doubled percent sign prints a
            // literal percent after the Rose value.
            hoder.timeTxt1.setText(String.format("还有%s开始\n最近涨幅%s%%",
                DateUtil.getDownTime(st - nowTime, "dd天hh小时mm分钟"), ModelUtil.getIntValue(model1, 0, "Rose")));

            // The item is stored in both tags because submitl1 and iteml1 are shared by every row
            // and receive only the tapped view.
            hoder.submitBtn1.setTag(model1);
            hoder.submitBtn1.setOnClickListener(submitl1);

            hoder.itemLayout1.setTag(model1);
            hoder.itemLayout1.setOnClickListener(iteml1);
        }

        JSONObject model2 = ModelUtil.getModel(model, "model2");
        if (model2 == null) {
            hoder.itemLayout2.setVisibility(View.GONE);
            hoder.itemLayout2.setOnClickListener(null);
            hoder.submitBtn2.setOnClickListener(null);

        } else {
            // Same steps as the first cell, using the second-side views and the submitl2 and
            // iteml2 listeners.
            int st = ModelUtil.getIntValue(model2, "StartTime");

            hoder.itemLayout2.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(ModelUtil.getStringValue(model2, "PhotoUrl"), hoder.img2);
            hoder.titleTxt2.setText(ModelUtil.getStringValue(model2, "Name"));

            updateAmountTxt(hoder.amountTxt2, ModelUtil.getDoubleValue(model2, "StartPrice"));

            hoder.timeTxt2.setText(String.format("还有%s开始\n最近涨幅%s%%",
                    DateUtil.getDownTime(st - nowTime, "dd天hh小时mm分钟"), ModelUtil.getIntValue(model2, 0, "Rose")));

            hoder.submitBtn2.setTag(model2);
            hoder.submitBtn2.setOnClickListener(submitl2);

            hoder.itemLayout2.setTag(model2);
            hoder.itemLayout2.setOnClickListener(iteml2);
        }

        return convertView;
    }

    /**
     * Colors the first four characters of the formatted text dark gray; these are the label up to
     * and including its colon. Everything after them, the price and unit, is colored red.
     */
    private void updateAmountTxt(TextView txt, double amount) {
        //"起始价：%s 元"
        SpannableStringBuilder span = new SpannableStringBuilder(String.format("起始价：%s 元", DoubleUtil.getPrice(amount)));

        //#222222 #E81818
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Starts at index 4, where the first span ends, and runs to span.length(), so it covers
        // the price whatever its formatted length.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        txt.setText(span);
    }

    /**
     * Keeps the caller's array itself rather than a copy, stores the time used by every countdown,
     * then redraws.
     */
    public void notifyDataSetChanged(JSONArray d, int nowTime) {
        datas = d;
        this.nowTime = nowTime;
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_layout1)
        LinearLayout itemLayout1;
        @BindView(R.id.item_img1)
        ImageView img1;
        @BindView(R.id.item_title1)
        TextView titleTxt1;
        @BindView(R.id.item_amount1)
        TextView amountTxt1;
        @BindView(R.id.item_time_txt1)
        TextView timeTxt1;
        @BindView(R.id.item_submit_btn1)
        Button submitBtn1;

        @BindView(R.id.item_layout2)
        LinearLayout itemLayout2;
        @BindView(R.id.item_img2)
        ImageView img2;
        @BindView(R.id.item_title2)
        TextView titleTxt2;
        @BindView(R.id.item_amount2)
        TextView amountTxt2;
        @BindView(R.id.item_time_txt2)
        TextView timeTxt2;
        @BindView(R.id.item_submit_btn2)
        Button submitBtn2;

        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
