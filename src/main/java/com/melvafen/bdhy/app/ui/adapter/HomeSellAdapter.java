/*
 * Supplies rows to an AdapterView such as a ListView, and each row shows up to two upcoming-sale
 * products side by side. The caller passes six click listeners once, then pushes the data and the
 * current time through notifyDataSetChanged(JSONArray, int). getView reads each row's "model1" and
 * "model2" objects, fills or hides the matching half through a ViewHoder, and tags the clickable
 * views with that product's JSON so the shared listeners know which product was clicked. The
 * countdown text and whether the submit button is enabled both come from StartTime compared with
 * the stored nowTime.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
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

public class HomeSellAdapter extends BaseAdapter {


    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount returns 0 before the first push. notifyDataSetChanged replaces
     * this array rather than merging into it.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Listeners for the submit button, the reminder button and the whole card of the first (…1)
     * and second (…2) product. Each one learns the product from the clicked view's tag.
     */
    private View.OnClickListener submitl1;
    private View.OnClickListener submitl2;
    private View.OnClickListener remindl1;
    private View.OnClickListener remindl2;
    private View.OnClickListener iteml1;
    private View.OnClickListener iteml2;
    private Activity activity;

    public HomeSellAdapter(Activity context, View.OnClickListener submitl1, View.OnClickListener submitl2,
                           View.OnClickListener remindl1, View.OnClickListener remindl2, View.OnClickListener iteml1,
                           View.OnClickListener iteml2) {
        layoutInflater=LayoutInflater.from(context);
        activity=context;
        this.submitl1=submitl1;
        this.submitl2=submitl2;
        this.remindl1=remindl1;
        this.remindl2=remindl2;
        this.iteml1=iteml1;
        this.iteml2=iteml2;
    }

    /**
     * Reference time for the countdown and the one-day cutoff. It stays 0 until
     * notifyDataSetChanged(JSONArray, int) runs, and calls to the plain notifyDataSetChanged keep
     * the last value.
     */
    private int nowTime;
    @Override
    public int getCount() {
        return datas.length();
    }

    /**
     * Returns the position itself, not the row JSON, so callers needing data must read the tags
     * set in getView.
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
    public View getView(int index, View view, ViewGroup viewGroup) {
        // Row object at this position. Either of its "model1"/"model2" children may be absent, and
        // the matching half is then hidden.
        JSONObject model= ModelUtil.getModel(datas,index);
        ViewHoder hoder=null;
        // A fresh row is inflated and bound once, and UIHelper.imgHeight is applied to both images
        // only at that point. A recycled row reuses its holder from the tag but keeps whatever the
        // previous position left behind, which is why every branch below resets visibility,
        // listeners, backgrounds and labels.
        if(view==null){
            view=layoutInflater.inflate(R.layout.activity_home_sell_item,viewGroup,false);
            hoder=new ViewHoder(view);

            UIHelper.imgHeight(hoder.img1,176,activity);
            UIHelper.imgHeight(hoder.img2,176,activity);
            view.setTag(hoder);
        }
        else {
            hoder=(ViewHoder)view.getTag();
        }

        JSONObject item1=ModelUtil.getModel(model,"model1");
        // An absent product hides its half and detaches all three listeners that an earlier
        // binding of this recycled row may have set.
        if(item1==null){
            hoder.itemLayout1.setVisibility(View.GONE);
            hoder.itemLayout1.setOnClickListener(null);
            hoder.submitBtn1.setOnClickListener(null);
            hoder.remindBtn1.setOnClickListener(null);
        }else{
            int StartTime1=ModelUtil.getIntValue(item1,"StartTime");

            hoder.itemLayout1.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(ModelUtil.getStringValue(item1,"PhotoUrl"),hoder.img1);
            hoder.titleTxt1.setText(ModelUtil.getStringValue(item1,"Name"));
            updateAmountTxt(hoder.amountTxt1, ModelUtil.getDoubleValue(item1,"StartPrice"));
            // The countdown gets StartTime1 - nowTime. For example, StartTime1 = 90000 and nowTime
            // = 1000 give 89000, which DateUtil formats in the given day/hour/minute pattern.
            hoder.timeTxt1.setText(String.format("开售倒计时：%s", DateUtil.getDownTime(StartTime1-nowTime,"dd天hh小时mm分")));
            //不超过24小时再点击开放了
            if(ModelUtil.getBooleanValue(item1,"IsLivePreview")){
                // When IsLivePreview is true, the button stays disabled with its own label
                // whatever the time.
                hoder.submitBtn1.setOnClickListener(null);
                hoder.submitBtn1.setBackgroundResource(R.drawable.disable_btn);
                hoder.submitBtn1.setText("已预约品鉴");
            }else{

                // Booking stays open only while the start lies strictly more than 86400 past
                // nowTime. With nowTime = 1000, StartTime1 = 90000 passes (87400 < 90000) but
                // StartTime1 = 87400 does not, so that product gets the disabled background and no
                // listener while keeping the same label.
                if(nowTime+86400<StartTime1){
                    // submitl1 receives only this button, so the tag is how it learns which
                    // product to act on.
                    hoder.submitBtn1.setTag(item1);
                    hoder.submitBtn1.setOnClickListener(submitl1);
                    hoder.submitBtn1.setBackgroundResource(R.drawable.submit_btn);
                    hoder.submitBtn1.setText("现场品鉴");
                }else{
                    hoder.submitBtn1.setOnClickListener(null);
                    hoder.submitBtn1.setBackgroundResource(R.drawable.disable_btn);
                    hoder.submitBtn1.setText("现场品鉴");
                }
            }
            // An already followed product gets a disabled reminder button with no listener.
            // Otherwise remindl1 is attached with the product as tag.
            if(ModelUtil.getBooleanValue(item1,"IsFollow")){
                hoder.remindBtn1.setOnClickListener(null);
                hoder.remindBtn1.setBackgroundResource(R.drawable.disable_btn);
                hoder.remindBtn1.setText("已设置提醒");
            }else{
                hoder.remindBtn1.setTag(item1);
                hoder.remindBtn1.setOnClickListener(remindl1);
                hoder.remindBtn1.setBackgroundResource(R.drawable.submit_btn);
                hoder.remindBtn1.setText("开售提醒");
            }


            hoder.itemLayout1.setTag(item1);
            hoder.itemLayout1.setOnClickListener(this.iteml1);
        }

        // The second half mirrors the first, using model2, the …2 views and the …2 listeners, so a
        // change to one half normally has to be repeated in the other.
        JSONObject item2=ModelUtil.getModel(model,"model2");
        if(item2==null){
            hoder.itemLayout2.setVisibility(View.GONE);
            hoder.itemLayout2.setOnClickListener(null);
            hoder.submitBtn2.setOnClickListener(null);
            hoder.remindBtn2.setOnClickListener(null);
        }else{
            int StartTime2=ModelUtil.getIntValue(item2,"StartTime");

            hoder.itemLayout2.setVisibility(View.VISIBLE);
            ImageLoad.loadImg(ModelUtil.getStringValue(item2,"PhotoUrl"),hoder.img2);
            hoder.titleTxt2.setText(ModelUtil.getStringValue(item2,"Name"));
            updateAmountTxt(hoder.amountTxt2, ModelUtil.getDoubleValue(item2,"StartPrice"));
            hoder.timeTxt2.setText(String.format("开售倒计时：%s", DateUtil.getDownTime(StartTime2-nowTime,"dd天hh小时mm分")));

            if(ModelUtil.getBooleanValue(item2,"IsLivePreview")){
                hoder.submitBtn2.setOnClickListener(null);
                hoder.submitBtn2.setBackgroundResource(R.drawable.disable_btn);
                hoder.submitBtn2.setText("已预约品鉴");
            }else{
                //不超过24小时再点击开放了
                if(nowTime+86400<StartTime2){
                    hoder.submitBtn2.setTag(item2);
                    hoder.submitBtn2.setOnClickListener(submitl2);
                    hoder.submitBtn2.setBackgroundResource(R.drawable.submit_btn);
                    hoder.submitBtn2.setText("现场品鉴");
                }else{
                    hoder.submitBtn2.setOnClickListener(null);
                    hoder.submitBtn2.setBackgroundResource(R.drawable.disable_btn);
                    hoder.submitBtn2.setText("现场品鉴");
                }
            }

            if(ModelUtil.getBooleanValue(item2,"IsFollow")){
                hoder.remindBtn2.setOnClickListener(null);
                hoder.remindBtn2.setBackgroundResource(R.drawable.disable_btn);
                hoder.remindBtn2.setText("已设置提醒");
            }else{
                hoder.remindBtn2.setTag(item2);
                hoder.remindBtn2.setOnClickListener(remindl2);
                hoder.remindBtn2.setBackgroundResource(R.drawable.submit_btn);
                hoder.remindBtn2.setText("开售提醒");
            }


            hoder.itemLayout2.setTag(item2);
            hoder.itemLayout2.setOnClickListener(this.iteml2);
        }

        return view;
    }

    /**
     * Formats the price through DoubleUtil.getPrice. The first four characters, the label and its
     * colon, are coloured #222222 and everything after them is coloured #E81818. span.length() is
     * read after formatting, so the second span covers the price whatever its width.
     */
    private void updateAmountTxt(TextView txt,double price) {
        SpannableStringBuilder span = new SpannableStringBuilder(String.format("起始价：%s 元", DoubleUtil.getPrice(price)));
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 4, span.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(span);
    }

    /**
     * Replaces the data and the reference time together, then redraws, so the countdowns and the
     * one-day cutoff are recomputed against the new nowTime for every visible row. datas must not
     * be null, because getCount calls length() on it.
     */
    public void notifyDataSetChanged(JSONArray datas,int nowTime) {
        this.datas = datas;
        this.nowTime=nowTime;
        super.notifyDataSetChanged();
    }
    /**
     * Holds the fourteen views of one row. ButterKnife.bind fills the annotated fields through
     * HomeSellAdapter$ViewHoder_ViewBinding, so every id here must exist in
     * activity_home_sell_item.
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
        @BindView(R.id.item_submit_btn2)
        Button submitBtn2;
        @BindView(R.id.item_remind_btn2)
        Button remindBtn2;

        ViewHoder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
