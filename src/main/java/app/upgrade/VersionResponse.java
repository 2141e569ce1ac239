/*
 * A plain holder for one offered upgrade, filled through its Builder. build compares versionCode
 * with the installed version through AppInfoUtils to set the upgrade flag, and copies fileName
 * into taskId. DownloadHelper then downloads downloadId to directory + fileName, and UpgradeDialog
 * fills in fileSize during the download.
 */
package app.upgrade;

import android.app.Activity;

import app.util.AppInfoUtils;

/**
 * 升级信息：由 Builder 根据服务端版本信息生成，下载过程中 fileSize 由下载器填入。
 */
public class VersionResponse {

    public String title;
    public int versionCode;
    /**
     * 升级说明
     */
    public String content;
    public boolean forced;
    /**
     * 安装包大小（字节），下载开始后才知道，之前为 0
     */
    public long fileSize;
    /**
     * 下载地址，或 DownloadManager 的下载 id
     */
    public String downloadId;
    public String directory;
    public String fileName;
    /**
     * Key under which DownloadHelper keeps the DownloadManager id of this package's download.
     */
    public String taskId;

    /**
     * Only Builder.build sets this flag; on any other path it stays false.
     */
    private boolean upgrade;

    /**
     * True when the offered versionCode is above the installed one, as read by build(Activity).
     */
    public boolean hasUpgrade() {
        return upgrade;
    }

    /**
     * The setters write straight into one response, and build returns that same instance, so later
     * setter calls still change it.
     */
    public static class Builder {
        private final VersionResponse response = new VersionResponse();

        public Builder setTitle(String title) {
            response.title = title;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            response.versionCode = versionCode;
            return this;
        }

        public Builder setDownloadId(String downloadId) {
            response.downloadId = downloadId;
            return this;
        }

        public Builder setDirectory(String directory) {
            response.directory = directory;
            return this;
        }

        /**
         * The explanation text is stored in the content field.
         */
        public Builder setExplanation(String explanation) {
            response.content = explanation;
            return this;
        }

        public Builder setForced(boolean forced) {
            response.forced = forced;
            return this;
        }

        public Builder setFileName(String fileName) {
            response.fileName = fileName;
            return this;
        }

        public VersionResponse build(Activity activity) {
            // Example: offering 42 over an installed 41 is an upgrade, while an equal or lower
            // code is not. When the package info cannot be read the installed code counts as 0, so
            // any positive code is an upgrade.
            response.upgrade = response.versionCode > AppInfoUtils.getVersionCode(activity);
            // Responses with the same file name share one stored DownloadManager id in
            // DownloadHelper.
            response.taskId = response.fileName;
            return response;
        }
    }
}
