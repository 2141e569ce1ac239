/*
 * Holds app-wide names shared across the program: database and encrypted-file names, table names
 * in the region database, broadcast action strings and two debug switches.
 */
package cn.jb321.android.jbzs;

public class Constant {
    /**
     * Unlike the other fields, this one is a mutable static rather than final, so any code may
     * change it at runtime and every reader sees the new value.
     */
    public static boolean FORBIDDEN_CLEAR = false;

	public static final boolean Model_DEBUG = false;//测试模式，正式版本请设为false

	public static final String REGION_DB = "amregion.db";

	public static final String UPDATE_REGION_DB = "update-amregion.db";

	public static final String NUMBER_DB = "numberdb.db";

	public static final String DB_ENC = "db.enc";

	public static final String UPDATE_DB_ENC = "update-db.enc";
    public static final String GXWS_DB ="gongxinweishi.db";
	public static final String RG_TN_SECTIONS = "sections";
	
	public static final String RG_TN_OPERATORS = "operators";
	
	public static final String RG_TN_CITIES = "cities";
	
	public static final String RG_TN_COMMONNUM = "commonnum";

	// 广播：更新电话记录UI
	public static final String ACION_UPDATE_CALL_UI = "cn.am321.android.am321.update.call";

	public static final String ACION_UPDATE_INTERCEPT_UI = "cn.am321.android.am321.update.intercept";

	public static final String ACION_MEMORY_UPDATE = "cn.am321.android.am321.update.memory";
	
}
