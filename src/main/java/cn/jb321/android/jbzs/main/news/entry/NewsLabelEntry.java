/*
 * Response listing the news categories. NewsTabFragment turns each LabelData into one tab: name
 * becomes the tab title, and id and url become that tab's fragment arguments.
 */
package cn.jb321.android.jbzs.main.news.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.util.List;

public class NewsLabelEntry extends BaseEntry {

    public List<LabelData> data;

    public static class LabelData extends BaseEntry {

        public String addtime;
        public int id;
        public String name;
        public String url;
        public int weight;
    }
}
