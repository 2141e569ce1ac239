/*
 * Finds the name of the calling process. It asks ActivityManager for the running app processes and
 * returns the name of the entry whose pid matches this one.
 */
package app.common.core.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    /**
     * 当前进程名，如 "cn.jb321.android.jbzs" 或 "cn.jb321.android.jbzs:web"；无法确定时返回 null。
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // ActivityManager can return no list at all; this case and the no-match case below both
        // give null.
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
