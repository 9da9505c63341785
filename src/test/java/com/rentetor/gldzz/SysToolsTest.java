/*
 * Robolectric tests for the static helpers in SysTools, each run against an AppActivity built
 * before the test. The helpers take no context, so the tests arrange what they read through that
 * activity's services and Robolectric shadows: secure settings, telephony, clipboard, vibrator,
 * package manager and storage state. Each test then checks the value a helper returns or the toast
 * or started intent it leaves behind. Tests that read a toast drain the main looper first.
 */
package com.rentetor.gldzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SysToolsTest {

    /**
     * Rebuilt before every test; its record of started activities is where the launch and install
     * helpers' effects show up.
     */
    private AppActivity activity;
    /**
     * Shadow of the activity's TelephonyManager, used to set the phone count, SIM states and ids
     * that the helpers read.
     */
    private ShadowTelephonyManager telephony;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so the app's start-up code
        // has run before each test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // TTSDK's init asks for the phone-state permission; that request is not what these tests look at.
        shadowOf(activity).clearNextStartedActivities();
        telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceInfo() {
        // The MAC is only checked for shape: six upper-case hex pairs joined by colons, such as
        // 02:00:00:00:00:00.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", SysTools.getAndroidId());
        assertTrue(SysTools.getMAC().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertFalse(SysTools.getOSVersion().isEmpty());
        assertFalse(SysTools.getOSBrand().isEmpty());
        // With no http.agent property set, the expected user agent is the empty string.
        assertEquals(System.getProperty("http.agent", ""), SysTools.getUserAgent());
    }

    @Test
    public void simSlotsAndState() {
        // The answer follows the current phone count (2 gives true, then 1 gives false), so it is
        // read on each call and not kept.
        telephony.setPhoneCount(2);
        assertTrue(SysTools.checkIsDoubleTelephone());
        telephony.setPhoneCount(1);
        assertFalse(SysTools.checkIsDoubleTelephone());

        // Slot 1 is ready and slot 0 absent, so the two asserts pass only if getSimState reads the
        // slot it is given.
        telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
        telephony.setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(TelephonyManager.SIM_STATE_READY, SysTools.getSimState(1));
        assertEquals(TelephonyManager.SIM_STATE_ABSENT, SysTools.getSimState(0));
    }

    @Test
    public void phoneIdsNeedThePermission() {
        // Without the privileged phone-state permission each id helper returns an empty string
        // instead of failing; after the grant it returns the shadow's values, and getDeviceId(1)
        // reads the second slot.
        telephony.setMeid("A0000012345678");
        telephony.setImei("860000000000001");
        telephony.setImei(1, "860000000000002");
        assertEquals("", SysTools.getMeId());
        assertEquals("", SysTools.getDeviceId());
        assertEquals("", SysTools.getDeviceId(1));

        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PRIVILEGED_PHONE_STATE");
        assertEquals("A0000012345678", SysTools.getMeId());
        assertEquals("860000000000001", SysTools.getDeviceId());
        assertEquals("860000000000002", SysTools.getDeviceId(1));
    }

    @Test
    public void clipboardGivesBackWhatWasCopied() {
        // An empty clipboard reads back as the empty string, not null; the Chinese text then
        // round-trips unchanged.
        assertEquals("", SysTools.getValueFromClp());
        SysTools.cpy2clp("邀请码 123");
        assertEquals("邀请码 123", SysTools.getValueFromClp());
    }

    @Test
    public void vibrates() {
        // The vibrator shadow records the duration, in milliseconds, that vibrate was given.
        SysTools.vibrate(300);
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void showsToast() {
        SysTools.showToast("你好");
        idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installApkStartsTheInstallerThroughTheFileProvider() throws Exception {
        // A path with no file behind it gives a toast naming the path and starts no activity.
        SysTools.installapk("/nowhere/game.apk");
        idle();
        assertEquals("安装文件不存在: /nowhere/game.apk", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The file lives under the app's files dir, which the app's FileProvider maps to the files
        // path: files/game.apk in the content URI below.
        File apk = new File(activity.getFilesDir(), "game.apk");
        assertTrue(apk.createNewFile());
        SysTools.installapk(apk.getPath());
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.rentetor.gldzz.fileprovider/files/game.apk", intent.getData().toString());
        // The installer can only read the content URI if the read-grant flag is set on the intent.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void checksAndStartsOtherApps() {
        // An empty package name counts as not installed, and starting an app that is not installed
        // starts nothing.
        assertFalse(SysTools.checkAppInstalled(""));
        assertFalse(SysTools.checkAppInstalled("com.other.game"));
        SysTools.startApp("com.other.game");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A MAIN/LAUNCHER activity is registered along with the package, because the intent that
        // startApp starts must resolve to this component.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.game";
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        assertTrue(SysTools.checkAppInstalled("com.other.game"));

        SysTools.startApp("com.other.game");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void storagePaths() {
        // The download cache directory is returned as an absolute path.
        assertEquals(Environment.getDownloadCacheDirectory().getAbsolutePath(), SysTools.getDownloadCacheDirectory());
        // The public directory is only given while external storage is mounted; unmounted, it
        // yields the empty string.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String downloads = SysTools.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(downloads.endsWith("/" + Environment.DIRECTORY_DOWNLOADS));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", SysTools.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }
}
