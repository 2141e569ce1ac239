/*
 * Lets LoadingDialog host any animated view, starting and stopping it together with the dialog.
 */
package com.ax.bu.components.activities;

import android.view.View;

/**
 * A view that shows a loading animation while started.
 */
public interface LoadingView {

    View getView();

    void start();

    void stop();
}
