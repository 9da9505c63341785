/*
 * Gathers device and system details (MAC address, Android ID, IMEI and MEID, SIM state, OS
 * version, model, user agent) and performs device actions (clipboard, vibration, toasts, APK
 * install, app launch, storage paths) through static methods. init stores the activity and
 * clipboard manager in static fields that the static methods read, so it must run before most of
 * them. Many methods branch on the SDK level and call telephony methods through reflection.
 * Failures are caught and logged, and the method then returns a fallback such as an empty string
 * or a fixed placeholder address.
 */
package com.rentetor.gldzz;

import android.text.TextUtils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.rentetor.gldzz.service.SDKClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SysTools extends SDKClass
{
    /**
     * Activity set by init and shared by every static method. Methods that use it without a null
     * check throw NullPointerException if init has not run.
     */
    private static AppActivity app;
    /**
     * Clipboard service cached by init. The clipboard methods check it for null and quietly do
     * nothing or return "" before init.
     */
    private static ClipboardManager _clipBoardMgr;

    /**
     * Casts the context to AppActivity, so any other Context type throws ClassCastException here.
     */
    @Override
    public void init(Context context)
    {
        app = (AppActivity)context;
        _clipBoardMgr = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * MAC lookup used below SDK M. It returns the placeholder when there is no activity or
     * WifiManager, and null when connection info is unavailable. Exceptions from getConnectionInfo
     * are swallowed, which leads to that null; getMAC turns null into "".
     */
    private static String getMacDefault()
    {
        if (app == null)
        {
            return "02:00:00:00:00:00";
        }
        WifiManager wifi = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null)
        {
            return "02:00:00:00:00:00";
        }
        WifiInfo info = null;
        try
        {
            info = wifi.getConnectionInfo();
        }
        catch (Exception e) { }
        if (info == null)
        {
            return null;
        }
        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac))
        {
            // A fixed locale keeps the upper-casing independent of the device's default locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * MAC lookup used from SDK M up to but not including N. It reads the first line of the wlan0
     * sysfs address file. If reading fails it keeps the placeholder; an empty file makes readLine
     * return null, which getMAC maps to "".
     */
    private static String getMacAddress()
    {
        String mac = "02:00:00:00:00:00";
        try
        {
            mac = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * MAC lookup used from SDK N up. Only the interface named wlan0 (any case) is used. A null
     * hardware address gives "", and no wlan0 or any exception gives the placeholder.
     */
    private static String getMacFromHardware()
    {
        try
        {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all)
            {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null)
                {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes)
                {
                    // %02X on a byte prints its unsigned value, so -85 becomes "AB". Each byte
                    // gets a trailing colon, giving e.g. "0A:AB:" for two bytes.
                    res1.append(String.format("%02X:", b));
                }

                // Drops the final colon, so "0A:AB:" becomes "0A:AB". An empty address array skips
                // this and returns "".
                if (res1.length() > 0)
                {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getMAC()
    {
        String res = "02:00:00:00:00:00";
        // The three ranges cover every SDK level, so exactly one helper runs and the initial
        // placeholder is always overwritten.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            res = getMacDefault();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            res = getMacAddress();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            res = getMacFromHardware();
        }
        return res == null ? "" : res;
    }

    public static String getAndroidId()
    {
        // Settings.Secure value for this app and device; null is mapped to "".
        String res = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return res == null ? "" : res;
    }

    /**
     * Reports whether the device has more than one phone slot: from SDK M via getPhoneCount, below
     * it by probing a vendor method reflectively.
     */
    public static boolean checkIsDoubleTelephone()
    {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int dc = tm.getPhoneCount();
            return dc > 1;
        }
        else
        {
            boolean b = false;
            try
            {
                // The returned SIM states are ignored. The result is true only if the method
                // exists and both calls, for slots 0 and 1, complete without throwing.
                Method method = TelephonyManager.class.getMethod("getSimStateGemini", int.class);
                method.invoke(tm, 0);
                method.invoke(tm, 1);

                b = true;
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("checkIsDoubleTelephone", b ? "YES" : "NO");
            return b;
        }
    }

    public static String getOSVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getOSBrand()
    {
        return Build.MODEL;
    }

    public static String getUserAgent()
    {
        String res = System.getProperty("http.agent");
        if (res == null)
        {
            res = "";
        }
        Log.d("getUserAgent: ", res);
        return res;
    }

    /**
     * Returns the MEID or "" if the permission for this SDK level is missing. Up to P it checks
     * READ_PHONE_STATE, above P the privileged phone-state permission, and it returns before
     * touching TelephonyManager.
     */
    public static String getMeId()
    {
        Log.d("getOSVersion: ", getOSVersion());
        Log.d("getOSBrand: ", getOSBrand());

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        {
            if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                return "";
            }
        }
        else
        {
            if (ActivityCompat.checkSelfPermission(app, "android.permission.READ_PRIVILEGED_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED)
            {
                return "";
            }
        }
        String m_strMeid = "";
        try
        {
            TelephonyManager tm= (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            // Below M it uses getDeviceId. From M up to but not including O it reads a system
            // property, and from O it reflectively calls getMeid.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                m_strMeid = tm.getDeviceId();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                try
                {
                    // Calls the hidden SystemProperties.get(key, default) through reflection with
                    // a default of "". Any failure is printed and leaves the value as it was.
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class, String.class);
                    m_strMeid = (String) get.invoke(c, "ril.cdma.meid", "");
                }
                catch (Exception e) { e.printStackTrace(); }

                if (m_strMeid == null)
                {
                    m_strMeid = "";
                }
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // If getMeid is missing or throws, control jumps to the outer catch and the method
                // returns the value held so far, which is "".
                Method method = tm.getClass().getMethod("getMeid");
                m_strMeid = (String) method.invoke(tm);
                if (m_strMeid == null)
                {
                    m_strMeid = "";
                }
            }
            Log.d("getMeId", m_strMeid);
            return m_strMeid;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return m_strMeid;
    }

    /**
     * Returns the IMEI behind the same permission gate as getMeId. Below LOLLIPOP it uses
     * getDeviceId; otherwise it reflectively calls getImei(), mapping null to "". Any exception
     * leaves "".
     */
    public static String getDeviceId()
    {
        String m_strImei = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        {
            if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                Log.d("yndr", "m_strImei  如果权限不允许1");
                return "";
            }
        }
        else
        {
            if (ActivityCompat.checkSelfPermission(app, "android.permission.READ_PRIVILEGED_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED)
            {
                Log.d("yndr", "m_strImei  如果权限不允许2");
                return "";
            }
        }
        try
        {
            TelephonyManager mTelephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                m_strImei = mTelephony.getDeviceId();
            }
            else
            {
                Method mMethodGetDeviceId = mTelephony.getClass().getMethod("getImei");
                m_strImei =  (String)mMethodGetDeviceId.invoke(mTelephony);
                if(m_strImei == null)
                {
                    m_strImei = "";
                }
            }
            Log.d("getDeviceId", "m_strImei:" + m_strImei);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return m_strImei;
    }

    /**
     * Slot-specific variant that calls getImei(int) with the given slot index. Below LOLLIPOP the
     * index is ignored and getDeviceId is used.
     */
    public static String getDeviceId(int id)
    {
        Log.d("getDeviceId", id + "===>");
        String m_strImei = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        {
            if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                return "";
            }
        }
        else
        {
            if (ActivityCompat.checkSelfPermission(app, "android.permission.READ_PRIVILEGED_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED)
            {
                return "";
            }
        }
        try
        {
            TelephonyManager mTelephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                m_strImei = mTelephony.getDeviceId();
            }
            else
            {
                Method mMethodGetDeviceId = mTelephony.getClass().getMethod("getImei", int.class);
                m_strImei =  (String) mMethodGetDeviceId.invoke(mTelephony, id);
                if(m_strImei == null)
                {
                    m_strImei = "";
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Log.d("getDeviceId", id + " -> " + m_strImei);
        return m_strImei;
    }


    /**
     * From SDK O it queries the given slot; below that the id is ignored and the default SIM is
     * queried.
     */
    public static int getSimState(int id)
    {
        Log.d("getSimState", "entry double"+id);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            simState = tm.getSimState(id);
        }
        else
        {
            simState = tm.getSimState();
        }

        // The switch only logs a description. The raw TelephonyManager constant is returned
        // unchanged, and values not listed are returned without a description log.
        switch (simState)
        {
            case TelephonyManager.SIM_STATE_ABSENT:
                Log.d("getSimState", "simState:" + "无卡");
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Log.d("getSimState", "simState:" + "需要NetworkPIN解锁");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Log.d("getSimState", "simState:" + "需要PIN解锁");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Log.d("getSimState", "simState:" +"需要PUK解锁");
                break;
            case TelephonyManager.SIM_STATE_READY:
                Log.d("getSimState", "simState:" +"良好");
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Log.d("getSimState", "simState:" +"未知状态");
                break;
        }
        Log.d("getSimState", "simState:" + simState);
        return simState;
    }

    /**
     * Places the text on the clipboard with the label "simple text". Before init this is a silent
     * no-op.
     */
    public static void cpy2clp(String txt)
    {
        ClipData clipData = ClipData.newPlainText("simple text", txt);
        if (_clipBoardMgr != null)
        {
            _clipBoardMgr.setPrimaryClip(clipData);
        }
    }

    /**
     * Concatenates the text of every clip item with no separator, so items "ab" and "cd" yield
     * "abcd". coerceToText needs the activity, so init must have set it.
     */
    public static String getValueFromClp()
    {
        if (_clipBoardMgr == null)
        {
            return "";
        }
        boolean hasPrimaryClip = _clipBoardMgr.hasPrimaryClip();
        if (!hasPrimaryClip)
        {
            return "";
        }
        ClipData clip = _clipBoardMgr.getPrimaryClip();
        int count = clip.getItemCount();
        String s = "";
        for (int i = 0; i < count; i++)
        {
            s += clip.getItemAt(i).coerceToText(app);
        }
        return s;
    }

    /**
     * Vibrates for the given duration only if the hardware reports a vibrator; otherwise it does
     * nothing.
     */
    public static void vibrate(int milliseconds)
    {
        Vibrator vib = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        boolean b = vib.hasVibrator();
        if(b)
        {
            vib.vibrate(milliseconds);
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread; the text is captured
     * as a final local.
     */
    public static void showToast(final String toast)
    {
        app.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(app, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the system package installer for an APK at the given path on the UI thread. A missing
     * file shows a toast instead, and there is no action at all before init.
     */
    public static void installapk(final String path)
    {
        if (app == null)
        {
            return;
        }

        app.runOnUiThread(new Runnable()
        {
            public void run()
            {
                File apkFile = new File(path);
                if (!apkFile.exists())
                {
                    Toast.makeText(app, "安装文件不存在: " + path, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // The FileProvider authority is the runtime package name plus ".fileprovider",
                    // e.g. com.rentetor.gldzz gives com.rentetor.gldzz.fileprovider. A provider
                    // with that authority must be declared, or getUriForFile throws.
                    String authority = app.getApplicationInfo().packageName;
                    Uri contentUri = FileProvider.getUriForFile(app, authority + ".fileprovider", apkFile);
                    // The read grant lets the installer open the content URI. NEW_TASK is added on
                    // this branch only.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    app.startActivity(intent);
                    return ;
                }
                else
                {
                    try
                    {
                        // Runs chmod with mode 604 on the file before it is handed over by path. A
                        // failure is only printed, and the install intent is still sent.
                        Runtime.getRuntime().exec(new String[] {"chmod", "604", path});
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    Intent intentx = new Intent(Intent.ACTION_VIEW);
                    intentx.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                    app.startActivity(intentx);
                    return ;
                }
            }
        });
    }

    /**
     * Treats the argument as a package name. It returns true only when getPackageInfo finds it;
     * null, empty or unknown names give false, and the lookup exception is printed.
     */
    public static boolean checkAppInstalled(String appName)
    {
        Log.d("systoolds", "checkAppInstalled " + appName);
        if (appName == null || appName.isEmpty())
        {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = app.getPackageManager().getPackageInfo(appName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {//系统中不存在改应用
            return false;
        }
        Log.d("systoolds", "checkAppInstalled true");
        return true;
    }

    /**
     * Launches the package's launcher activity. If the package has no launch intent, nothing
     * happens.
     */
    public static void startApp(String appName)
    {
        Log.d("startApp", appName);
        PackageManager packageManager = app.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(appName);
        if (intent != null) {
            app.startActivity(intent);
        }
    }

    /**
     * Absolute path of the system download cache directory from Environment.
     */
    public static String getDownloadCacheDirectory()
    {
        File file = Environment.getDownloadCacheDirectory();
        String path = file.getAbsolutePath();
        return path;
    }

    /**
     * Returns the public external directory for the given type (e.g.
     * Environment.DIRECTORY_DOWNLOADS) only when external storage is mounted; otherwise it logs a
     * warning and returns "".
     */
    public static String getExternalStoragePublicDirectory(String _type)
    {
        String stateString = Environment.getExternalStorageState();
        if (stateString.equals(Environment.MEDIA_MOUNTED)) {
            // SDCard exists.
            File externalFile = Environment.getExternalStoragePublicDirectory(_type);
            return externalFile != null ? externalFile.getAbsolutePath() : "";
        }
        else
        {
            Log.w("DragonSky", "getExternalStoragePublicDirectory: no sdcard");
            return "";
        }
    }
}
