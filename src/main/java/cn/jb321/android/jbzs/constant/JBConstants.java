/*
 * Holds the app-wide constants: broadcast action strings, intent and preference keys, handler
 * message codes and timing values shared between components.
 */
package cn.jb321.android.jbzs.constant;

public class JBConstants {
	/**
	 * DEVELOPER_MODE is a compile-time constant, so changing it needs a rebuild.
	 */
	public static class Config{
		/** 开发者模式 .总开关*/
		public static final boolean DEVELOPER_MODE = false;
	}
	
	public static final String UPDATENEWSRED = "cn.jb321.android.jbzs.activity.news";
	public static final String ACTION_UPDATE_REPORT_RECORD = "jb321.update.report.record";

	/**
	 * JBZSApplication uses this as the action of its repeating alarm broadcast.
	 */
	public static final String DOWN_REPORT_RESULT_ACTION = "jb321.down.report.result"; 
	/**
	 * 1 × 6 × 3600 × 1000 = 21,600,000 ms, six hours; the product is computed in int and fits well
	 * under its limit.
	 */
	public static final long REPORT_STATUS_POLL_TIME = 1 * 6 * 3600 * 1000; 
	
	public static final String REPORT_TYPE = "record_type";
	public static final String MY_REPORT_FLAG = "report_flag";
    
	/** handle get call msg filed*/
	public static final int GET_NUMBER_DONE = 0x20;
	/**
	 * The GET_*_DONE codes run 0x20 to 0x23 and must stay distinct so a handler can tell the
	 * results apart.
	 */
	public static final int GET_SMS_DONE = 0x21;
	public static final int GET_APP_DONE = 0x22;
	public static final int GET_NUMBERS_DONE = 0x23;
    
	/**vip对话框的分类，是白名单还是黑名单*/
    public static final int DIALOG_TYPE_BLACK = 0x56;
    public static final int DIALOG_TYPE_WHITE = 0x57;
	public static final String ACTION_UPDATE_APP_SELF = "jb321.update.application.selfe";
	public static final String ACTION_UPDATE_APP_SD = "jb321.update.application.sd";

    /**电话*/
    public static final String TYPE_NUMBER = "type_number";
    /*号码段*/
    public static final String TYPE_NUMBERS = "type_numbers";
    /*短信*/
    public static final String TYPE_SMS = "type_sms";
    /*应用*/
    public static final String TYPE_APP = "type_app";
	
    /**push拉取*/
    public static final String ALARMER_MESSAGE_PUSH = "receiver.MsgPushReceiver";
    public static final String STR_PUSH_MSG_URL = "msgUrl";
    public static final String STR_PUSH_MSG_ID = "msgid";
    public static final int NOTI_PUSH_MSG = 1024 / 8;
}
