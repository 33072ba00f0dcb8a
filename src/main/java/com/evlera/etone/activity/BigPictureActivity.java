/*
 * Shows a list of user photos full screen in a swipeable pager, starting at a requested index,
 * with a one-based "current/total" counter. initViews reads the list and the index from the
 * launching intent, builds MyPagerAdapter over that same list and keeps the counter in step
 * through a page-change listener. For each page, the adapter inflates an item view and uses the
 * photo's MD5 to look up the upload-record table. It then loads either a local file or a network
 * address, and tapping the page closes the activity.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evlera.etone.R;
import com.evlera.etone.bean.UploadImgRecord;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.multiselectpicture.widget.LoadImageView;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 放大显示的图片
 * <p>
 * Intent
 * 图片数据集合 "data"  List<UserPhotoBean.ResultEntity>                 *必传*
 * 要显示图片的index "index" int
 */
public class BigPictureActivity extends BaseActivity {

    private MyPagerAdapter pagerAdapter;

    @InjectView(R.id.user_gallery_index)
    TextView userGalleryIndex;
    @InjectView(R.id.gallery_vp)
    ViewPager galleryVp;
    @InjectView(R.id.gallery_btn_delete)
    ImageButton galleryBtnDelete;
    /**
     * The adapter holds this same list reference, so the counter and the pages always count the
     * same entries.
     */
    List<UserPhotoBean.ResultEntity> photos; // 存放解析后的图片数据

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.dialog_big_img, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initViews, because initViews uses the injected views
        // straight away.
        ButterKnife.inject(this);

        initViews();
    }


    private void initViews() {

        // 切换页时获取到图片index
        galleryVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based, so selecting position 2 in a list of 5 shows "3/5".
                userGalleryIndex.setText(position + 1 + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topBar.setVisibility(View.GONE);
        Intent intent = getIntent();
        photos = (List<UserPhotoBean.ResultEntity>) intent.getSerializableExtra("data");
        // When the "index" extra is missing, the screen opens at the first photo.
        int index = intent.getIntExtra("index", 0);

        pagerAdapter = new MyPagerAdapter(photos);
        galleryVp.setAdapter(pagerAdapter);
        // This call comes after setAdapter so that the index refers to the adapter's pages. The
        // starting counter is written directly on the next line.
        galleryVp.setCurrentItem(index); // 设置图片显示位置
        // Uses the same one-based format as the listener, so index 0 with 4 photos gives "1/4".
        userGalleryIndex.setText(index + 1 + "/" + photos.size());
    }


    @Override
    @OnClick({R.id.gallery_btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_btn_delete:

                break;
        }
    }


    class MyPagerAdapter extends PagerAdapter {
        private List<UserPhotoBean.ResultEntity> photos;    // 图片数据集合

        public MyPagerAdapter(List<UserPhotoBean.ResultEntity> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // instantiateItem returns the page view itself as the key, so an identity check
            // decides which view belongs to a page.
            return view == o;
        }

        // 实例化

        @Override
        public Object instantiateItem(View container, int position) {

            // The view is inflated without a parent and is attached to the pager at the end of
            // this method.
            View view = View.inflate(BigPictureActivity.this, R.layout.item_user_gallery_gv, null);

            // Tapping anywhere on a page closes the whole screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            LoadImageView im = (LoadImageView) view.findViewById(R.id.item_gallery_img);

            // 拿到md5
            String md5 = photos.get(position).getMd5();

            L.info("asker", "加载图片" + position);
            // 判断是本地的图片还是网络的    (在数据库中的图片记录表 查看) 根据md5
            if (md5 != null && md5.length() > 0) {
                // 根据md5 查询
                List<UploadImgRecord> recordList = DataSupport.where("fileMD5 = ?", md5).find(UploadImgRecord.class);

                // A locally uploaded copy is preferred: the first upload record with this MD5
                // gives the file path. With no record or an empty MD5, the image loads from
                // UrlConstant.imageUrlPrefix followed by the entry's url.
                if (recordList != null && recordList.size() > 0) {
                    // 拿到本地路径
                    String displayPath = recordList.get(0).getFilePath();
                    // 判断本地文件是否存在。
                    File file = new File(displayPath);
                    // The database record can outlive its file, so the file's existence is checked
                    // before its path is used.
                    if (file.exists()) {  //存在，则加载原生图片
                        // 加载显示图片
                        L.info("asker", "加载本地图片" + displayPath);
                        im.setImageURI(Uri.parse("file://" + displayPath));
                    } else {  //不存在，加载网络图片
                        // 拿到网络图片路径
                        String url = photos.get(position).getUrl();
                        // 加载显示图片
                        im.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + url));
                    }
                } else {
                    // 拿到网络图片路径
                    String url = photos.get(position).getUrl();
                    // 加载显示图片
                    im.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + url));
                }
            } else {    //没有md5（网络图片）
                // 加载显示图片
                im.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + photos.get(position).getUrl()));
            }

            ((ViewPager) container).addView(view);
            // The returned view is the key that isViewFromObject and destroyItem later receive.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView done in instantiateItem for a page the pager no longer keeps.
            container.removeView((View) object);
        }
    }

}
