/*
 * Making a BadgeView with a target rewraps the target at once, so the target must already sit in a
 * parent. Afterwards show and hide toggle the badge, and the setters move or recolor it. Position
 * and margins are kept in fields, and applyPosition rebuilds the FrameLayout params from them
 * whenever either changes.
 */
package com.evlera.etone.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round-cornered count shown over a corner of a target view. The target is put into a
 * FrameLayout (taking its place and layout params in the parent) with the badge on top.
 * The badge starts hidden.
 */
public class BadgeView extends TextView {

    /**
     * applyPosition maps these to gravities; any other value falls back to top right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;
    private GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are in dp, so they scale with density; e.g. at density 2, dp(5) is 10 px.
        int padding = dp(5);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
        background.setCornerRadius(dp(8));
        background.setColor(0xFFFF0000);
        setBackground(background);
        horizontalMargin = verticalMargin = dp(5);
        setVisibility(View.GONE);
        // When target has no ViewGroup parent, the badge is only configured and is not added to
        // any view.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Index and params are read before removal, so the container takes the target's exact
            // slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, lp);
            // The target gets FrameLayout params of the same width and height, while its original
            // params, margins included, move to the container.
            container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
            // Added last, so it draws above the target.
            container.addView(this);
        }
        applyPosition();
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates; e.g. 5 dp at density 1.5 is 7.5,
        // giving 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void applyPosition() {
        int gravity;
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                gravity = Gravity.CENTER;
                break;
            default:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // One margin applies on every side, insetting the badge from whichever edges its gravity
        // uses.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * No animation is played; animate is ignored.
     */
    public void hide(boolean animate) {
        hide();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        // Changes the drawable in place, keeping its corner radius.
        background.setColor(color);
    }
}
