/*
 * Reads phone identifiers (IMEI, subscriber id and Wi-Fi MAC), caches IMEI and subscriber id in
 * static fields, and falls back to fixed placeholder strings when a value cannot be read. IMEI and
 * subscriber id need READ_PHONE_STATE and try the public API before reflection. The OrPseudo
 * variants replace the placeholder with a digit string built from Build field lengths, and return
 * that string every time above API level 28. MAC lookup uses the WifiManager below M, and sysfs
 * files or network interfaces on M and later.
 */
package cn.jb321.android.jbzs.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class PhoneInfo {
    /**
     * Once non-empty, these are returned without querying again. Because the placeholder is
     * non-empty, it is cached too, so a failed read is not repeated on later calls.
     */
    private static String subscriberId;
    private static String deviceId;
    private static WifiManager wifiManager;

    private static String getMacAddressFromWifi(WifiManager wifiManager) {
        // Fixed default, kept when the WifiManager reports an empty value or throws.
        String mac = "02:00:00:00:00:00";
        try {
            mac = wifiManager.getConnectionInfo().getMacAddress();
            if (TextUtils.isEmpty(mac)) {
                mac = "02:00:00:00:00:00";
            }
        } catch (Exception e) {
            mac = "02:00:00:00:00:00";
        }
        return mac;
    }

    private static String getMacAddressFromFile() {
        String mac = "";
        try {
            String str = "";
            // Runs cat on the wlan0 sysfs address file and keeps its first line, trimmed; no
            // output leaves mac as "".
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = str;
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
        }
        // If wlan0 gave nothing, reads the eth0 file, upper-cases it and keeps 17 characters, the
        // length of "AA:BB:CC:DD:EE:FF". A read failure or a shorter file throws and falls through
        // to the interface lookup.
        if (mac == null || "".equals(mac)) {
            try {
                mac = readFileToString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                mac = getMacAddressFromInterfaces();
            }
        }
        return mac;
    }

    private static String getMacAddressFromInterfaces() {
        String mac = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 (case-insensitive) is used; if there is none, the
                // default is returned.
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] bytes = intf.getHardwareAddress();
                if (bytes == null) {
                    return mac;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two upper-case hex digits and a colon, e.g. {0x0A, 0x1B}
                    // gives "0A:1B:", and the trailing colon is removed to leave "0A:1B".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return mac;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // The placeholder is set before any read, so every path that finds no IMEI returns it and
        // leaves it cached.
        deviceId = "0000000000";
        if (SettingsHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On M and later, reads getDeviceId for slots 0 and 1 and prefers slot 0. Below M, the
            // same is done through reflective getImei(int), and any failure leaves the
            // placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String imei0 = telephonyManager.getDeviceId(0);
                String imei1 = telephonyManager.getDeviceId(1);
                if (!TextUtils.isEmpty(imei0)) {
                    return deviceId = imei0;
                }
                if (!TextUtils.isEmpty(imei1)) {
                    return deviceId = imei1;
                }
            } else {
                try {
                    Class<?> telephonyManagerClz = Class.forName("android.telephony.TelephonyManager");
                    Method getImeiMethod = telephonyManagerClz.getMethod("getImei", int.class);
                    String imei0 = (String) getImeiMethod.invoke(telephonyManager, 0);
                    String imei1 = (String) getImeiMethod.invoke(telephonyManager, 1);
                    if (!TextUtils.isEmpty(imei0)) {
                        return deviceId = imei0;
                    }
                    if (!TextUtils.isEmpty(imei1)) {
                        return deviceId = imei1;
                    }
                } catch (Exception e) {
                }
            }
        }
        return deviceId;
    }

    public static String getDeviceIdOrPseudo(Context context) {
        // Above API level 28, phone state is not read at all.
        if (Build.VERSION.SDK_INT > 28) {
            return getPseudoDeviceId();
        }
        String deviceId = getImei(context);
        // Compares against the placeholder that getImei stores when no IMEI can be read.
        if (TextUtils.equals(deviceId, "0000000000")) {
            deviceId = getPseudoDeviceId();
        }
        return deviceId;
    }

    public static String getSubscriberIdOrPseudo(Context context) {
        if (Build.VERSION.SDK_INT > 28) {
            return getPseudoDeviceId();
        }
        String subscriberId = getSubscriberId2(context);
        if (TextUtils.equals(subscriberId, "0000000000")) {
            subscriberId = getPseudoDeviceId();
        }
        return subscriberId;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static String getSubscriberId2(Context context) {
        if (!TextUtils.isEmpty(PhoneInfo.subscriberId)) {
            return PhoneInfo.subscriberId;
        }
        if (SettingsHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // The default subscriber id is tried first. If it is empty, reflection calls
            // getSubscriberId with the subscription id of the first active SIM slot: with an int
            // parameter above Lollipop and a long on Lollipop exactly. Below Lollipop nothing more
            // is tried.
            String subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId)) {
                PhoneInfo.subscriberId = subscriberId;
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    Class<?> telephonyManagerClz = Class.forName("android.telephony.TelephonyManager");
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        PhoneInfo.subscriberId = (String) telephonyManagerClz
                                .getMethod("getSubscriberId", new Class[]{int.class}).invoke(telephonyManager, getSimSlotSubscriptionId(context));
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        PhoneInfo.subscriberId = (String) telephonyManagerClz
                                .getMethod("getSubscriberId", new Class[]{long.class}).invoke(telephonyManager, (long) getSimSlotSubscriptionId(context));
                    }
                } catch (Exception e) {
                }
            }
        }
        // Every path that finds no value ends here, so the method never returns null or empty.
        if (TextUtils.isEmpty(PhoneInfo.subscriberId)) {
            PhoneInfo.subscriberId = "0000000000";
        }
        return PhoneInfo.subscriberId;
    }

    public static WifiManager getWifiManager(Context context) {
        if (wifiManager == null) {
            // Created lazily and reused afterwards, so only the first caller's context is used.
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    public static String getMacAddress2(Context context) {
        // Assigns the static field as a side effect; enableWifi depends on this having run.
        wifiManager = PhoneInfo.getWifiManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getMacAddressFromFile();
        } else {
            return getMacAddressFromWifi(wifiManager);
        }
    }


    public static void enableWifi() {
        // Turns Wi-Fi on only if it is off; when it is already on, nothing happens.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private static int getSimSlotSubscriptionId(Context context) throws ClassNotFoundException,
            NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Calls SubscriptionManager.from(context) through reflection, then asks for slot 0 and
        // then slot 1 and uses the first active one. It returns -1 when neither slot is active.
        // Reflection errors propagate to the caller, and getSubscriberId2 swallows them.
        Class<?> sSubscriptionManageClz = Class.forName("android.telephony.SubscriptionManager");
        Method fromMethod = sSubscriptionManageClz.getDeclaredMethod("from", new Class[]{Context.class});
        fromMethod.setAccessible(true);
        Object sSubscriptionManagerObj = fromMethod.invoke(sSubscriptionManageClz, new Object[]{context});

        Method getActiveSubscriptionInfoForSimSlotIndexMethod = sSubscriptionManageClz
                .getDeclaredMethod("getActiveSubscriptionInfoForSimSlotIndex", new Class[]{int.class});
        getActiveSubscriptionInfoForSimSlotIndexMethod.setAccessible(true);
        Object sim1 = getActiveSubscriptionInfoForSimSlotIndexMethod.invoke(sSubscriptionManagerObj, new Object[]{0});
        Object sim2 = getActiveSubscriptionInfoForSimSlotIndexMethod.invoke(sSubscriptionManagerObj, new Object[]{1});
        Object sim = null;
        if (sim1 != null) {
            sim = sim1;
        } else if (sim2 != null) {
            sim = sim2;
        }
        Class<?> SubscriptionInfoClz = Class.forName("android.telephony.SubscriptionInfo");
        int subscriptionId = -1;
        if (sim != null) {
            Method getSubscriptionIdMethod = SubscriptionInfoClz.getMethod("getSubscriptionId");
            getSubscriptionIdMethod.setAccessible(true);
            // invoke returns an Integer, which the cast unboxes.
            subscriptionId = (int) getSubscriptionIdMethod.invoke(sim);
        }
        return subscriptionId;
    }

    private static String getPseudoDeviceId() {
        StringBuilder sb = new StringBuilder();
        // Builds "27" followed by 13 digits, one per Build field, each the last digit of that
        // field's length, e.g. a 5-character BRAND adds "5" and a 12-character MODEL adds "2", for
        // 15 characters in all.
        sb.append("27").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10);
        sb.append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10);
        sb.append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10);
        sb.append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10);
        sb.append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10);
        sb.append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10);
        sb.append(Build.USER.length() % 10);
        return sb.toString();
    }

    private static String readFileToString(String fileName) throws Exception {
        Reader in = new FileReader(fileName);
        String contents = readStream(in);
        in.close();
        return contents;
    }

    private static String readStream(Reader input) throws Exception {
        StringBuilder buffer = new StringBuilder();
        char[] portion = new char[4096];
        int count = 0;
        // read returns -1 at end of stream, which ends the loop; each chunk is appended in turn.
        while ((count = input.read(portion)) >= 0) {
            buffer.append(portion, 0, count);
        }
        return buffer.toString();
    }
}
