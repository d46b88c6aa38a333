package com.melvafen.bdhy.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.TimePickerUtil;
import com.melvafen.bdhy.app.view.datepicker.TimePickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MyFragmentTabHost's veto before a tab switch, on the main screen's layout, and a date picked in
 * the TimePickerView that TimePickerUtil shows.
 */
public class TabAndDateTest extends AppTestBase {

    @Test
    public void refusedTabSwitchKeepsTheCurrentTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.main);
        MyFragmentTabHost host = activity.findViewById(android.R.id.tabhost);
        host.setup(activity, activity.getSupportFragmentManager(), R.id.realtabcontent);
        for (String tag : new String[]{"首页", "特卖", "我的"}) {
            host.addTab(host.newTabSpec(tag).setIndicator(tag), Fragment.class, null);
        }
        List<String> asked = new ArrayList<>();
        host.setOnTabStartChangeListener(tag -> asked.add(tag) && !tag.equals("我的"));

        host.getTabWidget().getChildTabViewAt(2).performClick();
        host.setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        assertEquals(0, host.getCurrentTab());
        assertTrue(host.getTabWidget().getChildTabViewAt(0).isSelected());
        assertEquals("首页", activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getTag());

        host.getTabWidget().getChildTabViewAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, host.getCurrentTab());
        assertEquals("特卖", activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getTag());
        assertEquals("[我的, 我的, 特卖]", asked.toString());
    }

    @Test
    public void pickedDateReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar shown = Calendar.getInstance();
        shown.set(2030, Calendar.JANUARY, 31, 10, 30);
        final Calendar[] picked = new Calendar[1];
        new TimePickerUtil(activity).showTimePicker("选择提货时间", shown, TimePickerView.Type.ALL, cal -> picked[0] = cal);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择提货时间", ((TextView) dialog.findViewById(R.id.vw_time_title)).getText().toString());
        assertEquals(31, ((NumberPicker) dialog.findViewById(R.id.vw_time_day)).getValue());
        int[] ids = {R.id.vw_time_year, R.id.vw_time_month, R.id.vw_time_day, R.id.vw_time_hour, R.id.vw_time_minute};
        int[] values = {2031, 2, 28, 9, 5};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) dialog.findViewById(ids[i])).setValue(values[i]);
        }
        dialog.findViewById(R.id.vw_time_submit).performClick();

        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2031, Calendar.FEBRUARY, 28, 9, 5);
        assertEquals(expected.getTimeInMillis(), picked[0].getTimeInMillis());
        assertFalse(dialog.isShowing());
    }
}
