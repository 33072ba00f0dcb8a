/*
 * Handles the block item of the chat menu popup: it shows a short toast and closes the menu.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.Toast;

class BlockClickListener implements View.OnClickListener
{
    final ChatActivity activity;

    BlockClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Toast.makeText(this.activity, "\u5c4f\u853d\u6b64\u4eba", Toast.LENGTH_SHORT).show();
        // popWindow is non-null here because showMenuPop assigns it before it builds this item.
        this.activity.popWindow.dismiss();
    }
}
