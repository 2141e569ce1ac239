/*
 * Holds one app record for reporting: its identity (id, appId, name, package, version), its size
 * as both text and int, a file MD5 and state flags. It is Serializable so it can be passed between
 * components. The icon is transient and comes back null after deserialization. getItemType returns
 * 0 for every instance, so typed lists show all records with one view type. Several flags have two
 * accessor pairs that read and write the same field.
 */
package cn.jb321.android.jbzs.main.app.entry;

import android.graphics.drawable.Drawable;

import com.ax.bu.v7.delegate.Typed;

import java.io.Serializable;

public class ReportAppInfo implements Serializable, Typed {
    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 5116954599881049606L;

    /**
     * Boxed Long, so unlike the int fields it can hold null.
     */
    private Long id;
    public int appId;
    public String name;
    public boolean isSelect;//是否被选中
    public String size;
    public String packageName;
    public String version;
    /**
     * Stored as an int rather than a boolean, so any value other than the ones callers test for
     * passes through unchanged.
     */
    public int isInstall;//是否安装
    /**
     * transient: not written when serialized, so a deserialized copy has a null icon until setPic
     * runs again.
     */
    public transient Drawable pic;//显示图标
    public boolean isDownload;
    public String appFileMD5;
    public int intSize;
    public boolean isReported;
    /**
     * Private, unlike most fields, so it is reached only through getPosition and setPosition.
     */
    private int position;

    /**
     * Leaves every field at its default: null references, 0 and false.
     */
    public ReportAppInfo() {
    }


    /**
     * Sets every field except pic. The parameters take size before isSelect, which is not the
     * field order, so check positional arguments carefully.
     */
    public ReportAppInfo(Long id, int appId, String name, String size,
            boolean isSelect, String packageName, String version, int isInstall,
            boolean isDownload, String appFileMD5, int intSize, boolean isReported,
            int position) {
        this.id = id;
        this.appId = appId;
        this.name = name;
        this.size = size;
        this.isSelect = isSelect;
        this.packageName = packageName;
        this.version = version;
        this.isInstall = isInstall;
        this.isDownload = isDownload;
        this.appFileMD5 = appFileMD5;
        this.intSize = intSize;
        this.isReported = isReported;
        this.position = position;
    }


    public String getAppFileMD5() {
        return appFileMD5;
    }

    public int getAppId() {
        return appId;
    }

    @Override
    public int getItemType() {
        // The constant 0 puts every record in the same item type.
        return 0;
    }

    public Long getId() {
        return id;
    }

    public int getIntSize() {
        return intSize;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public int getIsInstall() {
        return this.isInstall;
    }

    public boolean getIsReported() {
        return this.isReported;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getPic() {
        return this.pic;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Reads the same field as getIsDownload.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAppFileMD5(String appFileMD5) {
        this.appFileMD5 = appFileMD5;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * setDownload and setIsDownload both write isDownload, so either may be used.
     */
    public void setDownload(boolean download) {
        this.isDownload = download;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntSize(int intSize) {
        this.intSize = intSize;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsInstall(int isInstall) {
        this.isInstall = isInstall;
    }

    public void setIsReported(boolean isReported) {
        this.isReported = isReported;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPic(Drawable pic) {
        this.pic = pic;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Same effect as setIsSelect.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
