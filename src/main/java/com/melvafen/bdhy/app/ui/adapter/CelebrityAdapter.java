/*
 * Turns a JSON array of person entries into list rows showing a portrait, name, work count, life
 * dates, occupation and speciality. New data arrives through notifyDataSetChanged(JSONArray), and
 * getView reuses recycled rows through the holder stored in each view's tag. Only the last row
 * shows a bottom divider.
 */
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
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CelebrityAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Empty at first so the list shows no rows. Each update replaces it by reference, and it must
     * not be null, as getCount calls length() on it.
     */
    private JSONArray datas = new JSONArray();

    public CelebrityAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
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
        JSONObject mode = ModelUtil.getModel(datas,i);
        ViewHoder hoder;
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.activity_celebrity_item,viewGroup,false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        }else{
            hoder = (ViewHoder) convertView.getTag();
        }
        ImageLoad.loadImg(ModelUtil.getStringValue(mode,"HeadUrl"),hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(mode,"Name"));
        // Each label wraps the raw string value in a fixed template. WorkNum is read as a string,
        // so it is shown exactly as stored.
        hoder.number.setText(String.format("相关作品%s件",ModelUtil.getStringValue(mode,"WorkNum")));
        hoder.birthday.setText(String.format("生卒：%s",ModelUtil.getStringValue(mode,"BirthDeath")));
        hoder.occupation.setText(String.format("职业：%s",ModelUtil.getStringValue(mode,"Occupation")));
        hoder.good.setText(String.format("擅长：%s",ModelUtil.getStringValue(mode,"Begoodat")));

        // Compares against the current array length, so with 5 entries only position 4 shows the
        // line. The else branch is needed because a recycled view that was once the last row would
        // otherwise keep its line visible.
        if (i == datas.length() - 1){
            hoder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            hoder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void notifyDataSetChanged(JSONArray value){
        datas = value;
        super.notifyDataSetChanged();
    }

    class ViewHoder{
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.item_number)
        TextView number;
        @BindView(R.id.item_birthday)
        TextView birthday;
        @BindView(R.id.item_occupation)
        TextView occupation;
        @BindView(R.id.item_good)
        TextView good;
        @BindView(R.id.item_bottom_line)
        View bottomLine;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }


    }

}
