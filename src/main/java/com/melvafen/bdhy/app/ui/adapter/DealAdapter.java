package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.PinnedHeaderExpListView.PinnedExpListAdapter;

import org.json.JSONArray;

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

    private FindDealAdapter rowAdapter;

    public DealAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        rowAdapter = new FindDealAdapter(context);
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

    /**
     * Rows are drawn by a FindDealAdapter over the group's children, each with its bottom line.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        rowAdapter.notifyDataSetChanged(getChildren(groupPosition));
        View row = rowAdapter.getView(childPosition, convertView, parent);
        row.findViewById(R.id.item_bottom_line).setVisibility(View.VISIBLE);
        return row;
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

    /**
     * Keeps the passed array itself rather than a copy; DealFragment appends later pages to it.
     */
    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        super.notifyDataSetChanged();
    }
}
