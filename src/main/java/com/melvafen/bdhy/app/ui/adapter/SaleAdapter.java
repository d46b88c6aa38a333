/*
 * Fills a list in which each row shows up to two sale items side by side. Each item is priced
 * either at a fixed amount or on a ladder that changes with time. The owner passes four click
 * listeners at construction and pushes data through notifyDataSetChanged(JSONArray, int), which
 * also sets the shared nowTime that every row is computed against. getView reuses rows through
 * ViewHoder. For each of the keys model1 and model2 it either hides that half or fills in the
 * image, title, price, end countdown and next-change text, then tags the half's button and layout
 * with its JSON object so the listeners can read it.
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
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before the first data push; each entry is an object
     * holding up to two items under model1 and model2.
     */
    private JSONArray datas = new JSONArray();
    private LayoutInflater layoutInflater;
    private Activity activity;
    /**
     * Time snapshot set together with the data; every price, step count and countdown in getView
     * is measured from it, so the shown values change only when notifyDataSetChanged is called
     * again.
     */
    private int nowTime;
    /**
     * Click listeners for the button and whole cell of the first and second halves; each receives
     * the clicked view, whose tag holds that item's JSON object.
     */
    private View.OnClickListener submitl1;
    private View.OnClickListener submitl2;
    private View.OnClickListener iteml1;
    private View.OnClickListener iteml2;

    public SaleAdapter(Activity activity, View.OnClickListener submitl1, View.OnClickListener submitl2, View.OnClickListener iteml1, View.OnClickListener iteml2) {
        this.layoutInflater = LayoutInflater.from(activity);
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

    /**
     * Returns the position itself rather than the row data; the item objects are reachable only
     * through the tags set in getView.
     */
    @Override
    public Object getItem(int position) {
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
        // A fresh row is inflated and its image heights are set only here, so recycled rows keep
        // those heights without recomputing them.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_sale_item, parent, false);
            hoder = new ViewHoder(convertView);
            UIHelper.imgHeight(hoder.img1, 176, activity);
            UIHelper.imgHeight(hoder.img2, 176, activity);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Only the final row shows bottomLine; both cases must set it because a recycled view may
        // come from the last position.
        if (datas.length() - 1 == position) {
            hoder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.GONE);
        }
        JSONObject model1 = ModelUtil.getModel(model, "model1");
        // The listeners are cleared along with hiding, since a recycled row may still carry the
        // ones set for an earlier item.
        if (model1 == null) {
            hoder.itemLayout1.setVisibility(View.GONE);
            hoder.itemLayout1.setOnClickListener(null);
            hoder.submitBtn1.setOnClickListener(null);
        } else {
            hoder.itemLayout1.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(ModelUtil.getStringValue(model1, "PhotoUrl"), hoder.img1);
            hoder.titleTxt1.setText(ModelUtil.getStringValue(model1, "Name"));

            double startprice = ModelUtil.getDoubleValue(model1, "StartPrice");
            int stepMode = ModelUtil.getIntValue(model1, "StepMode");
            int ladderType = ModelUtil.getIntValue(model1, "LadderType");
            int startTime = ModelUtil.getIntValue(model1, "StartTime");
            int endTime = ModelUtil.getIntValue(model1, "EndTime");
            int ladderPrice = ModelUtil.getIntValue(model1, "LadderPrice");
            // A positive LadderPrice selects ladder pricing; zero or less shows a fixed price
            // instead. Ladder mode needs LadderMinute > 0, because changeTime becomes the divisor
            // below and a zero makes the int division throw ArithmeticException.
            if (ladderPrice > 0) {
                int temp = 0;
                // the price steps up or down by one ladder every changeTime seconds
                int changeTime = ModelUtil.getIntValue(model1, "LadderMinute") * 60;
                double changePrice = 0;
                double changeLadder = 0;
                // StepMode 1 raises the price at each step and any other value lowers it;
                // LadderType 1 treats LadderPrice as a fixed amount, and any other value treats it
                // as a percentage of StartPrice.
                if (stepMode == 1) {
                    if (ladderType == 1) {
                        // Capping at endTime freezes the step count once the sale has ended.
                        // Integer division counts only completed intervals: startTime 0, nowTime
                        // 1500 and changeTime 600 give 2 steps, so StartPrice 100 with LadderPrice
                        // 5 shows 110.
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        changePrice = startprice + temp * ladderPrice;
                        changeLadder = ladderPrice;
                        updateAmountTxt(hoder.amountTxt1, changePrice);
                    } else {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        // Percent step: StartPrice 200 with LadderPrice 10 gives 10 * 200 / 100 =
                        // 20 per step; startprice is a double, so the step is not truncated for
                        // amounts that do not divide evenly.
                        changePrice = startprice + temp * (ladderPrice * startprice / 100);
                        changeLadder = ladderPrice * startprice / 100;
                        updateAmountTxt(hoder.amountTxt1, changePrice);
                    }
                } else {

                    if (ladderType == 1) {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        // A falling price can go below 1 here; updateAmountTxt still displays at
                        // least 1.
                        changePrice = startprice - temp * ladderPrice;
                        changeLadder = ladderPrice;
                        updateAmountTxt(hoder.amountTxt1, changePrice);
                    } else {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        changePrice = startprice - temp * (ladderPrice * startprice / 100);
                        changeLadder = ladderPrice * startprice / 100;
                        updateAmountTxt(hoder.amountTxt1, changePrice);
                    }
                }
                // t is the price after the next step, one ladder beyond the current price; in the
                // 110 example it is 115.
                double t = stepMode == 1 ? changePrice + changeLadder : changePrice - changeLadder;
                hoder.timeTxt1.setText(String.format("还剩%s结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                // The time to the next step is what remains of the current interval: 600 - (1500 -
                // 0) % 600 = 300. After endTime a fixed text replaces that countdown, and the next
                // price is floored at 1 like the current one.
                hoder.roseTxt1.setText(String.format("%s后调价为：\n%s元\n最近涨幅%s%%", nowTime > endTime ? "0分0秒" : DateUtil.getDownTime(changeTime - (nowTime - startTime) % changeTime, "mm分ss秒"), DoubleUtil.getPrice(t < 1 ? 1 : t), ModelUtil.getIntValue(model1, 0, "Rose")));
                // line1 shows only in ladder mode and the fixed-price branch hides it; both
                // branches must set it because rows are recycled.
                hoder.line1.setVisibility(View.VISIBLE);
            } else {
                SpannableStringBuilder style = new SpannableStringBuilder(String.format("一口价：%s 元", DoubleUtil.getPrice(startprice)));
                // The first span colours the four-character label before the price; the second
                // colours everything from index 4 to the end, including the amount and unit.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hoder.amountTxt1.setText(style);
                hoder.timeTxt1.setText(String.format("还剩%s结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                // %% prints a literal percent sign after the Rose value.
                hoder.roseTxt1.setText(String.format("最近涨幅%s%%\n     \n    ", ModelUtil.getIntValue(model1, 0, "Rose")));
                hoder.line1.setVisibility(View.GONE);
            }
            // These tags carry the item object to submitl1 and iteml1, which get the clicked view
            // as their argument.
            hoder.submitBtn1.setTag(model1);
            hoder.submitBtn1.setOnClickListener(submitl1);
            hoder.itemLayout1.setTag(model1);
            hoder.itemLayout1.setOnClickListener(iteml1);
        }
        // Same steps as for model1, applied to the right half with submitl2 and iteml2.
        JSONObject model2 = ModelUtil.getModel(model, "model2");
        // This half is hidden and filled exactly like the first, so any change to one branch must
        // be repeated in the other.
        if (model2 == null) {
            hoder.itemLayout2.setVisibility(View.GONE);
            hoder.itemLayout2.setOnClickListener(null);
            hoder.submitBtn2.setOnClickListener(null);
        } else {
            hoder.itemLayout2.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(ModelUtil.getStringValue(model2, "PhotoUrl"), hoder.img2);
            hoder.titleTxt2.setText(ModelUtil.getStringValue(model2, "Name"));

            double startprice = ModelUtil.getDoubleValue(model2, "StartPrice");
            int stepMode = ModelUtil.getIntValue(model2, "StepMode");
            int ladderType = ModelUtil.getIntValue(model2, "LadderType");
            int startTime = ModelUtil.getIntValue(model2, "StartTime");
            int endTime = ModelUtil.getIntValue(model2, "EndTime");
            int ladderPrice = ModelUtil.getIntValue(model2, "LadderPrice");
            if (ladderPrice > 0) {
                int temp = 0;
                // the price steps up or down by one ladder every changeTime seconds
                int changeTime = ModelUtil.getIntValue(model2, "LadderMinute") * 60;
                double changePrice = 0;
                double changeLadder = 0;
                if (stepMode == 1) {
                    if (ladderType == 1) {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        changePrice = startprice + temp * ladderPrice;
                        changeLadder = ladderPrice;
                        updateAmountTxt(hoder.amountTxt2, changePrice);
                    } else {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        changePrice = startprice + temp * (ladderPrice * startprice / 100);
                        changeLadder = ladderPrice * startprice / 100;
                        updateAmountTxt(hoder.amountTxt2, changePrice);
                    }
                } else {
                    if (ladderType == 1) {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        changePrice = startprice - temp * ladderPrice;
                        changeLadder = ladderPrice;
                        updateAmountTxt(hoder.amountTxt2, changePrice);
                    } else {
                        temp = nowTime > endTime ? endTime : nowTime;
                        temp = (temp - startTime) / changeTime;
                        changePrice = startprice - temp * (ladderPrice * startprice / 100);
                        changeLadder = ladderPrice * startprice / 100;
                        updateAmountTxt(hoder.amountTxt2, changePrice);
                    }
                }
                double t = stepMode == 1 ? changePrice + changeLadder : changePrice - changeLadder;
                hoder.timeTxt2.setText(String.format("还剩%s结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                hoder.roseTxt2.setText(String.format("%s后调价为：\n%s元\n最近涨幅%s%%", nowTime > endTime ? "0分0秒" : DateUtil.getDownTime(changeTime - (nowTime - startTime) % changeTime, "mm分ss秒"), DoubleUtil.getPrice(t < 1 ? 1 : t), ModelUtil.getIntValue(model2, 0, "Rose")));
                hoder.line2.setVisibility(View.VISIBLE);
            } else {
                SpannableStringBuilder style = new SpannableStringBuilder(String.format("一口价：%s 元", DoubleUtil.getPrice(startprice)));
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hoder.amountTxt2.setText(style);
                hoder.timeTxt2.setText(String.format("还剩%s结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));
                hoder.roseTxt2.setText(String.format("最近涨幅%s%%\n     \n    ", ModelUtil.getIntValue(model2, 0, "Rose")));
                hoder.line2.setVisibility(View.GONE);
            }
            // submitl2 and iteml2 read model2 back from these tags.
            hoder.submitBtn2.setTag(model2);
            hoder.submitBtn2.setOnClickListener(submitl2);
            hoder.itemLayout2.setTag(model2);
            hoder.itemLayout2.setOnClickListener(iteml2);
        }
        return convertView;
    }

    /**
     * Shared by all four ladder branches of both halves. It floors the price at 1 before
     * formatting, then colours the three-character label before index 3 and the price after it
     * separately.
     */
    private void updateAmountTxt(TextView txt, double price) {
        SpannableStringBuilder style = new SpannableStringBuilder(String.format("现价：%s 元", DoubleUtil.getPrice(price < 1 ? 1 : price)));
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 3, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txt.setText(style);
    }

    /**
     * Replaces the whole array and the time snapshot together, then refreshes the list so each
     * visible row is rebuilt against the new nowTime. value must be non-null, since getCount calls
     * length() on it.
     */
    public void notifyDataSetChanged(JSONArray value, int nowTime) {
        this.datas = value;
        this.nowTime = nowTime;
        super.notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, so getView finds them through the row's tag instead of searching
     * the view tree on each call.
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
        @BindView(R.id.item_submit_btn1_line)
        View line1;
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
        @BindView(R.id.item_submit_btn2_line)
        View line2;
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view) {
            // ButterKnife.bind fills the annotated fields through
            // SaleAdapter$ViewHoder_ViewBinding. The Unbinder it returns is not kept, so the
            // fields stay set for the row's lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
