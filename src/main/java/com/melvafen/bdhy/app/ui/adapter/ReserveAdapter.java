/*
 * Backs a list of reservation rows in which each JSON row object can carry two items, under the
 * keys model1 and model2, each shown in its own slot of one shared row layout. Callers push a new
 * JSONArray and a current time together through notifyDataSetChanged(JSONArray, int). getView then
 * reads both, reusing recycled row views through a ViewHoder kept in the view's tag. For each
 * present item it picks labels, prices and a countdown from ReservationBuyState and
 * CollectionState, and for running items it derives a stepped current price from the start price
 * and the elapsed time. Clicks go to the two listeners given at construction, with the item's JSON
 * object as the clicked view's tag.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.melvafen.bdhy.app.utils.ModelUtil.getDoubleValue;
import static com.melvafen.bdhy.app.utils.ModelUtil.getIntValue;
import static com.melvafen.bdhy.app.utils.ModelUtil.getModel;
import static com.melvafen.bdhy.app.utils.ModelUtil.getStringValue;

public class ReserveAdapter extends BaseAdapter {

    /**
     * Rows to show. The array starts empty, so getCount is 0 until the first
     * notifyDataSetChanged(JSONArray, int) call.
     */
    private JSONArray datas = new JSONArray();
    private LayoutInflater layoutInflater;
    private Activity activity;
    /**
     * itemL handles taps on a whole item slot and delL handles taps on its submit button. In both
     * cases the view's tag holds that item's JSON object.
     */
    private View.OnClickListener itemL, delL;
    /**
     * Reference time for countdowns and price steps, in the same units as each item's StartTime
     * and EndTime. It stays 0 until notifyDataSetChanged(JSONArray, int) sets it.
     */
    private int nowTime;

    /**
     * The activity is kept for UIHelper.imgHeight and also supplies the LayoutInflater used for
     * new rows.
     */
    public ReserveAdapter(Activity activitys, View.OnClickListener itemL, View.OnClickListener delL) {
        this.layoutInflater = LayoutInflater.from(activitys);
        this.activity = activitys;
        this.itemL = itemL;
        this.delL = delL;
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row object; getView reads the row from datas
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject model = getModel(datas, position);
        ViewHoder hoder = null;
        // A fresh view is inflated and bound only once; later calls reuse it through the holder in
        // its tag. Every view state below must therefore be set for each row, or a recycled view
        // keeps the previous row's state.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_my_reserve_item, parent, false);
            hoder = new ViewHoder(convertView);
            // UIHelper.imgHeight is called with 176 only for newly inflated views; recycled ones
            // already had it applied.
            UIHelper.imgHeight(hoder.img1, 176, activity);
            UIHelper.imgHeight(hoder.img2, 176, activity);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Only the last row shows the bottom divider. For example, with 5 rows, position 4 shows
        // it and positions 0 to 3 hide it.
        if (datas.length() - 1 == position) {
            hoder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.GONE);
        }
        JSONObject model1 = getModel(model, "model1");
        // An absent first item hides its slot and drops both listeners, so a recycled view cannot
        // fire clicks for an item from an earlier row.
        if (model1 == null) {
            hoder.itemLayout1.setVisibility(View.GONE);
            hoder.itemLayout1.setOnClickListener(null);
            hoder.submitBtn1.setOnClickListener(null);
        } else {
            hoder.itemLayout1.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(getStringValue(model1, "PhotoUrl"), hoder.img1);
            hoder.titleTxt1.setText(getStringValue(model1, "Name"));
            // State 1 shows price, countdown, recent rise and a submit button. States 2 and 3 show
            // the trade price with a success or failure line and hide the rise text and the
            // button. Any other value sets none of these views.
            int status = getIntValue(model1, "ReservationBuyState");
            if (status == 1) {
                double startPrice = getDoubleValue(model1, "StartPrice");
                int statrTime = getIntValue(model1, "StartTime");
                // With CollectionState 2 the slot shows a computed current price (现价) and the time
                // left until EndTime. Otherwise it shows StartPrice as the starting price (起始价)
                // and the time left until StartTime.
                if (getIntValue(model1, "CollectionState") == 2) {
                    int stepMode = getIntValue(model1, "StepMode");
                    int stepType = getIntValue(model1, "LadderType");
                    int endTime = getIntValue(model1, "EndTime");
                    int stepPrice = getIntValue(model1, "LadderPrice");
                    // LadderMinute is multiplied by 60 to match the units of StartTime and
                    // EndTime; for example, 10 becomes 600.
                    int stepMinute = getIntValue(model1, "LadderMinute") * 60;
                    // number of elapsed price steps, counted up to the end time at most
                    if (stepMode == 1) {
                        if (stepType == 1) {
                            // LadderType 1 adds a fixed LadderPrice per step. For example,
                            // StartPrice 100, LadderPrice 5, LadderMinute 10 (600 s) and 1900 s
                            // elapsed give steps = 3 by integer division, so the price is 100 + 15 =
                            // 115.
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            // Before StartTime the time difference is negative, so the step count
                            // can fall below zero. Clamping it to 0 keeps the price at StartPrice
                            // until the first full step.
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * steps;
                            updateAmountTxt(hoder.startAmountTxt1, startPrice + priceChange, "现价");
                        } else {
                            // Any LadderType other than 1 treats LadderPrice as a percentage of
                            // StartPrice per step. For example, StartPrice 200, LadderPrice 5 and
                            // 3 steps give 5 * 200 / 100 * 3 = 30, so the price is 230.
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * startPrice / 100 * steps;
                            updateAmountTxt(hoder.startAmountTxt1, startPrice + priceChange, "现价");
                        }
                    } else {
                        if (stepType == 1) {
                            // Same step count as above, but subtracted: StartPrice 100,
                            // LadderPrice 5 and 3 steps give 85. updateAmountTxt still shows at
                            // least 1, however far the price falls.
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * steps;
                            updateAmountTxt(hoder.startAmountTxt1, startPrice - priceChange, "现价");
                        } else {
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * startPrice / 100 * steps;
                            updateAmountTxt(hoder.startAmountTxt1, startPrice - priceChange, "现价");
                        }
                    }
                    // The countdown uses nowTime as given, while the step count above stops at
                    // EndTime.
                    hoder.timeTxt1.setText(String.format("还有%s结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                } else {
                    updateAmountTxt(hoder.startAmountTxt1, startPrice, "起始价");
                    hoder.timeTxt1.setText(String.format("还有%s开始", DateUtil.getDownTime(statrTime - nowTime, "dd天hh小时mm分")));
                }
                updateAmountTxt(hoder.endAmountTxt1, getDoubleValue(model1, "ReservationBuyPrice"), "预约价");
                // Rose is printed as an integer followed by a literal percent sign, since %% in
                // the format yields one %. For example, 12 shows as 最近涨幅12%.
                hoder.roseTxt1.setText(String.format("最近涨幅%s%%", getIntValue(model1, 0, "Rose")));
                hoder.roseTxt1.setVisibility(View.VISIBLE);
                hoder.submitBtn1.setVisibility(View.VISIBLE);
                // The submit button carries the item object so delL can tell which item was
                // pressed. It is wired only in state 1.
                hoder.submitBtn1.setTag(model1);
                hoder.submitBtn1.setOnClickListener(delL);
            } else if (status == 2) {
                updateAmountTxt(hoder.startAmountTxt1, getDoubleValue(model1, "TradePrice"), "成交价");
                updateAmountTxt(hoder.endAmountTxt1, getDoubleValue(model1, "ReservationBuyPrice"), "预约价");
                hoder.timeTxt1.setText("状态：预约成功");
                hoder.roseTxt1.setVisibility(View.GONE);
                hoder.submitBtn1.setVisibility(View.GONE);
                // Clearing the listener as well as hiding the button means a recycled button that
                // was wired in state 1 no longer reaches delL.
                hoder.submitBtn1.setOnClickListener(null);
            } else if (status == 3) {
                updateAmountTxt(hoder.startAmountTxt1, getDoubleValue(model1, "TradePrice"), "成交价");
                updateAmountTxt(hoder.endAmountTxt1, getDoubleValue(model1, "ReservationBuyPrice"), "预约价");
                hoder.timeTxt1.setText("状态：预约失败");
                hoder.roseTxt1.setVisibility(View.GONE);
                hoder.submitBtn1.setVisibility(View.GONE);
                hoder.submitBtn1.setOnClickListener(null);
            }
            // The slot's tag and itemL are set for every state, so taps on the item itself work
            // even when the submit button is hidden.
            hoder.itemLayout1.setTag(model1);
            hoder.itemLayout1.setOnClickListener(itemL);
        }

        JSONObject model2 = getModel(model, "model2");
        // The second slot repeats the first slot's rules exactly, using model2 and the views whose
        // names end in 2. A change to either branch needs the same change in the other.
        if (model2 == null) {
            hoder.itemLayout2.setVisibility(View.GONE);
            hoder.itemLayout2.setOnClickListener(null);
            hoder.submitBtn2.setOnClickListener(null);
        } else {
            hoder.itemLayout2.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(getStringValue(model2, "PhotoUrl"), hoder.img2);
            hoder.titleTxt2.setText(getStringValue(model2, "Name"));
            int status = getIntValue(model2, "ReservationBuyState");
            if (status == 1) {
                double startPrice = getDoubleValue(model2, "StartPrice");
                int statrTime = getIntValue(model2, "StartTime");
                if (getIntValue(model2, "CollectionState") == 2) {
                    int stepMode = getIntValue(model2, "StepMode");
                    int stepType = getIntValue(model2, "LadderType");
                    int endTime = getIntValue(model2, "EndTime");
                    int stepPrice = getIntValue(model2, "LadderPrice");
                    int stepMinute = getIntValue(model2, "LadderMinute") * 60;
                    // number of elapsed price steps, counted up to the end time at most
                    if (stepMode == 1) {
                        if (stepType == 1) {
                            // Step counts and price formulas match those of the first slot,
                            // including the clamp at zero and the stop at EndTime.
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * steps;
                            updateAmountTxt(hoder.startAmountTxt2, startPrice + priceChange, "现价");
                        } else {
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * startPrice / 100 * steps;
                            updateAmountTxt(hoder.startAmountTxt2, startPrice + priceChange, "现价");
                        }
                    } else {
                        if (stepType == 1) {
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * steps;
                            updateAmountTxt(hoder.startAmountTxt2, startPrice - priceChange, "现价");
                        } else {
                            int steps = ((nowTime > endTime ? endTime : nowTime) - statrTime) / stepMinute;
                            if (steps < 0) steps = 0;
                            double priceChange = stepPrice * startPrice / 100 * steps;
                            updateAmountTxt(hoder.startAmountTxt2, startPrice - priceChange, "现价");
                        }
                    }
                    // As in the first slot, the countdown runs to EndTime while CollectionState is
                    // 2 and to StartTime otherwise.
                    hoder.timeTxt2.setText(String.format("还有%s结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                } else {
                    updateAmountTxt(hoder.startAmountTxt2, startPrice, "起始价");
                    hoder.timeTxt2.setText(String.format("还有%s开始", DateUtil.getDownTime(statrTime - nowTime, "dd天hh小时mm分")));
                }
                updateAmountTxt(hoder.endAmountTxt2, getDoubleValue(model2, "ReservationBuyPrice"), "预约价");
                hoder.roseTxt2.setText(String.format("最近涨幅%s%%", getIntValue(model2, 0, "Rose")));
                hoder.roseTxt2.setVisibility(View.VISIBLE);
                hoder.submitBtn2.setVisibility(View.VISIBLE);
                hoder.submitBtn2.setTag(model2);
                hoder.submitBtn2.setOnClickListener(delL);
            } else if (status == 2) {
                updateAmountTxt(hoder.startAmountTxt2, getDoubleValue(model2, "TradePrice"), "成交价");
                updateAmountTxt(hoder.endAmountTxt2, getDoubleValue(model2, "ReservationBuyPrice"), "预约价");
                hoder.timeTxt2.setText("状态：预约成功");
                hoder.roseTxt2.setVisibility(View.GONE);
                hoder.submitBtn2.setVisibility(View.GONE);
                hoder.submitBtn2.setOnClickListener(null);
            } else if (status == 3) {
                updateAmountTxt(hoder.startAmountTxt2, getDoubleValue(model2, "TradePrice"), "成交价");
                updateAmountTxt(hoder.endAmountTxt2, getDoubleValue(model2, "ReservationBuyPrice"), "预约价");
                hoder.timeTxt2.setText("状态：预约失败");
                hoder.roseTxt2.setVisibility(View.GONE);
                hoder.submitBtn2.setVisibility(View.GONE);
                hoder.submitBtn2.setOnClickListener(null);
            }
            // Set for every state of model2, mirroring the first slot, so the whole slot stays
            // tappable.
            hoder.itemLayout2.setTag(model2);
            hoder.itemLayout2.setOnClickListener(itemL);
        }
        return convertView;
    }

    /**
     * Builds "label：amount 元" with the label and its full-width colon in dark grey and the amount
     * and unit in red. Amounts below 1 are raised to 1 before DoubleUtil.getPrice formats them, so
     * -15 and 0.5 both appear as 1.
     */
    private void updateAmountTxt(TextView textView, double amount, String txt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s：%s 元", txt, DoubleUtil.getPrice(amount < 1 ? 1 : amount)));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
        // txt.length() + 1 covers the label plus the one-character colon. For 现价 (2 characters)
        // the dark span runs from index 0 to 3, end exclusive, which is exactly "现价：".
        builder.setSpan(colorSpan, 0, txt.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        colorSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
        // The red span starts right after the colon and runs to the end of the text, so the two
        // spans meet without overlapping.
        builder.setSpan(colorSpan, txt.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Replaces the row data and the reference time together before redrawing, so every visible row
     * is rebuilt with the same nowTime. The given array is stored as is.
     */
    public void notifyDataSetChanged(JSONArray datas, int nowTime) {
        this.datas = datas;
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
        @BindView(R.id.item_start_amount1)
        TextView startAmountTxt1;
        @BindView(R.id.item_end_amount1)
        TextView endAmountTxt1;
        @BindView(R.id.item_time_txt1)
        TextView timeTxt1;
        @BindView(R.id.item_rose_txt1)
        TextView roseTxt1;
        @BindView(R.id.item_submit_btn1)
        Button submitBtn1;

        @BindView(R.id.item_layout2)
        LinearLayout itemLayout2;
        @BindView(R.id.item_img2)
        ImageView img2;
        @BindView(R.id.item_title2)
        TextView titleTxt2;
        @BindView(R.id.item_start_amount2)
        TextView startAmountTxt2;
        @BindView(R.id.item_end_amount2)
        TextView endAmountTxt2;
        @BindView(R.id.item_time_txt2)
        TextView timeTxt2;
        @BindView(R.id.item_rose_txt2)
        TextView roseTxt2;
        @BindView(R.id.item_submit_btn2)
        Button submitBtn2;

        /**
         * 底部的分割线
         */
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        /**
         * Binding requires the view to contain every id above; otherwise ButterKnife throws as
         * soon as the row is inflated.
         */
        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
