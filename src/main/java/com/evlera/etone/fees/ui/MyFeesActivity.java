/*
 * Hosts three coupon pages in a ViewPager: to be used, already used and outdated. Radio buttons
 * and a sliding indicator bar serve as tabs. onCreate injects views, then initViews reuses any
 * fragments the FragmentManager restored or creates new ones, installs the pager adapter and
 * starts loadFees. setupPager then keeps the indicator and radio buttons in step with paging.
 * loadFees posts the account code, parses the result array, splits the beans by status into three
 * lists and hands each list to its fragment. Returning with request 123 and result 12 triggers a
 * fresh load.
 */
package com.evlera.etone.fees.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fees.bean.FeesBean;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 *      显示所有的优惠券信息，一共三个template
 */
public class MyFeesActivity extends BaseActivity {
    @InjectView(R.id.fees_rb1) RadioButton feesRb1;
    @InjectView(R.id.fees_rb2) RadioButton feesRb2;
    @InjectView(R.id.fees_rb3) RadioButton feesRb3;
    @InjectView(R.id.fees_rg) RadioGroup feesRg;
    @InjectView(R.id.fees_pager) ViewPager feesPager;
    /**
     * Its width is set to a third of the screen, and its leftMargin is moved while the pager
     * scrolls.
     */
    @InjectView(R.id.fees_indicator) View feesIndicator;
    //屏幕的宽度
    int screenWidth;

    /**
     * Indexed by page position, so its order must match the order of fragments: 0 to be used, 1
     * used, 2 outdated.
     */
    RadioButton[] radioButtons;
    //Pager当前所处的页面
    int currentPage;
    //不同类型的优惠券list
    AlreadyUsedFeesFragment alreadyUsedFragment;
    OutDateFeesFragment outDateFragment;
    ToBeUsedFeesFragment toBeUsedFragment;
    /**
     * Insertion order fixes each page's position, which findPageFragment, onClick and radioButtons
     * all rely on.
     */
    private List<Fragment> fragments=new ArrayList<Fragment>();

    /**
     * These same list objects are cleared and refilled on every successful load and passed to the
     * fragments again each time.
     */
    List<FeesBean> alreadyUsedFees=new ArrayList<>();
    List<FeesBean> outDateFees=new ArrayList<>();
    List<FeesBean> toBeUsedFees=new ArrayList<>();

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_my_fees,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 reloads. Other results, including a cancel, leave the current lists
        // shown.
        if(requestCode==123&&resultCode==12){
            loadFees();
        }
    }

    @Override
    @OnClick({R.id.fees_rb1,R.id.fees_rb2,R.id.fees_rb3})
    public void onClick(View v){
        // Maps each tab button to its page index; any other id is ignored.
        switch(v.getId()){
            case R.id.fees_rb1:
                feesPager.setCurrentItem(0);
                break;
            case R.id.fees_rb2:
                feesPager.setCurrentItem(1);
                break;
            case R.id.fees_rb3:
                feesPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because initViews reads feesIndicator and feesPager.
        ButterKnife.inject(this);
        initViews();
        // Runs after initViews so the pager already has its adapter when the listener is added and
        // page 0 is selected.
        setupPager();
    }
    private void initViews(){
        topBar.setCenterText("我的话费券");
        topBar.setTitleColor(Color.WHITE);
        adjustIndicatorWidth();
        radioButtons=new RadioButton[]{feesRb1,feesRb2,feesRb3};
        // After a restore, FragmentPagerAdapter reattaches fragments saved under its own tags and
        // never asks getItem again. Reusing them makes the references that loadFees updates the
        // ones actually on screen; a null or mismatched lookup falls back to a new instance.
        Fragment saved=findPageFragment(1);
        alreadyUsedFragment=saved instanceof AlreadyUsedFeesFragment?(AlreadyUsedFeesFragment)saved:new AlreadyUsedFeesFragment();
        saved=findPageFragment(2);
        outDateFragment=saved instanceof OutDateFeesFragment?(OutDateFeesFragment)saved:new OutDateFeesFragment();
        saved=findPageFragment(0);
        toBeUsedFragment=saved instanceof ToBeUsedFeesFragment?(ToBeUsedFeesFragment)saved:new ToBeUsedFeesFragment();
        fragments.add(toBeUsedFragment);
        fragments.add(alreadyUsedFragment);
        fragments.add(outDateFragment);
        feesPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        loadFees();
    }
    //取回FragmentPagerAdapter已恢复的页面fragment
    private Fragment findPageFragment(int position){
        // Rebuilds FragmentPagerAdapter's tag from the container id and the default item id, which
        // is the position. It needs feesPager injected first and returns null when nothing was
        // restored.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:"+feesPager.getId()+":"+position);
    }
    //加载用户已有的优惠券信息
    private void loadFees(){
        Map<String,String> params=new HashMap<>();
        params.put("code", UrlConstant.account);
        postRequest(params, UrlConstant.activityMyGiftsUrl, new Callback() {
           @Override
           public Object parseNetworkResponse(Response response) throws Exception {
               // The body is read to a string here, and onResponse receives that string as its
               // argument.
               return response.body().string();
           }

           @Override
           public void onResponse(Object response) {
               String json=response.toString();
               try {
                   JSONObject jo=new JSONObject(json);
                   // getString throws when errorcode is missing; that exception lands in the catch
                   // below and nothing is updated.
                   String errorCode=jo.getString("errorcode");
                   if(errorCode!=null&&"0".equals(errorCode)){//查询数据成功
                       JSONArray jsonArray=jo.getJSONArray("result");
                       // The TypeToken keeps the generic List type so Gson builds FeesBean
                       // elements instead of maps.
                       List<FeesBean> fees=new Gson().fromJson(jsonArray.toString(),new TypeToken<List<FeesBean>>(){}.getType());
                       // Clearing first keeps repeated loads, such as one after using a coupon,
                       // from duplicating entries.
                       toBeUsedFees.clear();
                       outDateFees.clear();
                       alreadyUsedFees.clear();
                       for(FeesBean bean:fees){
                           // For statuses 0, 2, 0 and 5, the to-be-used list gets 2 beans,
                           // outdated gets 1, used gets none, and status 5 is dropped.
                           switch (bean.getStatus()){
                               case 0://未使用
                                   toBeUsedFees.add(bean);
                                   break;
                               case 1://已经使用
                                   alreadyUsedFees.add(bean);
                                   break;
                               case 2://过期
                                   outDateFees.add(bean);
                                   break;
                           }
                       }
                       toBeUsedFragment.setFees(toBeUsedFees);
                       alreadyUsedFragment.setFeesList(alreadyUsedFees);
                       outDateFragment.setFees(outDateFees);
                   }else{//查询失败
                      // On a non-zero errorcode the three lists and fragments keep whatever they
                      // last showed.
                      toBeUsedFragment.setupLinkText();
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }

           }

           @Override
           public void onError(Request request, Exception e) {
               // Network failures are only logged; the pages keep their previous contents.
               L.e("asker","获取的活动信息失败："+e.getMessage());
           }
       });
    }
    private void setupPager(){
        feesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //当前页面在第一位
                if(currentPage==0&&position==0){
                    // Each branch covers moving from currentPage toward one neighbor.
                    // Position/currentPage pairs not listed leave the margin where it is.
                    LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) feesIndicator.getLayoutParams();
                    //positionOffset是position页向右滑动的比例
                    lp.leftMargin= (int) (currentPage*(screenWidth/3)+positionOffset*(screenWidth*1.0/3));
                    feesIndicator.setLayoutParams(lp);
                    //当前页面在第二位
                }else if(currentPage==1&&position==0){
                    LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) feesIndicator.getLayoutParams();
                    // position 0 while on page 1 means dragging back toward page 0. With width
                    // 1080 and offset 0.75, the margin is 360 - 0.25*360 = 270.
                    lp.leftMargin=(int) (currentPage*(screenWidth/3)-(1-positionOffset)*(screenWidth*1.0/3));
                    feesIndicator.setLayoutParams(lp);
                }else if(currentPage==1&&position==1){
                    LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) feesIndicator.getLayoutParams();
                    lp.leftMargin=(int) (currentPage*(screenWidth/3)+positionOffset*(screenWidth*1.0/3));
                    feesIndicator.setLayoutParams(lp);
                    //当前页面在第三位
                }else if(currentPage==2&&position==1){
                    LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) feesIndicator.getLayoutParams();
                    // Same backward case from the last page. For example, offset 0.5 at width 1080
                    // gives 720 - 0.5*360 = 540.
                    lp.leftMargin=(int) (currentPage*(screenWidth/3)-(1-positionOffset)*(screenWidth*1.0/3));
                    feesIndicator.setLayoutParams(lp);
                }
            }

            @Override
            public void onPageSelected(int position) {
               // Updating currentPage here is what onPageScrolled uses to pick its branch on the
               // next drag.
               radioButtons[position].setChecked(true);
               currentPage=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the to-be-used page, matching currentPage's default of 0.
        feesPager.setCurrentItem(0);

    }


    /**
     * 调整indicator宽度为屏幕宽度的1/3
     */
    private void adjustIndicatorWidth(){
        screenWidth= ScreenUtils.getScreenWidth(getApplicationContext());
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) feesIndicator.getLayoutParams();
        // Integer division: 1080 gives 360, and 1081 also gives 360.
        lp.width=screenWidth/3;
        feesIndicator.setLayoutParams(lp);

    }
    /**
     * FragmentPagerAdapter tags each fragment it adds with the container id and position, the same
     * tag findPageFragment looks up.
     */
    class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when no fragment with this position's tag is already in the
            // FragmentManager. It returns the prebuilt instance that loadFees updates.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
