/*
 * Supplies the grid cells of a face picker, one per file name in faces. Each bind opens the asset
 * face/png/<name>, decodes it into the cell's ImageView and shows that same path as the cell's
 * text. Rows are reused through a holder kept in the view's tag.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlera.etone.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    private Context context;
    private List<String> faces;

    public FaceGVAdapter(List<String> faces, Context context) {
        this.faces = faces;
        this.context = context;
    }

    @Override
    public int getCount() {
        // faces must not be null; unlike the other adapters here, a null list is not treated as
        // empty.
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // A new cell is inflated and its two views looked up only when no recycled cell is given.
        if (convertView==null){
            hodler=new ViewHodler();
            convertView= LayoutInflater.from(context).inflate(R.layout.face_image,null);
            hodler.faceImage= (ImageView) convertView.findViewById(R.id.face_img);
            hodler.faceText= (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(hodler);
        }else {
            hodler= (ViewHodler) convertView.getTag();
        }
        try {
            // The asset is read and decoded on every bind; on IOException the trace is printed and
            // a recycled cell keeps its previous bitmap.
            InputStream open = context.getAssets().open("face/png/"+faces.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            open.close();
            hodler.faceImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shows the full asset path, for example "face/png/" followed by the file name.
        hodler.faceText.setText("face/png/"+faces.get(position));
        return convertView;
    }
    class ViewHodler{
        ImageView faceImage;
        TextView faceText;
    }

}
