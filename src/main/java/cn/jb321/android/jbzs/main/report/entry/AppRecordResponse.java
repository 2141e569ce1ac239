/*
 * Serializable response for a page of app records, holding a status code, a message, a flag for
 * further pages, a size and the list of AppRecordEntry items in data.
 */
package cn.jb321.android.jbzs.main.report.entry;

import java.io.Serializable;
import java.util.List;

public class AppRecordResponse implements Serializable{

    /**
     * response : 1
     * data : [{"name":"app name","version":"app版本号","icon":"base64编码过的图标路径","explains":"app描述","size":"app大小","reason":"上报的原因","position":"风险等级(0~5)，0为安全，1~5越来越不安全."}]
     * hasNextPage : false
     * size : 0
     * message : 获取成功
     */

    public int response;
    public boolean hasNextPage;
    public int size;
    public String message;
    public List<AppRecordEntry> data;
    
    private static final long serialVersionUID = -7561663849687881660L;
}
