package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 余额明细适配器。Groups are the BalanceTimeList items, headed by their Time as a date; the
 * children are each group's BalanceList records (Title, signed Price, CreateTime).
 */
public class BalanceAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;

    private JSONArray datas = new JSONArray();

    /**
     * The key of each group's record list: BalanceList here, ProfitList for IncomeAdapter.
     */
    private String listKey;

    public BalanceAdapter(Context context) {
        this(context, "BalanceList");
    }

    protected BalanceAdapter(Context context, String listKey) {
        layoutInflater = LayoutInflater.from(context);
        this.listKey = listKey;
    }

    @Override
    public int getGroupCount() {
        return datas.length();
    }

    /**
     * A group without its record list counts as empty, because getArrayValue returns a fresh empty
     * array for a missing key.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return ModelUtil.getArrayValue(ModelUtil.getModel(datas, groupPosition), listKey).length();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ModelUtil.getModel(datas, groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ModelUtil.getModel(ModelUtil.getArrayValue(ModelUtil.getModel(datas, groupPosition), listKey), childPosition);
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
            convertView = layoutInflater.inflate(R.layout.activity_balance_group, parent, false);
        }
        TextView timeTxt = ButterKnife.findById(convertView, R.id.item_time);
        timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue((JSONObject) getGroup(groupPosition), "Time"), "yyyy-MM-dd"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        JSONObject model = (JSONObject) getChild(groupPosition, childPosition);
        ViewHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_balance_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.nameTxt.setText(ModelUtil.getStringValue(model, "Title"));
        hoder.timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue(model, "CreateTime"), "HH:mm"));
        // Price is signed: income is positive and gets a "+", spending keeps its "-".
        double price = ModelUtil.getDoubleValue(model, "Price");
        hoder.amountTxt.setText(String.format("%s%s元", price > 0 ? "+" : "", DoubleUtil.getPrice(price)));

        return convertView;
    }

    /**
     * Rows are for reading only; BalancePageFragment sets no child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHoder {
        @BindView(R.id.item_name)
        TextView nameTxt;
        @BindView(R.id.item_time)
        TextView timeTxt;
        @BindView(R.id.item_amount)
        TextView amountTxt;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the passed array itself rather than a copy, so the caller's later appends show on the
     * next redraw.
     */
    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        super.notifyDataSetChanged();
    }
}
