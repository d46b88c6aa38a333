/*
 * Tests the photo-source chooser and its runtime permission checks, a permission asked from a
 * Fragment, the web page's JavaScript video bridge and file chooser, and audio downloads, all
 * under Robolectric. Permissions are granted, or left ungranted, through the application's shadow.
 * The chooser's results are handed back to the caller with receiveResult instead of running a
 * second screen, so each step pairs a result code with the activity the caller starts next. The
 * download tests wait for ThreadAudioLoader's end callback and then ask AudioUtil for the saved
 * file by its URL.
 */
package com.melvafen.bdhy.app.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.CameraorPhotoActivity;
import com.melvafen.bdhy.app.ui.WebViewActivity;
import com.melvafen.bdhy.app.ui.my.ProfileActivity;
import com.melvafen.bdhy.app.utils.AudioUtil;
import com.melvafen.bdhy.app.utils.JsInterface;
import com.melvafen.bdhy.app.utils.ThreadAudioLoader;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshWebView;
import com.melvafen.bdhy.app.view.videoplayer.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 48 and 50: choosing the photo source with its permission check (the upload itself is
 * tested with the screens that use it), and a web page's video played full screen; and an audio
 * file downloaded to the cache.
 */
public class MediaTest extends AppTestBase {

    @Test
    public void photoSourceChoiceAndPermissionCheck() {
        login(MEMBER_PHONE);
        ProfileActivity profile = launch(ProfileActivity.class, null);
        click(profile, R.id.profile_user_img);
        ShadowActivity.IntentForResult source = shadowOf(profile).getNextStartedActivityForResult();
        // Tapping the avatar opens the chooser for result with request code 1004.
        assertEquals(1004, source.requestCode);
        // Each choose call opens a fresh chooser with the same intent, so the three taps are
        // independent: clear_layout closes with 2001, the camera button with 3003 and the album
        // button with 3002.
        assertEquals(2001, choose(source.intent, R.id.clear_layout));
        assertEquals(3003, choose(source.intent, R.id.cameraor_xiangji_btn));
        assertEquals(3002, choose(source.intent, R.id.photo_xiangce_btn));

        // Not granted: the system prompt first; once that can no longer be shown, the way to Settings.
        shadowOf(profile).receiveResult(source.intent, 3002, null);
        // Neither permission is granted yet, so the album result first asks only for
        // READ_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(profile).getLastRequestedPermission().requestedPermissions);
        shadowOf(profile).receiveResult(source.intent, 3002, null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button is expected to open the app's details page in the system
        // Settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(profile).getNextStartedActivity().getAction());

        // CAMERA is granted along with storage because the camera result is tried after the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(profile).receiveResult(source.intent, 3002, null);
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(3000, album.requestCode);
        // With storage granted, result 3002 goes straight to a pick intent under request code
        // 3000, with no prompt.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(profile).receiveResult(source.intent, 3003, null);
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(3001, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo's output Uri must use the app's own authority, the package name followed by
        // .file.
        assertEquals("com.melvafen.bdhy.app.file", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void webPageVideoPlaysFullScreenUntilBack() {
        WebViewActivity web = launch(WebViewActivity.class,
                new Intent().putExtra("title", "网页").putExtra("url", "http://app.shop.example/show/3"));
        WebView page = ((PullToRefreshWebView) web.findViewById(R.id.webview)).getRefreshableView();
        ((JsInterface) shadowOf(page).getJavascriptInterface("JSInterface")).javaFunction("http://app.shop.example/video/3.mp4");
        ShadowLooper.idleMainLooper();
        ViewGroup decor = (ViewGroup) web.getWindow().getDecorView();
        // The player is expected to be added as the last child of the window's decor view.
        View player = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(player instanceof JCVideoPlayerStandard);
        assertTrue(fullScreen(web));

        // Back is expected to remove the player and clear FLAG_FULLSCREEN while leaving the
        // activity open, so the player takes back before the screen does.
        web.onBackPressed();
        assertNull(player.getParent());
        assertFalse(fullScreen(web));
        assertFalse(web.isFinishing());
    }

    @Test
    public void permissionAskedFromAFragmentAnswersTheFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AskingFragment fragment = new AskingFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        // CAMERA is not granted in this test, so showJurisdiction returns false and requests it
        // for the fragment with code 7.
        assertFalse(UIHelper.showJurisdiction(fragment, Manifest.permission.CAMERA, "相机", "请打开相机授权", 7));
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The code the host recorded is the support library's encoded one, so passing it back
        // unchanged lets the host route the answer to the fragment with 7 restored; 0 is a granted
        // result.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(7, fragment.answered);
    }

    @Test
    public void audioMissingOnTheServerIsNotSaved() {
        String missing = "http://app.shop.example/audio/none.mp3";
        // A URL the server does not have gives no saved file, while one it does serve gives a
        // file.
        assertNull(new AudioUtil().getFileAudio(download(missing)));
        assertNotNull(new AudioUtil().getFileAudio(download("http://app.shop.example/blue.png")));
    }

    @Test
    public void audioDownloadWithoutNetworkStillEnds() {
        // Even with no network, the loader's end callback must still run, or the wait inside
        // download would never return.
        offline();
        assertNull(new AudioUtil().getFileAudio(download("http://app.shop.example/gold.png")));
    }

    /** A Fragment that keeps the request code of the permission answer it is given. */
    public static class AskingFragment extends Fragment {
        /**
         * Zero until an answer arrives, then the request code that answer carried.
         */
        int answered;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answered = requestCode;
        }
    }

    /** Downloads the url with ThreadAudioLoader and waits until it reports its end. */
    private static String download(String url) {
        // A one-element array lets the lambda set the flag, as a plain local it captures must stay
        // effectively final.
        final boolean[] done = new boolean[1];
        new ThreadAudioLoader(url, () -> done[0] = true).downLoad();
        waitFor(() -> done[0]);
        // The URL is returned because AudioUtil looks up the saved file by it.
        return url;
    }

    /**
     * A web upload whose source chooser, album or camera is left gets no file, and the page's next
     * upload opens the chooser again.
     */
    @Test
    public void webUploadLeftGetsNoFile() {
        // With both permissions granted, results 3002 and 3003 open the album or camera at once
        // instead of prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        WebViewActivity web = launch(WebViewActivity.class,
                new Intent().putExtra("title", "网页").putExtra("url", "http://app.shop.example/show/3"));
        WebView page = ((PullToRefreshWebView) web.findViewById(R.id.webview)).getRefreshableView();
        // Each round's file-chooser callback adds its answer here, so the list shows how many
        // answers were given and what they held.
        List<Uri[]> answers = new ArrayList<>();
        for (int source : new int[]{2001, 3002, 3003}) {
            shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
            Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
            assertEquals(CameraorPhotoActivity.class.getName(), chooser.getComponent().getClassName());
            // Result 2001 is the chooser closing with nothing further opened.
            shadowOf(web).receiveResult(chooser, source, null);
            if (source != 2001) { // the album or the camera opened, and is left
                shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            }
        }
        // Three null answers, one per round. The chooser also opened again in every round, so each
        // left upload was settled before the next.
        assertEquals(Arrays.asList(null, null, null), answers);
    }

    /** Opens the source chooser, taps the view with the id and gives the result it closes with. */
    private static int choose(Intent intent, int id) {
        CameraorPhotoActivity chooser = launch(CameraorPhotoActivity.class, intent);
        click(chooser, id);
        assertTrue(chooser.isFinishing());
        // The result code the chooser set when the tap closed it.
        return shadowOf(chooser).getResultCode();
    }

    private static boolean fullScreen(WebViewActivity web) {
        // Full screen is read from FLAG_FULLSCREEN in the window's layout flags.
        return (web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
