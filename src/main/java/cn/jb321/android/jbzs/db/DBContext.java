/*
 * Gathers the SQLite table and column names as string constants, one nested class per table, which
 * DBHelper splices into its CREATE TABLE and ALTER TABLE statements. Each value is the literal
 * identifier stored in the database file. Changing a value alters the schema of fresh installs,
 * but existing databases keep the old name unless onUpgrade migrates it. Every nested class
 * implements BaseColumns and so inherits _ID ("_id"), yet only numbers_mark, report_record and
 * reported declare an _id column.
 */
package cn.jb321.android.jbzs.db;

import android.provider.BaseColumns;

public final class DBContext
{
	/**
	 * Columns of the "ub" table built by DBHelper.createUseDataTable, with no _id column. This is
	 * an inner (non-static) class, but its fields are compile-time constants, so they are read as
	 * DBContext.UBColums.TABLE_NAME without any instance.
	 */
	public class UBColums implements BaseColumns
	{
		public static final String TABLE_NAME         = "ub";
		public static final String DATE               = "date";
		public static final String ACTIVITY_NAME      = "activityname";
		public static final String COUNT              = "count";
	}
	
	/**
	 * DBHelper neither creates nor alters a table by this name.
	 */
	public static final class ReportRecord implements BaseColumns
	{
		public static final String TABLE_NAME        = "r_record";	
		public static final String GID               = "gid";
		public static final String RP_TYPE           = "rp_type";
		public static final String RP_SPEED          = "rp_speed";	
		public static final String RP_RESULT         = "rp_result";
		public static final String RP_ID             = "rp_id";
		public static final String RP_DATE           = "rp_date";
		public static final String RP_DEAL_DATE      = "rp_deal_date";
		
		private ReportRecord()
		{
		}
	}
	
	/**
	 * Shared by two tables: report_record gets every column below plus an autoincrement _id, while
	 * reported (REPORTED_TABLE_NAME) holds only _id and msg_id.
	 */
	public static final class ReportSmsRecord implements BaseColumns
	{
		public static final String TABLE_NAME         = "report_record";
		public static final String REPORTED_TABLE_NAME= "reported";
		
		public static final String MSGID              = "msg_id";
		public static final String SID                = "sid";
		public static final String NUMBER             = "number";	
		public static final String REPORTTIME         = "reporttime";
		public static final String SMSCONTENT         = "smscontent";
		public static final String UPDATETIME         = "updatetime";
		/**
		 * UPDATETIME is created as TEXT and LONGUPTETIME with type LONG; they are separate
		 * columns.
		 */
		public static final String LONGUPTETIME       = "longupdatetime";
		public static final String CHECKALREADY       = "checkAlready";
		
		public static final String SMSSTATE           = "smsState";
		public static final String INTSTATE           = "intstate";
		public static final String SMSSUBSTATE        = "smsSubstate";
		public static final String SUBSTATEDESC       = "substatedesc";
		
		private ReportSmsRecord()
		{
		}
	}
	
	/**
	 * Shared by two tables: report_app holds every column below and has no _id, while
	 * report_app_already (TABLE_NAME_ALREADY) holds only app_pkg and app_sid.
	 */
	public static final class ReportAppRecord implements BaseColumns
	{
		public static final String TABLE_NAME         = "report_app";
		public static final String TABLE_NAME_ALREADY = "report_app_already";    
		/**
		 * Unlike the NUMBER constants of the other classes, this one maps to the column telnum.
		 */
		public static final String NUMBER             = "telnum";	
		public static final String APP_NAME           = "app_name";	
		public static final String APP_SIZE           = "app_size";
		public static final String APP_VERSION        = "app_vcode";
		public static final String APP_PKG            = "app_pkg";
		/**
		 * The column is named "date", the same string as UBColums.DATE but in a different table.
		 */
		public static final String INSTALL_DATE        = "date";
		
		public static final String APP_SORT           = "sort";
		public static final String APP_MD5            = "app_md5";
		public static final String APP_SID            = "app_sid";
		public static final String APP_STATE          = "app_state";
		
		public static final String APP_INTSTATE       = "int_state";
		public static final String APP_SUBSTATE       = "app_substate";
		public static final String APP_RPDATE         = "app_rpdate";
		public static final String APP_UPDATE         = "app_update";
		
		public static final String APP_STRUPDATE      = "app_strupdate";
		public static final String APP_DESCR          = "app_descr";
		public static final String APP_SUBSTATEDES    = "app_substatedes";
		public static final String APP_SIGN           = "app_sign";
		
		public static final String IS_READ            = "isread";
		
		private ReportAppRecord()
		{
		}
	}
	
	public static final class DownLoadAppInfo implements BaseColumns
	{
		//应用
		public static final String TABLE_NAME      =  "downloadappInfo";
		/**
		 * DBHelper neither creates nor alters downloadappInfo. APPID maps to "id", a column
		 * separate from the BaseColumns _id.
		 */
		public static final String APPID           = "id";
		public static final String DISPLAYNAME     = "displayname";
		public static final String PACKAGENAME     = "packagename";
		public static final String BACKCOLOR       = "backcolor";
		public static final String TABBACKCOLOR    = "tabbackcolor";
		public static final String ICONURL         = "iconurl";
		public static final String BARURL          = "barurl";
		public static final String DESCR           = "descr";
		public static final String DOWNCOUNT       = "downcount";
		public static final String SIZE            = "size";
		public static final String DOWNURL         = "downurl";
		public static final String PLUGNAME        = "plugname";
		public static final String PLUGVER         = "plugver";
		
		private DownLoadAppInfo()
		{
		}
	}
	/**
	 * 短信标记
	 *
	 */
	public static final class MarkNumber implements BaseColumns
	{
		/**
		 * numbers_mark is the only table here whose _id is a plain INTEGER PRIMARY KEY without
		 * autoincrement. ISCLEANED, MARKEDNUMBER and ISCONTECTED are INTEGER columns, and SHOWTIME
		 * has type LONG.
		 */
		public static final String TABLE_NAME      =  "numbers_mark";
		public static final String NUMBER          = "number";
		public static final String HMT_NAME        = "hmt_name";
		public static final String BJ_NAME         = "bj_name";
		public static final String LDTIME          = "ldtime";
		public static final String THSC            = "thsc";
		public static final String GSD             = "gsd";
		public static final String ISCLEANED       = "iscleaned";
		
		public static final String MARKEDNUMBER    = "markednumber";
		
		public static final String ISCONTECTED     = "iscontected";
		public static final String HMT_BJ          = "hmt_bj";
		public static final String SHOWTIME        = "showtime";
		
		/**
		 * ISREPORTSUCCESS is created as TEXT with no default, whereas SRISREPORTSUCCESS defaults
		 * to -1.
		 */
		public static final String ISREPORTSUCCESS = "isReportsuccess";
		public static final String SRISREPORTSUCCESS = "srisReportsuccess";
		public static final String REPORT_STATUS = "report_status";//服务器返回的res
		
		private MarkNumber()
		{
		}
	}
	/**
	 * 短信标记上传的号码
	 *
	 */
	public static final class MarkReportNumber implements BaseColumns
	{
		/**
		 * report_marknumber has no _id column; REPORTTIME is INTEGER here but TEXT in
		 * report_numberInfo.
		 */
		public static final String TABLE_NAME      =  "report_marknumber";
		public static final String USERNUMBER      = "usernumber";
		public static final String DESTNUMBER      = "destnumber";
		public static final String CALLTIME        = "calltime";
		public static final String LDTIME          = "ldtime";
		public static final String REPORTTIME      = "reporttime";
		public static final String BDMARK          = "bdmark";
		public static final String ISREPORT        = "isreport";
		/**
		 * The same two column names exist in numbers_mark, report_marknumber and
		 * report_numberInfo, and onUpgrade adds both to each of those tables for databases older
		 * than version 3.
		 */
		public static final String SRISREPORTSUCCESS = "srisReportsuccess";
		public static final String REPORT_STATUS = "report_status";//服务器返回的res
		
		private MarkReportNumber()
		{
		}
   }
	/**
	 * 号码上报记录
	 *
	 */
	public static final class ReportNumberInfo implements BaseColumns
	{
		/**
		 * report_numberInfo has no _id; ISCHECKED and CHECKALREADY are INTEGER columns and the
		 * rest are TEXT.
		 */
		public static final String TABLE_NAME      =  "report_numberInfo";
		public static final String DESTNUMBER      = "destnumber";
		public static final String REPORTTIME      = "reporttime";
		public static final String NUMBERSTATE     = "numberstate";
		public static final String BDMARK          = "bdmark";
		public static final String SID             = "sid";
		public static final String ISCHECKED       = "ischecked";
		public static final String CHECKALREADY    = "checkalready";
		public static final String SRISREPORTSUCCESS = "srisReportsuccess";
		public static final String REPORT_STATUS = "report_status";//服务器返回的res
		
		private ReportNumberInfo()
		{
		}
	 }
}
