/*
 * Checks small rules with fixed inputs. compareVersion compares dot-separated versions
 * numerically, part by part. DecimalTextWatcher keeps at most two decimals and adds a leading
 * zero. DoubleUtil turns amounts into whole cents by cutting off the rest. An HttpUtil GET hands
 * its connection back to the OkHttp pool once answered.
 */
package com.melvafen.bdhy.app.core;

import android.widget.EditText;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DecimalTextWatcher;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ImeiUtil;

import okhttp3.ConnectionPool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The version comparison the update check rests on, the money fields' decimal watcher and amounts
 * in cents, and the network check's GET. The request signature is tested against the backend in
 * backend.BackendTest.
 */
public class CoreRulesTest extends AppTestBase {

    @Test
    public void compareVersionGoesPartByPart() {
        // Parts compare as numbers, not as text: 10 is greater than 9, so 1.10 is newer than 1.9.
        assertEquals(1, ImeiUtil.compareVersion("1.10", "1.9"));
        assertEquals(-1, ImeiUtil.compareVersion("1.9", "1.10"));
        assertEquals(1, ImeiUtil.compareVersion("2.0.1", "2.0"));
        assertEquals(-1, ImeiUtil.compareVersion("1.2", "1.2.1"));
        // A missing part counts as zero, so 1.0 equals 1, while 2.0.1 beats 2.0 by its extra part.
        assertEquals(0, ImeiUtil.compareVersion("1.0", "1"));
        assertEquals(0, ImeiUtil.compareVersion("3.1.2", "3.1.2"));
    }

    @Test
    public void decimalWatcherKeepsTwoDecimals() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new DecimalTextWatcher());
        // A lone point becomes "0.", so the field never starts with a point.
        amount.append(".");
        assertEquals("0.", amount.getText().toString());
        amount.append("5");
        amount.append("0");
        // The third decimal, 7, is dropped and "0.50" stays.
        amount.append("7");
        assertEquals("0.50", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("100");
        assertEquals("100", amount.getText().toString());
    }

    @Test
    public void amountsGiveWholeCents() {
        assertEquals(29, DoubleUtil.parseDouble("0.29"));
        assertEquals(57, DoubleUtil.parseDouble("0.57"));
        // Cents are truncated, not rounded: 1.239 gives 123, not 124.
        assertEquals(123, DoubleUtil.parseDouble("1.239"));
        // As a float, 0.53f is slightly below 0.53, yet it must still give 53 cents.
        assertEquals(53, DoubleUtil.getFloat(0.53f));
        assertEquals(150, DoubleUtil.getFloat(1.5f));
    }

    @Test
    public void getGivesItsConnectionBack() {
        ConnectionPool pool = client().connectionPool();
        // A one-element array lets the anonymous handler set a flag that the lambda below can
        // read.
        final boolean[] done = new boolean[1];
        HttpUtil.getHttpUtil().get(RuntimeEnvironment.getApplication(), Config.URL.CHECK_NET_URL, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // Once every pooled connection is idle, the GET has released its connection; a response
        // body left open would keep one active.
        waitFor(() -> pool.connectionCount() == pool.idleConnectionCount());
    }
}
