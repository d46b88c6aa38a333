/*
 * Lists submitted checkup requests, one row per JSON object, each showing a photo, name,
 * submission date, coloured reply status and one action button. Data arrives only through
 * notifyDataSetChanged(JSONArray). getView binds each row through a recycled ViewHoder and tags
 * both the row and its button with the row's JSON, so the two listeners passed to the constructor
 * know which request was clicked.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class MyCheckupAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so the list shows nothing before the first push. Null must not be pushed,
     * because getCount calls length() on it.
     */
    private JSONArray datas=new JSONArray();
    private View.OnClickListener iteml;
    private View.OnClickListener btnl;
    public MyCheckupAdapter(Context context,View.OnClickListener iteml,View.OnClickListener btnl) {

        layoutInflater=LayoutInflater.from(context);
        this.iteml=iteml;
        this.btnl=btnl;
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    /**
     * Returns the position, not the JSON, so listeners get the data from the view tags instead.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        JSONObject model= ModelUtil.getModel(datas,index);

        ViewHoder hoder=null;
        if(view==null){
            view=layoutInflater.inflate(R.layout.activity_my_checkup_item,viewGroup,false);
            hoder=new ViewHoder(view);
            view.setTag(hoder);
        }
        else {
            hoder=(ViewHoder)view.getTag();
        }

        ImageLoad.loadImg(ModelUtil.getStringValue(model,"PhotoUrl"),hoder.img);

        hoder.name.setText(ModelUtil.getStringValue(model,"Name"));
        // Created is read as a long and formatted by DateUtil in year-month-day form.
        hoder.time.setText(String.format("提交时间：%s", DateUtil.getDate(ModelUtil.getLongValue(model,"Created"),"yyyy-MM-dd")));

        hoder.itemLayout.setTag(model);
        hoder.itemLayout.setOnClickListener(iteml);

        // The status text is a five-character label followed by the value, so the span starting at
        // index 5 colours only the value: #F78431 when replied and #999999 otherwise. The button
        // label changes with IsReply, but the same btnl listener is attached either way, so btnl
        // has to read the tagged model to tell the cases apart.
        if(ModelUtil.getBooleanValue(model,"IsReply")){
            SpannableStringBuilder span = new SpannableStringBuilder(String.format("鉴定状态：%s", "已回复"));
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F78431")), 5, span.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            hoder.state.setText(span);

            hoder.submitBtn.setText("查看结果");
        }else{
            SpannableStringBuilder span = new SpannableStringBuilder(String.format("鉴定状态：%s", "未回复"));
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, span.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            hoder.state.setText(span);

            hoder.submitBtn.setText("不鉴定了");
        }

        hoder.submitBtn.setTag(model);
        hoder.submitBtn.setOnClickListener(btnl);

        // Only the last row shows the bottom line. The else branch is needed because a recycled
        // view may come from a former last row. With 3 items, index 2 shows the line and indexes 0
        // and 1 hide it.
        if(index==datas.length()-1)
        {
            hoder.bottomLine.setVisibility(View.VISIBLE);
        }else
        {
            hoder.bottomLine.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Replaces the whole array and redraws, so the last-row line moves to the new final index.
     */
    public void notifyDataSetChanged(JSONArray datas) {
        this.datas = datas;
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
        @BindView(R.id.item_state)
        TextView state;
        @BindView(R.id.item_submit_btn)
        Button submitBtn;
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
