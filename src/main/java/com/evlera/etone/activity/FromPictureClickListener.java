/*
 * On a click, marks that the image comes from a picture, then opens the camera, shows the picture
 * picker popup and dismisses the dialog.
 */
package com.evlera.etone.activity;

import android.view.View;

class FromPictureClickListener implements View.OnClickListener {

    final ChatActivity activity;

    FromPictureClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }


    @Override
    public void onClick(View v) {
        // The flag is set before openCamera and showPicPop run, so both already see it.
        activity.fromPicture = true;
        activity.openCamera();
        activity.showPicPop();
        activity.dialog.dismiss();
    }
}
