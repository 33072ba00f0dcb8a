/*
 * getView reuses convertView when one is offered, together with the ViewHolder kept in its tag.
 * Only a fresh inflation builds a new holder, whose constructor has ButterKnife fill
 * itemGalleryImg. Each bind then points that image view at the photo's URI, so a reused cell is
 * re-targeted rather than keeping the previous photo.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.constant.UrlConstant;

import java.util.List;

/**
 * Grid of another user's photos. Each entry's url is appended to UrlConstant.imageUrlPrefix.
 */
public class OtherGalleryAdapter extends BaseAdapter {

    private List<UserPhotoBean.ResultEntity> photos;
    LayoutInflater inflater;
    private Context context;

    public OtherGalleryAdapter(List<UserPhotoBean.ResultEntity> photos, Context context) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the list view asks getItem and getView for no
        // position.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_user_gallery_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = photos.get(position).getUrl();

        // The prefix and url are joined with no separator added, so any slash between them must
        // already be in one of the two strings.
        Uri uri = Uri.parse(UrlConstant.imageUrlPrefix + url);

        holder.itemGalleryImg.setImageURI(uri);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.item_gallery_img)
        SimpleDraweeView itemGalleryImg;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
