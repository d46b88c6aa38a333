/*
 * Shows a popup above the touched point of an MPAndroidChart line chart, with the price and date
 * read from the JSONObject attached as the entry's data. refreshContent sets the text first and
 * calls super.refreshContent last, so the marker is measured with the new text. getOffset places
 * the popup centred over the point.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONObject;

/**
 * 折线图弹出视图
 */
public class LineChartMarkerView extends MarkerView {

    private TextView tvContent;

    public LineChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.market_txt);//显示价格和时间的控件
    }

    // 每次回调内容
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //e.getData()即是我们传入的model对象，或者是其他的，要根据自己具体传入做判断取值
        JSONObject temp = (JSONObject) e.getData();
        long time = ModelUtil.getLongValue(temp, 0, "TradeTime");
        double price = ModelUtil.getDoubleValue(temp, 0.0, "TradePrice");
        int index = ModelUtil.getIntValue(temp, "index");
        // An index of 0 gets the initial-price label; any other value gets the trade-price label.
        String pricestr = index == 0 ? "初始价格" : "成交价格";
        tvContent.setText(String.format("%s：¥%s\n时间：%s", pricestr, DoubleUtil.getPrice(price), DateUtil.getDate(time, "yyyy/MM/dd")));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a 100 by 40 marker the offset is (-50, -40): the marker's centre sits on the point's
        // x and its bottom edge on the point's y.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
