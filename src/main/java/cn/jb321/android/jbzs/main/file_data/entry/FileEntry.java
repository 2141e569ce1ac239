/*
 * Holds one picked file by its path and orders against plain strings. compareTo compares the path
 * with a given string; equals matches entries of exactly this class whose paths are equal.
 */
package cn.jb321.android.jbzs.main.file_data.entry;

import android.text.TextUtils;

import com.ax.bu.v7.delegate.Typed;

import java.io.Serializable;

public class FileEntry implements Serializable, Typed, Comparable<String>
{
    public String path;

    public FileEntry(String path)
    {
        this.path = path;
    }

    public int compareTo(String other)
    {
        return this.path.compareTo(other);
    }

    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (FileEntry.class != other.getClass())
            return false;
        FileEntry otherEntry = (FileEntry)other;
        // TextUtils.equals treats two null paths as equal.
        return TextUtils.equals(this.path, otherEntry.path);
    }

    public int getItemType()
    {
        return 0;
    }
}
