/*
 * Part of the stand-in for a file-picker library that no package registry serves (see
 * FilePicker): a plain list of the files under a directory.
 */
package com.filepicker.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件列表：目录在前（名称后带 "/"），点目录进入，点文件把路径放入结果返回；返回键回到上一级，
 * 在根目录时取消。
 */
public class FilePickerActivity extends Activity {

    static final String ARG_CLOSEABLE = "arg_closeable";
    static final String ARG_ROOT_PATH = "arg_root_path";
    static final String ARG_START_PATH = "arg_start_path";
    static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    static final String ARG_FILTER = "arg_filter";
    static final String ARG_FILTER_DIRECTORIES = "arg_filter_directories";
    static final String ARG_TITLE = "arg_title";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private static final int MENU_CLOSE = 1;

    private File root;
    private File current;
    private boolean closeable;
    private boolean showHidden;
    private Pattern filter;
    private boolean filterDirectories;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        closeable = intent.getBooleanExtra(ARG_CLOSEABLE, false);
        showHidden = intent.getBooleanExtra(ARG_SHOW_HIDDEN, false);
        filter = (Pattern) intent.getSerializableExtra(ARG_FILTER);
        filterDirectories = intent.getBooleanExtra(ARG_FILTER_DIRECTORIES, true);
        String rootPath = intent.getStringExtra(ARG_ROOT_PATH);
        String startPath = intent.getStringExtra(ARG_START_PATH);
        root = new File(rootPath != null ? rootPath : "/");
        current = startPath != null ? new File(startPath) : root;
        String title = intent.getStringExtra(ARG_TITLE);
        if (title != null) {
            setTitle(title);
        }

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    showDirectory(file);
                } else {
                    Intent result = new Intent();
                    result.putExtra(RESULT_FILE_PATH, file.getPath());
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
        setContentView(listView);
        showDirectory(current);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (closeable) {
            menu.add(Menu.NONE, MENU_CLOSE, Menu.NONE, android.R.string.cancel)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CLOSE) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        File parent = current.getParentFile();
        if (current.equals(root) || parent == null) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else {
            showDirectory(parent);
        }
    }

    private void showDirectory(File directory) {
        current = directory;
        files.clear();
        File[] children = directory.listFiles();
        if (children != null) {
            for (File file : children) {
                if (accept(file)) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private boolean accept(File file) {
        if (!showHidden && file.isHidden()) {
            return false;
        }
        if (filter == null || (file.isDirectory() && !filterDirectories)) {
            return true;
        }
        return filter.matcher(file.getPath()).matches();
    }
}
