/*
 * Response envelope for one page of news: data holds the items and size the total count, which
 * NewsListFragment passes to setTotal.
 */
package cn.jb321.android.jbzs.main.news.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.util.List;

public class NewsEntry extends BaseEntry {

    public List<NewsDataModel> data;
    public int size;
}
