package com.melvafen.bdhy.app.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.WebViewActivity;
import com.melvafen.bdhy.app.ui.home.BusinessDetailActivity;
import com.melvafen.bdhy.app.ui.home.CelebrityDetailActivity;
import com.melvafen.bdhy.app.ui.home.CheckupActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.ExhibitonDetailActivity;
import com.melvafen.bdhy.app.ui.home.NoticeDetailActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.ui.my.NewsActivity;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 and 6: a promotion (banner or push content) opens its target by RedirectType, and the
 * in-app web page.
 */
public class PromotionTest extends HomeTestBase {

    @Test
    public void bannerAndLinkOpenTheirTargets() {
        MainActivity main = home();
        // banner returns null when no shown tile carries RedirectType 2, and performClick would
        // then throw a NullPointerException.
        View banner = banner(main.findViewById(R.id.banner_view), 2);
        banner.performClick();
        CollectionDetailActivity item = follow(main, CollectionDetailActivity.class);
        waitText(item, "花鸟图");

        // a paibhgoto:// link in a page's web content
        CheckupActivity page = open(main, R.id.home_checkup_btn, CheckupActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The JSON is percent-encoded after the scheme, as a link in a page would carry it; type 4
        // with value 1 leads to CelebrityDetailActivity.
        String link = "paibhgoto://" + Uri.encode("{\"RedirectType\":4,\"RedirectValue\":\"1\"}");
        // True means the client handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        waitText(follow(page, CelebrityDetailActivity.class), "李墨石");
    }

    @Test
    public void pushContentOpensEachType() {
        // setup() takes the activity through create, start and resume, so newIntent below reaches
        // a live screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        ShadowActivity shadow = shadowOf(main);
        // Each row holds the RedirectType, the RedirectValue, the expected screen, its request
        // code, and a text the screen shows once loaded, or null when the screen is not launched.
        Object[][] targets = {
                {2, "101", CollectionDetailActivity.class, 1016, "花鸟图"},
                {3, "2", BusinessDetailActivity.class, 1000, "古韵阁"},
                {4, "3", CelebrityDetailActivity.class, 1000, "赵雅琴"},
                {5, "3", ExhibitonDetailActivity.class, 1000, "近现代书画精品展"},
                {6, "1", NoticeDetailActivity.class, 1000, "春节期间服务安排"},
                {7, "", NewsActivity.class, 1020, null}};
        for (Object[] t : targets) {
            // getNextStartedActivityForResult removes what it returns, so each pass sees only the
            // start caused by this push.
            controller.newIntent(push(t[0], t[1]));
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            assertEquals(((Class<?>) t[2]).getName(), next.intent.getComponent().getClassName());
            assertEquals(t[3], next.requestCode);
            if (t[4] != null) {
                // The captured intent is launched so the target loads with the extras the push put
                // in, then waits for its text.
                Activity target = launch(((Class<? extends Activity>) t[2]), next.intent);
                waitText(target, (String) t[4]);
            }
        }

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tab(main, 1);
        controller.newIntent(push(8, ""));
        // Type 8 brings MainActivity back to tab 0 from tab 1, selected just above.
        waitFor(() -> tabs.getCurrentTab() == 0);

        // a $$ link needs the member: logged out it asks for login and opens no page
        String link = "http://app.shop.example/invite?uid=$$";
        controller.newIntent(push(9, link));
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
        login(MEMBER_PHONE);
        controller.newIntent(push(9, link));
        next = shadow.getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1005, next.requestCode);
        // Traced: invite?uid=$$ becomes invite?uid=1001&isApp=1; the logged-in member's id
        // replaces $$, and since the url already has a query, isApp=1 is joined with &.
        assertEquals("http://app.shop.example/invite?uid=1001&isApp=1", next.intent.getStringExtra("url"));
    }

    @Test
    public void webPageLoadsAndShowsErrorWhenOffline() {
        Intent page = new Intent().putExtra("url", "http://app.shop.example/help").putExtra("title", "网页");
        // Going offline before launch makes the first load fail, which must show error_layout and
        // keep content_layout hidden.
        offline();
        WebViewActivity web = launch(WebViewActivity.class, page);
        WebView view = ((PullToRefreshWebView) web.findViewById(R.id.webview)).getRefreshableView();
        // This url has no query, so isApp=1 is added with ?; compare the & form in the push test.
        assertEquals("http://app.shop.example/help?isApp=1", shadowOf(view).getLastLoadedUrl());
        View error = web.findViewById(R.id.error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.findViewById(R.id.content_layout).getVisibility());

        // back online, the retry probes again and shows the page once it has loaded
        online();
        web.findViewById(R.id.again_btn).performClick();
        // Robolectric does not run page loads, so onPageFinished is called by hand to stand for
        // the page arriving.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        waitFor(() -> web.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());

        // an empty url: "加载内容失败" and the screen closes
        WebViewActivity empty = launch(WebViewActivity.class, new Intent().putExtra("url", "").putExtra("title", "网页"));
        // The message is read from the latest dialog shown, which must be a MaterialDialog for the
        // cast to hold.
        assertEquals("加载内容失败", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(empty.isFinishing());
    }

    /** The shown banner page of the RedirectType. */
    private static View banner(View view, int type) {
        // A match is a view whose tag is the banner's JSON carrying the asked type; optInt gives 0
        // when the key is absent, so such a tag never matches type 2.
        if (view.getTag() instanceof JSONObject && ((JSONObject) view.getTag()).optInt("RedirectType") == type) {
            return view;
        }
        // Depth-first through the children; the first match in child order is returned and the
        // rest are not visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = banner(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent push(Object type, Object value) {
        // The value is written into the JSON as a string, so an empty value gives an empty
        // RedirectValue while the type stays a bare number.
        return new Intent().putExtra("content", "{\"RedirectType\":" + type + ",\"RedirectValue\":\"" + value + "\"}");
    }
}
