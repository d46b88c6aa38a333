/*
 * Runs a new member through real-name verification from row 0 of My. A submit with a missing name,
 * ID number or photo gets its own toast, and a single uploaded photo still fails. Once both sides
 * are uploaded, the request passes. After the tab is shown again, My reads 已认证, and reopening the
 * screen shows the saved name disabled with no submit button.
 */
package com.melvafen.bdhy.app.my;

import android.view.View;
import android.widget.EditText;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.RealAuthActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 30: real-name verification from My, with its input checks in order.
 */
public class RealAuthTest extends MyJobsBase {

    @Test
    public void verifyRealName() {
        freshMember();
        MainActivity main = openMy();
        assertTrue(texts(main).contains("实名认证\n未认证"));
        RealAuthActivity auth = openRow(main, 0, RealAuthActivity.class);
        // Submit becomes visible once the unverified state has loaded; the checks below need it.
        waitFor(() -> auth.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);

        submitExpecting(auth, "请输入您的姓名");
        ((EditText) auth.findViewById(R.id.real_name)).setText("王五");
        submitExpecting(auth, "请输入您的身份证号码");
        ((EditText) auth.findViewById(R.id.real_code)).setText("330102199001010022");
        submitExpecting(auth, "请上传您的身份证正反面照片");
        pickPhoto(auth, R.id.item_img1);
        // With only one side uploaded the same toast repeats, so both photo slots are required.
        submitExpecting(auth, "请上传您的身份证正反面照片");
        pickPhoto(auth, R.id.item_img2);
        auth.findViewById(R.id.submit_btn).performClick();
        waitFor(auth::isFinishing);
        assertEquals("实名认证已通过", toast());

        // My reads the state again when its tab is shown again.
        tab(main, 0);
        tab(main, 4);
        waitText(main, "实名认证\n已认证");

        // Verified: the screen shows what the backend holds, read-only.
        RealAuthActivity again = openRow(main, 0, RealAuthActivity.class);
        EditText name = again.findViewById(R.id.real_name);
        waitFor(() -> "王五".contentEquals(name.getText()));
        // Once verified, the name field is disabled, so the saved data can't be edited here.
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.submit_btn).getVisibility());
    }
}
