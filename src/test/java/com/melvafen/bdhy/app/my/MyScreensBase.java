package com.melvafen.bdhy.app.my;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.SystemSelectActivity;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Steps shared by the tests of my profile, collections and money: returning a screen's result to
 * its caller, the date-time picker and the rows of a paged list.
 */
public abstract class MyScreensBase extends MyJobsBase {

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

    /** Hands child's result to caller, as the system does when child finishes, and lets it run. */
    protected static void back(Activity caller, Activity child) {
        Shadows.shadowOf(caller).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        waitFor(() -> true);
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
        waitFor(() -> true);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows the pager's page and returns its list once it has rows. */
    protected static ListView page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        waitFor(() -> true);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        View view = page.getView().findViewById(R.id.listview);
        ListView list = (ListView) (view instanceof ListView ? view : ((PullToRefreshBase<?>) view).getRefreshableView());
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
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
}
