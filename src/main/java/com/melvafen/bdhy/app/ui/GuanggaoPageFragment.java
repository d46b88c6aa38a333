/*
 * Shows one banner image built from a JSON model and reports clicks on it. The static factory
 * stores the model, click listener, image key, scale mode and index in fields. onCreateView then
 * inflates the layout, picks the scale type, tags the root view with the model and attaches the
 * listener. onActivityCreated runs later and loads the image, so the ImageView already exists by
 * then.
 */
package com.melvafen.bdhy.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONObject;

public final class GuanggaoPageFragment extends BasePageFragment {


    private ImageView
            img;
    public JSONObject model;
    public View.OnClickListener l;
    public int type;
    public String key;


    /**
     * Copies each argument straight into a field, with index going to the field inherited from
     * BasePageFragment, and returns the new instance.
     */
    public static GuanggaoPageFragment newInstance(JSONObject model, View.OnClickListener l, String key, int type, int index) {
        GuanggaoPageFragment newFragment = new GuanggaoPageFragment();
        newFragment.l = l;
        newFragment.model = model;
        newFragment.key = key;
        newFragment.type = type;
        newFragment.index = index;
        return newFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guanggao_page, container, false);
        initView(view);
        initEvent(view);
        return view;
    }

    private void initView(View view) {
        img = (ImageView) view.findViewById(R.id.guanggao_img);
        // A type of 1 crops the image to fill the view; any other value fits the whole image
        // inside it.
        if (type == 1)  {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


    }

    private void initEvent(View view) {
        // The model is put in the view's tag so one shared listener can tell which item was
        // clicked by calling getTag.
        view.setTag(model);
        view.setOnClickListener(l);
    }


    private void initData() {

        // A null or empty key falls back to "PicUrl".
        if(TextUtils.isEmpty(key)){
            key = "PicUrl";
        }

        // The same default_bj drawable is passed for both drawable arguments of the loader.
        ImageLoad.loadImg(ModelUtil.getStringValue(model, key), R.drawable.default_bj, R.drawable.default_bj, img);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


}
