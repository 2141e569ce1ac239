/*
 * Writes one debug line with the process id and the uptime in milliseconds when it is constructed;
 * it keeps no state.
 */
package app.common.service.init;

import android.os.Process;
import android.os.SystemClock;

import app.log.Logger;

/**
 * Created in the Application constructor, before any other setup: notes in the log when and in
 * which process the application starts.
 */
public class Bootstrap {

    public Bootstrap() {
        Logger.d("bootstrap pid " + Process.myPid() + " at uptime " + SystemClock.uptimeMillis() + " ms");
    }
}
