/*
 * Static helpers that read device identifiers: a Wi-Fi MAC address taken from a source chosen by
 * Android version, the IMEI, and the ANDROID_ID setting. Most of them take MainActivity.shared()
 * as their context. Failures are caught and printed or swallowed, so callers get null for the MAC,
 * or the value held before the failure for the IMEI, instead of an exception.
 */
package club.lannoria.pinball.winner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Tools {
    private Tools(){

    }

    /**
     * Picks one source by SDK level: the Wi-Fi service below M, the sysfs file from M up to N, and
     * the wlan0 interface from N on. Colons are stripped, e.g. 0A:1B:2C:3D:4E:5F becomes
     * 0A1B2C3D4E5F. The result is returned unless it equals 020000000000 ignoring case; that value
     * or a null source gives null.
     */
    public static String getMacFromHardware(String param) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String address = getMacDefault();
            if (address != null) {
                Log.d(AppApplication.TAG, "android 5.0以前的方式获取mac" + address);
                address = address.replaceAll(":", "");
                if (!address.equalsIgnoreCase("020000000000")) {
                    return address;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            String address = getMacAddress();
            if (address != null) {
                Log.d(AppApplication.TAG, "android 6~7 的方式获取的mac" + address);
                address = address.replaceAll(":", "");
                if (!address.equalsIgnoreCase("020000000000")) {
                    return address;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String address = getMacFromHardware();
            if (address != null) {
                Log.d(AppApplication.TAG, "android 7以后 的方式获取的mac" + address);
                address = address.replaceAll(":", "");
                if (!address.equalsIgnoreCase("020000000000")) {
                    return address;
                }
            }
        }
        return null;

    }

    /**
     * Uses getImei from O on, and getDeviceId below LOLLIPOP only when READ_PHONE_STATE is
     * granted. Every other case, including below LOLLIPOP without the permission, calls getImei by
     * reflection. Any exception, such as a missing method or a permission denial, is printed and
     * the empty string is returned.
     */
    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MainActivity.shared().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !lacksPhoneStatePermission()) {
                imei = telephonyManager.getDeviceId();
            } else {
                imei = (String) telephonyManager.getClass().getMethod("getImei").invoke(telephonyManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    public static String AndroidId(Context context) {
        // Looks up the ANDROID_ID key through the given context's content resolver.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // True when READ_PHONE_STATE has not been granted
    private static boolean lacksPhoneStatePermission() {
        if (ActivityCompat.checkSelfPermission(MainActivity.shared(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when there is no MainActivity, no Wi-Fi service or no connection info; an
     * exception from getConnectionInfo is swallowed and treated as no info.
     */
    private static String getMacDefault() {
        if (MainActivity.shared() == null){
            return null;
        }

        WifiManager wifi = (WifiManager)MainActivity.shared().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = null;

        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {

        }

        if (info == null) {
            return null;
        }
        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Uppercased with a fixed locale so the device's language cannot alter the hex
            // letters.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }

        return mac;
    }

    private static String getMacAddress(){
        String macSerial;
        // Reads the first line of the wlan0 address file; try-with-resources closes the reader,
        // and an unreadable file gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            macSerial = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            macSerial = null;
        }
        return macSerial;
    }

    private static String getMacFromHardware(){
        try {
            // Every interface is listed, but only the first one named wlan0 (ignoring case) is
            // used; with no such interface the method falls through to null.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Log.d(AppApplication.TAG, "all:" + all.size());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 without a hardware address ends the search with null rather than
                // checking later interfaces.
                if (macBytes == null) {
                    return null;
                }

                Log.d(AppApplication.TAG, "macBytes:" + macBytes.length + "," + nif.getName());
                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                    // printed unsigned; e.g. bytes {10, -1} build 0A:FF: before the trailing colon
                    // is removed below.
                    macBuilder.append(String.format("%02X:",b));
                }

                // Guards a zero-length address, which returns an empty string rather than null.
                if (macBuilder.length() > 0) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                return macBuilder.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
