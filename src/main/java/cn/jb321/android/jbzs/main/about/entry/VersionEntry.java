/*
 * Holds a version record returned by the API: BaseEntry plus a Serializable VersionInfo payload
 * with the version name and code, the file size and URL, the add time and explanatory text.
 */
package cn.jb321.android.jbzs.main.about.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.io.Serializable;

public class VersionEntry extends BaseEntry {

    public VersionInfo data;

    public class VersionInfo implements Serializable {

        public String addTime;
        public String explan;
        public int fileSize;
        public int id;
        public String url;
        public int versionCode;
        public String versionName;

    }

}
