package com.melvafen.bdhy.app.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.CameraorPhotoActivity;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.SystemSelectActivity;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab and what its screens share: a fresh member on China time, the rows of a list, a pager's
 * pages, returning a screen's result to its caller, the wheel, date-time and photo pickers.
 */
public abstract class MyJobsBase extends AppTestBase {

    private static int phones;

    private TimeZone hostZone;

    /** The phone keeps China time, as the app's dates assume. */
    @Before
    public void chinaTime() {
        hostZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void hostTime() {
        TimeZone.setDefault(hostZone);
    }

    /** Logs in a member new to the backend and returns the phone. */
    protected static String freshMember() {
        String phone = String.format("1375%07d", ++phones);
        login(phone);
        return phone;
    }

    /** MainActivity on the My tab (tab 5), loaded. */
    protected static MainActivity openMy() {
        MainActivity main = launch(MainActivity.class, new Intent());
        tab(main, 4);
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
    protected static String html(Activity screen) {
        WebView web = screen.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Hands child's result to caller, as the system does when child finishes, and lets it run. */
    protected static void back(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Opens the wheel select (SystemSelectActivity) with the id, taps the item, confirms and returns. */
    protected static void choose(Activity from, int id, String item) {
        SystemSelectActivity select = open(from, id, SystemSelectActivity.class);
        ViewGroup items = (ViewGroup) ((ViewGroup) select.findViewById(R.id.wheelView)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        click(select, R.id.wheel_submit);
        back(from, select);
    }

    /** Sets the shown TimePickerView to the time and confirms it. */
    protected static void pick(Calendar time) {
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.vw_time_year, R.id.vw_time_month, R.id.vw_time_day, R.id.vw_time_hour, R.id.vw_time_minute};
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) picker.findViewById(ids[i])).setValue(values[i]);
        }
        picker.findViewById(R.id.vw_time_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Shows the pager's page and returns its list once it has rows. */
    protected static ListView page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        View view = page.getView().findViewById(R.id.listview);
        ListView list = (ListView) (view instanceof ListView ? view : ((PullToRefreshBase<?>) view).getRefreshableView());
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /**
     * Shows the pager's page, not made yet (or left two pages behind), and flicks its list to the
     * end before the page's first answer arrives, so it asks for page 1 too; then lets both arrive.
     */
    protected static void flickWhileLoading(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        reachEnd(((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.listview));
        page(activity, position);
    }

    /** The texts of the list's rows in order (groups and their records in a grouped list). */
    protected static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The position of the list's row showing the text. */
    protected static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** A fresh view of the list's row showing the text (its buttons work as on screen). */
    protected static View row(ListView list, String text) {
        return list.getAdapter().getView(position(list, text), null, list);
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
