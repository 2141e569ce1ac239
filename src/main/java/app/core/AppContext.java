/*
 * Gives static access to the process's one Application and owns the single ContextDelegate that
 * tracks its activities. The static getters return null until an application registers.
 * setDelegate reads the registered application, so it throws when none is registered. unregister
 * detaches the delegate and clears the application, but only for the same instance that
 * registered.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.common.service.delegate.ContextDelegate;

/**
 * 进程内唯一的应用上下文持有者。Application 在 onCreate 中 register 自己，在 onTerminate 中
 * unregister；其余代码通过静态方法取得该 Application。
 */
public final class AppContext {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AppContext instance = new AppContext();

    private Application application;
    private ContextDelegate delegate;

    private AppContext() {
    }

    /**
     * The holder itself, on which the application registers; the application is read through
     * getApplication or getContext.
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Null until an application has registered.
     */
    public static Application getApplication() {
        return instance.application;
    }

    /**
     * getContext and getApplicationContext both return the registered Application itself, or null
     * before register.
     */
    public static Context getContext() {
        return instance.application;
    }

    public static Context getApplicationContext() {
        return instance.application;
    }

    public void register(Application application) {
        this.application = application;
    }

    /**
     * Only the application that is registered is removed, together with the delegate's callbacks.
     */
    public void unregister(Application application) {
        // This is an identity check: a different application, or null, leaves the state untouched.
        if (this.application != application) {
            return;
        }
        if (delegate != null) {
            application.unregisterActivityLifecycleCallbacks(delegate);
            delegate = null;
        }
        this.application = null;
    }

    /**
     * The delegate follows the activities of the registered application from now on.
     */
    public void setDelegate(ContextDelegate delegate) {
        // Replacing a delegate first detaches the old one, so activity events are not delivered to
        // two delegates.
        if (this.delegate != null) {
            application.unregisterActivityLifecycleCallbacks(this.delegate);
        }
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(delegate);
    }

    /**
     * 连续触发（如两次返回键）：notifyOnly 时把任务退到后台，否则关闭所有界面。
     */
    public void onRepeatedTrigger(boolean notifyOnly) {
        // With no delegate set, the trigger is ignored.
        if (delegate == null) {
            return;
        }
        if (notifyOnly) {
            delegate.moveTaskToBack();
        } else {
            delegate.finishAll();
        }
    }
}
