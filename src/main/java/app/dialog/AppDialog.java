/*
 * Hides the choice between the platform AlertDialog and the AndroidX AppCompat AlertDialog behind
 * one builder interface and one abstract dialog type. A caller gets a DialogBuilder from create,
 * which checks the running API level once per call. The caller then chains setters, each of which
 * forwards straight to the wrapped AlertDialog.Builder and returns the same builder, and finally
 * calls show. show builds the dialog, wraps it in the matching AppDialog subclass, displays it and
 * returns the wrapper. The two builder and dialog pairs mirror each other line for line, so a
 * setter added to the interface needs forwarding in both builders.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * Handle over a built dialog whose only operation is showDialog; the concrete subclasses are
 * private, so instances come only from a DialogBuilder's show.
 */
public abstract class AppDialog {

    /**
     * Returns a new builder on every call and caches nothing, so settings made on one builder
     * never reach another.
     */
    public static DialogBuilder create(Context context) {
        // SDK_INT 21 and above take the framework branch; for example a device on API 19 falls
        // through to the AppCompat builder.
        if (Build.VERSION.SDK_INT >= 21) {
            return new FrameworkDialogBuilder(context);
        } else {
            return new CompatDialogBuilder(context);
        }
    }

    public abstract void showDialog();

    /**
     * Every setter returns the builder it was called on, so calls chain, and only show produces an
     * AppDialog; each int overload takes a resource id and each CharSequence overload takes
     * literal text.
     */
    public interface DialogBuilder {
        DialogBuilder setPositiveButton(int res, DialogInterface.OnClickListener listener);

        DialogBuilder setPositiveButton(CharSequence res, DialogInterface.OnClickListener listener);

        DialogBuilder setMessage(int res);
        DialogBuilder setMessage(CharSequence res);

        DialogBuilder setCancelable(boolean res);

        DialogBuilder setNegativeButton(int res, DialogInterface.OnClickListener listener);

        DialogBuilder setNegativeButton(CharSequence res, DialogInterface.OnClickListener listener);

        DialogBuilder setTitle(int res);
        DialogBuilder setTitle(CharSequence res);

        AppDialog show();
    }

    private static class FrameworkDialogBuilder implements DialogBuilder {
        private AlertDialog.Builder builder;

        /**
         * A theme id of 0 makes AlertDialog.Builder use the context's default alert dialog theme.
         */
        private FrameworkDialogBuilder(Context context) {
            this(context, 0);
        }

        private FrameworkDialogBuilder(Context context, int themeResId) {
            builder = new AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogBuilder setPositiveButton(int res, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(res, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence res, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(res, listener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(int res) {
            builder.setMessage(res);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence res) {
            builder.setMessage(res);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean res) {
            builder.setCancelable(res);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(int res, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(res, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence res, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(res, listener);
            return this;
        }

        /**
         * Not declared in DialogBuilder, so callers holding only the interface type cannot reach
         * it. Each call runs builder.create() again and yields a new AlertDialog from the settings
         * made so far.
         */
        public AppDialog createDialog() {
            return new FrameworkAlertDialog(builder.create());
        }

        @Override
        public DialogBuilder setTitle(int res) {
            builder.setTitle(res);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence res) {
            builder.setTitle(res);
            return this;
        }

        /**
         * Creation has to come before showDialog; calling show twice on one builder creates and
         * shows two separate dialogs.
         */
        @Override
        public AppDialog show() {
            AppDialog dialog = createDialog();
            dialog.showDialog();
            return dialog;
        }
    }

    /**
     * Keeps the platform AlertDialog private so callers see only the AppDialog type.
     */
    private static class FrameworkAlertDialog extends AppDialog {
        private AlertDialog dialog;

        private FrameworkAlertDialog(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void showDialog() {
            dialog.show();
        }
    }

    /**
     * Same forwarding as FrameworkDialogBuilder but against the AppCompat builder, which create
     * picks below API 21.
     */
    private static class CompatDialogBuilder implements DialogBuilder {
        private androidx.appcompat.app.AlertDialog.Builder builder;

        private CompatDialogBuilder(Context context) {
            this(context, 0);
        }

        private CompatDialogBuilder(Context context, int themeResId) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogBuilder setPositiveButton(int res, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(res, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence res, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(res, listener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(int res) {
            builder.setMessage(res);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence res) {
            builder.setMessage(res);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean res) {
            builder.setCancelable(res);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(int res, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(res, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence res, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(res, listener);
            return this;
        }

        public AppDialog createDialog() {
            return new CompatAlertDialog(builder.create());
        }

        @Override
        public DialogBuilder setTitle(int res) {
            builder.setTitle(res);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence res) {
            builder.setTitle(res);
            return this;
        }

        /**
         * Mirrors the framework show: build, wrap in CompatAlertDialog, display, return the
         * wrapper.
         */
        @Override
        public AppDialog show() {
            AppDialog dialog = createDialog();
            dialog.showDialog();
            return dialog;
        }
    }

    /**
     * Holds the AppCompat dialog built by CompatDialogBuilder; showDialog displays it.
     */
    private static class CompatAlertDialog extends AppDialog {
        private androidx.appcompat.app.AlertDialog dialog;

        private CompatAlertDialog(androidx.appcompat.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void showDialog() {
            dialog.show();
        }
    }
}
