/*
 * Immutable snapshot of one queued APK upload. Progress is recorded by storing a new bean with a
 * larger finishNum instead of changing this one. UploadHelper.uploadFile takes these fields as its
 * arguments and resumes at chunk finishNum.
 */
package cn.jb321.android.jbzs.main.app.upload;

/**
 * 一个待上传的安装包：按块上传，finishNum 为已上传的块数，totalNum 为总块数。
 */
public class UploadBean {

    private final String fileName;
    private final long fileSize;
    private final String filePath;
    /**
     * Runs from 0 to totalNum; a value equal to totalNum means every chunk has been sent.
     */
    private final int finishNum;
    private final int totalNum;
    private final String packageName;

    public UploadBean(String fileName, long fileSize, String filePath, int finishNum, int totalNum, String packageName) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.finishNum = finishNum;
        this.totalNum = totalNum;
        this.packageName = packageName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getPackageName() {
        return packageName;
    }
}
