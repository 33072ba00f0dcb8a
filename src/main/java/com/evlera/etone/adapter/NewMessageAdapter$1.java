/*
 * Supplies a fallback avatar for a SimpleDraweeView. When the image pipeline reports that the
 * final image failed to load, onFailure replaces it with a bundled drawable chosen by the status
 * string captured at construction. The other two callbacks only defer to the base listener.
 */
package com.evlera.etone.adapter;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

class NewMessageAdapter$1 extends BaseControllerListener {
    final String status;
    final SimpleDraweeView sdv;
    final NewMessageAdapter adapter;

    NewMessageAdapter$1(final NewMessageAdapter adapter, final String status, final SimpleDraweeView sdv) {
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
        // Only the exact string "0" selects the women drawable; null or any other value, such as
        // "1", falls through to man.
        if ("0".equals(this.status)) {
            this.sdv.setImageResource(R.drawable.women);
            return;
        }
        this.sdv.setImageResource(R.drawable.man);
    }
}
