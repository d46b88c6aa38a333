/*
 * Full-screen photo pager: onCreate reads a JSON array of image URLs and a start index from the
 * launching intent, hands the array to SamplePagerAdapter, then jumps to the index. The activity
 * and the adapter hold the same JSONArray reference, so the title count and the page count agree.
 * Each page change rewrites the "n of N" title. Tapping a photo, pressing the title's return
 * button or pressing the back key all end in finish() through one click handler.
 */
package com.melvafen.bdhy.app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.photoview.PhotoView;
import com.melvafen.bdhy.app.view.photoview.PhotoViewAttacher;

import org.json.JSONArray;

public class XiangceViewPagerActivity extends BaseActivity {
    @BindView(R.id.title) RelativeLayout titleLayout;
    @BindView(R.id.title_return_btn) ImageButton returnBtn;
    @BindView(R.id.title_txt) TextView titleTxt;

    @BindView(R.id.view_pager) HackyViewPager mViewPager;

    /**
     * Starts empty, so a missing or unparsable "datas" extra gives zero pages and a "1 of 0" title
     * instead of a null dereference.
     */
    private JSONArray datas = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangce_viewpager);
        ButterKnife.bind(this);
        UIHelper.initSystemBar(this);

        JSONArray array = ModelUtil.getArray(getIntent().getStringExtra("datas"));
        // The start index defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("index", 0);
        // The parsed array replaces the empty default only when it is non-null.
        if (array != null) {
            datas = array;
        }

        returnBtn.setVisibility(View.VISIBLE);
        // Shows "1 of N" up front. When index is nonzero, setCurrentItem below fires
        // onPageSelected and replaces this text: index 2 of 5 gives "3 of 5".
        titleTxt.setText(String.format("1 of %s", datas.length()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-shows the title bar on every page change.
                titleLayout.setVisibility(View.VISIBLE);
                // position is zero-based, so adding 1 gives the count a person reads.
                titleTxt.setText(String.format("%s of %s", position + 1, datas.length()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a photo closes the viewer
        mViewPager.setAdapter(new SamplePagerAdapter(datas, new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Goes through the return button so that tap-to-close shares one exit path with
                // the button and the back key.
                returnBtn.performClick();
            }
        }));

        // Runs after setAdapter, because the pager has no pages to select before an adapter is
        // set.
        mViewPager.setCurrentItem(index);
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
        } else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is sent to the return button's handler, which calls finish(). Focus and camera
            // keys are swallowed: the method returns true and does nothing else.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Builds one page per URL on demand. Views are not recycled: each instantiateItem call makes a
     * fresh view, and destroyItem drops it.
     */
    static class SamplePagerAdapter extends PagerAdapter {
        private JSONArray datas = new JSONArray();

        private PhotoViewAttacher.OnPhotoTapListener l;

        public SamplePagerAdapter(JSONArray datas, PhotoViewAttacher.OnPhotoTapListener l) {
            this.datas = datas;
            this.l = l;
        }

        @Override
        public int getCount() {
            return datas.length();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // position indexes straight into the shared array; this holds because getCount returns
            // that array's length.
            String url = ModelUtil.getStringValue(datas, position);
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoad.loadImg(url, photoView);
            // Every page gets the same tap listener from the activity.
            photoView.setOnPhotoTapListener(l);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The view itself is the page key, which is why isViewFromObject is a plain identity
            // check.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
