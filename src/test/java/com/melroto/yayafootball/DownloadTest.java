/*
 * Checks the update download from the update dialog: pressing Update fetches the package into the
 * app cache, shows progress and then an Install button that starts the package installer, and a
 * failed download leaves progress at 0%.
 */
package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        // Version 2 is newer than the installed one, so the update dialog appears.
        Support.backend().version.put("v", 2);
        Support.backend().version.put("force", 0);
        UserHelper.removeUserInfo();
        // Reports 100000 free blocks on the root path so storage-space queries see room for the
        // download.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.INTERNET", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        Support.closeGames();
    }

    /** Starts the game screen, waits for the update dialog, presses Update and gives the download dialog. */
    private Dialog update() throws Exception {
        Support.startGame();
        assertTrue(Support.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        // The latest dialog after the click is the download dialog, not the update dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateDownloadsTheApkThenInstallsIt() throws Exception {
        String path = Support.backend().url() + "/download/yayafootball-9.9.apk";
        Support.backend().version.put("path", path);
        Dialog dialog = update();
        assertTrue(Support.waitFor(20000, () -> text(dialog, R.id.btnInstall).equals("安装")));
        assertEquals("100%", text(dialog, R.id.tvDownload));
        File apk = new File(StorageUtils.getIndividualCacheDirectory(RuntimeEnvironment.getApplication(), "cache-app"), "yayafootball-9.9.apk");
        // The whole file arrived: 512 × 1024 = 524288 bytes, stored under the URL's file name in
        // the cache-app folder.
        assertEquals(512 * 1024, apk.length());

        dialog.findViewById(R.id.btnInstall).performClick();
        // Install starts an activity with the package-archive MIME type pointing at the downloaded
        // file.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("yayafootball-9.9.apk"));

        // the finished download goes straight to Install
        Dialog again = update();
        // Because the file already exists, the second dialog reaches Install within 2 s instead of
        // downloading again.
        assertTrue(Support.waitFor(2000, () -> text(again, R.id.btnInstall).equals("安装")));
    }

    @Test
    public void failedDownloadShowsZeroPercent() throws Exception {
        Support.backend().version.put("path", Support.backend().url() + "/missing/yayafootball.apk");
        Dialog dialog = update();
        // The request for a missing path fails, and progress reads 0%.
        assertTrue(Support.waitFor(20000, () -> text(dialog, R.id.tvDownload).equals("0%")));
    }
}
