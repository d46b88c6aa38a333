package com.melvafen.bdhy.app.backend;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.ui.my.HelpActivity;
import com.melvafen.bdhy.app.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend replacement's rules as the app's own HttpUtil meets them from a screen: the SMS code
 * login, the request signature and its -100 answer, and a posted list that pages.
 */
public class BackendTest extends AppTestBase {

    @Test
    public void loginTakesTheIssuedCodeOnce() throws Exception {
        String phone = "13977853001";
        Activity screen = launch(HelpActivity.class, new Intent());
        post(screen, Config.URL.POST_SENDVCODE, "Mobile", phone);
        String code = backend.lastCode(phone);

        JSONObject wrong = post(screen, Config.URL.POST_LOGIN, "Mobile", phone, "Code", code.equals("000000") ? "111111" : "000000");
        assertEquals(0, wrong.getInt("ResultCode"));
        assertEquals("验证码错误", wrong.getString("ResultMessage"));

        JSONObject member = post(screen, Config.URL.POST_LOGIN, "Mobile", phone, "Code", code).getJSONObject("MemberMemory");
        assertEquals(phone, member.getString("Mobile"));
        assertFalse(member.getString("MemberId").isEmpty() || member.getString("Token").isEmpty());

        assertEquals("验证码错误", post(screen, Config.URL.POST_LOGIN, "Mobile", phone, "Code", code).getString("ResultMessage"));
    }

    @Test
    public void staleTokenIsAnsweredMinus100AndLogsOut() throws Exception {
        String phone = "13977853002";
        login(phone);
        JSONObject first = SPUtils.getUserInfo(RuntimeEnvironment.getApplication());
        login(phone); // the member logs in again elsewhere, which gives a new Token
        Activity screen = launch(HelpActivity.class, new Intent());
        assertEquals(1, post(screen, Config.URL.POST_MEMBER_CENTER).getInt("ResultCode"));

        SPUtils.setUserInfo(screen, phone, first.getString("MemberId"), first.getString("Token"), first.getString("Name"));
        assertNull(post(screen, Config.URL.POST_MEMBER_CENTER));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(screen.isFinishing());
        assertFalse(SPUtils.getIsLogin(screen));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void postedAppraisalsAreListedPageByPage() throws Exception {
        login("13977853003");
        Activity screen = launch(HelpActivity.class, new Intent());
        for (int i = 0; i < 11; i++) {
            post(screen, Config.URL.POST_INSERT_APPRAISAL, "Name", "藏品" + i, "Year", "清", "Content", "真伪", "OneImage", "k" + i);
        }
        Set<String> names = new HashSet<>();
        int[] sizes = new int[2];
        for (int page = 0; page < 2; page++) {
            JSONObject list = post(screen, Config.URL.POST_APPRAISAL_LIST, "PageIndex", "" + page).getJSONObject("AppraisalPageList");
            JSONArray items = list.getJSONArray("Items");
            assertEquals(10, list.getInt("PageSize"));
            sizes[page] = items.length();
            for (int i = 0; i < items.length(); i++) {
                names.add(items.getJSONObject(i).getString("Name"));
            }
        }
        assertEquals(10, sizes[0]);
        assertEquals(1, sizes[1]); // fewer than PageSize: the end
        assertEquals(11, names.size());
    }
}
