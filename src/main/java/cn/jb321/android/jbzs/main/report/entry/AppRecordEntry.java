/*
 * Serializable holder for one reported app: name, version, icon, description, size, report reason,
 * risk level and device id, plus a resolved value and an add time that the field doc above does
 * not cover. Plain getters and setters move each value in and out unchanged.
 */
package cn.jb321.android.jbzs.main.report.entry;

import com.ax.bu.v7.delegate.Typed;

import java.io.Serializable;

public class AppRecordEntry implements Serializable, Typed{

    /**
     * name : app name
     * version: app版本号
     * icon : base64编码过的图标路径
     * explains : app描述
     * size : app大小
     * reason : 上报的原因
     * position : 风险等级(0~5)，0为安全，1~5越来越不安全.
     * imei : imei
     */
	
	private String name;
	private String version;
	private String icon;
	private String explains;
	private int size;
	private String reason;
	/**
	 * Per the field doc, 0 means safe and 1 to 5 mean rising risk; setPosition stores any int
	 * without checking that range.
	 */
	private int position;
	private String imei;
    
    /**
     * Kept as an int, not a boolean; nothing in this class gives its values a meaning.
     */
    private int resolved;
    private long addTime;

    /**
     * Every AppRecordEntry returns item type 0, so a consumer of Typed sees all of them as one
     * kind of item.
     */
    @Override
    public int getItemType () {
        return 0;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getResolved() {
        return resolved;
    }

    /**
     * Exposes the serialization id declared at the end of the class; changing that constant makes
     * instances serialized earlier fail to deserialize.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getExplains() {
		return explains;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public String getImei() {
		return imei;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPosition() {
		return position;
	}
	
	public String getReason() {
		return reason;
	}
	
	public int getSize() {
		return size;
	}
	
	public String getVersion() {
		return version;
	}

	public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

	public void setExplains(String explains) {
		this.explains = explains;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setResolved(int resolved) {
        this.resolved = resolved;
    }

	public void setSize(int size) {
		this.size = size;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	private static final long serialVersionUID = -3180787274897084281L;
}
