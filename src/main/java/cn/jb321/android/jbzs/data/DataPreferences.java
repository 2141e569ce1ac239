/*
 * Stores user settings and app state in one SharedPreferences file, "AmDataConfig", through a
 * single process-wide instance. Each setter writes through the shared editor and commits at once,
 * and each getter supplies its own default when the key is absent. Some setters chain: binding a
 * number also makes it the current number and records it in a short history list, and removing a
 * number from that list clears the bound and current numbers that match it. isHAVENEW compares the
 * stored server version with the installed version to decide whether to show the update marker.
 */
package cn.jb321.android.jbzs.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jb321.android.jbzs.http.JsonJBUtil;
import cn.jb321.android.jbzs.util.LogUtil;

/**Preferences存储，存储的是用户配置的信息*/
public class DataPreferences {
	private SharedPreferences mPref;
	/**
	 * One editor is reused by every setter; each commits synchronously, so a value is on disk when
	 * the setter returns.
	 */
	private SharedPreferences.Editor mEditor;
	private Context mContext;
	private final String INDEXLXR = "INDEXLXR";
	public final String RECIVE_FLAG = "RECIVE_FLAG";
	public final String RECIVE_TIME = "RECIVE_TIME";
	/**手机绑定的手机号*/
	public final String BANGDING_PHONENUM = "BANGDING_PHONENUM";
	/**当前手机使用的手机号*/
	public final String CURRENTUSE_PHONENUM = "CURRENTUSE_PHONENUM";
	public final String ALLUSE_PHONENUM = "ALLUSE_PHONENUM";
	/**推送黑名单*/
	public final String PUSH_FLAG = "PUSH_FLAG";
	/**意见反馈*/
	public final String YIJIANBACK = "YIJIANBACK";
	
	public final String FLAG_LAST_USERAPP = "FLAG_LAST_USERAPP";
	
	public final String FLAG_LAST_MSGID = "FLAG_LAST_MSGID";
	/**注册发送验证码缓存*/
	public final String YZM_SEND_COUNT = "YZM_SEND_COUNT";
	
	public final String LOCALVERSION = "LOCALVERSION";
	private final String LOCALPATH = "LOCALPATH";
	private final String DOWNLOADVERSION = "DOWNLOADVERSION";
	//保存处理号码的个数
	public final String DEALED_NUMBER = "dealed_number";
	//最后一次在线上传报告的记录
	public final String LAST_POLLING_TIME = "last_polling_time";
	
	//查看全部时候
	public final String IS_IN_MY_REPORT = "go_in_to_my_report";
	//查看关于界面，更新时候
	public final String IS_EnterABOUTACTIVITY = "go_in_to_about_activity";
	/**
	 * Created on the first getInstance call and kept for the process, so the Context passed that
	 * first time is the one held in mContext.
	 */
	private static DataPreferences datapfr = null;
	//用户手机号码
	private final String USER_NUMBER = "user_phone_number";
	private final String STARTTIME = "STARTTIME";
	private final String UPDATITLE = "UPDATITLE";
	private final String UPDATECONTENT = "UPDATECONTENT";
	/**
	 * 更新app 的 显示点标
	 */
	private final String HAVENEW = "HAVENEW";
	private final String SERVERVERSION = "SERVERVERSION";
	private final String ISREADLYDOWN = "ISREADLYDOWN";
	private final String ISDOWNLOAD_FINISHED = "ISDOWNLOAD_FINISHED";
	
	
	private final static String HAVEDATA = "HAVEDATA";
	private String mark_window = "mark_window";
	private static final String MOSHENG_NUMBER_TAG = "MOSHENG_NUMBER_TAG";// 陌生号码标记开关状态
	private static final String CALL_NUMBER_TAG = "CALL_NUMBER_TAG";// 语音播报开关状态
	/** MARK_POSITION */
	private static final String MARK_POSITION = "MARK_POSITION"; // 黄页，本地，网络的位置
	private DataPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		mPref = context.getSharedPreferences("AmDataConfig", 0);
		mEditor = mPref.edit();
		mContext = context;
	}
	
	/**
	 * Later calls ignore their argument and return the existing instance.
	 */
	public static DataPreferences getInstance(Context mContext) {
		if (datapfr == null) {
			datapfr = new DataPreferences(mContext);
		}
		return datapfr;
	}

	/**
	 * When the stored server version equals the installed version or is blank, sets the
	 * about-activity flag and returns the stored HAVENEW flag, defaulting to false; otherwise the
	 * flag defaults to true. Example: server "2.1" stored, installed "2.0", HAVENEW never written,
	 * so this returns true.
	 */
	public boolean isHAVENEW() {
		boolean isNEW = false;
		if (this.getSERVERVERSION().trim()
				.equals(JsonJBUtil.getVersion(mContext).trim())) {
			setEnterAboutActivity(true);
			isNEW = mPref.getBoolean(HAVENEW, false);
		}else if ("".equals(this.getSERVERVERSION().trim())) {
			setEnterAboutActivity(true);
			isNEW = mPref.getBoolean(HAVENEW, false);
		} else {
			isNEW = mPref.getBoolean(HAVENEW, true);
		}

		return isNEW;
	}
	public String getSERVERVERSION(){
		return mPref.getString(SERVERVERSION, "");
	}
	public void setSERVERVERSION(String verison){
		mEditor.putString(SERVERVERSION,verison);
		mEditor.commit();
	}
	
	
	/**
	 * Returns a fixed value; nothing stored is read.
	 */
	public String getPlatformNumber() {
		return "0400240001";
	}

	public boolean isDisplayMarkWindow() {
		return mPref.getBoolean(mark_window, true);
	}
	
	/**
	 * Alias of setFilterCallMarkEnable; both write MOSHENG_NUMBER_TAG, which defaults to true.
	 */
	public void setBIAOJiEnabled(boolean param) {
		setFilterCallMarkEnable(param);
	}
	
	public boolean getBIAOJiEnablea() {
		return getFilterCallMarkEnable();
	}
	public void setFilterCallMarkEnable(boolean param) {
		mEditor.putBoolean(MOSHENG_NUMBER_TAG, param);
		mEditor.commit();
	}

	public Boolean getFilterCallMarkEnable() {
		return mPref.getBoolean(MOSHENG_NUMBER_TAG, true);
	}
	
	/**
	 * Alias of settFilterCallEnable; both write CALL_NUMBER_TAG, which defaults to true.
	 */
	public void setRingEnabled(boolean param) {
		settFilterCallEnable(param);
	}
	
	public boolean getRingEnabled() {
		return getFilterCallEnable();
	}
	
	
	
	
	public void settFilterCallEnable(boolean param) {
		mEditor.putBoolean(CALL_NUMBER_TAG, param);
		mEditor.commit();
	}

	public Boolean getFilterCallEnable() {
		return mPref.getBoolean(CALL_NUMBER_TAG, true);
	}
	
	public long getSTARTTIME(){
		return mPref.getLong(STARTTIME, 0);
	}
	public void setSTARTTIME(long l){
		mEditor.putLong(STARTTIME, l);
		mEditor.commit();
	}
	public String getADDLXR(){
		return mPref.getString("ADDLXR", "");
	}
	public void setADDLXR(String phonenum){
		mEditor.putString("ADDLXR", phonenum);
		mEditor.commit();
	}
	public String getHAVEDATA(){
		return mPref.getString(HAVEDATA, "");
	}
	public void setHAVEDATA(String haveData){
		mEditor.putString(HAVEDATA, haveData);
		mEditor.commit();
	}
	/**
	 * Returns -1 when nothing has been stored yet.
	 */
	public int getINDEXLXR(){
		return mPref.getInt(INDEXLXR, -1);
	}
	public void setINDEXLXR(int content){
		mEditor.putInt(INDEXLXR, content);
		mEditor.commit();
	}
	
	public void setMarkPosition(int position) {
		mEditor.putInt(MARK_POSITION, position);
		mEditor.commit();
	}
	
	public int getMarkPosition() {
		return mPref.getInt(MARK_POSITION, 0);
	}
	
	public void setPhusEnabled(boolean param){
		mEditor.putBoolean(PUSH_FLAG, param);
		mEditor.commit();
	}
	
	public boolean  getPhusEnabled(){
		return mPref.getBoolean(PUSH_FLAG, true);
	}
	public void setRECIVE_FLAG(boolean param){
		mEditor.putBoolean(RECIVE_FLAG, param);
		mEditor.commit();
	}
	
	public boolean  getRECIVE_FLAG(){
		return mPref.getBoolean(RECIVE_FLAG, true);
	}
	public String getBANGDING_PHONENUM(){
		return mPref.getString(BANGDING_PHONENUM, "");
	}
	/**
	 * Also makes the number current and records it in the ALLUSE_PHONENUM list; the second record
	 * call finds it already there and changes nothing. Passing "" clears both the bound and
	 * current numbers and adds nothing, since every string contains "".
	 */
	public void setBANGDING_PHONENUM(String phonenum){
		mEditor.putString(BANGDING_PHONENUM, phonenum);
		mEditor.commit();
		setCURRENTUSE_PHONENUM(phonenum);
		addBANGDING_PHONENUM(phonenum);
	}
	public String getCURRENTUSE_PHONENUM(){
		return mPref.getString(CURRENTUSE_PHONENUM, "");
	}
	public String getLOCALVERSION(){
		return mPref.getString(LOCALVERSION, "");
	}
	public void setLOCALVERSION(String verison){
		mEditor.putString(LOCALVERSION,verison);
		mEditor.commit();
	}
	public void setISREADLYDOWN(boolean b){
		mEditor.putBoolean(ISREADLYDOWN, b);
		mEditor.commit();
	}
	public boolean getISREADLYDOWN(){
		return mPref.getBoolean(ISREADLYDOWN, false);
	}
	public String getDOWNLOADVERSION(){
		return mPref.getString(DOWNLOADVERSION, "");
	}
	public void setDOWNLOADVERSION(String verison){
		mEditor.putString(DOWNLOADVERSION,verison);
		mEditor.commit();
	}
	
	public void setCURRENTUSE_PHONENUM(String phonenum){
		mEditor.putString(CURRENTUSE_PHONENUM, phonenum);
		mEditor.commit();
		addBANGDING_PHONENUM(phonenum);
	}
	
	public String getALLUSE_PHONENUM(){
		return mPref.getString(ALLUSE_PHONENUM, "");
	}
	
	/**
	 * Keeps the two most recent numbers, newest first, each followed by a comma. Example: "" plus
	 * A gives "A,"; adding B gives "B,A,"; adding C keeps only the first old entry, giving "C,B,".
	 * A number already found in the list by substring match leaves it unchanged.
	 */
	public void addBANGDING_PHONENUM(String phonenum){
		String useyet = getALLUSE_PHONENUM();
		if(!useyet.contains(phonenum)){
			if(useyet.contains(",")){
				String olds[] = useyet.split(",");
				useyet = olds[0]+",";
			}
			mEditor.putString(ALLUSE_PHONENUM, phonenum+","+useyet);
		}
		mEditor.commit();
	}
	/**
	 * Removes the first "number," occurrence, quoted so the number is matched literally. If it was
	 * the bound number, setBANGDING_PHONENUM("") also clears the current number, even when that
	 * one differs.
	 */
	public void removeBANGDING_PHONENUM(String phonenum){
		String useyet = getALLUSE_PHONENUM();
		if(useyet.contains(phonenum)){
			mEditor.putString(ALLUSE_PHONENUM, useyet.replaceFirst(java.util.regex.Pattern.quote(phonenum+","), ""));
		}
		mEditor.commit();
		if(phonenum.equals(getBANGDING_PHONENUM())){
			setBANGDING_PHONENUM("");
		}
		if(phonenum.equals(getCURRENTUSE_PHONENUM())){
			setCURRENTUSE_PHONENUM("");
		}
	}
	public void setLastFeedback(String paramStr){
		mEditor.putString(YIJIANBACK, paramStr);
		mEditor.commit();
	}
	
	public String getLastFeedback(){
		return mPref.getString(YIJIANBACK, "");
	}
	
	public int getRECIVE_TIME(){
		return mPref.getInt(RECIVE_TIME, 0);
	}
	public void setRECIVE_TIME(int str){
		mEditor.putInt(RECIVE_TIME, str);
		mEditor.commit();
	}
	/**
	 * Defaults to "0" when no message id has been saved.
	 */
	public String getMsgId() {
		return mPref.getString(FLAG_LAST_MSGID, "0");
	}
	public void setMsgId(String msgId) {
		mEditor.putString(FLAG_LAST_MSGID, msgId);
		mEditor.commit();
	}
	
	public long getUserappTime() {
		return mPref.getLong(FLAG_LAST_USERAPP, 0);
	}
	public void setUserappTime(long time) {
		mEditor.putLong(FLAG_LAST_USERAPP, time);
		mEditor.commit();
	}
	
	/**
	 * Stores "date-count". Example: stored "d1-2" and date "d1" gives "d1-3"; any other date, such
	 * as "d2", restarts at "d2-1".
	 */
	public void setYZM_SEND_COUNT(String date) {
		int count = getYZM_SEND_COUNT(date);
		mEditor.putString(YZM_SEND_COUNT, date+"-"+(count+1));
		mEditor.commit();
	}
	
	/**
	 * Returns 0 for a null or empty date, for a date other than the stored one, for a non-numeric
	 * count, and when the date itself holds "-", since the split then gives more than two parts.
	 */
	public int getYZM_SEND_COUNT(String date) {
		int count = 0;
		if(date != null && !"".equals(date)){
			String oldString = mPref.getString(YZM_SEND_COUNT, "");
			if(!"".equals(oldString)){
				String str[] = oldString.split("-");
				if(str.length == 2){
					if(date.equals(str[0])){
						try{
						count = Integer.parseInt(str[1]);}catch(Exception e){
							count = 0;
						}
					}
				}
				
			}
		}
		return count;
	}
	
	public void setLOCALPATH(String path){
		mEditor.putString(LOCALPATH, path);
		mEditor.commit();
	}
	
	public String getLOCALPATH(){
		return mPref.getString(LOCALPATH, "");
	}
	
	public int getDEALED_NUMBER(){
		return mPref.getInt(DEALED_NUMBER, 0);
	}
	//更新状态的时候同时修改，该vip用户已经报告掉了的信息，区分标准
	public void computeDEALED_NUMBER(boolean isaddision){
		// Decrementing from 0 gives -1, which is stored as 0, so the count never goes negative.
		int dealed = getDEALED_NUMBER();
		if(isaddision){
			dealed ++;
		}else {
			dealed --;
		}
		if(dealed < 0){
			mEditor.putInt(DEALED_NUMBER, 0);
		}else {
			mEditor.putInt(DEALED_NUMBER, dealed);
		}
		mEditor.commit();
	}
	public void clearDeal_Number(){
		mEditor.putInt(DEALED_NUMBER, 0);
		mEditor.commit();
	}
	public long getLastPolltime(){
		return mPref.getLong(LAST_POLLING_TIME, 0);
	}
	
	public void setPollTime(long time){
		mEditor.putLong(LAST_POLLING_TIME, time);
		mEditor.commit();
	}
	public void setInReport(boolean in){
		mEditor.putBoolean(IS_IN_MY_REPORT, in);
		mEditor.commit();
	}
	
	public boolean isInMyReport(){
		return mPref.getBoolean(IS_IN_MY_REPORT, false);
	}
	
	/**
	 * isHAVENEW calls this as a side effect, so reading the update marker can set this flag.
	 */
	public void setEnterAboutActivity(boolean in){
		mEditor.putBoolean(IS_EnterABOUTACTIVITY, in);
		mEditor.commit();
		LogUtil.DLYL(">>>>>setEnterAboutActivity>>>"+in);
	}
	
	public boolean isEnterAboutActivity(){
		return mPref.getBoolean(IS_EnterABOUTACTIVITY, false);
	}
	
	public String getUPDATITLE(){
		return mPref.getString(UPDATITLE, "");
	}
	public void setUPDATITLE(String str){
		mEditor.putString(UPDATITLE, str);
		mEditor.commit();
	}
    public String getUPDATECONTENT(){
		return mPref.getString(UPDATECONTENT, "");
	}
	public void setUPDATECONTENT(String str){
		mEditor.putString(UPDATECONTENT, str);
		mEditor.commit();
	}
	public void setISDOWNLOAD_FINISHED(boolean finished){
		mEditor.putBoolean(ISDOWNLOAD_FINISHED, finished);
		mEditor.commit();
	}
	public boolean isDOWNLOAD_FINISHED(){
		return mPref.getBoolean(ISDOWNLOAD_FINISHED, false);
	}
}
