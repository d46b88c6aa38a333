/*
 * Shows a list of notice messages held as JSON objects; each row has the content text, a date and
 * a dot that marks unread messages. notifyDataSetChanged(List) copies the given objects into the
 * adapter's own list and redraws. getView reuses or inflates a row and styles it by the message's
 * IsRead flag.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通知消息适配器
 */

public class NewsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter: new data is copied in, so later changes to the caller's list do not
     * show until the next push.
     */
    private List<JSONObject> datas = new ArrayList<>();

    public NewsAdapter(Context context) {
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

        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_news_item, viewGroup, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);

        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        boolean isRead = ModelUtil.getBooleanValue(model, "IsRead");
        // Both branches set both colors and the marker, because a recycled row keeps whatever the
        // previous message left. Read messages turn gray #999999 with no dot; unread ones use the
        // darker #444444 with the dot drawable.
        if (isRead) {
            hoder.contentTxt.setTextColor(Color.parseColor("#999999"));
            hoder.timeTxt.setTextColor(Color.parseColor("#999999"));
            hoder.readV.setBackground(null);
        } else {
            hoder.contentTxt.setTextColor(Color.parseColor("#444444"));
            hoder.timeTxt.setTextColor(Color.parseColor("#444444"));
            hoder.readV.setBackgroundResource(R.drawable.read_dian);
        }

        hoder.contentTxt.setText(ModelUtil.getStringValue(model, "MessageContent"));

        long time = ModelUtil.getLongValue(model, "CreateTime");
        hoder.timeTxt.setText(String.format("通知消息   %s", DateUtil.getDate(time, "yyyy-MM-dd")));

        return convertView;
    }

    public void notifyDataSetChanged(List<JSONObject> d) {
        // Clearing first makes each push a replacement rather than an append. A null list makes
        // addAll throw after the old rows are already removed.
        datas.clear();
        datas.addAll(d);
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_content)
        TextView contentTxt;
        @BindView(R.id.item_time)
        TextView timeTxt;
        @BindView(R.id.item_read)
        View readV;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
