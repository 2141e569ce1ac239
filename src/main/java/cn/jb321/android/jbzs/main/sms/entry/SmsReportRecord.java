/*
 * Serializable record of one reported SMS, passed to SmsReportRecordDao by SmsReportStore. It
 * holds an id, phone number, content, date, type, the chosen SIM and a long value.
 */
package cn.jb321.android.jbzs.main.sms.entry;

import java.io.Serializable;

public class SmsReportRecord implements Serializable {
	private long id;
	private String phoneNumber;
	public String content;
	public String date;
	public int type;
	/** 举报时选择的是哪张卡. -1表示用户没有选择该项. */
	public int simType = -1;
	public long longData;
	
	private static final long serialVersionUID = -194973326796433067L;
	
	/**
	 * Copies each argument unchanged; passing -1 as simType records that no SIM was chosen.
	 */
	public SmsReportRecord (long id, String phoneNumber, String content,
	                        String date, int type, int simType, long longData) {
		this.id = id;
		this.phoneNumber = phoneNumber;
		this.content = content;
		this.date = date;
		this.type = type;
		this.simType = simType;
		this.longData = longData;
	}
	
	/**
	 * Leaves simType at -1, numbers at 0 and strings null until setters fill them.
	 */
	public SmsReportRecord () {
	}
	
	public String getContent () {
		return this.content;
	}
	
	public String getDate () {
		return this.date;
	}
	
	public long getId () {
		return this.id;
	}
	
	public long getLongData () {
		return this.longData;
	}
	
	public String getPhoneNumber () {
		return this.phoneNumber;
	}
	
	public int getSimType () {
		return this.simType;
	}
	
	public int getType () {
		return this.type;
	}
	
	public void setContent (String content) {
		this.content = content;
	}
	
	public void setDate (String date) {
		this.date = date;
	}
	
	public void setId (long id) {
		this.id = id;
	}
	
	public void setLongData (long longData) {
		this.longData = longData;
	}
	
	public void setPhoneNumber (String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public void setSimType (int simType) {
		this.simType = simType;
	}
	
	public void setType (int type) {
		this.type = type;
	}
	
	
}
