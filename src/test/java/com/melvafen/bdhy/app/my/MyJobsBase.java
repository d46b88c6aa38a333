package com.melvafen.bdhy.app.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.CameraorPhotoActivity;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab and what its screens share: a fresh member, the rows, the photo picker and the
 * backend calls that give a member something to list.
 */
public abstract class MyJobsBase extends AppTestBase {

    private static int phones;

    /** Logs in a member new to the backend and returns the phone. */
    protected static String freshMember() {
        String phone = String.format("1375%07d", ++phones);
        login(phone);
        return phone;
    }

    /** MainActivity on the My tab (tab 5), loaded. */
    protected static MainActivity openMy() {
        MainActivity main = launch(MainActivity.class, new Intent());
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        waitFor(() -> {
            ListView list = main.findViewById(R.id.my_list);
            return list != null && list.getAdapter().getCount() == 8;
        });
        return main;
    }

    /** Taps row n of My's list (0 实名认证 … 7 客服与帮助) and launches the screen it starts. */
    protected static <T extends Activity> T openRow(MainActivity main, int row, Class<T> type) {
        ListView list = main.findViewById(R.id.my_list);
        list.performItemClick(list.getChildAt(row), row, row);
        return follow(main, type);
    }

    /** Row n (headers included) of the list R.id.listview under root, once loaded and laid out. */
    protected static View row(View root, int n) {
        View view = root.findViewById(R.id.listview);
        ListView list = (ListView) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
        waitFor(() -> list.getChildCount() > n + 1);
        return list.getChildAt(n);
    }

    protected static View row(Activity screen, int n) {
        return row(screen.getWindow().getDecorView(), n);
    }

    /** Waits until the screen's R.id.webview is given its page and returns the html. */
    protected static String page(Activity screen) {
        WebView web = screen.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Posts to the API as the app does (signed for the member logged in) and waits for a success. */
    protected static JSONObject post(Activity context, String url, String... pairs) {
        HttpParamModel params = new HttpParamModel();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(pairs[i], pairs[i + 1]);
        }
        final JSONObject[] answer = new JSONObject[1];
        HttpUtil.getHttpUtil().post(context, "test", url, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
            }

            @Override
            public void onSuccess(JSONObject result) {
                answer[0] = result;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Fills a photo slot as a person would: taps it, chooses 相册 in CameraorPhotoActivity, picks
     * a picture in the album; then waits for the upload to finish.
     */
    protected static void pickPhoto(Activity screen, int slotId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(slotId).performClick();
        CameraorPhotoActivity source = follow(screen, CameraorPhotoActivity.class);
        source.findViewById(R.id.photo_xiangce_btn).performClick();
        shadowOf(screen).receiveResult(source.getIntent(), shadowOf(source).getResultCode(), null);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
    }

    /** Taps the screen's submit button and checks the toast it gives. */
    protected static void submitExpecting(Activity screen, String toast) {
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(toast, toast());
    }

    /** The text of the toast shown last, once the main looper has run. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A small PNG in the app's cache, as a gallery picture. */
    private static File picture() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
