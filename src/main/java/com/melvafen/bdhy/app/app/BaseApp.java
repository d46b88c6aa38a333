package com.melvafen.bdhy.app.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;
import com.melvafen.bdhy.app.utils.FileUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live screens (the base activities register in onCreate and leave in onDestroy) so
 * they can all be closed at once, and moves the user back to a tab of MainActivity.
 */
public class BaseApp extends Application {

    private List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoad only calls displayImage, so the loader is set up once here. Images are cached
        // on disk under "<storage root>/melvafen/cache/".
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(FileUtil.getCacheExternalFile()))
                .build());
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every registered screen, e.g. before logging in again or installing an update.
     */
    public void finishAllActivity() {
        // Copied first because each screen removes itself again in onDestroy.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 首页
     */
    public void gotoHome(JSONObject model) {
        MainActivity main = getMainActivity();
        if (main != null) {
            main.toHome(model);
        }
        gotoMain(main);
    }

    /**
     * 在售, model is the category the tab filters by.
     */
    public void gotoSale(JSONObject model) {
        MainActivity main = getMainActivity();
        if (main != null) {
            main.toSale(model);
        }
        gotoMain(main);
    }

    /**
     * 预展
     */
    public void gotoPreview(JSONObject model) {
        MainActivity main = getMainActivity();
        if (main != null) {
            main.toPreview(model);
        }
        gotoMain(main);
    }

    /**
     * 成交
     */
    public void gotoDeal(JSONObject model) {
        MainActivity main = getMainActivity();
        if (main != null) {
            main.toDeal(model);
        }
        gotoMain(main);
    }

    /**
     * Opens the member's collections on the "买入" tab (index 0).
     */
    public void gotoDingdan() {
        Intent intent = new Intent();
        intent.setClass(this, CollectionActivity.class);
        intent.putExtra("index", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private MainActivity getMainActivity() {
        for (Activity activity : activityList) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    /**
     * Finishes the screens opened after MainActivity and switches it to the tab set by toX. Without
     * a live MainActivity a new one is started on its default tab.
     */
    private void gotoMain(MainActivity main) {
        if (main == null) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        List<Activity> list = new ArrayList<Activity>(activityList);
        for (int i = list.indexOf(main) + 1; i < list.size(); i++) {
            list.get(i).finish();
        }
        main.gotoPage();
    }
}
