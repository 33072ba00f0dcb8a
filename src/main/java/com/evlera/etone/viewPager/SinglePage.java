/*
 * Builds one page of a face picker and the dot used as its page indicator. Each page shows a grid
 * with a slice of the shared name list plus a trailing delete cell. Tapping a face inserts
 * "#[name]#" text at the EditText cursor, covered by an ImageSpan holding the bitmap loaded from
 * the assets. Tapping delete removes the selection, a whole face tag before the cursor, or one
 * character. Each page holds columns*rows-1 faces, so the delete cell fills the last slot of the
 * grid.
 */
package com.evlera.etone.viewPager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlera.etone.R;
import com.evlera.etone.adapter.FaceGVAdapter;
import com.evlera.etone.utils.L;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SinglePage {
    /**
     * Full list of asset names shared by every page; each page shows only its own slice of it.
     */
    private List<String> faces;
    private int columns;// 一行显示的个数
    private int rows;// 要显示的行数
    private Context context;

    public SinglePage(Context context, List<String> faces, int columns,
                      int rows) {
        super();
        this.context = context;
        this.faces = faces;
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * position is the page index and selects which slice of faces is shown.
     */
    public View createFacePage(int position, final EditText editText) {
        // gv就是选中的那个选项卡中的表情
        final View root = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.face_gridview, null);
        final GridView gv = (GridView) root.findViewById(R.id.chart_face_gv);
        // 每一页显示的表情
        List<String> faceView = new ArrayList<String>();
        // Example with 7 columns and 3 rows: 20 faces per page, so page 1 takes indices 20 up to
        // 40, clamped to faces.size(); with 30 faces it gets 10. The start, position*20, must not
        // exceed faces.size().
        faceView
                .addAll(faces.subList(position
                        * (columns * rows - 1)
                        , (columns * rows - 1)
                        * (position + 1) > faces.size() ? faces
                        .size() : (columns * rows - 1)
                        * (position + 1)));
        // 添加一个删除按钮
        faceView.add("emotion_del_normal.png");
        // The delete entry is added after the slice, so it is always the last cell of the grid.
        gv.setAdapter(new FaceGVAdapter(faceView, context));
        gv.setNumColumns(columns);
        // GridView的点击监听事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Relies on each item view being a LinearLayout whose second child is a TextView
                // holding the asset name; any exception from these casts or from the edit is
                // caught and printed.
                try {
                    // 直接把整个Item传过来，可以判断删除按钮，这样比较方便。另外，取出图标名称
                    String image = ((TextView) ((LinearLayout) view)
                            .getChildAt(1)).getText().toString();
                    if (!image.contains("emotion_del_normal")) {
                        // The 290-character limit is set before inserting, so the filter also
                        // applies to this insertion.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(290)});
                        CharSequence cs = createFaceSpan(image);
                        insertEmotion(cs, editText);
                    } else {
                        deleteEmotion(editText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gv;
    }

    /**
     * Returns text such as "#[face/png/f_static_012.png]#", with the image span covering the whole
     * tag, so the field shows the bitmap while its text keeps the tag.
     */
    private SpannableStringBuilder createFaceSpan(String png) {
        SpannableStringBuilder isb = new SpannableStringBuilder();
        String fileName = png;
        try {
            String key = "#[" + png + "]#";
            isb.append(key);
            AssetManager am = context.getAssets();
            // If the asset cannot be opened, the tag is already appended and is returned as plain
            // text without a span.
            InputStream is = am.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            // The builder holds only the key, so the span runs from 0 to key.length().
            isb.setSpan(imageSpan, isb.length() - key.length(), isb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isb;
    }

    /**
     * 删除一个表情
     */
    private void deleteEmotion(EditText editText) {
        if (editText.getText().length() == 0) {
            return;
        }
        // Start and end are ordered with min and max because a selection made backwards has its
        // start after its end.
        int endSelection = Math.max(Selection.getSelectionStart(editText.getText()),
                Selection.getSelectionEnd(editText.getText()));
        int startSelection = Math.min(Selection.getSelectionStart(editText.getText()),
                Selection.getSelectionEnd(editText.getText()));
        // An end of 0 means the cursor is at the beginning, so there is nothing to delete.
        if (endSelection > 0) {
            if (endSelection == startSelection) {
                // 判断是不是表情
                if (endsWithFaceTag(endSelection, editText)) {
                    // The key is used only for its length, 29 characters; tags of a different
                    // length are removed one character at a time.
                    String key = "#[face/png/f_static_000.png]#";
                    editText.getText().delete(endSelection - key.length(),
                            endSelection);
                } else {
                    editText.getText().delete(endSelection - 1, endSelection);
                }

            } else {
                // When a range is selected, the whole range is deleted and no face check is made.
                editText.getText().delete(startSelection, endSelection);
            }
        }
    }

    /**
     * 判断最后是不是一个表情
     */
    private boolean endsWithFaceTag(int endSelection, EditText editText) {
        boolean isFaceTag = false;
        String key = "#[face/png/f_static_000.png]#";
        // Only the text before the cursor is checked, so the tag must end exactly at the cursor.
        String s = editText.getText().toString().substring(0, endSelection);
        if (s.length() < key.length()) {
            return false;
        }
        String temp = s.substring(s.length() - key.length(), s.length());
        // Example: "hi#[face/png/f_static_012.png]#" with the cursor at its end matches, because
        // the last 29 characters form the tag with three digits.
        Pattern p = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
        Matcher m = p.matcher(temp);
        isFaceTag = m.matches();
        return isFaceTag;
    }

    /**
     * 插入一个表情
     */
    private void insertEmotion(CharSequence cs, EditText editText) {
        int startPos = Math.min(Selection.getSelectionStart(editText.getText()),
                Selection.getSelectionEnd(editText.getText()));
        int endPos = Math.max(Selection.getSelectionStart(editText.getText()),
                Selection.getSelectionEnd(editText.getText()));
        // A selected range is removed first, so the face replaces it.
        if (startPos != endPos) {
            editText.getText().replace(startPos, endPos, "");
        }
        // The cursor is read again after that removal, because the replace moves it to where the
        // range began.
        int curPos = Selection.getSelectionEnd(editText.getText());
        editText.getText().insert(curPos, cs);
        System.out.println("插入的表情是：" + editText.getText());
        L.log("asker", "插入的表情是：" + editText.getText());
    }

    /**
     * Inflates the dot layout and returns its ImageView, using the page index as its view id.
     */
    public ImageView createDot(int position) {
        final View root = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dot_image, null);
        ImageView v = (ImageView) root.findViewById(R.id.face_dot);
        v.setId(position);
        return v;
    }

}
