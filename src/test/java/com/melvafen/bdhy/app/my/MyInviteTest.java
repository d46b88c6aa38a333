package com.melvafen.bdhy.app.my;

import android.view.View;
import android.webkit.WebView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.my.MyInviteActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 34: my invitation page (article 1107) and its share button.
 */
public class MyInviteTest extends MyJobsBase {

    /** The share content comes from the backend; the share panel stand-in reports a cancel. */
    @Test
    public void shareInvitation() {
        login(MEMBER_PHONE);
        MyInviteActivity invite = openRow(openMy(), 4, MyInviteActivity.class);
        assertTrue(html(invite).contains("邀请好友注册"));
        View share = invite.findViewById(R.id.submit_btn);
        assertTrue(share.getVisibility() != View.VISIBLE);
        WebView web = invite.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertFalse(web.getSettings().getAllowFileAccess());
        share.performClick();
        waitFor(() -> "分享失败".equals(toast()));
    }
}
