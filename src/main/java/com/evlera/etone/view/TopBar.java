/*
 * A title bar built from view_tapbar, holding a left image with a divider line, a centered title
 * and a right-side text. The setters return this so calls can be chained. Clicks on the left image
 * and the right text go through onClick to optional LeftClick and RightClick listeners. Without a
 * listener, a click does nothing. setBackgroundColor is overridden to do nothing.
 */
package com.evlera.etone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * @description 顶部的菜单栏
 */
public class TopBar extends RelativeLayout implements android.view.View.OnClickListener {

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView centerText;
    private TextView rightText ;
    private View leftLine;
    private RelativeLayout titleLayout;

    /**
     * TopBar 左边的按钮点击接口
     */
    private LeftClick leftClickListener;

    /**
     * TopBar 右边的按钮点击接口
     */
    private RightClick rightClickListener;


    public TopBar(Context context) {
        super(context);
        initView(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化view
     */
    public void initView(Context context){
        // Passing this as the root attaches the layout as a child of this bar.
        View view = View.inflate(context, R.layout.view_tapbar,this);
        leftImage = (ImageView) view.findViewById(R.id.topbar_left_img);
        rightImage = (ImageView) view.findViewById(R.id.topbar_right_img);
        centerText = (TextView) view.findViewById(R.id.topbar_center_text);
        rightText = (TextView) view.findViewById(R.id.topbar_right_tv);
        leftLine = view.findViewById(R.id.topbar_left_img_line);
        titleLayout = (RelativeLayout)view.findViewById(R.id.topbar_title);
        // Only the left image and the right text get the click listener.
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);

    }

    /**
     * 左边的图片资源，-1 时隐藏
     */
    public TopBar setLeftIcon(int resId){
        // -1 hides both the image and its divider line; any other value shows both.
        if(resId == -1){
            leftImage.setVisibility(GONE);
            leftLine.setVisibility(GONE);
        }else {
            leftImage.setImageResource(resId);
            leftImage.setVisibility(VISIBLE);
            leftLine.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * 中间的文字
     */
    public TopBar setCenterText(String text){
        // Setting text always makes the title visible.
        centerText.setVisibility(VISIBLE);
        centerText.setText(text);
        return this;
    }

    /**
     * Changes only the centered title's color.
     */
    public TopBar setTitleColor(int color){
        centerText.setTextColor(color);
        return this;
    }

    /**
     * 右边的文字
     */
    public TopBar setRightText(String text){
        rightText.setText(text);
        // Setting text always makes the right text visible.
        rightText.setVisibility(VISIBLE);
        return this;
    }

    // 忽略背景色设置
    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two wired views can arrive here.
        switch (v.getId()){
            case R.id.topbar_left_img:
                if(leftClickListener != null){
                    leftClickListener.onLeftClick();
                }
                break;

            case R.id.topbar_right_tv:
                if(rightClickListener != null){
                    rightClickListener.onRightClick();
                }
                break;
        }
    }

    public interface LeftClick{
        void onLeftClick();
    }
    public interface RightClick{
       void onRightClick();
    }


    /**
     * Replaces any earlier listener; null makes left clicks do nothing.
     */
    public void setLeftClickListener(LeftClick leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * Replaces any earlier listener; null makes right-text clicks do nothing.
     */
    public void setRightClickListener(RightClick rightClickListener) {
        this.rightClickListener = rightClickListener;
    }


}
