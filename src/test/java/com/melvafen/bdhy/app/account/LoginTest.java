/*
 * Drives the login, logout and phone-change screens in Robolectric against the backend
 * replacement, reading every SMS code back from it with backend.lastCode instead of receiving a
 * message. Tests that need a member first log in through the login helper, then check each outcome
 * in three places: whether the screen finishes and with what result code, the user record kept by
 * SPUtils, and the next activity started. Toasts and dialogs are read as the latest one shown, so
 * each assertion depends on the order of the clicks just before it.
 */
package com.melvafen.bdhy.app.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.ui.my.HelpActivity;
import com.melvafen.bdhy.app.ui.my.ModifyPhoneActivity;
import com.melvafen.bdhy.app.ui.my.ModifyPhoneCheckActivity;
import com.melvafen.bdhy.app.ui.my.MyPhoneActivity;
import com.melvafen.bdhy.app.ui.my.ProfileActivity;
import com.melvafen.bdhy.app.ui.my.SetActivity;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 39-41: logging in with an SMS code, logging out from Settings (or when the login went
 * stale) and changing the bound phone.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void loginStoresTheMemberAndSignsLaterRequests() {
        String phone = "13900000391";
        // With isRetrun set, a successful login is expected to finish with result code 2000; the
        // phone-change test below opens Login without it and sees MainActivity started instead.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isRetrun", true));
        type(login, R.id.login_phone, phone);
        TextView send = login.findViewById(R.id.login_send_btn);
        click(login, R.id.login_send_btn);
        // The send button shows the countdown text once the code request is answered, so waiting
        // for it keeps backend.lastCode from being read before a code exists.
        waitFor(() -> "60s后重新获取".contentEquals(send.getText()));
        // Advancing the main looper by the full 60 seconds runs the countdown out, so the button
        // must show its idle label again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("发送验证码", send.getText().toString());

        type(login, R.id.login_pwd, backend.lastCode(phone));
        click(login, R.id.login_submit_btn);
        // Submitting is asynchronous, so the screen finishing is the signal that the login answer
        // has been handled.
        waitFor(login::isFinishing);
        assertEquals(2000, shadowOf(login).getResultCode());
        // The stored user record must now carry the phone that logged in, read from its Mobile
        // field.
        assertEquals(phone, ModelUtil.getStringValue(SPUtils.getUserInfo(login), "Mobile"));

        // A member-only call answers only when signed with the stored token.
        ProfileActivity profile = launch(ProfileActivity.class, null);
        EditText name = profile.findViewById(R.id.profile_user_name);
        waitFor(() -> name.getText().length() > 0);
        // The expected name is 藏友 plus the phone's last four digits, 13900000391 giving 0391. It
        // can only appear if the profile request was answered for this member.
        assertEquals("藏友0391", name.getText().toString());
    }

    @Test
    public void loginChecksPhoneCodeAndAgreement() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.login_send_btn);
        // With no phone, the send button reports the problem in a MaterialDialog, while the submit
        // button below reports the same text as a toast.
        assertTrue(texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).contains("请输入手机号"));
        click(login, R.id.login_submit_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13900000392");
        click(login, R.id.login_submit_btn);
        // Once a phone is present, the code is the next field checked.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.login_checkbox);
        // The first click disables submit, so the agreement box starts checked and submitting
        // depends on it.
        assertFalse(login.findViewById(R.id.login_submit_btn).isEnabled());
        click(login, R.id.login_checkbox);
        assertTrue(login.findViewById(R.id.login_submit_btn).isEnabled());
    }

    @Test
    public void logoutClosesEveryScreenAndOpensHome() {
        login("13900000401");
        MainActivity main = launch(MainActivity.class, null);
        SetActivity set = launch(SetActivity.class, null);
        set.findViewById(R.id.exit_btn).performClick();
        waitFor(set::isFinishing);
        // main was opened before Settings and must be finishing too, so logging out closes the
        // screens beneath Settings and not only Settings itself.
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.getIsLogin(set));
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneChangeLogsOutAndLoginTakesTheNewPhone() {
        // The two phones differ only in their last digit, so each backend.lastCode lookup must be
        // keyed to the right one.
        String old = "13900000411", neu = "13900000412";
        login(old);
        // The member id is kept so the login with the new phone can be checked against it at the
        // end.
        String memberId = ModelUtil.getStringValue(SPUtils.getUserInfo(RuntimeEnvironment.getApplication()), "MemberId");

        MyPhoneActivity my = launch(MyPhoneActivity.class, null);
        // No click comes before this wait: MyPhoneActivity sends the code to the old phone by
        // itself when it opens.
        waitText(my, "60s后重新获取");
        // The bound phone is masked to its first three and last two digits, 13900000411 showing as
        // 139＊＊＊＊＊＊11.
        assertTrue(texts(my).contains("139＊＊＊＊＊＊11"));
        click(my, R.id.submit_btn);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(my, R.id.modify_check_code, backend.lastCode(old));
        click(my, R.id.submit_btn);
        // The code check is asynchronous, so the test waits until a next activity is queued; peek
        // leaves it in place for follow.
        waitFor(() -> shadowOf(my).peekNextStartedActivity() != null);

        ModifyPhoneActivity modify = follow(my, ModifyPhoneActivity.class);
        click(modify, R.id.submit_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(modify, R.id.modify_phone_check_btn);
        // This agreement box behaves like Login's: unchecking it disables submit, so it is checked
        // again before the phone is typed.
        assertFalse(modify.findViewById(R.id.submit_btn).isEnabled());
        click(modify, R.id.modify_phone_check_btn);
        type(modify, R.id.modify_phone_edit, neu);
        click(modify, R.id.submit_btn);

        ModifyPhoneCheckActivity check = follow(modify, ModifyPhoneCheckActivity.class);
        // As with the first screen, a code is sent to the new phone as soon as this screen opens.
        waitText(check, "60s后重新获取");
        assertTrue(texts(check).contains("＋86 " + neu));
        click(check, R.id.submit_btn);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(check, R.id.modify_check_code, backend.lastCode(neu));
        click(check, R.id.submit_btn);
        waitFor(check::isFinishing);
        assertEquals("手机号已更换，请使用新手机号登录", ShadowToast.getTextOfLatestToast());
        // The first screen of the flow is closed too, and the stored login is cleared.
        assertTrue(my.isFinishing());
        assertFalse(SPUtils.getIsLogin(check));

        // Login opens without isRetrun, prefilled; the new phone logs into the same member.
        LoginActivity login = follow(check, LoginActivity.class);
        assertEquals(neu, ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
        click(login, R.id.login_send_btn);
        waitText(login, "60s后重新获取");
        type(login, R.id.login_pwd, backend.lastCode(neu));
        click(login, R.id.login_submit_btn);
        waitFor(login::isFinishing);
        // Without isRetrun, the successful login starts MainActivity instead of returning a
        // result.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(memberId, ModelUtil.getStringValue(SPUtils.getUserInfo(login), "MemberId"));
    }

    /** A request with a Token that a later login replaced is answered -100: logged out, to Login. */
    @Test
    public void staleTokenLogsOut() throws Exception {
        String phone = "13977853002";
        login(phone);
        JSONObject first = SPUtils.getUserInfo(RuntimeEnvironment.getApplication());
        login(phone); // the member logs in again elsewhere, which gives a new Token
        Activity screen = launch(HelpActivity.class, new Intent());
        // With the current token the request succeeds, ResultCode 1, which shows that the check
        // below fails only because of the token.
        assertEquals(1, post(screen, Config.URL.POST_MEMBER_CENTER).getInt("ResultCode"));

        // Putting the first login's token back makes the next request carry a token that has since
        // been replaced.
        SPUtils.setUserInfo(screen, phone, first.getString("MemberId"), first.getString("Token"), first.getString("Name"));
        // post gives null here, with a dialog left open, instead of a parsed answer.
        assertNull(post(screen, Config.URL.POST_MEMBER_CENTER));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", dialog.getContentView().getText().toString());
        // The logout, the finish and the start of Login are expected only after the dialog's
        // positive button is tapped.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(screen.isFinishing());
        assertFalse(SPUtils.getIsLogin(screen));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
