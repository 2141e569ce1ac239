/*
 * For each trigger, chooses between showing a fixed tip toast and reporting a repeat to
 * AppContext, based on the time since the previous trigger.
 */
package app.tips;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.generated.StringRes;
import app.core.AppContext;

/**
 * Shows a tip toast on a trigger; a second trigger within the interval is passed on instead.
 */
public class ThrottledToast {
    private final String message;
    private final boolean notifyOnly;
    private final long intervalMillis;
    private long lastShownTime;

    public ThrottledToast(boolean notifyOnly) {
        Context context = AppContext.getApplication();
        if (context == null)
            throw new UnsupportedOperationException("Context auto get is null");
        // Read once, so it isn't refreshed if the locale changes later.
        message = context.getString(StringRes.triggerTips);
        intervalMillis = 1000;
        this.notifyOnly = notifyOnly;
    }

    public void show2(Activity context) {
        long now = System.currentTimeMillis();
        boolean tooFrequently = (now - lastShownTime) < intervalMillis;
        // Updated even when the toast is suppressed. Triggers at 0, 600 and 1200 ms show one
        // toast, and the last two are reported as repeats.
        lastShownTime = now;
        if (!tooFrequently)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        else
            AppContext.getInstance().onRepeatedTrigger(notifyOnly);
    }
}
