/*
 * Loads every image path from MediaStore once in onCreate, then shows them in a grid whose adapter
 * reads both pictures and selected. A tap toggles that path in selected, then redraws the grid and
 * the done count. Either button sets the result first and then finishes the activity.
 */
package com.evlera.etone.utils.multiselectpicture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.evlera.etone.R;
import com.evlera.etone.utils.multiselectpicture.widget.LoadImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select picker over the device's images (MediaStore), newest first. Tapping a picture
 * toggles it; the done button returns RESULT_OK with the chosen paths, in the order picked, as the
 * String ArrayList extra "pictures". Back returns RESULT_CANCELED.
 */
public class ShowPictureActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private List<String> pictures = new ArrayList<String>();
    /**
     * Chosen paths in the order tapped; it is an ArrayList because it goes straight into
     * putStringArrayListExtra.
     */
    private ArrayList<String> selected = new ArrayList<String>();
    private PictureAdapter adapter = new PictureAdapter();
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_show_picture);
        GridView gridView = (GridView) findViewById(R.id.show_picture_grid);
        doneView = (TextView) findViewById(R.id.show_picture_done);
        findViewById(R.id.show_picture_back).setOnClickListener(this);
        doneView.setOnClickListener(this);
        // Runs before setAdapter, so the grid has the full list from the start; the query runs on
        // the main thread.
        loadPictures();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        updateDone();
    }

    private void loadPictures() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null, and then the grid stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pictures.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void updateDone() {
        // Shows how many are selected, e.g. three picks read 确定(3).
        doneView.setText("确定(" + selected.size() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = pictures.get(position);
        // remove returns false when the path was not selected, so a single call both tests and
        // unselects, and a second tap on a picture undoes the first.
        if (!selected.remove(path)) {
            selected.add(path);
        }
        // Redraws the visible cells so their check boxes follow selected; getView skips reloading
        // an image while its tag still matches.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_picture_done) {
            Intent data = new Intent();
            data.putStringArrayListExtra("pictures", selected);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; pictures is filled only once, in onCreate.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled cell keeps its inflated views, along with the tag of the picture it
                // showed last.
                convertView = View.inflate(ShowPictureActivity.this, R.layout.item_show_picture, null);
            }
            String path = pictures.get(position);
            LoadImageView imageView = (LoadImageView) convertView.findViewById(R.id.show_picture_item_img);
            // Loads only when the cell shows another picture, not on every selection change.
            if (!path.equals(imageView.getTag())) {
                imageView.setTag(path);
                imageView.setImageURI(Uri.fromFile(new File(path)));
            }
            ((CheckBox) convertView.findViewById(R.id.show_picture_item_check)).setChecked(selected.contains(path));
            return convertView;
        }
    }
}
