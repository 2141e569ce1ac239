/*
 * Keeps a queue of pending package uploads as one JSON array string in a private SharedPreferences
 * file, so the queue outlives the process. put and remove each read the whole array through
 * getRecords, change the list in memory and write all of it back through save. All of this runs
 * under one static lock, so two stores built from different contexts still never interleave a
 * read-modify-write.
 */
package cn.jb321.android.jbzs.main.app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传安装包的队列，按加入顺序保存在 SharedPreferences 中，每个包名至多一条。
 */
public class UploadRecordStore {

    private static final String KEY_RECORDS = "records";
    /**
     * Static, so every instance of the store shares this single monitor.
     */
    private static final Object lock = new Object();

    private final SharedPreferences preferences;

    public UploadRecordStore(Context context) {
        preferences = context.getSharedPreferences("upload_records", Context.MODE_PRIVATE);
    }

    /**
     * The queued records, oldest first.
     */
    public List<UploadBean> getRecords() {
        synchronized (lock) {
            List<UploadBean> records = new ArrayList<>();
            try {
                // A missing key reads as an empty array, so first use gives an empty list. One
                // malformed item or missing field throws and empties the whole result, not only
                // that item.
                JSONArray array = new JSONArray(preferences.getString(KEY_RECORDS, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    records.add(new UploadBean(item.getString("fileName"), item.getLong("fileSize"),
                            item.getString("filePath"), item.getInt("finishNum"), item.getInt("totalNum"),
                            item.getString("packageName")));
                }
            } catch (JSONException e) {
                // An unreadable queue counts as empty.
            }
            return records;
        }
    }

    /**
     * Stores the record in place of the one with the same package name, or at the end.
     */
    public void put(UploadBean bean) {
        synchronized (lock) {
            // getRecords takes the same lock again; Java monitors are reentrant, so this nested
            // call does not block.
            List<UploadBean> records = getRecords();
            boolean replaced = false;
            // The loop does not stop at the first match, so if duplicates were ever stored, every
            // one of them is replaced by the new bean.
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getPackageName().equals(bean.getPackageName())) {
                    records.set(i, bean);
                    replaced = true;
                }
            }
            if (!replaced) {
                records.add(bean);
            }
            save(records);
        }
    }

    public void remove(String packageName) {
        synchronized (lock) {
            List<UploadBean> records = getRecords();
            // Walks backwards so removing index i does not shift the indexes still to be checked.
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).getPackageName().equals(packageName)) {
                    records.remove(i);
                }
            }
            save(records);
        }
    }

    private void save(List<UploadBean> records) {
        JSONArray array = new JSONArray();
        try {
            for (UploadBean bean : records) {
                JSONObject item = new JSONObject();
                item.put("fileName", bean.getFileName());
                item.put("fileSize", bean.getFileSize());
                item.put("filePath", bean.getFilePath());
                item.put("finishNum", bean.getFinishNum());
                item.put("totalNum", bean.getTotalNum());
                item.put("packageName", bean.getPackageName());
                array.put(item);
            }
        } catch (JSONException ignored) {
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // getRecords already sees the new array.
        preferences.edit().putString(KEY_RECORDS, array.toString()).apply();
    }
}
