/*
 * Turns caller parameters into the single request string. It starts from an object holding a
 * timestamp, source, device identifiers, app version, channel, client id and an MD5 signature,
 * then copies the caller's keys over it. It serializes the result to JSON and, while encryption is
 * on, AES-encrypts it with the class key.
 */
package cn.jb321.android.jbzs.api;

import app.core.AppContext;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.util.AesUtil;
import cn.jb321.android.jbzs.util.AppMetaData;
import cn.jb321.android.jbzs.util.DeviceIdUtil;
import cn.jb321.android.jbzs.util.Md5Util;
import cn.jb321.android.jbzs.util.PhoneInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    private static String secretKey = "REPLACE_WITH_KEY";
    private static int encryptEnabled = 1;

    public static String buildParams(JSONObject params) {
        // A null params acts as an empty object, so only the base fields are sent.
        if (null == params) {
            params = new JSONObject();
        }

        String result = "";

        try {
            long currentTimeMillis = System.currentTimeMillis();

            JSONObject object = new JSONObject();
            object.put("stamp", currentTimeMillis);
            object.put("reqSource", AppMetaData.getProductSource(AppContext.getContext()));

            String imei = PhoneInfo.getDeviceIdOrPseudo(AppContext.getContext());
            String imsi = PhoneInfo.getSubscriberIdOrPseudo(AppContext.getContext());
            object.put("imei", imei);
            object.put("imsi", imsi);
            object.put("appVersion", AppInfoUtils.getAppVersion(AppContext.getContext()));
            object.put("channel", AppMetaData.getProductChannel(AppContext.getContext()));
            object.put("clientId",DeviceIdUtil.getDeviceId(AppContext.getContext()));

            // The signature hashes imei, imsi, a fixed text and the same millisecond value stored
            // as stamp, so both fields describe one moment.
            String md5 = Md5Util.stringMd5(imei + imsi + "appKey" + currentTimeMillis).toLowerCase();
            object.put("md5", md5);

            // Caller keys are copied last, so a caller key such as stamp or md5 replaces the base
            // value.
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                object.put(key, params.get(key));
            }

            result = object.toString();

            result = encrypt(result);

        } catch (JSONException e) {
            // a failed build yields an empty string
        }

        return result;
    }


    private static String encrypt(String content) {
        // Only the value 1 selects AES; any other value returns the JSON unchanged.
        return encryptEnabled == 1 ? AesUtil.encrypt(secretKey, content) : content;
    }


}
