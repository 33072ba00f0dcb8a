package com.evlera.etone.activity;

import android.content.Intent;
import android.view.View;

class RechargeCoinsListener implements View.OnClickListener
{
    final ChatActivity activity;

    RechargeCoinsListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Starts AibiActivity and then dismisses the dialog. dismiss() does not fire the cancel
        // listener in PayDialogCancelListener.
        this.activity.startActivity(new Intent(this.activity, AibiActivity.class));
        this.activity.dialog.dismiss();
    }
}
