/*
 * Shows a list of area names from a JSONArray the caller hands in through
 * notifyDataSetChanged(JSONArray). Rows are recycled: a ViewHoder kept in each row view's tag
 * means a row is inflated and bound once, and after that only its text changes. Positions serve as
 * both items and ids.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 区域列表
 *
 * One row per AreaList item, showing its AreaName.
 */
public class CityAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    /**
     * Starts empty, so the list shows no rows until the first notifyDataSetChanged call.
     */
    private JSONArray datas = new JSONArray();

    public CityAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    /**
     * Returns the position; CityPageFragment looks the area up in its own array.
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
        ViewHoder hoder;
        // A null convertView means no recycled row is free. The new row keeps its holder in the
        // tag, and the else branch reads it back for reused rows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_city_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Set on every call, so a recycled row never keeps another area's name.
        hoder.nameTxt.setText(ModelUtil.getStringValue(model, "AreaName"));

        return convertView;
    }

    class ViewHoder {
        @BindView(R.id.item_name)
        TextView nameTxt;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the passed array itself rather than a copy.
     */
    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        super.notifyDataSetChanged();
    }
}
