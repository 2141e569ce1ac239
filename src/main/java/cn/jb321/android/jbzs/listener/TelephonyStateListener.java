/*
 * Tracks phone call state through one shared listener, recording each incoming number and offering
 * a marking window after answered calls from strangers. When the phone rings, a background thread
 * normalizes the number, looks up its region and stored mark, and checks the contacts provider.
 * For numbers not in contacts, it saves a missed-call record. Going off hook stamps the answer
 * time. Returning to idle runs another thread that turns that time into a duration label, updates
 * the stored record, resets the shared call fields and broadcasts "flushlist". The static fields
 * and mitem carry one call's data from ringing to idle, so each call relies on that order of
 * states.
 */
package cn.jb321.android.jbzs.listener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jb321.android.jbzs.Constant;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.data.NumberInformation;
import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.dao.RegionDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.db.domain.SmsOrCallInfo;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.PhoneUtils;
import cn.jb321.android.jbzs.view.MarkWindow;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TelephonyStateListener extends PhoneStateListener {
    private static TelephonyStateListener instance;
    private Context mContext;
    private ITelephony m_telephonyService;
    /**
     * Ring start time in milliseconds, set when ringing arrives with a non-empty number and reset
     * to 0 at idle.
     */
    private static long kaishixiangling = 0;
    /**
     * Answer time in milliseconds; 0 means the current call never went off hook, which decides
     * both the label written at idle and whether the mark window opens.
     */
    private static long jietong = 0;
    /**
     * Normalized number of the current call, shared between the ringing thread and the idle thread
     * and cleared to "" at idle.
     */
    private static String currentNumber = "";
    /**
     * Checked at idle: when true, the record update is skipped, the shared fields are reset and
     * the flag is cleared.
     */
    public static boolean yijinglanjie = false;
    /**
     * Record for the current number, filled by the ringing thread, reloaded at idle, and read by
     * handler messages 116 and 117 to build the window.
     */
    NumberMarkItem mitem;
    private final int SHOW_DIALOG = 1;
    /**
     * Set when the ringing thread finds the number outside the contacts; required for the mark
     * window and reset at idle.
     */
    boolean isMoSheng = false;
    /**
     * Created with the no-argument Handler constructor, so messages posted from the worker threads
     * run on the thread that built this listener.
     */
    final Handler MHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Closes the mark window, but only while the ring setting is enabled.
                case SHOW_DIALOG:
                    DataPreferences df = DataPreferences.getInstance(mContext);
                    if (df.getRingEnabled()) {
                        MarkWindow MWInstance = MarkWindow.getInstance(
                                mContext, null);
                        if (MWInstance != null) {
                            MWInstance.closemarkWindow(false);
                        }
                    }
                    break;
                // Shows the window for mitem, then schedules 117 after 5 * 1000 = 5000 ms, so the
                // window closes on its own five seconds later.
                case 116:
                    // 显示标记窗
                    MarkWindow.getInstance(mContext.getApplicationContext(),
                            mitem).showMarkWindow(
                            mContext.getApplicationContext(), this);
                    sendEmptyMessageDelayed(117, 5 * 1000);
                    break;
                case 117:
                    MarkWindow.getInstance(mContext.getApplicationContext(),
                            mitem).closemarkWindow(false);
                    ;
                    break;
            }
        }
    };

    /**
     * Creates the instance lazily and keeps it in a static field; the context from the first call
     * is retained and later contexts are ignored.
     */
    public static TelephonyStateListener getInstance(Context context) {
        if (instance == null) {
            instance = new TelephonyStateListener(context);
        }
        return instance;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private TelephonyStateListener(Context context) {
        mContext = context;
        TelephonyManager tManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        Class<TelephonyManager> telephonyManagerClass = TelephonyManager.class;
        Method getITelephonyMethod;
        try {
            // Null parameter types select the no-argument method; setAccessible is needed because
            // the method is not public.
            getITelephonyMethod = telephonyManagerClass.getDeclaredMethod(
                    "getITelephony", (Class[]) null);
            getITelephonyMethod.setAccessible(true);
            m_telephonyService = (ITelephony) getITelephonyMethod.invoke(
                    tManager, (Object[]) null);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallStateChanged(int state, final String incomingnumber) {
        super.onCallStateChanged(state, incomingnumber);
        final DataPreferences dpf = DataPreferences.getInstance(mContext);
        final boolean canyubiaoji = dpf.isDisplayMarkWindow();
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:// 响铃
                final MarkNumberModel model = MarkNumberModel.getInstance(mContext);
                // Database, region and contacts queries run on a new thread rather than on the
                // callback thread.
                new Thread(new Runnable() {
                    public void run() {
                        // An empty number skips all work, leaving the shared fields from the
                        // previous call as they were.
                        if (!TextUtils.isEmpty(incomingnumber)) {
                            kaishixiangling = System
                                    .currentTimeMillis();
                            NumberMarkDao dao = new NumberMarkDao();
                            // The number is parsed, then normalized; this single form is used for
                            // the region lookup, the stored record and the contacts check.
                            currentNumber = PhoneUtils
                                    .getRealNumber(PhoneUtils
                                            .parseNumber(incomingnumber));
                            String comefrom = new RegionDao()
                                    .queryPhoneRegion(currentNumber,
                                            mContext);
                            String date = DateUtil
                                    .formatDateDT(System
                                            .currentTimeMillis());
                            mitem = dao.getNumberInfo(mContext,
                                    currentNumber);
                            boolean isInContact = isInContact(mContext, currentNumber);
                            // Any non-empty mark reason from isBj counts as already marked.
                            boolean isMarked = !TextUtils.isEmpty(dao.isBj(currentNumber, mContext)); //标记原因
                            String s = "";
                            String hmtbj = "";

                            if (mitem != null) {
                                mitem.getMarkednumbers();
                                s = mitem == null ? "" : mitem.getBDMark();
                            }
                            // For a marked stranger, the stored record is updated before its
                            // fields are overwritten below.
                            if ((!isInContact)) {
                                isMoSheng = true;// 陌生
                                if (isMarked) {
                                    dao.updateItem(mContext, mitem);
                                }
                            }
                            // A fresh item is created when nothing is stored, so the setters below
                            // always have a target.
                            if (mitem == null) {
                                mitem = new NumberMarkItem();
                            }
                            mitem.setType("未接来电");
                            mitem.setBDMark(s);
                            mitem.setHMTmark(hmtbj);
                            mitem.setGsd(comefrom);
                            mitem.setNumber(currentNumber);
                            mitem.setIscleaed(-1);
                            mitem.setDate(date);
                            Message message = new Message();
                            // Contacts get 1, then marked numbers get 0; a number that is both in
                            // contacts and marked therefore ends at 0.
                            if (!isMoSheng) {
                                mitem.setMarkednumbers(1);
                            }
                            if (isMarked) {
                                mitem.setMarkednumbers(0);
                            }
                            // Only strangers are saved here; for contacts the item is filled in
                            // but not written.
                            if (!isInContact) { //如果不在通讯录中
                                dao.addItem(mContext, mitem);
                            }
                            // The model's mark count is touched only after its first load has
                            // finished.
                            if (model.isinitial) {//首次加载已完成
                                if (!isInContact) {// 如果不在通讯录中，更新标记数目
                                    model.updateMarkNum(mitem);
                                }
                            }
                        }
                    }
                }).start();
                break;
            // Off hook covers both answering and dialing out; FORBIDDEN_CLEAR stays true until
            // idle.
            case TelephonyManager.CALL_STATE_OFFHOOK:// 接通
                LogUtil.DZYJBJ("-----------------------------------------------接通或者拨出");
                Constant.FORBIDDEN_CLEAR = true;
                jietong = System.currentTimeMillis();// 拨通的时候
                break;
            case TelephonyManager.CALL_STATE_IDLE:// 挂断包括响铃挂断+接通未接
                LogUtil.DZYJBJ("-----------------------------------------------挂断");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        NumberMarkDao dao = new NumberMarkDao();
                        String type = "";


                        // The flag is cleared first, so idle always re-enables clearing, whichever
                        // branch runs.
                        Constant.FORBIDDEN_CLEAR = false;
                        // Intercepted calls write nothing and send no broadcast; only the shared
                        // call fields are reset.
                        if (yijinglanjie) {
                            yijinglanjie = false;// 如果之前拦截过，跳过

                            currentNumber = "";
                            kaishixiangling = 0;
                            jietong = 0;
                            isMoSheng = false;
                        } else {
                            type = "未接来电";
                            // Example: answered 125 seconds ago gives "2分5秒", and the held item
                            // gets "通话2分5秒". The item is reloaded below and receives only the bare
                            // label.
                            if (jietong != 0) {// 如果接通过
                                type = getTongHuaShiJian((System.currentTimeMillis() - jietong) / 1000);// 处理接通时长
                                if (mitem != null) {
                                    mitem.setType("通话" + type);
                                }
                            }
                            new RegionDao().queryPhoneRegion(currentNumber,
                                    mContext);
                            // Reloads the record saved by the ringing thread; null means nothing
                            // was stored, as for a number in the contacts.
                            mitem = dao.getNumberInfo(mContext,
                                    currentNumber);
                            // mitem为null，说明该号码第一次出现，新建对象保存至数据库;
                            if (mitem == null)
                                mitem = new NumberMarkItem();

                            // Region and mark are captured before the fields below are
                            // overwritten.
                            String gsd = mitem.getGsd();// 来电归属地
                            String bjdis = mitem.getBDMark();


                            try {
                                if (mitem != null) {
                                    mitem.getMarkednumbers(); // 取出标记的数目
                                    if (currentNumber != null) {
                                        mitem.setNumber(currentNumber);
                                        mitem.setDate(DateUtil
                                                .formatDateDT(System
                                                        .currentTimeMillis()));
                                        mitem.setGsd(gsd);
                                        mitem.setType(type);
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            LogUtil.DZYJBJ("非响一声");
                            LogUtil.DZYJBJ("isMoSheng::" + isMoSheng);
                            // Stays true only when the stored mark reason is empty.
                            boolean shangweibiaoji = true;
                            if (!TextUtils.isEmpty(mitem.getBDMark())) {//标记原因不为空，已标记
                                shangweibiaoji = false;
                                // 改标记源
                                mitem.setBDMark(bjdis);
                            }
                            DataPreferences df = DataPreferences.getInstance(mContext);
                            // The window needs all of these together: not intercepted, window
                            // display on, stranger, unmarked, marking enabled, and (below) the
                            // call was answered.
                            if (!yijinglanjie && canyubiaoji
                                    && isMoSheng
                                    && shangweibiaoji
                                    && df.getBIAOJiEnablea()) {// 陌生非响一声&&标记原因为空&&设置允许标记
                                if (mitem == null) {
                                    mitem = dao.getNumberInfo(
                                            mContext, currentNumber);
                                    if (mitem == null) {
                                        mitem = new NumberMarkItem();
                                        mitem.setNumber(currentNumber);
                                    }
                                    mitem.setDate(DateUtil
                                            .formatDate(System
                                                    .currentTimeMillis()));
                                    mitem.setIscleaed(-1);
                                    mitem.setGsd(gsd);
                                }
                                // 接通过才显示标记窗
                                if (jietong > 0) {
                                    // The show request goes through MHandler, so window work
                                    // happens on the handler's thread, not this worker thread.
                                    MHandler.sendEmptyMessage(116);
                                }
                            }
                            // 接通+响一声+未接
                            currentNumber = "";
                            kaishixiangling = 0;
                            jietong = 0;
                            isMoSheng = false;
                            dao.updateItem(mContext,
                                    mitem);
                            // After the record is written, the "flushlist" broadcast lets
                            // receivers reload their lists.
                            Intent intent = new Intent();
                            intent.setAction("flushlist");
                            mContext.sendBroadcast(intent);
                        }

                    }
                }).start();
                break;

        }
    }

    /**
     * Runs SearchRunnable for one item on its own thread.
     */
    private void toSearch(Context context, SmsOrCallInfo item) {
        Thread searchThread;

        searchThread = new Thread(new SearchRunnable(context, item));
        searchThread.start();
    }

    /**
     * Fetches number information for the item's address; a null item does nothing. Its mContext
     * shadows the outer field.
     */
    private class SearchRunnable implements Runnable {
        private Context mContext;
        private SmsOrCallInfo mSmsItem;

        public SearchRunnable(Context context, SmsOrCallInfo item) {
            mContext = context;
            mSmsItem = item;
        }

        @Override
        public void run() {
            if (mSmsItem != null) {
                NumberInformation numInfo = new NumberInformation();
                numInfo.getOneTelInformation(mContext, mSmsItem.getAddress());
            }
        }
    }

    /**
     * Turns seconds into a label; every branch assigns, so the initial value is always replaced.
     * Examples: 45 gives "45秒", 120 gives "2分", 125 gives "2分5秒", and 3600 or more gives "大于1小时".
     */
    private String getTongHuaShiJian(Long shichang) {
        String type = "1分钟以内";
        if (shichang < 60)
            type = shichang + "秒";
        else if (shichang < 60 * 60) { // 小于一小时
            long miao = shichang % 60;
            type = (shichang / 60) + "分";
            if (miao > 0)
                type += miao + "秒";
        } else
            type = "大于1小时";
        return type;
    }

    /**
     * Filters the contacts phone data by number, and any returned row means the number is in the
     * contacts. An empty number or a null cursor gives false, and the cursor is closed when
     * present.
     */
    public boolean isInContact(Context context, String number) {
        boolean isincontacts = false;
        if (!TextUtils.isEmpty(number)) {
            ContentResolver resolver = context.getContentResolver();
            Cursor c = resolver.query(
                    Uri.parse("content://com.android.contacts/data/phones/filter/" + number),
                    new String[]{"display_name"}, null, null, null);
            if (c != null && c.getCount() > 0) {
                isincontacts = true;
            } else {
                isincontacts = false;
            }
            if (c != null) {
                c.close();
            }
        }
        return isincontacts;
    }


}
