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
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面列表
 *
 * Each row object carries "icon" (a drawable id), "title" and an optional "content" shown on the
 * right, e.g. "已认证".
 */
public class MyAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    private List<JSONObject> datas = new ArrayList<JSONObject>();

    public MyAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the position; MyFragment switches on it.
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
        JSONObject model = datas.get(position);
        ViewHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_my_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.icon.setImageResource(ModelUtil.getIntValue(model, "icon"));
        hoder.titleTxt.setText(ModelUtil.getStringValue(model, "title"));
        // A row without content gets "", which also clears text a recycled row still shows.
        hoder.contentTxt.setText(ModelUtil.getStringValue(model, "content"));

        return convertView;
    }

    class ViewHoder {
        @BindView(R.id.item_icon)
        ImageView icon;
        @BindView(R.id.item_title)
        TextView titleTxt;
        @BindView(R.id.item_content)
        TextView contentTxt;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the passed list itself rather than a copy; MyFragment clears and refills the same list.
     */
    public void notifyDataSetChanged(List<JSONObject> value) {
        datas = value;
        super.notifyDataSetChanged();
    }
}
