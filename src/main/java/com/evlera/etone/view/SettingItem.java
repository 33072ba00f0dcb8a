/*
 * A settings row built from the view_set_item layout, holding an optional icon, a name, an
 * optional description and a value text. init inflates the layout into this RelativeLayout, reads
 * the SettingItem attributes by index, and applies them through the same setters callers use
 * later. Only the two XML constructors run init; the one-argument constructor leaves the child
 * view fields null.
 */
package com.evlera.etone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlera.etone.R;
import com.evlera.etone.utils.DisplayUtils;

/**
 * @description  自定义的设置界面的条目
 */
public class SettingItem extends RelativeLayout {

    /**
     * name, describe and values keep the raw XML attribute values; the setters update only the
     * views, not these fields.
     */
    String name;
    String describe;
    String values;
    private int iconResId;
    private int nameTextSize;
    private int valuesTextSize;
    private int nameColor;
    private int valuesColor;
    private TextView describeView;
    private TextView nameView;
    private TextView valuesView;
    private ImageView iconView;
    View rootView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SettingItem(Context context) {
        super(context);
    }

    /**
     * Returns the XML attribute value, not any text later passed to setDescribe.
     */
    public String getDescribe() {
        return describe;
    }

    /**
     * Reads from the view, so it reflects setName.
     */
    public String getName() {
        return nameView.getText().toString();
    }

    /**
     * Unlike getName, the value text is trimmed.
     */
    public String getValues() {
        return valuesView.getText().toString().trim();
    }

    public void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the layout as a child, so rootView refers to this item
        // itself.
        rootView = inflate(context, R.layout.view_set_item, this);

        describeView = (TextView) rootView
                .findViewById(R.id.item_describe);
        nameView = (TextView) rootView.findViewById(R.id.item_name);
        valuesView = (TextView) rootView.findViewById(R.id.item_values);
        iconView = (ImageView) rootView.findViewById(R.id.item_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SettingItem);

        // The indexes follow the styleable order: 0 name, 1 name size, 2 name color, 3 describe, 4
        // values, 5 values size, 6 values color, 7 icon.
        name = typedArray.getString(0);
        describe = typedArray.getString(3);
        values = typedArray.getString(4);
        // -1 marks that no icon was given, and setResId hides the icon for it.
        iconResId = typedArray.getResourceId(7, -1);
        // -1 marks that no size was given, so the layout's own text size stays.
        nameTextSize = typedArray.getDimensionPixelSize(1, -1);
        nameColor = typedArray.getColor(2, getResources().getColor(R.color.text_black_color));

        valuesColor = typedArray.getColor(6, getResources().getColor(R.color.text_black_color));
        valuesTextSize = typedArray.getDimensionPixelSize(5, -1);
        if (nameTextSize != -1) {
            // The attribute is in pixels while setTextSize(float) expects sp, so it is converted
            // back to sp to avoid scaling it twice.
            nameView.setTextSize(DisplayUtils.px2sp(context, nameTextSize));
        }
        nameView.setTextColor(nameColor);

        setResId(iconResId);
        setDescribe(describe);
        valuesView.setText(values);
        if (valuesTextSize != -1) {
            valuesView.setTextSize(DisplayUtils.px2sp(context, valuesTextSize));
        }
        valuesView.setTextColor(valuesColor);
        nameView.setText(name);
        // Recycled only after the last read from the array.
        typedArray.recycle();
    }

    public void setValuesWithColor(String text, int textColor) {
        valuesView.setText(text);
        valuesView.setTextColor(textColor);
    }

    /**
     * A null or empty text sets the description to GONE, so it takes no space in the row.
     */
    public void setDescribe(String text) {
        if (text == null || text.length() == 0) {
            describeView.setVisibility(View.GONE);
            return;
        }
        describeView.setVisibility(View.VISIBLE);
        describeView.setText(text);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * -1 hides the icon; any other value is loaded as a drawable resource.
     */
    public void setResId(int iconResId) {
        if (iconResId == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
        }

    }

    /**
     * Affects only the value text, not the name.
     */
    public void setTextColor(int color) {
        valuesView.setTextColor(color);
    }

    public void setValues(String values) {
        valuesView.setText(values);
    }

}
