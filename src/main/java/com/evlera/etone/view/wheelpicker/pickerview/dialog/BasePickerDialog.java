/*
 * Builds the dialog window in its constructor and routes both buttons to one onClick; subclasses
 * call setPickerTitle and setPickerContent after super. Submit passes getValue() to the listener,
 * if set; either button then dismisses.
 */
package com.evlera.etone.view.wheelpicker.pickerview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * A picker dialog: a title, the picker content given by the subclass, and cancel / confirm
 * buttons. Confirm hands getValue() to the submit listener and closes the dialog.
 */
public abstract class BasePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null, in which case submit only closes the dialog.
     */
    protected onSubmitClickListener onSubmitClickListener;

    public BasePickerDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_picker);
        findViewById(R.id.base_picker_cancel).setOnClickListener(this);
        findViewById(R.id.base_picker_submit).setOnClickListener(this);
    }

    protected void setPickerTitle(String title) {
        ((TextView) findViewById(R.id.base_picker_title)).setText(title);
    }

    /**
     * Each call adds another view to the FrameLayout rather than replacing the previous one.
     */
    protected void setPickerContent(View content) {
        ((FrameLayout) findViewById(R.id.base_picker_content)).addView(content,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The value handed to onSubmit.
     */
    protected abstract String getValue();

    public void setOnSubmitClickListener(onSubmitClickListener listener) {
        onSubmitClickListener = listener;
    }

    public void showPicker() {
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_picker_submit && onSubmitClickListener != null) {
            onSubmitClickListener.onSubmit(getValue());
        }
        dismiss();
    }

    public interface onSubmitClickListener {
        void onSubmit(String value);
    }
}
