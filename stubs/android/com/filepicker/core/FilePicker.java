/*
 * Stands in for a file-picker library that no package registry serves: the same builder calls,
 * opening the small FilePickerActivity beside this file. The activity needs a manifest entry.
 */
package com.filepicker.core;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

/**
 * 文件选择：设置完成后 start() 打开 FilePickerActivity；选中的文件路径在 onActivityResult 的
 * Intent 中，键为 "result_file_path"。
 */
public class FilePicker {

    private Activity activity;
    private boolean closeMenu;
    private String rootPath;
    private String path;
    private boolean showHidden;
    private Pattern filter;
    private boolean filterDirectories = true;
    private String title;
    private int requestCode;

    public FilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Adds a "close" item to the picker's menu.
     */
    public FilePicker withCloseMenu(boolean closeMenu) {
        this.closeMenu = closeMenu;
        return this;
    }

    /**
     * The picker does not go above this directory.
     */
    public FilePicker withRootPath(String rootPath) {
        this.rootPath = rootPath;
        return this;
    }

    /**
     * The directory shown first.
     */
    public FilePicker withPath(String path) {
        this.path = path;
        return this;
    }

    public FilePicker withHiddenFiles(boolean showHidden) {
        this.showHidden = showHidden;
        return this;
    }

    /**
     * Only files whose path matches are listed.
     */
    public FilePicker withFilter(Pattern filter) {
        this.filter = filter;
        return this;
    }

    /**
     * Whether the filter applies to directories too; when false every directory is listed.
     */
    public FilePicker withFilterDirectories(boolean filterDirectories) {
        this.filterDirectories = filterDirectories;
        return this;
    }

    public FilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_CLOSEABLE, closeMenu);
        intent.putExtra(FilePickerActivity.ARG_ROOT_PATH, rootPath);
        intent.putExtra(FilePickerActivity.ARG_START_PATH, path);
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, showHidden);
        intent.putExtra(FilePickerActivity.ARG_FILTER, filter);
        intent.putExtra(FilePickerActivity.ARG_FILTER_DIRECTORIES, filterDirectories);
        intent.putExtra(FilePickerActivity.ARG_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
