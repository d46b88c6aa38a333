/*
 * appraisalSentShowsInMyCheckups goes from the home screen to the explanation page, fills the form
 * and attaches two photos through pickPhoto. Its first submit opens login; it then submits again
 * and finds the entry under 我的鉴定. formChecksInOrder taps submit as a logged-in member and fills
 * one field after each toast, so each check must fire only after the ones before it pass.
 * pickPhoto plays the chooser and the album by feeding their results to the form by hand.
 */
package com.melvafen.bdhy.app.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.CameraorPhotoActivity;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.CheckupActivity;
import com.melvafen.bdhy.app.ui.home.CheckupDetailActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.ui.my.MyCheckupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: Home → 艺术体检 explains the appraisal; the form takes name, year, question and photos
 * (album picks uploaded through the Qiniu stand-in) and is sent after login; the request then shows
 * in My → 我的鉴定.
 */
public class CheckupTest extends HomeTestBase {

    @Test
    public void appraisalSentShowsInMyCheckups() throws Exception {
        MainActivity main = home();
        CheckupActivity explain = open(main, R.id.home_checkup_btn, CheckupActivity.class);
        WebView article = explain.findViewById(R.id.webview);
        // The test waits until the page content has been set through loadDataWithBaseURL, then
        // checks the text.
        waitFor(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("专家将给出鉴定意见"));
        assertFalse(article.getSettings().getAllowFileAccess());

        CheckupDetailActivity form = open(explain, R.id.submit_btn, CheckupDetailActivity.class);
        type(form, R.id.checkup_name, "紫砂壶");
        type(form, R.id.checkup_time, "民国");
        type(form, R.id.checkup_msg, "是否为名家作品？");
        // The read permission is granted up front, so the form may read the picked file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = File.createTempFile("photo", ".png");
        // The image is copied from the test resources into a real file, because the album answer
        // hands the form a file URI.
        try (InputStream in = getClass().getResourceAsStream("/backend/images/red.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        pickPhoto(form, R.id.item_img1, photo);
        pickPhoto(form, R.id.item_img2, photo);

        click(form, R.id.submit_btn);
        // The first submit only opens login; nothing is sent yet.
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        login("13917080017");
        click(form, R.id.submit_btn);
        waitFor(form::isFinishing);
        assertEquals("提交成功，请耐心等待专家回复", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, shadowOf(form).getResultCode());

        tab(main, 4);
        // The My tab must show 我的鉴定 before the test taps it.
        waitText(main, "我的鉴定");
        tap(main, "我的鉴定");
        MyCheckupActivity mine = follow(main, MyCheckupActivity.class);
        waitText(mine, "紫砂壶");
    }

    @Test
    public void formChecksInOrder() {
        login(MEMBER_PHONE);
        CheckupDetailActivity form = launch(CheckupDetailActivity.class, new Intent());
        int[] fields = {R.id.checkup_name, R.id.checkup_time, R.id.checkup_msg};
        String[] messages = {"请输入藏品名称", "请输入藏品年份", "请输入您想了解的内容", "请上传藏品的图片"};
        // There are four messages but three fields, so the last round types nothing and the fourth
        // submit must fail on the missing photos.
        for (int i = 0; i < messages.length; i++) {
            click(form, R.id.submit_btn);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(form, fields[i], "青花");
            }
        }
        // With no photo added, the form stays open.
        assertTrue(!form.isFinishing());
    }

    /**
     * Taps the photo slot, picks 相册 in the chooser and the image in the album, then waits for the
     * upload to fill the slot (the next slot becomes the add button).
     */
    private static void pickPhoto(CheckupDetailActivity form, int slot, File image) {
        click(form, slot);
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult source = shadow.getNextStartedActivityForResult();
        // 1004 is the request code the form uses for the chooser.
        assertEquals(1004, source.requestCode);
        CameraorPhotoActivity chooser = launch(CameraorPhotoActivity.class, source.intent);
        click(chooser, R.id.photo_xiangce_btn);
        // The chooser's own result code is passed back, as if the chooser had returned on a
        // device.
        shadow.receiveResult(source.intent, shadowOf(chooser).getResultCode(), null);

        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(3000, album.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        // Filling slot 1 turns slot 2 into the next add button, and slot 2 does the same for slot
        // 3.
        int next = slot == R.id.item_img1 ? R.id.item_img2 : R.id.item_img3;
        // The album answer is a file URI to the copied image.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // A click listener on the next slot marks the upload as finished.
        waitFor(() -> form.findViewById(next).hasOnClickListeners());
    }
}
