/*
 * Response entry that adds a single string field, data, to BaseEntry.
 */
package cn.jb321.android.jbzs.main.website.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

public class UploadImageEntry extends BaseEntry {

    public String data;
}
