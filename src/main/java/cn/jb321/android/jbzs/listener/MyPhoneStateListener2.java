/*
 * Marks incoming callers by reacting to phone call state changes. On ringing, a single background
 * worker normalises the number, looks up its region, its stored mark record and whether it is a
 * contact, and saves a record for non-contacts. On answer it stores the start time, and on hang-up
 * the worker works out the call length, refreshes the record and may post message 116 so the mark
 * window opens and closes itself five seconds later. Both worker tasks and the Handler share the
 * static call fields and mitem.
 */
package cn.jb321.android.jbzs.listener;

import android.content.Context;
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
import cn.jb321.android.jbzs.model.CallDataModel;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.PhoneUtils;
import cn.jb321.android.jbzs.view.MarkWindow;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyPhoneStateListener2 extends PhoneStateListener{

	private  Context mContext;
	private ITelephony m_telephonyService;

	/**
	 * Lazily created singleton, and callDataModel is filled in the same step.
	 */
	private static MyPhoneStateListener2 instance;
	private static CallDataModel callDataModel;
	/**
	 * One thread runs the ringing and hang-up tasks one after another in the order submitted, so
	 * the hang-up task sees the fields the ringing task set.
	 */
	private final ExecutorService callWorker = Executors.newSingleThreadExecutor();

	/**
	 * Starts a new thread for each call, outside callWorker, and runs SearchRunnable on it.
	 */
	private void toSearch(Context context, SmsOrCallInfo item) {
		Thread searchThread = new Thread(new SearchRunnable(context,item));
		searchThread.start();
	}

	/**
	 * Only the first call's context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static MyPhoneStateListener2 getInstance(Context context) {
		if (instance == null) {
			instance = new MyPhoneStateListener2(context);
			callDataModel = CallDataModel.getInstance(context);
		}
		return instance;
	}

	private class SearchRunnable implements Runnable {

		private SmsOrCallInfo mSmsItem;
		private Context mContext;

		public SearchRunnable(Context context,SmsOrCallInfo item) {
			this.mContext = context;
			this.mSmsItem = item;
		}

		@Override
		public void run() {

			// A null item does nothing.
			if (this.mSmsItem != null) {
				NumberInformation numInfo = new NumberInformation();
				numInfo.getOneTelInformation(this.mContext, mSmsItem.getAddress());
			}

		}
	}

	/**
	 * Gets the hidden ITelephony object through reflection on TelephonyManager; if any caught
	 * exception occurs, m_telephonyService stays null.
	 */
	private MyPhoneStateListener2(Context context) {
		this.mContext = context;
		TelephonyManager tManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		Class<TelephonyManager> c = TelephonyManager.class;
		Method getITelephonyMethod;
		try {
			getITelephonyMethod = c.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			this.m_telephonyService = (ITelephony) getITelephonyMethod.invoke(tManager);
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

	/**
	 * Timestamps in milliseconds where 0 means unset; a nonzero jietong means the call was
	 * answered.
	 */
	private static long kaishixiangling = 0;
	private static long jietong = 0;
	private static String currentNumber = "";
	public static boolean yijinglanjie=false;
	/**
	 * Written by worker tasks and read by the Handler when it builds the mark window.
	 */
	NumberMarkItem mitem;
	private final int SHOW_DIALOG = 1;

	boolean isMoSheng = false;
	/**
	 * Case SHOW_DIALOG closes the mark window when ring is enabled. Case 116 shows it and case 117 closes
	 * it.
	 */
	final Handler MHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case SHOW_DIALOG:
			{
				DataPreferences df =DataPreferences.getInstance(mContext);
				if (df.getRingEnabled()) {
					
					MarkWindow MWInstance = MarkWindow.getInstance(
							mContext, null);
					if (MWInstance != null) {
						MWInstance.closemarkWindow(false);
					}
				}
			}
				break;
				
			case 116:
				MarkWindow.getInstance(
						mContext.getApplicationContext(), mitem)
						.showMarkWindow(mContext.getApplicationContext(),
								MHandler);
				// Schedules case 117 so the window shown here is closed after 5000 ms.
				sendEmptyMessageDelayed(117, 5000);
				break;
			case 117:	
				MarkWindow
				.getInstance(mContext.getApplicationContext(),
						mitem).closemarkWindow(false);
				break;
			}
		}

	};

	@Override
	public void onCallStateChanged(int state, final String incomingnumber) {
		super.onCallStateChanged(state, incomingnumber);
		DataPreferences dpf =DataPreferences.getInstance(mContext);
		final boolean canyubiaoji=dpf.isDisplayMarkWindow();	
		switch (state) {

		case TelephonyManager.CALL_STATE_RINGING:
			final MarkNumberModel model = MarkNumberModel
					.getInstance(mContext);

			callWorker.execute(new Runnable() {

				@Override
				public void run() {

					// An empty number skips the whole lookup, so the static fields keep their
					// previous values.
					if (TextUtils.isEmpty(incomingnumber)) {
						return;
					}

					kaishixiangling = System.currentTimeMillis();
					NumberMarkDao dao = new NumberMarkDao();
					String currentNumber2 = PhoneUtils
							.parseNumber(incomingnumber);
					// The number is normalised in two steps and kept in the static currentNumber,
					// which the hang-up task reads.
					currentNumber = PhoneUtils.getRealNumber(currentNumber2);
					String comefrom = new RegionDao().queryPhoneRegion(currentNumber, mContext);
					String uuu = DateUtil.formatDateDT(System
							.currentTimeMillis());
					mitem = dao.getNumberInfo(mContext, currentNumber);

					boolean isincont = isInContact(mContext,
							currentNumber);

					String bendibiaoji = dao.isBj(currentNumber,
							mContext);
					boolean isMarked = false;
					if (!TextUtils.isEmpty(bendibiaoji)) {
						isMarked = true;
					}

					String hmtbj = "";

					if (mitem != null) {
						mitem.getMarkednumbers();
					}

					String bdbj = mitem == null ? "" : mitem
							.getBDMark();

					// isMoSheng is set only here and stays true until the hang-up task resets it.
					if (!isincont) {
						isMoSheng = true;
						if (isMarked) {
							dao.updateItem(mContext, mitem);
						}
					}
					// A fresh item ensures the setters below never run on null.
					if (mitem == null) {
						mitem = new NumberMarkItem();
					}
					mitem.setType("未接来电");
					mitem.setBDMark(bdbj);
					mitem.setHMTmark(hmtbj);
					mitem.setGsd(comefrom);
					mitem.setNumber(currentNumber);
					mitem.setIscleaed(-1);
					mitem.setDate(uuu);

					Message msg = new Message();
					msg.what = SHOW_DIALOG;
					// SHOW_DIALOG only closes any open mark window, and only when ringing is
					// enabled.
					if (isMoSheng)
						MHandler.sendMessage(msg);
					if (isMarked)
						mitem.setMarkednumbers(1);
					// Only numbers not found in contacts get a stored record.
					if (!isincont) {
						dao.addItem(mContext, mitem);
					}

					// The mark count model is updated only once it is initialised.
					if (model.isinitial && !isincont) {
						model.updateMarkNum(mitem);
					}

				}
			});

			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 接通或者拨出
			LogUtil.DZYJBJ("-----------------------------------------------接通或者拨出");
			// Stays true while a call is active; the hang-up task sets it back to false first.
			Constant.FORBIDDEN_CLEAR = true;
			jietong = System.currentTimeMillis();
			break;
		case TelephonyManager.CALL_STATE_IDLE:// 挂断
			LogUtil.DZYJBJ("-----------------------------------------------挂断");
			callWorker.execute(new Runnable() {

				@Override
				public void run() {
					NumberMarkDao dao = new NumberMarkDao();
					Constant.FORBIDDEN_CLEAR = false;
					// When yijinglanjie is set, the call state is cleared and no record is updated
					// or shown.
					if (yijinglanjie) {
						yijinglanjie=false;
						currentNumber = "";
						kaishixiangling = 0;
						jietong = 0;
						isMoSheng = false;
						return;
					}

					String fenzhong = "未接来电";
					// Example: answered and then hung up 125000 ms later gives miao 125 and the
					// label "2分5秒".
					if (jietong != 0) {
						long timess = System.currentTimeMillis() - jietong;
						long miao = timess / 1000;
						fenzhong = getTongHuaShiJian(miao);
						if (mitem != null) {
							mitem.setType("通话"+fenzhong);
						}
					}
					new RegionDao().queryPhoneRegion(currentNumber, mContext);
					// Reloads the stored record and replaces the ringing task's item; the duration
					// label is applied again below while currentNumber is not null.
					mitem = dao.getNumberInfo(mContext, currentNumber);
					if (mitem == null) {
						mitem = new NumberMarkItem();
					}
					String gsd = mitem.getGsd();
					String bjdis = mitem.getBDMark();

					try {
						if (mitem != null) {
							mitem.getMarkednumbers();
							if (currentNumber != null) {
								mitem.setNumber(currentNumber);
								mitem.setDate(DateUtil
										.formatDateDT(System
												.currentTimeMillis()));
								mitem.setGsd(gsd);
								mitem.setType(fenzhong);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					LogUtil.DZYJBJ("非响一声");
					LogUtil.DZYJBJ("isMoSheng::" + isMoSheng);
					boolean shangweibiaoji = true;

					// A record with marks keeps its mark and turns off the window prompt.
					if (mitem.getMarkednumbers() > 0) {
						mitem.setBDMark(bjdis);
						shangweibiaoji = false;
					}
					DataPreferences df =DataPreferences.getInstance(mContext);
					// The window needs the display setting, a non-contact caller, no existing mark
					// and the mark setting enabled.
					if (!yijinglanjie&&canyubiaoji&&isMoSheng&&shangweibiaoji &&df.getBIAOJiEnablea()) {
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

							
						// Only answered calls post 116 to show the mark window.
						if (jietong > 0) {
							MHandler.sendEmptyMessage(116);
						}
					}
					// State is reset before the database write, which still uses mitem.
					currentNumber = "";
					kaishixiangling = 0;
					jietong = 0;
					isMoSheng = false;
					
					dao.updateItem(mContext, mitem);
				}
			});

			break;

		}
	}

	/**
	 * Examples: 45 gives "45秒", 120 gives "2分", 125 gives "2分5秒", and 3600 or more gives the fixed
	 * over-an-hour label.
	 */
	private String getTongHuaShiJian(Long shichang) {
		String fenzhong = "";
		if (shichang < 60) {
			fenzhong = shichang + "秒";
		} else if (shichang < 60 * 60) {
			long miao = shichang % 60;
			fenzhong = (shichang / 60) + "分";
			if (miao > 0) {
				fenzhong = fenzhong + miao + "秒";
			}
		} else {
			fenzhong = "大于1小时";
		}
		return fenzhong;
	}

	/**
	 * Queries the contacts phone filter URI for the number and counts any returned row as a match.
	 * An empty number returns false without a query, and the cursor is closed whenever one is
	 * returned.
	 */
	public boolean isInContact(Context context, String number) {
		boolean isincontacts = false;
		if (!TextUtils.isEmpty(number)) {
			Cursor c = context.getContentResolver().query(
					Uri.parse("content://com.android.contacts/data/phones"
							+ "/filter/" + number), new String[] { "display_name" },
					null, null, null);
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
