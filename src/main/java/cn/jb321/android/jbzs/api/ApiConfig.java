/*
 * Supplies the base URL, which the jbzs.baseUrl system property can override, and a server time
 * that falls back to the device clock while unset (-1).
 */
package cn.jb321.android.jbzs.api;

public class ApiConfig {

    public final static String baseUrl = System.getProperty("jbzs.baseUrl", "http://api.service.example/");

    private static long serverTime = -1;

    public static long getServerTime() {
        if (serverTime == -1) {
            return System.currentTimeMillis();
        }
        return serverTime;
    }

    public static void setServerTime(long serverTime) {
        ApiConfig.serverTime = serverTime;
    }

}
