/*
 * Produces a device identifier held in a static cache, looking in three places in turn: SpUtil
 * preferences, a ".config.ini" file at the external storage root, and finally a newly generated
 * value. A generated value is the upper-case hex SHA-1 of the IMEI, Android ID, serial and a UUID
 * derived from Build fields, joined with "|". If hashing fails, a dash-free random UUID is used
 * instead. A generated value is then written to both preferences and the file, so later loads find
 * it in the earlier sources.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtil {
    /**
     * A null or empty value means nothing is loaded yet; getDeviceId calls loadDeviceId in that
     * case.
     */
    private static String cachedDeviceId;

    /**
     * 将字节数转为十六进制字符串
     */
    private static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xFF turns a signed byte into 0 to 255, e.g. byte -1 becomes 255, which
            // is "ff".
            int v1 = b & 0xFF;
            String v2 = Integer.toHexString(v1);
            // Pads single-digit values, e.g. 10 gives "a" and becomes "0a", so each byte yields
            // exactly two characters and a 20-byte SHA-1 digest yields 40.
            if (v2.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(v2);
        }
        // A fixed locale keeps the upper-casing independent of the device's language settings.
        return stringBuilder.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 制作一份DeviceId
     *
     * @param context 上下文
     * @return 设备标识
     */
    private static String generateDeviceId(Context context) throws UnsupportedEncodingException {
        StringBuilder key = new StringBuilder();
        String imei = PhoneInfo.getImei(context);
        String androidId = getAndroidId(context);
        String serialNumber = getSerialNumber();
        String deviceUuid = getDeviceUuid();
        deviceUuid = deviceUuid.replace("-", "");
        // Each present part is followed by "|" and empty parts are skipped, e.g. IMEI "A", Android
        // ID "B" and no serial give "A|B|" followed by the UUID hex. PhoneInfo.getImei falls back
        // to a fixed string rather than returning empty, so the IMEI part is always present.
        if (!TextUtils.isEmpty(imei)) {
            key.append(imei);
            key.append("|");
        }
        if (!TextUtils.isEmpty(androidId)) {
            key.append(androidId);
            key.append("|");
        }
        if (!TextUtils.isEmpty(serialNumber)) {
            key.append(serialNumber);
            key.append("|");
        }
        if (!TextUtils.isEmpty(deviceUuid)) {
            key.append(deviceUuid);
        }
        // If hashing throws or produces an empty string, control falls through to the random UUID
        // below.
        if (!TextUtils.isEmpty(key)) {
            try {
                String source = key.toString();
                byte[] strTemp = sha1(source);
                String deviceId = bytesToHex(strTemp);
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
            } catch (Exception e) {
                Logger.d("Create device id failed", e);
            }
        }
        /*
         * if the deviceId can't be built, use a random uuid instead
         */
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取android_id
     */
    private static String getAndroidId(Context context) {
        try {
            // Returns null when the setting has no value, and generateDeviceId then skips this
            // part.
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.d("Get android id failed", e);
            return null;
        }
    }

    /**
     * 根据设备信息生成UUID
     */
    private static String getDeviceUuid() {
        try {
            // Builds a digit string from a fixed prefix plus the last digit of each Build field's
            // length, e.g. a 12-character MODEL adds "2". The UUID's high 64 bits come from this
            // string's hashCode and its low bits from the serial's hashCode.
            String dev = "123212321" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10
                    + Build.ID.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            return new UUID(dev.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            Logger.d("Get device uuid failed", e);
            return null;
        }
    }

    /**
     * 获取序列号
     */
    private static String getSerialNumber() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            Logger.d("Get serial failed", e);
            return null;
        }
    }

    private static byte[] sha1(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // A SHA-1 digest is always 20 bytes long.
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        digest.reset();
        digest.update(key.getBytes("UTF-8"));
        return digest.digest();
    }

    /**
     * 得到设备标识，如果不存在则生成一份
     *
     * @param context 上下文
     * @return 设备标识
     */
    public static String getDeviceId(Context context) {
        // Once the cache is filled, calls return without taking the lock.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            loadDeviceId(context);
        }
        return cachedDeviceId;
    }

    /**
     * 加载DeviceId
     *
     * @param context 上下文
     */
    private static void loadDeviceId(Context context) {
        // Checked again inside the lock, so concurrent first callers load the id only once.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            synchronized (DeviceIdUtil.class) {
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    //优化一：从SP中读取
                    cachedDeviceId = SpUtil.getInstance().getDeviceId();
                    if (!TextUtils.isEmpty(cachedDeviceId)) {
                        return;
                    }
                    //优化二：从硬盘中读取
                    cachedDeviceId = readDeviceIdFromFile();
                    if (!TextUtils.isEmpty(cachedDeviceId)) {
                        return;
                    }
                    //优化三：制作DeviceId
                    try {
                        // Only a generated id is written back; an id found in the file is not
                        // copied into preferences, and an id found in preferences is not copied to
                        // the file.
                        cachedDeviceId = generateDeviceId(context);
                        SpUtil.getInstance().setDeviceId(cachedDeviceId);
                        saveDeviceIdToFile(cachedDeviceId);
                    } catch (UnsupportedEncodingException e) {
                        Logger.d("Create device id failed", e);
                    }
                }
            }
        }
    }

    /**
     * 从硬盘上读取设备标识
     *
     * @return 设备标识
     */
    private static String readDeviceIdFromFile() {
        try {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(sdPath);
            File file = new File(dir, ".config.ini");
            // The file content is returned exactly as read, with no trimming; an empty file yields
            // "", which loadDeviceId treats as missing.
            if (dir.exists() && file.exists()) {
                FileReader reader = new FileReader(file);
                StringBuilder id = new StringBuilder();
                char[] buf = new char[100];
                int size;
                // read returns -1 at end of stream, which ends the loop.
                while ((size = reader.read(buf)) > 0) {
                    id.append(buf, 0, size);
                }
                return id.toString();
            }
        } catch (Exception e) {
            Logger.d("Load device id from file failed", e);
        }
        return null;
    }

    /**
     * 保存设备标识到硬盘
     */
    private static void saveDeviceIdToFile(String cachedDeviceId) {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(sdPath, ".config.ini");
        try {
            // FileOutputStream replaces any existing content. Failures such as missing storage
            // access are logged and swallowed, leaving only the preferences copy.
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            writer.write(cachedDeviceId);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            Logger.d("Save device id failed", e);
        }
    }
}
