/*
 * Shows the user's photo album as a grid: the first cell opens a picker for choosing from the
 * album or taking a photo, and the other cells open a full-screen pager. Photos come from a server
 * post keyed by the stored user code. They are kept in the shared photos list, which the grid
 * adapter, the pager and the delete step all index. Picked or captured paths are uploaded, and a
 * success code of "0" reloads the list. Deletion runs through a confirm dialog, then a server
 * call, then removal from the local list.
 */
package com.evlera.etone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.R;
import com.evlera.etone.adapter.UserGalleryAdapter;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.UploadImgRecord;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.CameraUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.MD5;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.multiselectpicture.ShowPictureActivity;
import com.evlera.etone.utils.multiselectpicture.widget.LoadImageView;
import com.evlera.etone.view.SelectPicPop;
import com.evlera.etone.view.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class UserGalleryActivity extends BaseActivity {

    /**
     * Bound by the generated injector during onCreate, so it is null until ButterKnife.inject has
     * run.
     */
    @InjectView(R.id.user_gallery_gv)
    GridView userGalleryGv;

    /**
     * Set in initViews; the pager adapter inflates each page with it, so pages can only be built
     * after initViews.
     */
    private LayoutInflater inflater;
    UserGalleryAdapter adapter;
    /**
     * Read from preferences on each loadPhotos call and reused by deletePhoto, so a delete depends
     * on an earlier load having filled it.
     */
    String userCode;

    /**
     * Album entries in server order: photo i sits at grid cell i+1 and at pager page i. A
     * successful load replaces the whole list.
     */
    List<UserPhotoBean.ResultEntity> photos = new ArrayList<>();

    /**
     * 相册大图
     */
    public  Dialog bigImageDialog;
    /**
     * Created in getContentView and used as the anchor for the picker popup.
     */
    private View rootView;

    /**
     * Created in initViews; its path callback starts uploads, and onActivityResult hands it every
     * result that is not an OK album pick.
     */
    CameraUtils cameraUtils;

    /**
     * Created on the first upload and reused for later ones.
     */
    Dialog loadingDialog;

    /**
     * 上传相册图片
     *
     * @param pucPath
     */
    private void uploadPictures(final ArrayList<String> pucPath) {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.createDialog(this, "图片上传中");

        loadingDialog.show();


        // Type "1" is sent with the paths to the base class's upload; the body is read as a
        // string, and the loading dialog is dismissed on both success and failure.
        uploadImages(pucPath, "1", new com.evlera.etone.okhttp.callback.Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(Object response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                String aa = response.toString();
                BaseBean baseBean = null;
                try {
                    // Unparseable JSON leaves baseBean null, so it ends in the failure toast
                    // instead of throwing.
                    baseBean = gson.fromJson(aa, BaseBean.class);
                } catch (JsonParseException ignored) {
                }
                // Only code "0" counts as success; the list is then reloaded from the server so
                // the new photo can appear.
                if (baseBean != null && "0".equals(baseBean.getCode())) {
                    long mm = System.currentTimeMillis();
                    String timeOne = MyTime.formatTime(mm);
                    T.showToast(UserGalleryActivity.this, "您" + timeOne + "的照片上传成功，请等待审核，我们将在24小时内审核完毕。请您耐心等待。");
                    loadPhotos();
                } else {
                    T.showToast(getApplicationContext(), "上传失败");
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                loadingDialog.dismiss();
                T.showToast(getApplicationContext(), "上传失败");



            }
        });
    }

    /**
     * 显示删除对话框
     */
    final void showDeleteDialog(final int position) {
        // Nothing is sent until the user confirms; the confirm listener keeps the position and
        // passes it to deletePhoto.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您确定要删除这张照片吗?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deletePhoto(position);
            }
        });
        builder.create().show();
    }

    /**
     * 删除相册照片
     */
    final void deletePhoto(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("code", userCode);
        // position indexes photos directly (a pager page, not a grid cell), so it must be in
        // 0..size-1 when this runs.
        params.put("id", "" + photos.get(position).getId());


        postRequest(params, UrlConstant.removePhotoUrl, new com.evlera.etone.okhttp.callback.Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(Object response) {
                Gson gson = new Gson();
                String json = response.toString();
                // Only a body containing '{' is parsed; other bodies, and any code other than "0",
                // leave the list unchanged and show no message.
                if (response.toString().contains("{")) {
                    BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        T.showToast(getApplicationContext(), "删除成功");

                        // The item is removed locally and the list is pushed to the adapter
                        // instead of reloading; the title count is taken from the new size.
                        photos.remove(position);
                        adapter.setPhotos(photos);

                        topBar.setCenterText("相册(" + photos.size() + ")");

                    }
                }
            }

            // Network failures leave the list as it is and show nothing.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    /**
     * 显示大图
     *
     * @param index
     */
    private void showBigImage(int index) {
        // A new dialog is built on each call and stored in the field so that a tap on a page can
        // close it.
        bigImageDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View view = View.inflate(this, R.layout.dialog_big_img, null);
        ImageButton deleteBtn = (ImageButton) view.findViewById(R.id.gallery_btn_delete);
        final TextView mNumber = (TextView) view.findViewById(R.id.user_gallery_index);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.gallery_vp);

        MyPagerAdapter adapter = new MyPagerAdapter(photos);
        viewPager.setAdapter(adapter);
        // index is a grid cell, and cell 0 is the add button, so grid cell 3 opens page 2 and the
        // counter reads 3/N.
        viewPager.setCurrentItem(index - 1);
        mNumber.setText(index + "/" + photos.size());


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigImageDialog.dismiss();
                // The pager page equals the index in photos, which is what deletePhoto expects.
                int currentItem = viewPager.getCurrentItem();
                showDeleteDialog(currentItem);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so page 0 is shown as 1/N.
                mNumber.setText(position + 1 + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        bigImageDialog.setContentView(view);
        bigImageDialog.show();
    }

    /**
     * Builds one page per photo, showing a local file when one is recorded for the photo's MD5 and
     * the server URL otherwise.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<UserPhotoBean.ResultEntity> photoList;

        public MyPagerAdapter(List<UserPhotoBean.ResultEntity> photos) {
            // Keeps the list reference it was given, so a later load that assigns a new list to
            // the activity's photos field does not change this adapter's list.
            this.photoList = photos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as its key object.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = inflater.inflate(R.layout.item_user_gallery_gv, null);
            // Tapping anywhere on a page closes the full-screen dialog.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bigImageDialog != null && bigImageDialog.isShowing())
                        bigImageDialog.dismiss();
                }
            });
            LoadImageView deleteImg = (LoadImageView) view.findViewById(R.id.item_gallery_img);

            String fileMD5 = photoList.get(position).getMd5();

            L.log("asker", "加载图片" + position);
            if (fileMD5 != null && fileMD5.length() > 0) {
                // A stored upload record with the same MD5 lets the page show the file on disk
                // instead of downloading it; only the first match is used.
                List<UploadImgRecord> allRecord = DataSupport.where("fileMD5 = ?", fileMD5).find(UploadImgRecord.class);
                if (allRecord != null && allRecord.size() > 0) {
                    String filePath = allRecord.get(0).getFilePath();
                    File file = new File(filePath);
                    // If the recorded file no longer exists, the server URL is used.
                    if (file.exists()) {
                        L.log("asker","加载本地图片"+filePath);
                        deleteImg.setImageURI(Uri.parse("file://" + filePath));
                    } else {
                        String url = photoList.get(position).getUrl();
                        deleteImg.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + url));
                    }

                } else {
                    String url = photoList.get(position).getUrl();
                    deleteImg.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + url));
                }
            } else {
                // Without an MD5 there is no local lookup, so the image comes from the server
                // prefix plus the photo's url.
                deleteImg.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + photoList.get(position).getUrl()));
            }

            ((ViewPager) container).addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key object, so an identity check is enough.
            return view == object;
        }
    }

    private void initViews() {
        topBar.setCenterText("相册");
        cameraUtils = new CameraUtils(this, "com");
        cameraUtils.setCallBackDataListener(new CameraUtils.CallBackDataListener() {
            @Override
            public void onPathReceived(String path) {
                // Uploads are refused while offline, before any work is done on the captured file.
                if (!NetworkUtils.isConnected(UserGalleryActivity.this)) {
                    T.showToast(UserGalleryActivity.this, "网络连接不可用，请稍后再试");
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();

                File file = new File(path);

                L.log("asker", "图片地址%%%%%%%%%%" + path);
                L.log("asker", "之前时间" + System.currentTimeMillis());
                MD5.digestFile(file);
                L.log("asker", "MD5之前时间" + System.currentTimeMillis());

                // A captured photo is uploaded as a one-element list, through the same path as
                // album picks.
                paths.add(path);
                uploadPictures(paths);
            }
        });
        inflater = LayoutInflater.from(this);
        adapter = new UserGalleryAdapter(photos, UserGalleryActivity.this);
        userGalleryGv.setAdapter(adapter);
        userGalleryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 is the add button; every other cell opens the viewer at that cell.
                if (position == 0)
                    showSelectPicPop();
                else
                    showBigImage(position);
            }
        });

        // The first load runs here, after the adapter exists, because the load's success handler
        // calls adapter.setPhotos.
        loadPhotos();

    }

    /**
     * 选择图片
     */
    final void selectFromAlbum() {
        // The 100-photo cap is checked against the count currently loaded.
        if (photos.size() >= 100) {
            T.showToast(getApplicationContext(), "已到达图片上限");
        } else {
            Intent intent = new Intent(this, ShowPictureActivity.class);
            // Request code 0x111 marks the album result in onActivityResult.
            startActivityForResult(intent, 0x111);
        }
    }


    /**
     * 获取相册图片
     */
    final void loadPhotos() {
        // The user code is read again on every load, with an empty string as the default when none
        // is stored.
        userCode = PreferenceUtils.getString(getApplicationContext(), "user_code", "");

        Map<String, String> params = new HashMap<>();
        params.put("code", userCode);
        postRequest(params, UrlConstant.getPhotoUrl, new com.evlera.etone.okhttp.callback.Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(Object response) {
                String json = response + "";
                if (response.toString().contains("{")) {
                    Gson gson = new Gson();
                    UserPhotoBean photo = gson.fromJson(json, UserPhotoBean.class);
                    // This response uses errorcode, not code, as its success field.
                    if ("0".equals(photo.getErrorcode())) {
                        // The server's list replaces the local one instead of being merged into
                        // it.
                        photos = photo.getResult();

                        // An empty result leaves the previous title, so the count is only shown
                        // when there is at least one photo.
                        if (photos.size() > 0) {
                            topBar.setCenterText("相册(" + photos.size() + ")");
                        }

                        adapter.setPhotos(photos);
                    }
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });

    }

    /**
     * 显示选择图片的对话框
     */
    final void showSelectPicPop() {
        // Network type strings "UNKNOWN" and "NO" both count as offline.
        if ("UNKNOWN".equals(NetWorkUtils.getNetworkType(this)) || "NO".equals(NetWorkUtils.getNetworkType(this))) {
            T.showToast(this, "网络连接不可用，请稍后再试");
            return;
        }
        SelectPicPop selectPop = new SelectPicPop(this, new SelectPicPop.ItemsClick() {
            @Override
            public void onGalleryClick() {
                selectFromAlbum();
            }

            @Override
            public void onTakePicClick() {
                cameraUtils.takePhoto();
            }

            @Override
            public void onCancelClick() {
            }
        });
        selectPop.setOutsideTouchable(true);
        // Anchored to the root view from getContentView, at the bottom edge with no offset.
        selectPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public View getContentView() {
        // The base class uses this view as the screen's content; rootView has to be set before
        // showSelectPicPop runs.
        rootView = View.inflate(this, R.layout.aty_user_gallery, null);
        return rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK album result with a non-empty "pictures" list starts an upload; any other
        // request code or result, including a cancelled album pick, goes to cameraUtils.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("pictures");
                if (paths != null && paths.size() > 0) {
                    uploadPictures(paths);
                }
            }
        } else {
            cameraUtils.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.log("asker", getClass().getSimpleName() + "onCreate");
        // Injection has to come before initViews, which uses the grid view.
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        L.log("asker", getClass().getSimpleName() + "onPause");
        // Session pause and page end are reported to analytics, pairing with the start calls in
        // onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("个人相册页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.log("asker", getClass().getSimpleName() + "onResume");
        // Analytics session and page timing restart on every resume.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("个人相册页面");
    }
}
