/*
 * Supplies gallery cells to an AdapterView. Position 0 shows a fixed drawable, and position n
 * shows photos entry n-1, so getCount, getItem and getView all shift by one. For each photo,
 * getView looks up a LitePal UploadImgRecord by the photo's md5 and shows the recorded local file
 * if it still exists; otherwise it shows the remote URL. setPhotos swaps the list and refreshes.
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
import com.evlera.etone.bean.UploadImgRecord;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UserGalleryAdapter extends BaseAdapter{
    /**
     * May be null; the adapter then still reports one cell, the add entry.
     */
    private List<UserPhotoBean.ResultEntity> photos;
    private Context context;
    LayoutInflater inflater;

    public UserGalleryAdapter(List<UserPhotoBean.ResultEntity> photos, Context context) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it, so later changes to the caller's list show
     * up on the next redraw.
     */
    public void setPhotos(List<UserPhotoBean.ResultEntity> photos) {
        this.photos = photos;
        L.log("asker","刷新相册列表");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: three photos give 4 cells, and a null list gives 1.
        return photos==null?1:photos.size()+1;
    }


    @Override
    public Object getItem(int position) {
        // Position 0 is the add cell, so it maps to no photo; position 3 returns photos.get(2).
        if (position == 0 || photos == null) {
            return null;
        }
        return photos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        L.log("asker", "adapter_getView加载图片"+position);
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder in the tag, so the view lookup
        // runs only once per inflated cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_gallery_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //如果是第0项，加载添加按钮
        if (position==0){
            holder.itemGalleryImg.setImageResource(R.drawable.xiangce);
        }else {
            //先判断图片是否存在库里，如果存在，加载本地图片，否则，加载网络图片
            String md5 = photos.get(position-1).getMd5();
            // A null or empty md5 skips the database lookup and goes straight to the remote image.
            if (md5!=null && md5.length()>0){
                List<UploadImgRecord> list = DataSupport.where("fileMD5 = ?", md5).find(UploadImgRecord.class);
                if (list!=null && list.size()>0){
                    // Only the first matching record is used when several share the same md5.
                    String filePath = list.get(0).getFilePath();
                    File file = new File(filePath);
                    // A stored path whose file has since been deleted falls back to the remote
                    // image.
                    if (file.exists()){
                        //文件存在，加载本地图片
                        L.log("asker", "adapter加载本地图片" + filePath);
                        holder.itemGalleryImg.setImageURI(Uri.parse("file://" + filePath));
                    }else {
                        String url = photos.get(position - 1).getUrl();
                        // The remote address is UrlConstant.imageUrlPrefix followed by the photo's url
                        // field, the same in all three fallback branches.
                        holder.itemGalleryImg.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + url));
                    }
                }else {
                    String url = photos.get(position - 1).getUrl();
                    holder.itemGalleryImg.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix+url));
                }
            }else {
                String url = photos.get(position - 1).getUrl();
                holder.itemGalleryImg.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + url));
            }
        }
        return convertView;
    }


    /**
     * Overridden only to add a log line after the normal refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        L.log("asker", "刷新相册列表notifyDataSetChanged");
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        L.log("asker", "刷新相册列表notifyDataSetInvalidated");
    }

    static class ViewHolder{
        @InjectView(R.id.item_gallery_img)
        SimpleDraweeView itemGalleryImg;
        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}
