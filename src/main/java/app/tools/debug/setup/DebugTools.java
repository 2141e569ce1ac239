/*
 * Turns on StrictMode for the main thread and the VM, and keeps the list of debug modules
 * installed so far so that none registers its callbacks twice.
 */
package app.tools.debug.setup;

import android.os.StrictMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试工具：只在可调试的包中由 Application 打开。
 */
public class DebugTools {

    /**
     * Never cleared; it holds every module installed in the process.
     */
    private static final List<DebugModule> modules = new ArrayList<>();

    /**
     * StrictMode logs disk and network use on the main thread and leaked resources.
     */
    public static void init() {
        // The thread policy applies to the thread that calls init.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    /**
     * A module is installed once; adding it again does nothing.
     */
    public static void addModule(DebugModule module) {
        // contains uses equals, which DebugModule does not override, so only the same instance
        // counts as a duplicate.
        if (modules.contains(module)) {
            return;
        }
        modules.add(module);
        module.install();
    }
}
