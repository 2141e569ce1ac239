/*
 * Wraps the private SharedPreferences file "info_sp" behind a lazily created singleton, with a
 * getter and setter pair for each stored value. The values are the report and website guide flags,
 * a device ID, an SMS permission setting, two SIM card codes and numbers, and a report count per
 * SIM. Getters read the static preferences field; setters reuse one Editor and commit each change
 * at once.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * SharedPreference工具类
 */
public class SpUtil
{
    private static SpUtil instance;
    private static SharedPreferences preferences;
    /**
     * One Editor serves all setters; each setter calls commit, which writes synchronously and
     * returns a success flag that is not checked.
     */
    private SharedPreferences.Editor editor;

    private SpUtil(Context context)
    {
        preferences = context.getSharedPreferences("info_sp", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 使用双重锁
     */
    public static SpUtil getInstance()
    {
        // Double-checked locking creates the instance from AppContext.getContext() on first use;
        // preferences stays null until then.
        if (instance == null)
        {
            synchronized (SpUtil.class)
            {
                if (instance == null)
                {
                    instance = new SpUtil(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public boolean isReportGuideOne()
    {
        // The guide flags default to true until a setter stores false.
        return preferences.getBoolean("app_report_guide_one", true);
    }

    public boolean isReportGuideTwo()
    {
        return preferences.getBoolean("app_report_guide_two", true);
    }

    public String getDeviceId()
    {
        // The device ID defaults to null; the SIM codes default to -1 and the SIM numbers to an
        // empty string.
        return preferences.getString("device_id", null);
    }

    public long getSmsPermissionSettings()
    {
        return preferences.getLong("sms_permission_settings", 0);
    }

    public int getSimCardOneCode()
    {
        return preferences.getInt("sim_card_one_code", -1);
    }

    public String getSimCardOneNumber()
    {
        return preferences.getString("sim_card_one_number", "");
    }

    public int getSimCardTwoCode()
    {
        return preferences.getInt("sim_card_two_code", -1);
    }

    public String getSimCardTwoNumber()
    {
        return preferences.getString("sim_card_two_number", "");
    }

    public int getSmsReportCount(int sim)
    {
        // The key ends with the SIM index, so sim 1 reads "sp_key_sms_report_count_sim_1"; the
        // count defaults to 0.
        return preferences.getInt("sp_key_sms_report_count_sim_" + sim, 0);
    }

    public boolean isWebsiteGuide()
    {
        return preferences.getBoolean("website_guide", true);
    }


    public void setReportGuideOne(boolean flag)
    {
        editor.putBoolean("app_report_guide_one", flag).commit();
    }

    public void setReportGuideTwo(boolean flag)
    {
        editor.putBoolean("app_report_guide_two", flag).commit();
    }

    public void setDeviceId(String deviceId)
    {
        editor.putString("device_id", deviceId).commit();
    }

    public void setSmsPermissionSettings(long code)
    {
        editor.putLong("sms_permission_settings", code).commit();
    }

    public void setSimCardOneCode(int code)
    {
        editor.putInt("sim_card_one_code", code).commit();
    }

    public void setSimCardOneNumber(String code)
    {
        editor.putString("sim_card_one_number", code).commit();
    }

    public void setSimCardTwoCode(int code)
    {
        editor.putInt("sim_card_two_code", code).commit();
    }

    public void setSimCardTwoNumber(String code)
    {
        editor.putString("sim_card_two_number", code).commit();
    }

    public void setSmsReportCount(int sim, int count)
    {
        // Uses the same key scheme as getSmsReportCount, so the sim values must match between the
        // two.
        editor.putInt("sp_key_sms_report_count_sim_" + sim, count).commit();
    }

    public void setWebsiteGuide(boolean flag)
    {
        editor.putBoolean("website_guide", flag).commit();
    }
}
