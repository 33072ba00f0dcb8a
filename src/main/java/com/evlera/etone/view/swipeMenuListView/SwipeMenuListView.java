/*
 * The caller's adapter is wrapped so that each row is a MenuRow holding the adapter's view plus a
 * strip of buttons from the SwipeMenuCreator. onInterceptTouchEvent and onTouchEvent share the
 * down point, the swiping flag, the touched row and the one open row; each down resets them. A
 * move that passes the slop test starts a swipe, and the release snaps the row open or closed.
 */
package com.evlera.etone.view.swipeMenuListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the row's menu items (made by
 * the SwipeMenuCreator). A swipe past half the menu width leaves the menu open; touching another
 * row or tapping the open row closes it. Tapping an item reports (position, menu, item index).
 */
public class SwipeMenuListView extends ListView {

    /**
     * Read only when a MenuRow is constructed, so changing it affects rows made afterwards, not
     * existing ones.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * The MenuRow under the last down, or null when the down hit no MenuRow.
     */
    private MenuRow touchRow;
    /**
     * The row left open at its full menu width, or null; at most one at a time.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list sees only the wrapper; null passes through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * May run twice for one down, from intercept and from onTouchEvent; the second run sets the
     * same values.
     */
    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // Adapter position minus first visible position gives the child index: with position 10
        // first on screen, a down on 12 reads child 2. A miss gives an index for which getChildAt
        // returns null.
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // Touching anywhere else, including outside any row, closes the open row at once.
        if (openRow != null && openRow != touchRow) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    /**
     * Starts only on a row with a menu, when horizontal travel exceeds both the slop and the
     * vertical travel, in either direction: with slop 16, a move from x=300 to 280 with 5 px drift
     * starts it. It then stays on until release.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = downX - ev.getX();
        if (!swiping && touchRow != null && touchRow.menuWidth > 0 && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // The list itself must drop its press and long-press handling of this touch.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here because a child that consumes it keeps it from onTouchEvent;
        // returning true on a swipe move takes the rest of the gesture from the child.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    // dx is positive when the finger moves left; an open row starts from
                    // menuWidth, so with a 200 px menu a 50 px rightward drag gives 150. setOffset
                    // clamps the result.
                    touchRow.setOffset(downX - ev.getX() + (touchRow == openRow ? touchRow.menuWidth : 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Half-way rule: with a 200 px menu, an offset of 120 opens fully and 90
                    // closes.
                    boolean open = touchRow.offset > touchRow.menuWidth / 2f;
                    touchRow.setOffset(open ? touchRow.menuWidth : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                // A tap without swipe on the open row only closes it; the cancel keeps the list
                // from treating that tap as a row click.
                if (openRow != null && openRow == touchRow) {
                    openRow.setOffset(0);
                    openRow = null;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A list row: the adapter's view with the menu beside it on the right, outside the row until
     * swiped in.
     */
    private class MenuRow extends FrameLayout {
        private View content;
        private LinearLayout menuView;
        private SwipeMenu menu;
        private int position;
        /**
         * Sum of item widths in pixels; zero when the creator adds nothing, and startSwipe ignores
         * such rows.
         */
        private int menuWidth;
        private float offset;

        MenuRow(Context context, View content) {
            super(context);
            this.content = content;
            menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final SwipeMenuItem item = items.get(i);
                final int index = i;
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(item.getTitleSize());
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        setOffset(0);
                        openRow = null;
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            // The content keeps its own height if it has layout params, else wraps; its width
            // always fills the row.
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            setOffset(0);
        }

        /**
         * Clamps to 0..menuWidth; the content slides left by the offset while the menu, parked
         * menuWidth to the right, slides in by the same amount: with 200 and 50, content at -50,
         * menu at 150.
         */
        void setOffset(float offset) {
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            content.setTranslationX(-this.offset);
            menuView.setTranslationX(menuWidth - this.offset);
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        private ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The wrapped adapter gets the old row's content as convertView; the row is reused
            // only if that same view comes back, otherwise a new MenuRow runs the creator again.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new MenuRow(getContext(), content);
            }
            // A reused row is closed and relabelled, and stops counting as open, so a row showing
            // other data is never left open.
            row.position = position;
            row.setOffset(0);
            if (row == openRow) {
                openRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
