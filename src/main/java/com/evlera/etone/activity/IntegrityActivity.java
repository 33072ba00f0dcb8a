/*
 * Shows the user's credit level screen. The User passed in the intent extras decides which of four
 * items are marked as earned and how many of five stars are filled. Tapping the icon item opens a
 * photo picker, and the image CameraUtils returns goes to uploadImages after a network check. The
 * other items open the phone auth, gallery and profile screens, and the profile screen receives
 * the same User. onActivityResult passes every result to CameraUtils and, on success, calls
 * reportPhotoSubmit with a label naming the finished step.
 */
package com.evlera.etone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.User;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.CameraUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.IntegrityItemView;
import com.evlera.etone.view.SelectPicPop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 诚信等级
 */
public class IntegrityActivity  extends BaseActivity{
	
	/**
	 * showStarLevel empties this row and refills it with five star images.
	 */
	@InjectView(R.id.integrity_current_level)
	LinearLayout integrityCurrentLevel;
	@InjectView(R.id.integrity_upload_icon)
	IntegrityItemView integrityUploadIcon;
	@InjectView(R.id.integrity_upload_auth)
	IntegrityItemView  integrityUploadAuth;
	@InjectView(R.id.integrity_upload_gallery)
	IntegrityItemView  integrityUploadGallery;
	@InjectView(R.id.integrity_upload_user_info)
	IntegrityItemView  integrityUploadUserInfo;

	/**
	 * Created in initViews. The picker callbacks and onActivityResult call it, so it must exist
	 * before the picker can open.
	 */
	CameraUtils cameraUtils;
	/**
	 * Read from preferences in onCreate, with an empty default. It is only sent with the analytics
	 * events.
	 */
	String selfAccount;
	private View contentView;
	/**
	 * Null when the extras carry no user. In that case refreshUploadStatus is skipped and the
	 * profile screen receives null.
	 */
	private User user;

	/**
	 * 展示等级星级
	 */
	private void showStarLevel(int level) {
		// removeAllViewsInLayout clears the previous stars, so repeated calls do not append more
		// than five.
		integrityCurrentLevel.removeAllViewsInLayout();
		for(int i=0;i<5;i++){
			ImageView iv = new ImageView(this);
			// For level 3, i=0..2 get star and i=3,4 get star1. A level above 5 fills all five; 0
			// or below fills none.
			if(level>i){
				iv.setImageResource(R.drawable.star);
			}
			else {
				iv.setImageResource(R.drawable.star1);
			}
			integrityCurrentLevel.addView(iv);
		}
	}

	@Override
	public View getContentView() {
		// The root view is kept because showPhotoPicker uses it as the anchor for the popup.
		contentView = View.inflate(this, R.layout.aty_integrity_level, null);
		return contentView;
	}
	
	/**
	 * 初始化界面参数
	 */
	private void initViews() {
		topBar.setCenterText("");
		// getExtras can return null when the intent has no extras, so this screen expects to be
		// started with a bundle.
		Bundle bundle = getIntent().getExtras();
		user = (User) bundle.getSerializable("user");
		if(user!= null ){
			refreshUploadStatus();
		}
		cameraUtils=new CameraUtils(this,"");
		cameraUtils.setCallBackDataListener(new CameraUtils.CallBackDataListener() {
			@Override
			public void onPathReceived(String path) {
				// The network is checked again at upload time, since the picker may have been open
				// for a while.
				if("UNKNOWN".equals(NetWorkUtils.getNetworkType(IntegrityActivity.this)) || "".equals(NetWorkUtils.getNetworkType(IntegrityActivity.this))){
					T.showToast(IntegrityActivity.this, "网络连接不可用，请稍后再试");
					return;
				}
				List<String> paths = new ArrayList<String>();
				paths.add(path);
				uploadImages(paths, "", new Callback() {

					@Override
					public Object parseResponse(Response response) throws Exception {
						// The string read here is what onSuccess receives and parses as JSON.
						return response.body().string();
					}

					@Override
					public void onError(Request request, Exception e) {
						T.showToast(IntegrityActivity.this, "头像上传失败");
					}

					@Override
					public void onSuccess(Object response) {
						BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
						// Only code "0" counts as success. Any other code, null included, takes
						// the failure branch.
						if("0".equals(baseBean.getCode())){
							T.showToast(IntegrityActivity.this, "照片上传成功，请等待审核");
						}else {
							T.showToast(IntegrityActivity.this, "头像上传失败");
						}
					}
				});
			}
		});
	}

	/**
	 * 刷新等级上传状态
	 */
	private void refreshUploadStatus() {
		//已经开始上传图片或者已经上传成功
		if(!"".equals(user.getPicurl())){
			// This item is marked for any picurl except exactly the empty string.
			integrityUploadIcon.setDefaultRes(R.drawable.star);
			integrityUploadIcon.setStatus(R.color.white, "");
			//设置得到星的数量
			integrityUploadIcon.setStarNum(1);
		}
		//已上传手机认证
		String mobileNum = user.getMobileNum();
		// A null or empty mobile number leaves the auth item unchanged. This item shows two stars.
		if(mobileNum !=null && mobileNum.length()> 0){
			integrityUploadAuth.setDefaultRes(R.drawable.star);
			integrityUploadAuth.setStarNum(2);
			integrityUploadAuth.setStatus(R.color.white, "");
		}
		//以上传 3张图片
		if(user.getPhotoCount()>=3){
			// photoCount is only a gate; the star needs at least three photos whose checked flag
			// is "1". With photoCount 4 and flags 1,0,1,1, count reaches 3 and the star is earned.
			// With flags 1,0,0,1 the item stays unchanged.
			List<User.Photos> photos = user.getPhotos();
			int count = 0;
			if(photos!= null){
				for(User.Photos photo:photos){
					if("1".equals(photo.getChecked())){
						count = count +1;
					}
				}
			}
			if(count>= 3){
				integrityUploadGallery.setDefaultRes(R.drawable.star);
				integrityUploadGallery.setStarNum(1);
				integrityUploadGallery.setStatus(R.color.white, "");
			}
		}
		//个人资料超过90%
		if(user.getDataPercent()>=90){
			// Reached at dataPercent 90 or above; 89 leaves the item unchanged.
			integrityUploadUserInfo.setDefaultRes(R.drawable.star);
			integrityUploadUserInfo.setStarNum(1);
			integrityUploadUserInfo.setStatus(R.color.white, "");
		}
		
		// The star row uses the server's creditGrade, not a sum of the item stars set above.
		showStarLevel(user.getCreditGrade());
	}

	/**
	 * 显示头像选择菜单
	 */
	private void showPhotoPicker(){
		// Returns before the popup is built when the network type is "UNKNOWN" or empty, so no
		// picker opens offline.
		if("UNKNOWN".equals(NetWorkUtils.getNetworkType(this)) || "".equals(NetWorkUtils.getNetworkType(this))){
			T.showToast(this, "网络连接不可用，请稍后再试");
			return;
		}
		SelectPicPop mPop = new SelectPicPop(this, new SelectPicPop.ItemsClick() {
			
			@Override
			public void onGalleryClick() {
				// The gallery path starts picking before it logs the event, and the camera path
				// logs first. Both events are tagged with this page and selfAccount.
				cameraUtils.pickImage();
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("from", "诚信等级页面");
				hashMap.put("account", selfAccount);
				MobclickAgent.onEvent(IntegrityActivity.this, "photoFromGrally", hashMap);
			}
			
			@Override
			public void onCancelClick() {
			}
			
			@Override
			public void onTakePicClick() {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("from", "诚信等级页面");
				hashMap.put("account", selfAccount);
				MobclickAgent.onEvent(IntegrityActivity.this, "photoFromCamera", hashMap);
				cameraUtils.takePhoto();
			}
		});
		mPop.setOutsideTouchable(true);
		// Anchored to contentView at the bottom of the screen, with no offset.
		mPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}
	
	@OnClick({R.id.integrity_upload_icon,R.id.integrity_upload_auth,R.id.integrity_upload_gallery,R.id.integrity_upload_user_info})
	@Override
	public void onClick(View v) {
		// Only the icon item stays on this screen; the other items start activities. The profile
		// screen gets the user under the same "user" key this screen reads.
		switch (v.getId()) {
		case R.id.integrity_upload_icon:
			showPhotoPicker();
			break;
		case R.id.integrity_upload_auth:
			startActivity(new Intent(getApplicationContext(), AuthPhoneActivity.class));
			break;
		case R.id.integrity_upload_gallery:
			startActivity(new Intent(getApplicationContext(), UserGalleryActivity.class));
			break;
		case R.id.integrity_upload_user_info:
			Intent intent = new Intent(getApplicationContext(), PerfectInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CameraUtils sees every result whatever the resultCode. The reports below run only for
		// RESULT_OK and one of the three CameraUtils request codes.
		cameraUtils.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CameraUtils.REQUEST_TAKE_PHOTO) {
					reportPhotoSubmit("camera", "");
			} else if (requestCode == CameraUtils.REQUEST_PICK_IMAGE) {
					reportPhotoSubmit("gallery", "");
			}else if (requestCode == CameraUtils.REQUEST_CROP_IMAGE) {
					reportPhotoSubmit("cutPhoto", "");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		// Pairs with unregister in onDestroy. While registered, onEvent receives User events.
		EventBus.getDefault().register(this);
		selfAccount=PreferenceUtils.getString(this, "account", "");
		initViews();
	}

	public void onEvent(User user) {
		if (user != null) {
			if(user.getMobileNum()!= null)
			{

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one in onPause so the analytics page start and end pair up.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("诚信等级页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("诚信等级页面");
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching an activity that is
		// being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
