/*
 * Click handler for a ChatActivity dialog button. It uses the activity's shared dialog and rlFree
 * fields, and rlFree keeps its layout space after it is hidden.
 */
package com.evlera.etone.activity;

import android.view.View;

class ClosePayDialogListener implements View.OnClickListener
{
    final ChatActivity activity;

    ClosePayDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Closes the dialog first, then hides rlFree.
        this.activity.dialog.dismiss();
        this.activity.rlFree.setVisibility(View.INVISIBLE);
    }
}
