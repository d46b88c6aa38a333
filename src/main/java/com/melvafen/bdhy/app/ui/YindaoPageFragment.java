/*
 * One guide page that shows a single drawable. newInstance fills in its position, its image and a
 * pass-through content string. onCreateView inflates the layout, and initData binds the image and
 * a click listener. Only the page with index 3 reacts to clicks: it saves the app's version name
 * through SPUtils, then opens MainActivity with the content string.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.SPUtils;

public final class YindaoPageFragment extends Fragment {
    private int index;
    /**
     * This default image applies only to an instance that was not built through newInstance.
     */
    private int imgResource = R.drawable.yindao_1;
    private ImageView img;

    private String content;

    public static YindaoPageFragment newInstance(int index, int img, String content) {
        YindaoPageFragment fragment = new YindaoPageFragment();
        fragment.index = index;
        fragment.imgResource = img;
        fragment.content = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_yindao_page, container, false);
        img = (ImageView) view.findViewById(R.id.yindao_img);
        initData();
        return view;
    }

    private void initData() {
        img.setImageResource(imgResource);
        // Only the last guide page leads on to the main screen
        if (index == 3) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The version name is stored before navigation, so it is saved even though the
                    // host activity closes next.
                    SPUtils.setYindaoVersion(getActivity(), ImeiUtil.getVersionName(getActivity()));
                    gotoActivity();
                }
            });
        } else {
            // The other pages get their click listener cleared, so tapping them does nothing.
            img.setOnClickListener(null);
        }
    }

    private void gotoActivity() {

        gotoMain();
    }

    private void gotoMain() {
        Intent it = new Intent();
        // Forwards the content string the guide received, so MainActivity gets the same extra.
        it.putExtra("content", content);
        it.setClass(getActivity() , MainActivity.class);
        startActivity(it);
        // Finishing the host activity removes the guide from the back stack, so back from
        // MainActivity does not return here.
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
