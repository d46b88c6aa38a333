/*
 * Supplies an AdapterView with rows built from a JSON array of preview entries, each showing a
 * photo, a name, an appointment date and a button. Callers pass two click listeners at
 * construction and push data through notifyDataSetChanged(JSONArray). getView inflates a new row
 * or reuses one, then fills it from the entry at that position. It also tags both the row layout
 * and the button with that entry, so each listener receives the view that holds it.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的预展
 */

public class MyPreviewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount is zero until the first push. notifyDataSetChanged replaces this
     * reference with the caller's own array and does not copy it.
     */
    private JSONArray datas = new JSONArray();

    private View.OnClickListener iteml, btnl;

    public MyPreviewAdapter(Context context, View.OnClickListener iteml, View.OnClickListener btnl) {
        layoutInflater = LayoutInflater.from(context);

        this.iteml = iteml;
        this.btnl = btnl;
    }

    @Override
    public int getCount() {
        return datas.length();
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

        JSONObject model = ModelUtil.getModel(datas, i);

        // A row is inflated only when there is nothing to recycle. Its holder is kept in the view
        // tag, so a reused row skips the view lookups.
        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_my_preview_item, viewGroup, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);

        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(model, "Name"));
        long appointment = ModelUtil.getLongValue(model, "Appointment");
        hoder.time.setText(String.format("预约时间：%s", DateUtil.getDate(appointment, "yyyy-MM-dd")));

        // Tags and listeners are set again on every bind because a recycled row still carries the
        // entry of the position it last showed.
        hoder.itemLayout.setTag(model);
        hoder.itemLayout.setOnClickListener(iteml);
        hoder.submitBtn.setTag(model);
        hoder.submitBtn.setOnClickListener(btnl);

        // Only the last row shows the bottom line; with 5 entries, only position 4 does. The GONE
        // branch keeps a recycled former last row from still showing it.
        if (i == datas.length() - 1) {
            hoder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void notifyDataSetChanged(JSONArray d) {
        datas = d;
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.item_time)
        TextView time;
        @BindView(R.id.item_submit_btn)
        Button submitBtn;
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
