/*
 * Starts SplashActivity under Robolectric against the test server's "versions" data. An optional
 * update dialog can be refused and leads to MainActivity. A forced update hides the skip button,
 * ignores back, and leads to UpdateActivity, which downloads an APK and requests its install. With
 * no newer version, or with the version data removed, the app moves to MainActivity after a delay
 * and shows no dialog. setUp snapshots the seeded versions and restore puts them back, so each
 * test starts from the same data.
 */
package com.renlelin.rentalhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelin.rentalhouse.testsupport.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A deep copy taken before each test and written back after it. Edits made by newVersion or by
     * removing the key do not carry over to other tests.
     */
    private JsonArray seeded;

    @Before
    public void setUp() {
        Api.setUp();
        seeded = Api.server.data.getAsJsonArray("versions").deepCopy();
        // These permissions are granted before any activity starts, so each test runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void restore() {
        Api.server.data.add("versions", seeded);
    }

    /**
     * Appends a copy of the first seeded entry with int_version 2, version "2.0" and the given
     * enforced flag. The seeded snapshot itself stays unchanged because both it and the entry are
     * deep-copied.
     */
    private void newVersion(String enforced) {
        JsonObject v = seeded.get(0).getAsJsonObject().deepCopy();
        v.addProperty("int_version", "2");
        v.addProperty("version", "2.0");
        v.addProperty("enforced", enforced);
        v.addProperty("update_content", "修复已知问题");
        JsonArray versions = seeded.deepCopy();
        versions.add(v);
        Api.server.data.add("versions", versions);
    }

    /**
     * Yields the latest dialog only while it is showing, and null otherwise. That null is the
     * value passed to Api.await until the dialog appears.
     */
    private Dialog versionDialog() {
        return Api.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void optionalUpdateCanBeRefusedAndGoesOnToTheMainScreen() {
        newVersion("0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = versionDialog();
        // The title is the version string prefixed with "V".
        assertEquals("V2.0", text(dialog, R.id.dialogMiddleTitle));
        assertEquals("修复已知问题", text(dialog, R.id.msg));
        assertEquals("残忍拒绝", text(dialog, R.id.dialogLeftBtn));
        dialog.findViewById(R.id.dialogLeftBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOffersNoSkipAndDownloadsThePackageForTheInstaller() {
        newVersion("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = versionDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogLeftBtn).getVisibility());
        // A forced update must survive the back key, so the dialog is still showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogRightBtn).performClick();
        // The update button starts UpdateActivity and finishes the splash screen.
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // UpdateActivity is started with the same intent the splash screen sent, so it receives
        // whatever extras that intent carries.
        UpdateActivity updating = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        Intent install = Api.await(() -> shadowOf(updating).getNextStartedActivity());
        // The install request uses the Android package MIME type. A non-empty file at
        // update/rentalhouse.apk in the cache directory shows that the download was written.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(updating.getCacheDir(), "update/rentalhouse.apk").length() > 0);
    }

    @Test
    public void noNewerVersionOrAFailedCheckGoesOnAfterTwoSeconds() {
        for (boolean fail : new boolean[]{false, true}) {
            // The second pass removes the "versions" key entirely. restore() puts it back after
            // the test.
            if (fail) Api.server.data.remove("versions");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            long start = System.currentTimeMillis();
            Intent next = Api.await(() -> shadowOf(splash).getNextStartedActivity());
            // The next activity must not appear before at least 1500 ms have passed since the
            // splash screen was created.
            assertTrue(System.currentTimeMillis() - start >= 1500);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // Neither pass may leave a version dialog showing.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
