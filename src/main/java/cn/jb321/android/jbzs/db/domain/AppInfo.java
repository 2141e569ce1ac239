/*
 * Carries one app's details and report status, and can be passed between Android components as a
 * Parcelable. Fields start as empty strings, with intState 1 and appState set to a default status
 * label, so updateDate is the only field that reads as null before it is set. writeToParcel and
 * CREATOR.createFromParcel must list the fields in the same order and with the same types, because
 * a Parcel is read back purely by position.
 */
package cn.jb321.android.jbzs.db.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable{

	private String appName="";
	private String appSize="";
	private String appVersion="";
	private String number="";
	private String appPkg = "";
	private String date = "";
	private String sort = "";
	private String appMD5 = "";
	private String sid="";
	/**
	 * This default label and intState 1 are set side by side; neither is derived from the other in
	 * this class.
	 */
	private String appState = "待处理";
	private int intState = 1;
	private String appSubstate = "";
	private String appSubstatedes="";
	private String rpDate = "";
	/**
	 * The only boxed field, left null until set; writeToParcel unboxes it with writeLong, so it
	 * has to be set before the object is parcelled.
	 */
	private Long updateDate;
	private String strupdateDate="";
	private String descr="";
	private int isRead=0;
	private String appsign="";
	
	/**
	 * Not written to the Parcel, so a copy rebuilt by CREATOR always has 0 here.
	 */
	private int isSelete=0;
	
	public String getAppSubstatedes() {
		return appSubstatedes;
	}

	public void setAppSubstatedes(String appSubstatedes) {
		this.appSubstatedes = appSubstatedes;
	}

	public int getIsSelete() {
		return isSelete;
	}

	public void setIsSelete(int isSelete) {
		this.isSelete = isSelete;
	}

	
	public String getAppsign() {
		return appsign;
	}

	public void setAppsign(String appsign) {
		this.appsign = appsign;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getStrupdateDate() {
		return strupdateDate;
	}

	public void setStrupdateDate(String strupdateDate) {
		this.strupdateDate = strupdateDate;
	}

	public String getAppSubstate() {
		return appSubstate;
	}

	public void setAppSubstate(String appSubstate) {
		this.appSubstate = appSubstate;
	}

	public int getIntState() {
		return intState;
	}

	public void setIntState(int intState) {
		this.intState = intState;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getAppState() {
		return appState;
	}

	public void setAppState(String appState) {
		this.appState = appState;
	}

	public String getRpDate() {
		return rpDate;
	}

	public void setRpDate(String rpDate) {
		this.rpDate = rpDate;
	}

	public Long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Long updateDate) {
		this.updateDate = updateDate;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getAppMD5() {
		return appMD5;
	}

	public void setAppMD5(String appMD5) {
		this.appMD5 = appMD5;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAppPkg() {
		return appPkg;
	}

	public void setAppPkg(String appPkg) {
		this.appPkg = appPkg;
	}

	/**
	 * Size and version are stored in appSize and appVersion but reached through getSize/setSize
	 * and getVersion/setVersion.
	 */
	public String getSize() {
		return appSize;
	}

	public String getVersion() {
		return appVersion;
	}

	public String getAppName() {
		return appName;
	}

	public void setSize(String size) {
		this.appSize = size;
	}

	public void setVersion(String version) {
		this.appVersion = version;
	}

	public void setAppName(String name) {
		this.appName = name;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
	

	/**
	 * No file descriptors are held, hence 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes number right after appSize and ahead of appVersion, which differs from the field
	 * declaration order; createFromParcel reads in this same order, so moving one line means
	 * moving its twin there.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(appName);
		parcel.writeString(appSize);
		parcel.writeString(number);
		parcel.writeString(appVersion);
		parcel.writeString(appPkg);
		parcel.writeString(date);
		parcel.writeString(sort);
		parcel.writeString(appMD5);
		parcel.writeString(sid);
		parcel.writeString(appState);
		parcel.writeInt(intState);
		parcel.writeString(appSubstate);
		parcel.writeString(appSubstatedes);
		parcel.writeString(rpDate);
		parcel.writeLong(updateDate);
		parcel.writeString(strupdateDate);
		parcel.writeString(descr);
		parcel.writeInt(isRead);
		parcel.writeString(appsign);
	}
	
	/**
	 * Rebuilds an AppInfo by reading the fields in the order writeToParcel wrote them; isSelete is
	 * not read and keeps its default of 0.
	 */
	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {

		@Override
		public AppInfo createFromParcel(Parcel source) {
			
			AppInfo info = new AppInfo();
			info.appName = source.readString();
			info.appSize = source.readString();
			info.number = source.readString();
			info.appVersion = source.readString();
			info.appPkg = source.readString();
			info.date = source.readString();
			info.sort = source.readString();
			info.appMD5 = source.readString();
			info.sid = source.readString();
			info.appState=source.readString();
			info.intState = source.readInt();
			info.appSubstate=source.readString();
			info.appSubstatedes=source.readString();
			info.rpDate = source.readString();
			info.updateDate = source.readLong();
			info.strupdateDate = source.readString();
			info.descr=source.readString();
			info.isRead = source.readInt();
			info.appsign=source.readString();
			
			return info;
		}

		@Override
		public AppInfo[] newArray(int size) {
			
			return new AppInfo[size];
		}
	};
}
