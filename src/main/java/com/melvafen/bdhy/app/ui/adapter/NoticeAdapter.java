package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告 list grouped by day. Each group is a ShowTimeList item whose header shows its Time as a
 * date; its children are the item's ShowList entries (image, title and publish time).
 * ExhibitionAdapter and LiveAdapter draw their tabs the same way.
 */
public class NoticeAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;

    private JSONArray datas = new JSONArray();

    public NoticeAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return datas.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getShowList(groupPosition).length();
    }

    /**
     * Returns the position, not the JSON object, as the other adapters do.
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
        JSONObject model = ModelUtil.getModel(datas, groupPosition);
        GroupHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_information_group, parent, false);
            hoder = new GroupHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (GroupHoder) convertView.getTag();
        }
        // Time is in seconds, the same value the fragment sends back as LastTime.
        hoder.timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue(model, "Time"), "yyyy年MM月dd日"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        JSONObject model = ModelUtil.getModel(getShowList(groupPosition), childPosition);
        ChildHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_information_item, parent, false);
            hoder = new ChildHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ChildHoder) convertView.getTag();
        }
        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.img);
        hoder.titleTxt.setText(ModelUtil.getStringValue(model, "Title"));
        hoder.timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue(model, "PublishTime"), "HH:mm"));
        return convertView;
    }

    /**
     * Children must be selectable, or the fragment's child click listener never fires.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private JSONArray getShowList(int groupPosition) {
        return ModelUtil.getArrayValue(ModelUtil.getModel(datas, groupPosition), "ShowList");
    }

    /**
     * Keeps the passed array by reference and redraws. The fragment expands every group after
     * calling this.
     */
    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        super.notifyDataSetChanged();
    }

    class GroupHoder {
        TextView timeTxt;

        GroupHoder(View view) {
            timeTxt = ButterKnife.findById(view, R.id.item_time);
        }
    }

    class ChildHoder {
        ImageView img;
        TextView titleTxt;
        TextView timeTxt;

        ChildHoder(View view) {
            img = ButterKnife.findById(view, R.id.item_img);
            titleTxt = ButterKnife.findById(view, R.id.item_title);
            timeTxt = ButterKnife.findById(view, R.id.item_time);
        }
    }
}
