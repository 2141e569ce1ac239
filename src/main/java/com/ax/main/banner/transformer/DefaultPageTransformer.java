/*
 * Transformer that adds nothing to the base reset: zero translation keeps the normal slide, and
 * fully off-screen pages get alpha 0.
 */
package com.ax.main.banner.transformer;

import android.view.View;

public class DefaultPageTransformer extends BasePageTransformer {


    @Override
    public boolean isFixedPosition() {
        return true;
    }


    @Override
    protected void applySpecificTransform(View view, float position) {

    }
}
