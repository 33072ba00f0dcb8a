/*
 * Behaves like its sibling listener: it is bound to one SimpleDraweeView and a status string. Only
 * a failed final image load changes anything, by placing a local avatar drawable into that view.
 */
package com.evlera.etone.adapter;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

class NewMessageAdapter$2 extends BaseControllerListener {
    final String status;
    final SimpleDraweeView sdv;
    final NewMessageAdapter adapter;

    NewMessageAdapter$2(final NewMessageAdapter adapter, final String status, final SimpleDraweeView sdv) {
        super();
        this.adapter = adapter;
        this.status = status;
        this.sdv = sdv;
    }

    @Override
    public void onFinalImageSet(final String s, final Object imageInfo, final Animatable animatable) {
        super.onFinalImageSet(s, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageFailed(final String s, final Throwable t) {
        super.onIntermediateImageFailed(s, t);
    }

    @Override
    public void onFailure(final String s, final Throwable t) {
        super.onFailure(s, t);
        // "0".equals tolerates a null status, which then shows the man drawable rather than
        // throwing.
        if ("0".equals(this.status)) {
            this.sdv.setImageResource(R.drawable.women);
            return;
        }
        this.sdv.setImageResource(R.drawable.man);
    }
}
