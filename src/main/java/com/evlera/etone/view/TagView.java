/*
 * A ViewGroup that lays out adapter-supplied tag views left to right, starting a new row when the
 * next tag would overflow the width. setAdapter registers a DataSetObserver, and each onChanged
 * rebuilds all children through refreshTags, which also clears every selection. Click handling
 * depends on tagCheckMode: 0 reports the click, 1 keeps at most one tag selected, and 2 toggles
 * any number. Selection is stored in checkedStates by adapter position and mirrored onto each
 * view's selected state. With showMode 2, onMeasure caps the height at two rows and records this
 * for later rebuilds.
 */
package com.evlera.etone.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evlera.etone.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description  自定义标签
 */
public class TagView extends ViewGroup {
    private static final String TAG = TagView.class.getSimpleName();

    /**
     * 标签点击接口
     */
    OnTagClickListener onTagClickListener;

    /**
     * 标签选中接口
     */
    OnTagSelectListener onTagSelectListener;

    ListAdapter adapter; //用于标签填充的适配器，类似ListView
    /**
     * 0 reports clicks, 1 selects a single tag, 2 selects many; any other value ignores clicks.
     */
    int tagCheckMode = 0; //标签选中模式，默认为点击模式
    /**
     * Keyed by adapter position, not child index; the two can differ because items showing "..."
     * are not added as normal children.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray(); //用于存储标签选中状态
    /**
     * Set only by onMeasure when showMode is 2; nothing in this class sets it back to false.
     */
    private boolean rowLimitReached = false; //标签数量超过两行
    int maxRows = 4; //最多显示行数
    /**
     * Only the value 2 changes behavior; it enables the two-row cap and the "..." item.
     */
    private int showMode = -1; //显示模式，默认一直显示
    AdapterDataSetObserver dataSetObserver;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs only from the data set observer, so adapter is non-null here.
     */
    private void refreshTags() {
        this.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Every position starts unselected on each rebuild, so earlier selections are lost
            // when the data changes.
            checkedStates.put(position,false);
            final View itemView = adapter.getView(position, null, this);
            // The item view must be a ViewGroup whose first child is a TextView; otherwise the
            // cast throws.
            View inner = ((ViewGroup) itemView).getChildAt(0);
            final TextView childView = (TextView) inner;

            // An item whose trimmed text is "..." acts as the overflow marker; all other items
            // become clickable tags.
            if (!childView.getText().toString().trim().equals("...")) {
                // MarginLayoutParams are required because onMeasure and onLayout cast every
                // child's params to that type.
                this.addView(itemView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagCheckMode == 0) {
                            if (onTagClickListener != null) {
                                onTagClickListener.onTagClick(TagView.this, itemView, position);
                            }
                        } else if (tagCheckMode == 1) {
                            // Clicking the selected tag deselects it and reports an empty list.
                            if (checkedStates.get(position)) {
                                checkedStates.put(position, false);
                                itemView.setSelected(false);
                                if (onTagSelectListener != null) {
                                    onTagSelectListener.onTagSelected(TagView.this, new ArrayList<Integer>());
                                }
                            } else {
                                // Clears every tag before selecting this one.
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    // Clears every position, not only the previously selected one,
                                    // which keeps single selection even if state got out of step.
                                    checkedStates.put( i, false);
                                }
                                // Also clears the selected state on every child view, including
                                // the marker.
                                for (int i = 0; i < TagView.this.getChildCount(); i++) {
                                    TagView.this.getChildAt(i).setSelected(false);
                                }
                                // The state is set after the loops above so the clearing does not
                                // undo it.
                                checkedStates.put(position, true);
                                itemView.setSelected(true);

                                if (onTagSelectListener != null)
                                    onTagSelectListener.onTagSelected(TagView.this, Arrays.asList(position));
                            }
                        } else if (tagCheckMode == 2) {
                            if (checkedStates.get(position)) {
                                checkedStates.put(position, false);
                                itemView.setSelected(false);
                            } else {
                                checkedStates.put( position, true);
                                itemView.setSelected(true);
                            }
                            if (onTagSelectListener != null) {
                                // The list is built in ascending position order, so selecting 3
                                // and then 1 reports [1, 3].
                                List<Integer> selectPosition = new ArrayList<>();
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    if (checkedStates.get(i))
                                        selectPosition.add(i);
                                }
                                onTagSelectListener.onTagSelected(TagView.this, selectPosition);
                            }
                        }
                    }
                });
            } else {//标签显示更多时的处理

                // Outside showMode 2 the marker item is dropped entirely.
                if(showMode == 2) {
                    // Uses the flag from an earlier measure. When it is true, the marker's
                    // background changes but the marker is never added.
                    if (rowLimitReached) {//如果超过两行，则把 标签设置为透明
                        childView.setBackgroundResource(android.R.color.transparent);
                        L.log("asker","执行了rowCount > 2");
                    } else {
                        this.addView(itemView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        childView.setBackgroundResource(android.R.color.transparent);
                        // isShown is true only while this TagView is attached with all its
                        // ancestors visible. In that case the marker is hidden; otherwise it gets
                        // the "..." text and stays visible.
                        if(childView.isShown()){
                            childView.setVisibility(View.INVISIBLE);
                            L.log("asker","执行了 INVISIBLE ");
                        }else{
                            childView.setText("...");
                            childView.setVisibility(View.VISIBLE);
                            L.log("asker","执行了 VISIBLE ");
                        }
                        L.log("asker","执行了rowCount < 2");
                    }
                }
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in XML also get MarginLayoutParams, which the measure and layout code
        // cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getmTagCheckMode() {
        return tagCheckMode;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Positions children in rows. When a child plus its margins would pass the width, the
            // next row starts. The row advances by that child's own height rather than the tallest
            // in the row. For example, with width 300 and 120-wide children, the third child (240
            // + 120 > 300) starts a new row.
            int mWidth = getWidth();
            int cL = 0;// 子控件的左
            int cT = 0;// 子控件的上
            int cR = 0;// 子控件的右
            int cB = 0;// 子控件的下

            int cCount = getChildCount();// 总共有多少view
            for (int i = 0; i < cCount; i++) {
                View childView = getChildAt(i);
                // GONE children take no space and do not move the cursor.
                if (childView.getVisibility() != View.GONE) {
                    int cWidth = childView.getMeasuredWidth(); // 获得第几行的第几个子View宽
                    int cHeight = childView.getMeasuredHeight(); // 获得第几行的第几个子View高
                    MarginLayoutParams cParams = (MarginLayoutParams) childView.getLayoutParams();
                    int cWidthWithMargin = cWidth + cParams.leftMargin + cParams.rightMargin;
                    int cHeightWithMargin = cHeight + cParams.topMargin + cParams.bottomMargin;
                    // 如果已经需要换行
                    if (cL + cWidthWithMargin > mWidth) {
                        // 叠加行高
                        cT += cHeightWithMargin;
                        // 开始新行
                        cL = 0;
                    }
                    // 计算子控件的上,左,右,底
                    int cLeft = cL + cParams.leftMargin;
                    int cTop = cT + cParams.topMargin;
                    cR = cLeft + cWidth;
                    cB = cTop + cHeight;
                    // ---------上面为赋值---------
                    // ---------下面为调用-------------
                    childView.layout(cLeft, cTop, cR, cB);
                    // ---------上面为调用-------------
                    // 计算下一个控件开始的左边
                    cL = cR + cParams.rightMargin;
                }
            }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size that the loop below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //宽和高，用于设置自身的尺寸，如果宽高有一个不是精准模式，就自己计算宽高
        int width = 0;
        int height = 0;

        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至height
        int lineHeight = 0;

        // With no children the loop does not run, and the size from super.onMeasure stands.
        int cCount = getChildCount();

        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 获取子view的margin参数
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Margins are included so the row totals match the spacing onLayout uses.
            childWidth += lp.leftMargin + lp.rightMargin;
            childHeight += lp.topMargin + lp.bottomMargin;

            // 如果需要换行
            if (lineWidth + childWidth > sizeWidth) {
                // 对比得到最大宽度
                width = Math.max(width, Math.max(lineWidth, childWidth));
                // 重新开启新行,开始记录
                lineWidth = childWidth;
                // 叠加新行首个控件的高度
                height += childHeight;
                // 开启记录下一行的高度
                lineHeight = childHeight;
            } else {
                // 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                // The row height tracks its tallest child, which onLayout does not do.
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个,则将当前行的最大宽度高度记录
            if (i == cCount - 1) {
                // Only after the last child is the final row added to height.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

            // setMeasuredDimension runs for every child, so the call for the last child gives the
            // size that stands. Rows are estimated as height divided by the current row's height:
            // 120 over 40 gives 3, so the height is capped at 80.
            if (showMode == 2 && height / lineHeight > 2) {
                // 超过两行时只显示两行的高度
                setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, lineHeight * 2);
                // The flag is read by the next refreshTags.
                rowLimitReached = true;
            } else {
                // 精准模式时使用父View给定的尺寸
                setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                        modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
            }
        }
    }

    /**
     * Unregisters from the old adapter and removes all children, but builds no tags itself. Tags
     * appear only after the new adapter calls notifyDataSetChanged, for example through
     * TagAdapter.addItems.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            if(dataSetObserver != null){
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
        }
        removeAllViews();
        this.adapter = adapter;
        if (this.adapter != null) {
            dataSetObserver = new AdapterDataSetObserver();
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    /**
     * Read during rebuild and measure, so it should be set before data arrives.
     */
    public void setShowMode(int mode) {
        this.showMode = mode;
    }

    /**
     * Read at click time, so it takes effect on the next click; current selections are not
     * cleared.
     */
    public void setTagCheckedMode(int checkedMode) {
        this.tagCheckMode = checkedMode;
    }

    class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Each data change rebuilds every tag from the adapter.
            refreshTags();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }
}
