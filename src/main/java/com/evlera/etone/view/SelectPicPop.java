/*
 * A bottom popup that offers gallery, camera and cancel choices. The constructor inflates
 * pop_select_pic, sizes the window to the display width with a wrap-content height, makes it
 * focusable with a translucent dark background, and wires the three buttons to onClick. Each
 * button calls its matching ItemsClick method and then dismisses the popup. A touch released above
 * the pop_ll panel also dismisses it.
 */
package com.evlera.etone.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evlera.etone.R;
import com.evlera.etone.utils.CameraUtils;

/**
 * @description  图片选择弹出框
 */
public class SelectPicPop extends PopupWindow implements View.OnClickListener {

    /**
     * The inflated root. The touch listener and the button lookups both read from it, so it must
     * be set before initViews runs.
     */
    View contentView;
    //初始化控件
    private Button cancelButton, galleryButton, takePicButton;
    private CameraUtils cameraUtils;

    /**
     * onClick calls this without a null check, so the constructor needs a non-null instance.
     */
    private ItemsClick itemsClick;
    //回调接口
    public interface ItemsClick {
        void onGalleryClick();
        void onTakePicClick();
        void onCancelClick();
    }

    public SelectPicPop(Activity activity, ItemsClick itemsClick) {
        //解析布局文件
        this.itemsClick = itemsClick;
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.pop_select_pic, null);

        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The window width is set to the full width of the default display.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置SelectPicPopupWindow的View
        this.setContentView(contentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(w);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x4c000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        this.contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of the pop_ll panel inside the content view. A touch whose y lies
                // above it is outside the visible panel.
                int height = contentView.findViewById(R.id.pop_ll).getTop();
                int y = (int) event.getY();
                // Only the release dismisses, so a press that starts outside the panel closes the
                // popup once the finger lifts. For example, with the panel top at 900, a tap
                // released at y 400 dismisses.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, inside the panel or
                // outside it.
                return true;
            }
        });
        // Runs last, after contentView is inflated and set, because initViews looks up the buttons
        // in it.
        initViews(activity);
    }

    public void initViews(Activity activity) {
        cameraUtils = new CameraUtils(activity, "");
        galleryButton = (Button) contentView.findViewById(R.id.pop_gallery);
        takePicButton = (Button) contentView.findViewById(R.id.pop_take_pic);
        cancelButton = (Button) contentView.findViewById(R.id.pop_cancle);
        //取消按钮
        cancelButton.setOnClickListener(this);
        //拍照按钮
        takePicButton.setOnClickListener(this);
        //相册
        galleryButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case runs the callback before dismiss, so the popup is still showing while the
        // callback executes; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.pop_take_pic:
                itemsClick.onTakePicClick();
                dismiss();
                break;

            case R.id.pop_cancle:
                itemsClick.onCancelClick();
                dismiss();
                break;

            case R.id.pop_gallery:
                itemsClick.onGalleryClick();
                dismiss();
                break;

            default:
                break;
        }
    }
}
