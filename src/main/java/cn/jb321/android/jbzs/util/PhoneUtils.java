/*
 * Static helpers for a phone-number app. They normalise numbers, classify strings as mobile
 * numbers, QQ numbers or email addresses, and read device, SIM and app-version data. They also
 * search contacts, sent SMS and the call log to judge whether a number is already known, delete
 * call-log rows, and report a number mark to the server while recording the outcome locally.
 * Contact and SMS lookups pass each stored number through parseNumber and then getRealNumber so
 * that comparisons use one digits-only form. isInContact fills a static list that isExistContact
 * then reads.
 */
package cn.jb321.android.jbzs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.data.LocalDataProvider;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.http.MarkPrompt;
import cn.jb321.android.jbzs.http.request.MarkRequeset;
import cn.jb321.android.jbzs.http.respone.AbsResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

	/**
	 * Country-code prefixes that parseNumber strips; at most one is removed.
	 */
	private static final String PhonePrefix[]= {"+86","86"};
	/**
	 * 将电话号码前缀进行处理
	 * @param number
	 * @return
	 */
	public static final String parseNumber(String number) {
		// Numbers of 10 characters or fewer, 25 or more, or starting with 0 are returned
		// unchanged, so a bare 11-digit mobile passes through and only longer, prefixed forms are
		// trimmed.
		if(number==null || number.length()<=10 || number.length()>=25 || number.startsWith("0")){
			return number; 
		} else {
			// Example: "+8613812345678" (14 chars) matches "+86" and becomes "13812345678";
			// "8613812345678" matches "86" and gives the same result.
			for(String pre : PhonePrefix) {
				if(number.startsWith(pre)) {
					return number.substring(pre.length());
				}
			}
			return number;
		}
	}
	/**
	 * 匹配电话号码:手机号码
	 */
	public static boolean isMobileNum(String mobiles){
		// Accepts exactly 11 digits starting 13x, 18x or 15x where x is any digit except 4, so
		// "15412345678" fails; a null argument throws from matcher.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/**
	 * 手机号码?是不是手机号码
	 * @param number
	 * @return
	 */
	public static boolean isSJH(String number) {
		// Checks only the length and the first two characters, not that the rest are digits, and
		// also accepts 14x, unlike isMobileNum.
		if(number!=null && number.length()==11 && (number.startsWith("13") || number.startsWith("14") || number.startsWith("15") || number.startsWith("18"))){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 判断号码是否可能是qq号码:至少5位且不以0开头
	 * @param number
	 * @return
	 */
	public static boolean isQQ(String number) {
		if(number!=null && number.length()>=5 && !number.startsWith("0")){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取真实号码
	 * @param number
	 * @return
	 */
	public static  String getRealNumber(String number) {
		// Keeps only ASCII digits in order, e.g. "+86 138-1234" gives "861381234"; empty input
		// gives "" and null input returns null.
		String s = "";
		if(number != null) {
			int itemSize = number.length();
			if(itemSize > 0) {
				String shuzi = "0123456789";
				String tmp = "";
				for(int i=0;i<itemSize;i++) {
					tmp = number.substring(i,i+1);
					if(shuzi.contains(tmp)) {
						s+=tmp;
					}
				}
			}
		} else {
			s = number;
		}
		return s;
	}
	
	/**
	 * 检查SIM电话卡是否准备就绪
	 * @param context
	 * @return
	 */
	public static final boolean IsSimStateReady(Context context)
    {
        TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reports true only when the telephony service exists and the SIM state is READY; absent,
        // locked or unknown states give false.
        return (tm != null && TelephonyManager.SIM_STATE_READY == tm.getSimState());
    }
	
	/**
	 * 飞行模式是否打开
	 * @param context
	 * @return
	 */
	 public static boolean isAirplaneModeOn(Context context) {
	        // A missing setting defaults to 0, which is read as airplane mode off.
	        return Settings.System.getInt(context.getContentResolver(),
	                Settings.System.AIRPLANE_MODE_ON, 0) != 0;

	  }
	 
	 /**
	  * 根据SIM卡运营商代码判断运营商
	  * @param context
	  * @return
	  */
	 public static String checkSIM(Context context) {
			String IMSI = ""; 
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(android.content.Context.TELEPHONY_SERVICE); 
			IMSI = telManager.getSimOperator(); 
			String result = "无此号码";
			// Only the four listed operator codes are mapped; any other value, including an empty
			// one, keeps the default result string.
			if(IMSI != null) { 
				
			if (IMSI.equals("46000")) { 
			//中国移动 
			result = "china_mobile"; 
			} else if(IMSI.equals("46002")) { 
			result = "china_mobile"; 
			} else if (IMSI.equals("46001")) { 
			 result = "china_unicom"; 
			//中国联通 
			} else if (IMSI.equals("46003")) { 
			result = "china_telecom"; 
			//中国电信 
			} 
			} 
			return result;
	 }
	 
	 /**
	  * 获取手机类型
	  * @param context
	  * @return
	  */
	 public static final int getPhoneType(Context context) {
		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 return tm.getPhoneType();
	 }
	/**
	 * 获取手机IMEI号码
	 * @param context
	 * @return
	 */
	 public static final String getPhoneIMEI(Context context) {
		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 // A null device id becomes "", so callers never receive null from this method.
		 String imei = tm.getDeviceId();
		 if(imei == null) imei = "";
		 return imei;
	 }
	 /**
	  * 获取手机软硬操作系统
	  * @return
	  */
	 public static final String getPhoneModel() {
		 return Build.MODEL + ";" + Build.VERSION.RELEASE;
	 }
	 /**
	  * 获取当前版本
	  * @param ctx
	  * @return
	  */
	public static String getCurrentVersion(Context ctx) {
		String res = "0";
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			String version = info.versionName;
			// The version code is zero-padded to at least three digits: versionName "1.2" with
			// versionCode 7 gives "1.2.007", while 1234 stays "1234". If the package is not found,
			// "0" is returned.
			String versioncode = String.format("%03d", info.versionCode);
			res = version + "." + versioncode;
		} catch (PackageManager.NameNotFoundException e) {}
		return res;
	} 
	 /**
	  * 获取手机上本机的电话号码
	  * @param context
	  * @return
	  */
	 public static final String getPhoneNumber(Context context) {
		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 String number = tm.getLine1Number();
		 if(number != null && number.length()>0 && !number.equals("")) {
			 
		 }
		 return number;
	 }
	 /**
	  * 判断邮箱地址
	  * @param strEmail
	  * @return
	  */
	 public static boolean isEmail(String strEmail) { 
		 String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
		 Pattern p = Pattern.compile(strPattern); 
		 Matcher m = p.matcher(strEmail); 
		 return m.matches(); 
	 }
	 
	 /**
	  * 获取通讯录中所有的号码
	  * @param context
	  * @return
	  */
	public static Set<String> getSysContactsNum(Context context) {
		Set<String> set = new HashSet<String>();
		try {
			
			ContentResolver cr = context.getContentResolver();
			// Reads only the NUMBER column of every phone entry. Each value is normalised, and the
			// set drops duplicates such as the same number stored with and without +86.
			Cursor cursor = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			if(cursor!=null){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String pn = cursor.getString(0);
					String an = getRealNumber(parseNumber(pn));
					set.add(an);
					cursor.moveToNext();
				}
				cursor.close();
			}
			
		} catch (Exception e) {
			
		}
		return set;
	}
	 
	 /**
	  * 根据电话号码查询联系人
	  * @param context
	  * @param number 对方号码
	  * @return
	  */
	public static String getContactNameByNumber(Context context, String number) {
		String name = "";
		ContentResolver cr = context.getContentResolver();
		// Rows come back ordered by sort key, so when several contacts share a number the first in
		// that order supplies the name.
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY }, null,
				null, "sort_key COLLATE LOCALIZED ASC");
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String cnumber = cursor
							.getString(cursor
									.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// Only the stored number is normalised; the argument is compared as given, so
					// callers must pass the digits-only, prefix-free form or nothing matches.
					if(getRealNumber(parseNumber(cnumber)).equals(number)){
						name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						break;
					}
					cursor.moveToNext();
			   }
			} finally {
				   cursor.close();
			}
		}
		// An empty string, not null, means no contact has this number.
		return name; // 通讯录没有此电话号码,则证明非熟人
	}
	
	/**
	 * 获取发件箱号码
	 * @param context
	 * @return
	 */
	public static Set<String> getSentSmsAddress(Context context) {
		Set<String> res = new HashSet<String>();
		// Reads the sent-SMS provider and normalises each address the same way the contact lookups
		// do.
		Cursor cursor = context.getContentResolver().query(
				Uri.parse("content://sms/sent"), null, null, null, null);
		try {
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String address = cursor.getString(cursor.getColumnIndexOrThrow("address"))
							.toString();
					res.add(getRealNumber(parseNumber((address))));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return res;
	}
	/**
	 * 通过通话记录判断是否是好友,或者打过长时间的电话
	 * @param context
	 * @param number 电话号码
	 * @param isOut 为true时呼入通话需达到60秒才算
	 * @return
	 */
	public static boolean hasCallLog(Context context,String number,boolean isOut){
		String[] projection = new String[] { 
				CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION };
		Cursor cursor = null;
		try {
			// The number is matched exactly against the stored call-log text, so its format must
			// equal the stored one.
			String where = CallLog.Calls.NUMBER +"=?";
			String[] whereArgs = new String[]{number};
			cursor = LocalDataProvider.getCallLogCursor(context, projection,where,whereArgs,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
			
			if(cursor!=null){
				cursor.moveToFirst();
				// Counts rows with a connected call (duration above 0); a second such row returns
				// true whatever the call types.
				int flag = 0;
				while (!cursor.isAfterLast()) {
					
					int type = cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.CallLog.Calls.TYPE));
					long duration = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.CallLog.Calls.DURATION));
					if(duration > 0){
						flag++;
					}
					if(flag > 1){
						return true;
					}
					switch (type) {
					case CallLog.Calls.INCOMING_TYPE: { //可能是好友或熟人,因为他给我打过电话且接听过
						// With isOut true an incoming call counts only from 60 seconds. Example:
						// incoming 30 s gives flag 1 and no match; a later incoming 20 s raises
						// flag to 2 and returns true at the check above.
						if((isOut && duration >= 60) || !isOut && duration > 0) return true;
						break;
					}
					case CallLog.Calls.OUTGOING_TYPE: {//可能是好友或者熟人,因为我呼出过
						// Any connected outgoing call returns true immediately.
						if(duration > 0) return true;
						break;
					} 
					default:
						break;
					}
					cursor.moveToNext();
				}
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		// Reached when no qualifying row exists, including when the query returns no cursor.
		return false;
	}
	/**
	 * 通过通话记录判断是否是好友(被动呼叫),或者我主动给对方打电话
	 * @param context
	 * @param number
	 * @param isBeiJiao
	 * @return
	 */
	public static boolean hasZhuDongBoDaCallLog(Context context,String number,boolean isBeiJiao){
		String[] projection = new String[] { 
				CallLog.Calls.NUMBER, CallLog.Calls.DATE,CallLog.Calls.TYPE, CallLog.Calls.DURATION };
		Cursor cursor = null;
		try {
			String where = CallLog.Calls.NUMBER +"=?";
			String[] whereArgs = new String[]{number};
			cursor = LocalDataProvider.getCallLogCursor(context, projection,where,whereArgs,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
			
			if(cursor!=null){
				cursor.moveToFirst();
				boolean success = false;
				while (!cursor.isAfterLast()) {
					int type = cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.CallLog.Calls.TYPE));
					// Only connected outgoing calls are considered; incoming and missed rows are
					// skipped.
					switch (type) {
					case CallLog.Calls.OUTGOING_TYPE: {//可能是好友或者熟人,因为我呼出过
						long duration = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.CallLog.Calls.DURATION));
						if(duration > 0) {
							if(isBeiJiao){ //被叫,7天以内有过交互记录
								long tonghuashijian = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.CallLog.Calls.DATE));
								// The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in an
								// int; the call date must fall within the last seven days.
								if((System.currentTimeMillis()-tonghuashijian) <= 7*24*60*60*1000){
									success = true;
								}
							} else {//主动呼叫
								success = true;
							}
							
							if(success) return true;
						}
						break;
					} 
					default:
						break;
					}
					cursor.moveToNext();
				}
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * 删除某个被叫未接电话的通话记录
	 * @param context
	 * @param number
	 */
	public static void delete(Context context, String number) {
		ContentResolver resolver = context.getContentResolver();
		// Selects rows of type 1 or 3 (incoming or missed) for this exact number, newest _id
		// first, limited to one row.
		Cursor c = resolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { "_id" }, "number=? and (type=1 or type=3)",
				new String[] { number }, "_id desc limit 1");
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(0);
			// Removes only that single row, so older matching entries remain.
			resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?",
					new String[] { id + "" });
		}
		if (c != null) {
			c.close();
		}

	}

	// 删除通话记录
	public static  void deleteUnReadRecord(Context context, String number) {
		// Delegates to delete, which removes only the newest incoming or missed entry.
		delete(context, number);
	}
	/**
	 * 输出通话记录
	 * @param context
	 * @param number
	 */
	public static void logUnReadRecord(Context context, String number) {
		ContentResolver resolver = context.getContentResolver();
		// Queries every call-log row whose number equals the argument exactly, in default order.
		Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {"_id", CallLog.Calls.NUMBER,CallLog.Calls.DATE,CallLog.Calls.TYPE,CallLog.Calls.DURATION},
				"number=? ",
				new String[] { number },CallLog.Calls.DEFAULT_SORT_ORDER);
		if(c!=null){
			c.moveToFirst();
			while(!c.isAfterLast()){
				
				c.moveToNext();
			}
		}
		// The cursor is closed after the walk whether or not any rows matched.
		if(c!=null){
			c.close();
		}
	}
	/**
	 * 从配置文件中取出绑定的所有的号码
	 */
	public static List<String> getAllUsePonenumList(Context ctx){
		DataPreferences dap = DataPreferences.getInstance(ctx);
		String alluse=dap.getALLUSE_PHONENUM();
		// An empty stored value yields null rather than an empty list, so callers must check for
		// null.
		if("".equals(alluse)){
			return null;
		}
		List<String> pnlist=new ArrayList<String>();
		
		String pnarray[]=alluse.split(",");
		// Empty pieces are skipped, so "a,,b" gives [a, b].
		for(String s:pnarray){
			if(s!=null&&!"".equals(s)){
				pnlist.add(s);
			}
		}
		return pnlist;
	}
	
	/**
	 * Unlike getSysContactsNum, this keeps duplicates and provider order, and uses
	 * NumberUtil.delPrefixOrNonubmer before stripping non-digits.
	 */
	public static List<String> getSysContactsNums(Context context) {
		List<String> nums = new ArrayList<String>();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			if(cursor!=null){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String pn = cursor.getString(0);
					String an = getRealNumber(NumberUtil.delPrefixOrNonubmer(pn));
					nums.add(an);
					cursor.moveToNext();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return nums;
	}
	
	/**
	 * 上报号码标记
	 */
	public static boolean reportNumber(Context mContext,String destnumber,String ldtime,String duration,String usernumber,String bdmark,int calltype){
		MarkPrompt mp=new MarkPrompt();
		MarkRequeset mr=new MarkRequeset(mContext, destnumber, ldtime, duration, usernumber,bdmark,calltype);
		AbsResult mpret=mp.getResponeObject(mContext, mr);
		// Succeeds only when a response object exists and its result code is 0; no local record is
		// written here.
		if(mpret!=null&&mpret.getResult()==0){
			return true;
		}
		return false;
	}
	
	/**
	 * 汇报2个号码，分开提交的方式
	 * @param mContext
	 * @param destnumber
	 * @param ldtime
	 * @param duration
	 * @param usernumber
	 * @param bdmark
	 * @param zpisreport
	 * @param srisreport
	 * @param calltype
	 * @return
	 */
	public static boolean reportNumber(Context mContext,String destnumber,String ldtime,String duration,String usernumber,String bdmark,String zpisreport,String srisreport,int calltype){
		// Both flags must be numeric strings; otherwise Integer.parseInt throws before anything is
		// sent or stored.
		int srisreport_i=Integer.parseInt(srisreport);
		int zpisreport_i=Integer.parseInt(zpisreport);
		ReportNumberMarkDao rnmd=new ReportNumberMarkDao();
		String reporttime=DateUtil.formatDateD(System.currentTimeMillis());
		// When the network is up the mark is sent first; the local record then stores the outcome
		// in every branch.
		if(ConnectUtil.IsNetWorkAvailble(mContext)){
			MarkPrompt mp=new MarkPrompt();
			MarkRequeset mr=new MarkRequeset(mContext, destnumber, ldtime, duration, usernumber,bdmark,calltype);
			AbsResult mpret=mp.getResponeObject(mContext, mr);
			if(mpret!=null&&mpret.getResult()==0){
				//AbsResult对象不能为空，并且错误码为0，表明网络上报成功
				if(calltype==1){
					// For calltype 1 the slot where calltype 2 passes zpisreport gets 0 on
					// success, and srisreport is stored as passed.
					rnmd.addItem(mContext, destnumber, ldtime, duration, usernumber, bdmark,0, srisreport_i, reporttime);
				}
				else if(calltype==2){
					// For calltype 2 zpisreport is kept, and the other slot gets 0 on success.
					rnmd.addItem(mContext, destnumber, ldtime, duration, usernumber, bdmark,zpisreport_i, 0, reporttime);
				}
				return true;
			}else{
				//返回实体对象为空，或者没有提交成功
				if(calltype==1){
					// On a failed or empty response the same slot is set to -1 instead of 0, so a
					// failed report can be told apart in the stored row.
					rnmd.addItem(mContext, destnumber, ldtime, duration, usernumber, bdmark,-1, srisreport_i, reporttime);
				}
				else if(calltype==2){
					rnmd.addItem(mContext, destnumber, ldtime, duration, usernumber, bdmark,zpisreport_i,-1, reporttime);
				}
				return false;
			}
		}
		//网络不可用
		if(calltype==1){
			rnmd.addItem(mContext, destnumber, ldtime, duration, usernumber, bdmark,-1, srisreport_i, reporttime);
		}
		else if(calltype==2){
			rnmd.addItem(mContext, destnumber, ldtime, duration, usernumber, bdmark,zpisreport_i,-1, reporttime);
		}
		return false;
	}
	
	/**
	 * 判断电话是否是通话联系人
	 * @param number
	 * @return boolean
	 */
	private static List<String> mContactPhones;
	/**
	 * Reloads the whole contact list on every call and replaces the shared static list before
	 * checking it.
	 */
	public static boolean isInContact(String number,Context c) {
		mContactPhones = getSysContactsNums(c);
		return isExistContact(number);
	}
	
	private static boolean isExistContact(String number) {
		if (mContactPhones == null) {
			return false;
		} else {
			for (String s : mContactPhones) {
				// Suffix match, so "+8613812345678" matches a stored "13812345678"; an empty
				// stored entry would match every number.
				if (number.endsWith(s)) {
					return true;
				}
			}
			return false;
		}
	}
	
	
	
	
	
	
}
