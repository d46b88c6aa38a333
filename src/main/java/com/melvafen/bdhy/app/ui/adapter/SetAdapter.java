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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置、帮助列表适配器。Each row shows its title, and the optional content (such as the version
 * name) on the right.
 */
public class SetAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private List<JSONObject> datas = new ArrayList<>();

    public SetAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        JSONObject model = datas.get(i);

        ViewHoder hoder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_set_item, viewGroup, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.titleTxt.setText(ModelUtil.getStringValue(model, "title"));
        // Set on every row, so a recycled row does not keep another row's content.
        hoder.contentTxt.setText(ModelUtil.getStringValue(model, "content"));

        return convertView;
    }

    /**
     * Copies the entries, so callers may pass the list they keep and clear later.
     */
    public void notifyDataSetChanged(List<JSONObject> d) {
        datas.clear();
        datas.addAll(d);
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_title)
        TextView titleTxt;
        @BindView(R.id.item_content)
        TextView contentTxt;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
