/*
 * Holds typed references to the views of one layout so callers reach them without lookups. The
 * views are four text inputs, a clear image and an eye image, two captcha rows, a KeyboardLayout
 * with ten digit keys, and several text actions for modify, send and cancel. A subclass locates
 * the views and passes them to the constructor, which stores each one in a final field.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.view.KeyboardLayout;

public abstract class EditBinding extends ViewDataBinding {

    public final EditText firstEdit;

    public final EditText secondEdit;

    public final EditText thirdEdit;

    public final EditText fourthEdit;

    public final ImageView clearImage;

    public final ImageView eyeImage;

    public final LinearLayout firstCaptchaLayout;

    public final LinearLayout secondCaptchaLayout;

    public final KeyboardLayout keyboardLayout;

    public final TextView secondSendView;

    public final TextView firstModifyView;

    public final TextView cancelView;

    /**
     * keyOneView to keyZeroView are the ten digit keys. They are plain text views, so any key
     * handling is attached by callers and not by this class.
     */
    public final TextView keyOneView;

    public final TextView keyTwoView;

    public final TextView keyThreeView;

    public final TextView keyFourView;

    public final TextView keyFiveView;

    public final TextView keySixView;

    public final TextView keySevenView;

    public final TextView keyEightView;

    public final TextView keyNineView;

    public final TextView keyZeroView;

    public final TextView secondModifyView;

    /**
     * The argument order must match the subclass call exactly, because most views share the
     * TextView type and a swap would still compile. spaceView1 and spaceView2 sit between
     * firstModifyView and cancelView.
     */
    protected EditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText firstEdit, EditText secondEdit, EditText thirdEdit, EditText fourthEdit, ImageView clearImage, ImageView eyeImage, LinearLayout firstCaptchaLayout, LinearLayout secondCaptchaLayout, KeyboardLayout keyboardLayout, TextView secondSendView, TextView firstModifyView, TextView spaceView1, TextView spaceView2, TextView cancelView, TextView keyOneView, TextView keyTwoView, TextView keyThreeView, TextView keyFourView, TextView keyFiveView, TextView keySixView, TextView keySevenView, TextView keyEightView, TextView keyNineView, TextView keyZeroView, TextView secondModifyView) {
        // The superclass is built first, with the binding component, the root view and the count
        // of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.fourthEdit = fourthEdit;
        this.clearImage = clearImage;
        this.eyeImage = eyeImage;
        this.firstCaptchaLayout = firstCaptchaLayout;
        this.secondCaptchaLayout = secondCaptchaLayout;
        this.keyboardLayout = keyboardLayout;
        this.secondSendView = secondSendView;
        this.firstModifyView = firstModifyView;
        this.cancelView = cancelView;
        this.keyOneView = keyOneView;
        this.keyTwoView = keyTwoView;
        this.keyThreeView = keyThreeView;
        this.keyFourView = keyFourView;
        this.keyFiveView = keyFiveView;
        this.keySixView = keySixView;
        this.keySevenView = keySevenView;
        this.keyEightView = keyEightView;
        this.keyNineView = keyNineView;
        this.keyZeroView = keyZeroView;
        this.secondModifyView = secondModifyView;
    }

}
