/*
 * Reports facts about the device and its network: the Android ID, the system version, the Wi-Fi
 * hardware address, emulator build properties, the HTTP proxy system properties and a VPN
 * transport. The methods keep no state and do not depend on each other; those that need a context
 * take it from Utils.getApp(). getAndroidID, getMacAddress and isVpn answer with a fallback ("",
 * the placeholder address or false) where the value cannot be read.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Settings.Secure.ANDROID_ID, "" if the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Build.VERSION.RELEASE, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "02:00:00:00:00:00" (what
     * Android reports to apps since 6.0) when it can't be read.
     */
    public static String getMacAddress() {
        try {
            // Any failure while listing the interfaces is caught below and ends in the placeholder
            // address.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Only the interface named "wlan0", in any letter case, is read; every other
                // interface is skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // This is a break, not a continue: once wlan0 has no readable address, no
                    // other interface is tried and the placeholder is returned.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The formatter prints a negative byte as its unsigned value, so the bytes
                    // 0x0A and (byte) 0xF0 give "0a:f0".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // falls through to the placeholder
        }
        // Reached when there is no wlan0 interface, when its address is empty, or when listing
        // failed.
        return "02:00:00:00:00:00";
    }

    /**
     * True when the build properties are those of an emulator image.
     */
    public static boolean isEmulator() {
        // String.valueOf turns a null build field into "null", so none of the checks below can
        // throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        // A single match is enough, except in the last case, where the brand and the device must
        // both start with "generic".
        return fingerprint.startsWith("generic")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || product.contains("sdk_gphone")
                || product.equals("google_sdk")
                || product.equals("sdk")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || (Build.BRAND != null && Build.BRAND.startsWith("generic")
                && Build.DEVICE != null && Build.DEVICE.startsWith("generic"));
    }

    /**
     * True when the system HTTP proxy is set.
     */
    public static boolean isProxy() {
        // Both host and port must be non-empty, and a port of "-1" counts as no proxy.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return host != null && host.length() > 0 && port != null && port.length() > 0 && !"-1".equals(port);
    }

    /**
     * True when traffic goes through a VPN.
     */
    @SuppressWarnings("deprecation")
    public static boolean isVpn() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // From Marshmallow on, the active network's capabilities are checked for the VPN
        // transport; a null network or null capabilities gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        // On Lollipop and Lollipop MR1, the legacy NetworkInfo for TYPE_VPN is queried, and it
        // counts only while it is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return info != null && info.isConnected();
        }
        // Below Lollipop, a VPN is never reported.
        return false;
    }
}
