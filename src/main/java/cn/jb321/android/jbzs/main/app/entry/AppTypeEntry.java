/*
 * Holds a response of app categories: data lists AppType values, and each AppType can nest further
 * AppType values in list, so the categories form a tree.
 */
package cn.jb321.android.jbzs.main.app.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.io.Serializable;
import java.util.List;

/**
 * 应用分类
 */
public class AppTypeEntry extends BaseEntry {
    public List<AppType> data;

    public class AppType implements Serializable {
        public int id;
        public String title;
        public int parentId;
        public int type;
        public int depth;
        public int reportCode;
        public List<AppType> list;
    }
}
