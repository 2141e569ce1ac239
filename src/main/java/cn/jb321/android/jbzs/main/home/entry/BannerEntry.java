/*
 * Response model with a list of banner ads, each holding an integer id and type, a title, and icon
 * and URL path strings.
 */
package cn.jb321.android.jbzs.main.home.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.io.Serializable;
import java.util.List;

public class BannerEntry extends BaseEntry {
    public List<BannerEntry.Ad> data;

    public class Ad implements Serializable {
        public int id;
        public String title;
        public String iconPath;
        public String urlPath;
        public int type;
    }
}
