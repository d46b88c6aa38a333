package com.melvafen.bdhy.app.account;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.down.ApkDownService;
import com.melvafen.bdhy.app.ui.my.SetActivity;
import com.melvafen.bdhy.app.utils.FileUtil;
import com.melvafen.bdhy.app.utils.ImeiUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 47: Settings → 版本更新. The app here is 1.0.1 and the backend offers 2.1.0; once the installed
 * app is 2.1.0 the backend has nothing newer.
 */
public class UpdateTest extends AppTestBase {

    @Test
    public void newerVersionDownloadsTheApkFromTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SetActivity set = checkVersion();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getView()).contains("新增预约购买"));
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(set.isFinishing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://app.shop.example/apk/shop-2.1.0.apk", start.getStringExtra("url"));
        Robolectric.buildService(ApkDownService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(FileUtil.getApkExternalFile("update.apk"));
        assertEquals("PK\u0003\u0004 update shop-2.1.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** The backend's 2.1.0 is no forced update (IsForce 0): 暂不更新 closes the dialog and the app goes on. */
    @Test
    public void optionalUpdateCanBePutOff() {
        Application app = RuntimeEnvironment.getApplication();
        SetActivity set = checkVersion();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即更新", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        assertEquals("暂不更新", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(set.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newestVersionIsToldSo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";
        checkVersion();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Opens Settings and taps its 版本更新 row, which shows the installed version. */
    private static SetActivity checkVersion() {
        SetActivity set = launch(SetActivity.class, null);
        ListView list = set.findViewById(R.id.listview);
        String row = texts(list.getChildAt(3));
        assertTrue(row.contains("版本更新") && row.contains(ImeiUtil.getVersionName(set)));
        list.performItemClick(list.getChildAt(3), 3, 3);
        return set;
    }
}
