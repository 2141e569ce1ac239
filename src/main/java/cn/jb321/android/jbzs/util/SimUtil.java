/*
 * Classifies phone numbers by prefix and reads the SIM state of each slot. getOperatorType and
 * isMobileNumber are static and need no setup. The instance methods rely on static
 * TelephonyManager and SubscriptionManager fields that only the private constructor fills, so
 * getInstance must be called first; it builds the single instance from AppContext.getContext().
 * SIM state is read by reflection on the runtime TelephonyManager class, and the ready checks
 * compare it with SIM_STATE_READY for slots 0 and 1.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.AppContext;

import java.lang.reflect.Method;

/**
 * 双卡工具类
 */
public class SimUtil
{
    /**
     * These fields are static yet assigned in the constructor, so they stay null until getInstance
     * has run.
     */
    private static TelephonyManager telephonyManager;
    private static Class<TelephonyManager> telephonyClass;
    private static SimUtil instance;
    /**
     * This field is only set on API 22 and later, so getSimSlotIndex needs at least that level.
     */
    private static SubscriptionManager subscriptionManager;


    private SimUtil(Context context)
    {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyClass = (Class<TelephonyManager>) telephonyManager.getClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            subscriptionManager = SubscriptionManager.from(context);
        }
    }

    /**
     * Returns a group code from 0 to 4 for a known prefix. It returns -1 when the number is too
     * short, has the wrong length after stripping, or has an unknown prefix.
     */
    public static int getOperatorType(String phone)
    {
        int operatorType = -1;
        // Length is checked on the trimmed input before any prefix is removed, so "+86" numbers
        // pass with 14 characters.
        if (phone != null && phone.trim().length() >= 11)
        {
            phone = phone.trim();
            if (phone.startsWith("+"))
            {
                phone = phone.substring(1);
            }
            // A bare 11-digit number starting with 86 also loses those digits, leaving 9, and
            // returns -1.
            if (phone.startsWith("86"))
            {
                phone = phone.substring(2);
            }
            if (phone.length() == 11)
            {
                String header3 = phone.substring(0, 3);
                String header4 = phone.substring(0, 4);
                // Order matters: within each group, three-digit prefixes are tested before
                // four-digit ones, and the groups are tried from 0 to 4. So 17051234567 matches
                // 1705 and returns 0, and 17001234567 matches 1700 and returns 2, before 170 could
                // put either into group 4.
                if (header3.equals("134") || header3.equals("135") || header3.equals("136") ||
                        header3.equals("137") || header3.equals("138") || header3.equals("139") ||
                        header3.equals("147") || header3.equals("150") || header3.equals("151") ||
                        header3.equals("152") || header3.equals("157") || header3.equals("158") ||
                        header3.equals("159") || header3.equals("182") || header3.equals("183") ||
                        header3.equals("184") || header3.equals("178") || header3.equals("187") ||
                        header3.equals("188") || header3.equals("198"))
                {
                    return 0;
                }
                if (header4.equals("1340") || header4.equals("1341") || header4.equals("1342") ||
                        header4.equals("1343") || header4.equals("1344") || header4.equals("1345") ||
                        header4.equals("1346") || header4.equals("1347") || header4.equals("1348") ||
                        header4.equals("1705") || header4.equals("1703") || header4.equals("1706"))
                {
                    return 0;
                }
                if (header3.equals("130") || header3.equals("131") || header3.equals("132") ||
                        header3.equals("145") || header3.equals("155") || header3.equals("156") ||
                        header3.equals("166") || header3.equals("175") || header3.equals("176") ||
                        header3.equals("185") || header3.equals("186"))
                {
                    return 1;
                }
                if (header4.equals("1704") || header4.equals("1707") || header4.equals("1708") ||
                        header4.equals("1709") || header4.equals("1710"))
                {
                    return 1;
                }
                if (header3.equals("133") || header3.equals("149") || header3.equals("153") ||
                        header3.equals("173") || header3.equals("177") || header3.equals("180") ||
                        header3.equals("181") || header3.equals("189") || header3.equals("199"))
                {
                    return 2;
                }
                if (header4.equals("1700") || header4.equals("1701") || header4.equals("1702"))
                {
                    return 2;
                }
                if (header3.equals("192"))
                {
                    return 3;
                }
                if (header4.equals("1610"))
                {
                    return 3;
                }
                if (header3.equals("162") || header3.equals("165") || header3.equals("167") ||
                        header3.equals("170") || header3.equals("171"))
                {
                    return 4;
                }
            } else
            {
                System.out.println("not = 11");
            }
        } else
        {
            System.out.println("length<11");
        }
        return operatorType;
    }

    /**
     * 使用双重锁
     */
    public static SimUtil getInstance()
    {
        // Double-checked locking: the unlocked check avoids synchronizing once the instance
        // exists, and the second check inside the lock stops two threads from both constructing
        // it.
        if (instance == null)
        {
            synchronized (SimUtil.class)
            {
                if (instance == null)
                {
                    instance = new SimUtil(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 是否是手机号
     *
     * @param phoneNum 号码
     * @return 11位且以1开头时为true
     */
    public static boolean isMobileNumber(String phoneNum)
    {
        if (TextUtils.isEmpty(phoneNum))
            return false;
        // Only the length and the leading 1 are checked, so "+8613800000000" returns false,
        // although getOperatorType would strip its prefix.
        return phoneNum.length() == 11 && phoneNum.startsWith("1");
    }

    /**
     * 查询SIM状态
     *
     * @param slotId 哪个卡槽 0 1 2...
     * @return SIM状态，查询失败为-1
     */
    public int querySimState(int slotId)
    {
        int state = -1;
        try
        {
            // getMethod looks up a public getSimState(int) on the runtime class. Any failure, such
            // as a missing method or an exception thrown by the call, leaves the result at -1.
            Method getSimStateGemini = telephonyClass.getMethod("getSimState", int.class);
            getSimStateGemini.setAccessible(true);
            state = (int) getSimStateGemini.invoke(telephonyManager, slotId);
        } catch (Exception ignore)
        {
        }
        return state;
    }

    /**
     * 获取SIM卡编号
     *
     * @param subscriptionId 订阅ID
     * @return -1时表示未准备好这个卡。
     */
    public int getSimSlotIndex(int subscriptionId)
    {
        // getActiveSubscriptionInfo returns null for an ID with no active subscription, and that
        // case maps to -1.
        SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfo(subscriptionId);
        if (subscriptionInfo != null)
        {
            return subscriptionInfo.getSimSlotIndex();
        }
        return -1;
    }

    /**
     * 双卡是否准备好
     *
     * @return true为已准备，false为未激活
     */
    public boolean areBothSimsReady()
    {
        // A failed query returns -1, which never equals SIM_STATE_READY, so it counts as not
        // ready.
        int simState1 = querySimState(0);
        int simState2 = querySimState(1);
        return simState1 == TelephonyManager.SIM_STATE_READY &&
                simState2 == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 第一张SIM卡是否准备好
     *
     * @return true为已准备，false为未激活
     */
    public boolean isSim1Ready()
    {
        int simState = querySimState(0);
        return simState == TelephonyManager.SIM_STATE_READY;
    }

    public boolean isSim2Ready()
    {
        int simState = querySimState(1);
        return simState == TelephonyManager.SIM_STATE_READY;
    }
}
