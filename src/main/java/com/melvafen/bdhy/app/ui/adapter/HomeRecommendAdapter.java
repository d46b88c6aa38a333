/*
 * Renders recommended sale items as rows and puts each row in one of two states. The state depends
 * on whether the nowTime supplied with the data has reached the item's StartTime. A selling item
 * with a LadderPrice gets a current price worked out from the ladder steps that have passed, a
 * countdown to the next step and the next price; one without gets a single fixed price. An item
 * not yet on sale shows its start price, a countdown to the sale, and preview and reminder
 * buttons. Clickable views carry the row's JSONObject as their tag so the four caller-supplied
 * listeners can tell which item was clicked.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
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

public class HomeRecommendAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    private View.OnClickListener iteml;
    private View.OnClickListener payl;
    private View.OnClickListener judgel;
    private View.OnClickListener remindl;

    private JSONArray datas = new JSONArray();

    /**
     * The reference time for every row, set together with the data. Times count in seconds, as
     * LadderMinute*60 and the 24*60*60 offset show.
     */
    private int nowTime = 0;

    public HomeRecommendAdapter(Context context, View.OnClickListener payl, View.OnClickListener iteml, View.OnClickListener judgel, View.OnClickListener remindl) {
        layoutInflater = LayoutInflater.from(context);
        this.payl = payl;
        this.iteml = iteml;
        this.judgel = judgel;
        this.remindl = remindl;
    }

    public int getCount() {
        return datas.length();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        JSONObject model = ModelUtil.getModel(datas, position);
        ViewHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_home_recommend_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // The tag and listener are set again on every call because the row view may be recycled
        // from another position.
        hoder.itemLayout.setTag(model);
        hoder.itemLayout.setOnClickListener(iteml);

        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.img);
        hoder.titleTxt.setText(ModelUtil.getStringValue(model, "Name"));

        double startPrice = ModelUtil.getDoubleValue(model, "StartPrice");

        int stepMode = ModelUtil.getIntValue(model, "StepMode");
        int ladderType = ModelUtil.getIntValue(model, "LadderType");

        int startTime = ModelUtil.getIntValue(model, "StartTime");
        int endTime = ModelUtil.getIntValue(model, "EndTime");

        // Selling state: the current time has reached the item's start time.
        if (nowTime >= startTime) {
            hoder.submitBtn.setTag(model);
            hoder.submitBtn.setBackgroundResource(R.drawable.submit_btn);
            hoder.submitBtn.setText("立即购买");
            hoder.submitBtn.setOnClickListener(payl);
            // Hidden here because a recycled row may come from a not-yet-started item that showed
            // the reminder button.
            hoder.remindBtn.setVisibility(View.GONE);

            int ladderPrice = ModelUtil.getIntValue(model, "LadderPrice");
            double price = 0;
            double tempLadder = 0;
            // A positive LadderPrice means the price changes in steps; otherwise the else branch
            // shows one fixed price.
            if (ladderPrice > 0) {
                // Converts the step length from minutes to seconds to match the time values.
                int ladderMinute = ModelUtil.getIntValue(model, "LadderMinute") * 60;
                // StepMode 1 raises the price at each step and any other mode lowers it;
                // LadderType 1 steps by a fixed amount, other types by a percentage of StartPrice.
                if (stepMode == 1) {
                    if (ladderType == 1) {

                        // The elapsed time is capped at EndTime, so the price stops moving once
                        // the sale has ended.
                        int temp = nowTime > endTime ? endTime : nowTime;
                        // Integer division counts whole steps only. For example, start 1000, now
                        // 1700 and 5-minute steps (300 s) give 700/300 = 2; with step 10 and start
                        // price 100 the price becomes 120.
                        int ratio = (temp - startTime) / ladderMinute;
                        price = ratio * ladderPrice + startPrice;
                        tempLadder = ladderPrice;
                        updateAmountTxt(hoder.amountTxt, price);
                    } else {

                        int temp = nowTime > endTime ? endTime : nowTime;
                        int ratio = (temp - startTime) / ladderMinute;
                        // The step is a percentage of the start price. For example, start price
                        // 200 and LadderPrice 5 give a step of 10, so after 2 steps the price is
                        // 220.
                        price = ratio * (startPrice * ladderPrice / 100.0) + startPrice;
                        tempLadder = startPrice * ladderPrice / 100.0;
                        updateAmountTxt(hoder.amountTxt, price);
                    }

                } else {
                    if (ladderType == 1) {
                        int temp = nowTime > endTime ? endTime : nowTime;
                        int ratio = (temp - startTime) / ladderMinute;
                        // Falling version of the fixed-amount case: 2 steps of 10 from 100 give
                        // 80.
                        price = startPrice - ratio * ladderPrice;
                        tempLadder = ladderPrice;
                        updateAmountTxt(hoder.amountTxt, price);
                    } else {

                        int temp = nowTime > endTime ? endTime : nowTime;
                        int ratio = (temp - startTime) / ladderMinute;
                        // Falling percentage case: 2 steps of 5 percent of 200 give 200 - 20 =
                        // 180.
                        price = startPrice - ratio * (startPrice * ladderPrice / 100.0);
                        tempLadder = startPrice * ladderPrice / 100.0;
                        updateAmountTxt(hoder.amountTxt, price);
                    }
                }
                // The remaining time until the end is formatted as days, hours and minutes.
                hoder.endTxt.setText(String.format("结束剩余：%s", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                // The time to the next step is the step length minus the time already spent in the
                // current step: with 700 s elapsed and 300 s steps this is 300 - 100 = 200 s.
                // After the end it shows zero.
                hoder.timeTxt.setText(String.format("%s后调价为：", nowTime > endTime ? "0分0秒" : DateUtil.getDownTime(ladderMinute - (nowTime - startTime) % ladderMinute, "mm分ss秒")));

                if (stepMode == 1) {
                    // The next price adds one step to the current price, with a floor of 1 on the
                    // shown value: 120 + 10 shows 130.
                    hoder.moneyTxt.setText(String.format("%s元", DoubleUtil.getPrice(price + tempLadder < 1 ? 1 : (price + tempLadder))));
                } else {
                    // The next price after a falling step, floored at 1: 80 - 10 shows 70, and any
                    // result below 1 shows as 1.
                    hoder.moneyTxt.setText(String.format("%s元", DoubleUtil.getPrice(price - tempLadder < 1 ? 1 : (price - tempLadder))));
                }
            } else {
                // Fixed price: the first 4 characters, the label, are dark and the rest, price and
                // unit, are red.
                SpannableStringBuilder span = new SpannableStringBuilder(String.format("一口价：%s 元", DoubleUtil.getPrice(startPrice)));
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hoder.amountTxt.setText(span);
                hoder.endTxt.setText(String.format("结束剩余：%s", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                // Whitespace overwrites step texts left over from a recycled row.
                hoder.timeTxt.setText("          ");
                hoder.moneyTxt.setText("           ");
            }

        } else {

            // The preview is already booked, so the button is shown disabled with its listener
            // removed.
            if (ModelUtil.getBooleanValue(model, "IsLivePreview")) {
                hoder.submitBtn.setOnClickListener(null);
                hoder.submitBtn.setBackgroundResource(R.drawable.disable_btn);
                hoder.submitBtn.setText("已预约品鉴");
            } else {

                // The preview can be booked only while the start is more than 24 hours (86400 s)
                // away; closer than that the button is shown disabled.
                if (nowTime + 24 * 60 * 60 < startTime) {
                    hoder.submitBtn.setTag(model);
                    hoder.submitBtn.setOnClickListener(judgel);
                    hoder.submitBtn.setBackgroundResource(R.drawable.submit_btn);
                    hoder.submitBtn.setText("现场品鉴");
                } else {
                    hoder.submitBtn.setOnClickListener(null);
                    hoder.submitBtn.setBackgroundResource(R.drawable.disable_btn);
                    hoder.submitBtn.setText("现场品鉴");
                }
            }

            // Made visible again because the selling state hides it on rows that may be recycled.
            hoder.remindBtn.setVisibility(View.VISIBLE);

            // A followed item gets a disabled button with no listener; otherwise the model is
            // tagged so the reminder listener knows the item.
            if (ModelUtil.getBooleanValue(model, "IsFollow")) {
                hoder.remindBtn.setOnClickListener(null);
                hoder.remindBtn.setBackgroundResource(R.drawable.disable_btn);
                hoder.remindBtn.setText("已设置提醒");
            } else {
                hoder.remindBtn.setTag(model);
                hoder.remindBtn.setOnClickListener(remindl);
                hoder.remindBtn.setBackgroundResource(R.drawable.submit_btn);
                hoder.remindBtn.setText("开售提醒");
            }

            // Same two-colour layout as the fixed price, labelled as the start price.
            SpannableStringBuilder span = new SpannableStringBuilder(String.format("起始价：%s 元", DoubleUtil.getPrice(startPrice)));
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            hoder.amountTxt.setText(span);

            // Counts down the time left until the sale starts.
            hoder.endTxt.setText(String.format("开售倒计时：%s", DateUtil.getDownTime(startTime - nowTime, "dd天hh小时mm分")));
            hoder.timeTxt.setText("          ");
            hoder.moneyTxt.setText("           ");
        }

        return convertView;
    }

    private void updateAmountTxt(TextView txt, double price) {
        // The shown price is floored at 1, so a falling ladder never displays less than 1; the
        // first 3 characters, the label, stay dark.
        SpannableStringBuilder span = new SpannableStringBuilder(String.format("现价：%s 元", DoubleUtil.getPrice(price < 1 ? 1 : price)));
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 3, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txt.setText(span);
    }

    class ViewHoder {

        @BindView(R.id.home_recommend_item)
        RelativeLayout itemLayout;
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_title)
        TextView titleTxt;
        @BindView(R.id.item_amount)
        TextView amountTxt;
        @BindView(R.id.item_end_txt)
        TextView endTxt;
        @BindView(R.id.item_time_txt)
        TextView timeTxt;
        @BindView(R.id.item_money_txt)
        TextView moneyTxt;
        @BindView(R.id.item_submit_btn)
        Button submitBtn;
        @BindView(R.id.item_remind_btn)
        Button remindBtn;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Data and reference time are replaced together so that every row is redrawn against the same
     * clock.
     */
    public void notifyDataSetChanged(JSONArray value, int nowTime) {
        datas = value;
        this.nowTime = nowTime;
        super.notifyDataSetChanged();
    }
}
