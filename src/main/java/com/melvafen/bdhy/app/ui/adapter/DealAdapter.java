package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.PinnedHeaderExpListView.PinnedExpListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成交列表
 *
 * Groups are the TransactionPageList items, headed by their Time; the children of a group are
 * its TransactionCollectionList, drawn like the FindDealAdapter rows. The group header layout is
 * also the list's pinned header.
 */
public class DealAdapter extends PinnedExpListAdapter {
    private LayoutInflater layoutInflater;

    private JSONArray datas = new JSONArray();

    public DealAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return datas.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupPosition).length();
    }

    /**
     * Returns the position, not the JSON object; DealFragment looks items up in its own array.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_deal_group, parent, false);
        }
        setGroupTime(convertView, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        JSONObject model = ModelUtil.getModel(getChildren(groupPosition), childPosition);
        ViewHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_deal_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // The first row of a group draws the line under the group header; every row draws its own
        // bottom line. Both are set because a recycled row keeps its earlier state.
        if (childPosition == 0) {
            hoder.topLine.setVisibility(View.VISIBLE);
        } else {
            hoder.topLine.setVisibility(View.GONE);
        }
        hoder.bottomLine.setVisibility(View.VISIBLE);

        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.img);
        hoder.nameTxt.setText(ModelUtil.getStringValue(model, "Name"));
        hoder.amountTxt.setText(String.format("成交价：%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "PriceSell"))));
        hoder.rangeTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(model, 0, "Rose")));
        hoder.timeTxt.setText(String.format("交易时间：%s", DateUtil.getDate(ModelUtil.getLongValue(model, "TradeTime"), "yyyy/MM/dd HH:mm")));

        return convertView;
    }

    /**
     * Must be true, or the list never reports child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Binds the pinned header (inflated from activity_deal_group) to the group of the first
     * visible row. alpha is not used: the header is simply pushed up by the next group.
     */
    @Override
    public void configurePinnedHeader(View v, int firstItemPos, int alpha) {
        setGroupTime(v, firstItemPos);
    }

    /**
     * Time is in seconds, the same value DealFragment pages on.
     */
    private void setGroupTime(View v, int groupPosition) {
        TextView timeTxt = ButterKnife.findById(v, R.id.group_time);
        timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue(ModelUtil.getModel(datas, groupPosition), "Time"), "yyyy年MM月dd日"));
    }

    private JSONArray getChildren(int groupPosition) {
        return ModelUtil.getArrayValue(ModelUtil.getModel(datas, groupPosition), "TransactionCollectionList");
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
     * Keeps the passed array itself rather than a copy; DealFragment appends later pages to it.
     */
    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        super.notifyDataSetChanged();
    }
}
