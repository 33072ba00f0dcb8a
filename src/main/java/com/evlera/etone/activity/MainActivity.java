/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, not
 * by replacing. fragments and tabIds are parallel arrays, and tabTag(i) uses the same index, so
 * index i names one tab everywhere. currentTab holds the visible index, and it is -1 until the
 * first showTab. onCreate swaps in any restored fragments by tag, shows tab 0, and starts a chat
 * login only when no XMPP client exists yet.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evlera.etone.R;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fragment.MainFragment;
import com.evlera.etone.fragment.MessageFragment;
import com.evlera.etone.fragment.SearchFragment;
import com.evlera.etone.fragment.UserFragment;
import com.evlera.etone.utils.LoginService;

/**
 * 主界面：缘分、搜索、消息、我的四个标签页
 */
public class MainActivity extends BaseActivity {

    /**
     * These new instances are replaced in onCreate by any fragments the manager restored under the
     * same tag.
     */
    private Fragment[] fragments = {new MainFragment(), new SearchFragment(), new MessageFragment(), new UserFragment()};
    private int[] tabIds = {R.id.main_tab_home, R.id.main_tab_search, R.id.main_tab_message, R.id.main_tab_user};
    private int currentTab = -1;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_main, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.setVisibility(View.GONE);
        for (int tabId : tabIds) {
            findViewById(tabId).setOnClickListener(this);
        }
        if (savedInstanceState != null) {
            // 系统重建界面时沿用已恢复的标签页，先全部隐藏
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Without this swap, the new instances would report isAdded as false. showTab
                // would then add a second copy of a restored tab.
                Fragment restored = getSupportFragmentManager().findFragmentByTag(tabTag(i));
                if (restored != null) {
                    fragments[i] = restored;
                    transaction.hide(restored);
                }
            }
            transaction.commit();
        }
        // Always opens on tab 0, even after recreation. currentTab is still -1 here, so nothing is
        // hidden first.
        showTab(0);
        // 注册后没有别处登录聊天服务器；启动页、登录页已登录的不再登录第二次
        if (UrlConstant.xmppClient == null) {
            new LoginService(this).login();
        }
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    public void showMessageTab() {
        // Index 2 is the message tab in both fragments and tabIds.
        showTab(2);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skips the hide on the first call, when currentTab is still -1.
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        // 标签页第一次显示时才加入，隐藏的页面不在后台加载数据
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_content, fragments[index], tabTag(index));
        }
        transaction.commit();
        // Selects only the chosen tab's view. For example, index 1 selects main_tab_search and
        // clears the other three.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked id to its tab index. Ids that are not tabs fall through to
        // BaseActivity.
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                showTab(i);
                return;
            }
        }
        super.onClick(v);
    }
}
