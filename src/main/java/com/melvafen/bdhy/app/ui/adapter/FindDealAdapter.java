/*
 * Fills a list widget with rows for deals taken from a JSONArray: image, name, sell price, recent
 * rise and trade time. Data enters only through notifyDataSetChanged(JSONArray), which swaps the
 * array and triggers a redraw. getView then reads the entry for each position through ModelUtil.
 * Rows are recycled: a newly inflated row gets a ViewHoder stored as the view's tag, and a reused
 * row fetches that holder back instead of looking its views up again.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class FindDealAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    /**
     * Starts as an empty array so getCount returns 0 until data is supplied.
     */
    private JSONArray datas = new JSONArray();

    public FindDealAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return datas.length();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the JSON entry, so callers get an Integer index from
        // getItem.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        JSONObject model = ModelUtil.getModel(datas, position);
        ViewHoder hoder;
        // Only a fresh row is inflated and bound; a recycled convertView already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_deal_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may still show the top divider from an
        // earlier first position.
        if (position == 0) {
            hoder.topLine.setVisibility(View.VISIBLE);
        } else {
            hoder.topLine.setVisibility(View.GONE);
        }

        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.img);
        hoder.nameTxt.setText(ModelUtil.getStringValue(model, "Name"));
        hoder.amountTxt.setText(String.format ("成交价：%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "PriceSell"))));
        // The doubled percent sign prints a literal percent sign after the rise value.
        hoder.rangeTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(model, 0, "Rose")));
        // TradeTime is read as a long and formatted with the year/month/day hour:minute pattern
        // before it is put into the label.
        hoder.timeTxt.setText(String.format("交易时间：%s", DateUtil.getDate(ModelUtil.getLongValue(model, "TradeTime"), "yyyy/MM/dd HH:mm")));

        // The bottom divider is hidden on every row, recycled or new.
        hoder.bottomLine.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHoder {

        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_name)
        TextView nameTxt;
        @BindView(R.id.item_amount)
        TextView amountTxt;
        @BindView(R.id.item_range)
        TextView rangeTxt;
        @BindView(R.id.item_time)
        TextView timeTxt;

        @BindView(R.id.item_top_line)
        View topLine;
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the whole data set with the given array, then calls the base refresh so the list
     * re-queries getCount and getView.
     */
    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        super.notifyDataSetChanged();
    }
}
