/*
 * Callback receiving the TagView, the tapped child view and its position.
 */
package com.evlera.etone.view;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(TagView rootView, View view, int position);
}
