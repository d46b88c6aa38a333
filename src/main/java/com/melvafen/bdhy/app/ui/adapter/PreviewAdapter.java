/*
 * Fills an AdapterView in which each row shows up to two preview offers side by side, taken from
 * the model1 and model2 objects of one JSON entry. notifyDataSetChanged(JSONArray, int) supplies
 * both the rows and the current time. getView uses that time for the countdown text and to decide
 * whether the booking button is active. Rows are recycled through a ViewHoder kept as the view
 * tag, so getView resets visibility, listeners and button style for each half on every call.
 * Clicks go to the six constructor listeners, and the clicked view's tag carries either the offer
 * object or the row position.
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

public class PreviewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Activity activity;

    /**
     * Handlers for the submit, remind and whole-item views of the first (…1) and second (…2) offer
     * in a row. getView attaches each one or null, depending on the offer's state.
     */
    private View.OnClickListener submitl1, submitl2, remindl1, remindl2, iteml1, iteml2;

    /**
     * Reference time in the same units as each offer's StartTime. The 24*3600 margin added to it
     * below points to seconds. It stays 0 until the two-argument notifyDataSetChanged runs.
     */
    private int nowTime;
    private JSONArray datas = new JSONArray();

    public PreviewAdapter(Activity act, View.OnClickListener submitl1, View.OnClickListener submitl2, View.OnClickListener remindl1, View.OnClickListener remindl2, View.OnClickListener iteml1, View.OnClickListener iteml2) {
        layoutInflater = LayoutInflater.from(act);
        activity = act;
        this.submitl1 = submitl1;
        this.submitl2 = submitl2;
        this.remindl1 = remindl1;
        this.remindl2 = remindl2;
        this.iteml1 = iteml1;
        this.iteml2 = iteml2;
    }


    @Override
    public int getCount() {
        return datas.length();
    }

    /**
     * Returns the position itself, boxed, not the row's JSON. getView reads the row data through
     * ModelUtil.getModel(datas, position).
     */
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
        ViewHoder hoder = null;
        JSONObject model = ModelUtil.getModel(datas, position);

        // The first time a row view is used, this inflates it, binds the holder and sizes both
        // images once. Recycled views skip this step and take the holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_preview_item, viewGroup, false);
            hoder = new ViewHoder(convertView);

            UIHelper.imgHeight(hoder.img1, 176, activity);
            UIHelper.imgHeight(hoder.img2, 176, activity);

            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Only the last row shows the bottom divider. It is set on every call because a recycled
        // view may carry the other state. With 5 rows, position 4 shows it and positions 0–3 hide
        // it.
        if (datas.length() - 1 == position) {
            hoder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.GONE);
        }

        JSONObject model1 = ModelUtil.getModel(model, "model1");
        //空置填充
        if (model1 == null) {
            // An empty half hides its layout and clears its three listeners. This keeps a recycled
            // view from firing clicks for the offer it showed before.
            hoder.itemLayout1.setVisibility(View.GONE);
            hoder.itemLayout1.setOnClickListener(null);
            hoder.submitBtn1.setOnClickListener(null);
            hoder.remindBtn1.setOnClickListener(null);
        } else {
            // StartTime is read once and used twice: for the countdown, startTime1 - nowTime, and
            // for the 24-hour booking cutoff below.
            int startTime1 = ModelUtil.getIntValue(model1, "StartTime");

            hoder.itemLayout1.setVisibility(View.VISIBLE);

            ImageLoad.loadImg(ModelUtil.getStringValue(model1, "PhotoUrl"), hoder.img1);
            hoder.titleTxt1.setText(ModelUtil.getStringValue(model1, "Name"));
            updateAmountTxt(hoder.amountTxt1, ModelUtil.getDoubleValue(model1, "StartPrice"), ModelUtil.getIntValue(model1, "LadderPrice"));
            hoder.timeTxt1.setText(String.format("还有%s开始", DateUtil.getDownTime(startTime1 - nowTime, "dd天hh小时mm分钟")));
            hoder.roseTxt1.setText(String.format("最近涨幅%s%%", ModelUtil.getIntValue(model1, 0, "Rose")));

            //未预约 与可预约
            if (ModelUtil.getBooleanValue(model1, "IsLivePreview")) {
                // The offer is already booked, so the button stays disabled with no listener,
                // whatever the start time.
                hoder.submitBtn1.setOnClickListener(null);
                hoder.submitBtn1.setBackgroundResource(R.drawable.disable_btn);
                hoder.submitBtn1.setText("已预约品鉴");
            } else {
                //开始前24小时内不能再预约
                if (nowTime + (24 * 3600) < startTime1) {
                    // Booking is open only while more than 86400 seconds remain. With nowTime 1000
                    // and StartTime 90000, 87400 < 90000 enables the button. A StartTime of 87400
                    // or less falls to the disabled branch. The offer object goes in the tag for
                    // submitl1.
                    hoder.submitBtn1.setTag(model1);
                    hoder.submitBtn1.setOnClickListener(submitl1);
                    hoder.submitBtn1.setBackgroundResource(R.drawable.submit_btn);
                    hoder.submitBtn1.setText("现场品鉴");
                } else {
                    // Inside the cutoff, the label stays the same but the button is disabled and
                    // has no listener.
                    hoder.submitBtn1.setOnClickListener(null);
                    hoder.submitBtn1.setBackgroundResource(R.drawable.disable_btn);
                    hoder.submitBtn1.setText("现场品鉴");
                }
            }
            //未关注 与已关注
            if (ModelUtil.getBooleanValue(model1, "IsFollow")) {
                hoder.remindBtn1.setOnClickListener(null);
                hoder.remindBtn1.setBackgroundResource(R.drawable.disable_btn);
                hoder.remindBtn1.setText("已设置提醒");
            } else {
                // Unlike the submit button and the layout, this button's tag is the row position,
                // not the offer object. remindl1 therefore gets an Integer from the clicked view.
                hoder.remindBtn1.setTag(Integer.valueOf(position));
                hoder.remindBtn1.setOnClickListener(remindl1);
                hoder.remindBtn1.setBackgroundResource(R.drawable.submit_btn);
                hoder.remindBtn1.setText("开售提醒");
            }

            // A tap anywhere on the first offer's layout goes to iteml1, with the offer object in
            // the tag.
            hoder.itemLayout1.setTag(model1);
            hoder.itemLayout1.setOnClickListener(iteml1);
        }

        JSONObject model2 = ModelUtil.getModel(model, "model2");

        // The second half repeats the first half's rules with model2 and the …2 views and
        // listeners. Any change made to the first half needs the same change here.
        if (model2 == null) {
            hoder.itemLayout2.setVisibility(View.GONE);
            hoder.itemLayout2.setOnClickListener(null);
            hoder.submitBtn2.setOnClickListener(null);
            hoder.remindBtn2.setOnClickListener(null);
        } else {
            int startTime2 = ModelUtil.getIntValue(model2, "StartTime");

            hoder.itemLayout2.setVisibility(View.VISIBLE);

            ImageLoad.loadImg(ModelUtil.getStringValue(model2, "PhotoUrl"), hoder.img2);
            hoder.titleTxt2.setText(ModelUtil.getStringValue(model2, "Name"));
            updateAmountTxt(hoder.amountTxt2, ModelUtil.getDoubleValue(model2, "StartPrice"), ModelUtil.getIntValue(model2, "LadderPrice"));
            hoder.timeTxt2.setText(String.format("还有%s开始", DateUtil.getDownTime(startTime2 - nowTime, "dd天hh小时mm分钟")));
            hoder.roseTxt2.setText(String.format("最近涨幅%s%%", ModelUtil.getIntValue(model2, 0, "Rose")));

            if (ModelUtil.getBooleanValue(model2, "IsLivePreview")) {
                hoder.submitBtn2.setOnClickListener(null);
                hoder.submitBtn2.setBackgroundResource(R.drawable.disable_btn);
                hoder.submitBtn2.setText("已预约品鉴");
            } else {
                //开始前24小时内不能再预约
                if (nowTime + (24 * 3600) < startTime2) {
                    hoder.submitBtn2.setTag(model2);
                    hoder.submitBtn2.setOnClickListener(submitl2);
                    hoder.submitBtn2.setBackgroundResource(R.drawable.submit_btn);
                    hoder.submitBtn2.setText("现场品鉴");
                } else {
                    hoder.submitBtn2.setOnClickListener(null);
                    hoder.submitBtn2.setBackgroundResource(R.drawable.disable_btn);
                    hoder.submitBtn2.setText("现场品鉴");
                }
            }

            if (ModelUtil.getBooleanValue(model2, "IsFollow")) {
                hoder.remindBtn2.setOnClickListener(null);
                hoder.remindBtn2.setBackgroundResource(R.drawable.disable_btn);
                hoder.remindBtn2.setText("已设置提醒");
            } else {
                hoder.remindBtn2.setTag(Integer.valueOf(position));
                hoder.remindBtn2.setOnClickListener(remindl2);
                hoder.remindBtn2.setBackgroundResource(R.drawable.submit_btn);
                hoder.remindBtn2.setText("开售提醒");
            }

            hoder.itemLayout2.setTag(model2);
            hoder.itemLayout2.setOnClickListener(iteml2);
        }
        return convertView;
    }


    /**
     * Builds "<label>：<price> 元". The label is chosen by ladderPrice: a positive value selects one
     * three-character label, and zero or below selects the other.
     */
    private void updateAmountTxt(TextView txtView, double amount, int ladderPrice) {
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s：%s 元", ladderPrice > 0 ? "起始价" : "一口价", DoubleUtil.getPrice(amount)));
        // The 0–4 range covers the three-character label plus the full-width colon. The price and
        // the currency unit get the second color. A label of any other length would move the color
        // boundary.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txtView.setText(builder);
    }

    /**
     * Replaces the whole array, with no merge, and the reference time together, then asks the list
     * to redraw. The inherited no-argument notifyDataSetChanged updates neither of them.
     */
    public void notifyDataSetChanged(JSONArray datas, int time) {
        this.datas = datas;
        this.nowTime = time;
        super.notifyDataSetChanged();
    }

    /**
     * Holds the seventeen child views of one row. ButterKnife.bind fills them in the constructor
     * through PreviewAdapter$ViewHoder_ViewBinding, and the holder is stored in the row's tag for
     * reuse.
     */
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
        @BindView(R.id.item_rose_txt1)
        TextView roseTxt1;
        @BindView(R.id.item_submit_btn1)
        Button submitBtn1;
        @BindView(R.id.item_remind_btn1)
        Button remindBtn1;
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
        @BindView(R.id.item_rose_txt2)
        TextView roseTxt2;
        @BindView(R.id.item_submit_btn2)
        Button submitBtn2;
        @BindView(R.id.item_remind_btn2)
        Button remindBtn2;
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
