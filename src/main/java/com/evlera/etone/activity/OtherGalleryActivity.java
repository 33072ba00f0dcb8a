/*
 * Shows another user's photos in a grid and opens a full-screen pager on a tapped photo; the
 * photos arrive as a serialized list in the "photos" intent extra. onCreate injects the grid and
 * runs initViews, which fills the shared photos list, the inflater and the grid adapter. A grid
 * tap calls showBigImage, which builds a dialog whose pager adapter and page counter both read
 * that same photos list. Tapping any page dismisses the dialog held in the dialog field, and pause
 * and resume are forwarded to the analytics agent.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.adapter.OtherGalleryAdapter;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OtherGalleryActivity extends BaseActivity {

    @InjectView(R.id.user_gallery_gv)
    GridView userGalleryGv;
    /**
     * Replaced by the intent's list in initViews; the grid adapter, the pager adapter and the
     * counter all read it, so page counts and the "n/total" text match the grid.
     */
    List<UserPhotoBean.ResultEntity> photos = new ArrayList<>();
    private LayoutInflater inflater;
    private OtherGalleryAdapter adapter;
    /**
     * Holds the most recently opened full-screen dialog; PageClickListener dismisses whatever this
     * refers to.
     */
    Dialog dialog;

    /**
     * Each call builds a new dialog and overwrites the field. The counter is seeded by hand
     * because the listener is added after setCurrentItem and so does not report the starting page:
     * tapping the third of five photos gives pos 2, which opens page 2 and shows "3/5".
     */
    void showBigImage(int pos) {
        dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View bigView = View.inflate(this, R.layout.dialog_big_img, null);
        ImageButton delete = (ImageButton) bigView.findViewById(R.id.gallery_btn_delete);
        delete.setVisibility(View.GONE);
        final TextView textView = (TextView) bigView.findViewById(R.id.user_gallery_index);
        ViewPager vpImgs = (ViewPager) bigView.findViewById(R.id.gallery_vp);
        PagerAdapter imgsAdapter = new MyPagerAdapter();
        vpImgs.setAdapter(imgsAdapter);
        vpImgs.setCurrentItem(pos);
        textView.setText((pos + 1) + "/" + photos.size());
        vpImgs.addOnPageChangeListener(new PageCounterListener(this, textView));

        dialog.setContentView(bigView);
        dialog.show();
    }

    class MyPagerAdapter extends PagerAdapter {
        // Outer activity, used by the page click listener
        final OtherGalleryActivity activity = OtherGalleryActivity.this;

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated view itself as the page key, so a page matches
            // its key only when both are the same view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int i) {
            // Relies on inflater having been set in initViews, so pages can only be built after
            // onCreate has run.
            View view = inflater.inflate(R.layout.item_user_gallery_gv, null);
            view.setOnClickListener(new PageClickListener(this));
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.item_gallery_img);
            // The image address is UrlConstant.imageUrlPrefix followed by the photo's url.
            img.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + photos.get(i).getUrl()));
            L.debug("asker", "图片加载" + i);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    static class PageClickListener implements View.OnClickListener {
        final OtherGalleryActivity.MyPagerAdapter adapter;

        PageClickListener(OtherGalleryActivity.MyPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // The null and showing checks make a tap do nothing when no dialog has been built or
            // it is already closed.
            if (adapter.activity.dialog != null && adapter.activity.dialog.isShowing()) {
                adapter.activity.dialog.dismiss();
            }
        }
    }

    private void initViews() {
        // The extra must hold a List of photo entries; this list becomes the one that every
        // adapter and the counter read.
        photos = (List<UserPhotoBean.ResultEntity>) getIntent().getSerializableExtra("photos");
        topBar.setCenterText("相册");
        inflater = LayoutInflater.from(this);
        adapter = new OtherGalleryAdapter(photos, this);
        userGalleryGv.setAdapter(adapter);
        userGalleryGv.setOnItemClickListener(new PhotoClickListener(this));
    }


    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_user_gallery, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which sets the adapter and click listener on the injected
        // grid.
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    static class PhotoClickListener implements AdapterView.OnItemClickListener {
        final OtherGalleryActivity activity;

        PhotoClickListener(OtherGalleryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            activity.showBigImage(pos);
        }
    }

    static class PageCounterListener implements ViewPager.OnPageChangeListener {
        final OtherGalleryActivity activity;
        final TextView textView;

        PageCounterListener(OtherGalleryActivity activity, TextView textView) {
            this.activity = activity;
            this.textView = textView;
        }

        @Override
        public void onPageSelected(int position) {
            // Position is zero-based, so page 0 of 4 reads "1/4"; the total is reread from the
            // activity on each change.
            textView.setText((position + 1) + "/" + activity.photos.size());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
