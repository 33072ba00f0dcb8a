/*
 * Shows the frequent contacts of the account in UrlConstant.account. onCreate hides the top bar,
 * injects the views, gives each list row a swipe delete item and posts a request whose JSON reply
 * fills contacts and the adapter. Confirming a swipe delete removes the row locally at once and
 * posts a delete request whose reply is only logged. A loading dialog covers the fetch, and an
 * error or a failed result code shows the empty-contacts layout. onDestroy dismisses the dialog
 * and resets the views, so late callbacks check the views for null first.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.adapter.ContactAdapter;
import com.evlera.etone.bean.ContactBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.DisplayUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.view.dialog.CustomDialog;
import com.evlera.etone.view.swipeMenuListView.SwipeMenu;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuCreator;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuItem;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ContactActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener
{
    @InjectView(R.id.iv_chat_arrow)
    ImageView ivChatArrow;
    /**
     * Built only after a successful fetch with a non-null result; it stays null until then.
     */
    ContactAdapter contactAdapter;
    
    @InjectView(R.id.lv_contact)
    SwipeMenuListView lvContact;
    /**
     * Starts empty and is replaced by the server's result list; the adapter is built from this
     * same reference, and showDeleteDialog removes from it by position.
     */
    List<ContactBean.ResultEntity> contacts;
    ContactBean contactBean;
    /**
     * Created on the first loadContacts and reused afterwards, so loading again does not make a
     * second dialog.
     */
    Dialog loadingDialog;
    @InjectView(R.id.rl_nocontact)
    RelativeLayout rlNocontact;
    
    public ContactActivity() {
        this.contacts = new ArrayList<ContactBean.ResultEntity>();
    }
    
    /**
     * n is the row position from the swipe menu. The positive button removes that contact locally
     * and asks the server to delete it; the negative button only closes the dialog.
     */
    private void showDeleteDialog(final int n) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定删除常联系人吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The code must be read before remove(n), because after removal position n holds
                // the next contact, e.g. removing index 2 of five shifts the old index 3 into 2.
                String code = contacts.get(n).getMemberInfoVo().getCode();
                L.log("asker", "移除常联系人："+UrlConstant.account+";"+code);
                contacts.remove(n);
                // The server reply is not awaited, so the row disappears from the list whatever
                // the server answers.
                deleteContact(UrlConstant.account, code);
                contactAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    /**
     * Posts from and target to the delete-contact URL; parseNetworkResponse logs and returns the
     * body, while onError and onResponse do nothing with the outcome.
     */
    final void deleteContact(final String from, final String target) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("target", target);
        postRequest(params, UrlConstant.visitorsDelContactUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception
            {
                String string = response.body().string();
                L.log("asker", "----------移除常联系人：" + string);
                return string;
            }
            
            @Override
            public void onError(Request request, Exception e)
            {
            
            }
            
            @Override
            public void onResponse(Object o)
            {
            
            }
        });
    }
    
    /**
     * Every row gets one swipe item 100 dp wide, and this activity handles its clicks through
     * onMenuItemClick.
     */
    private void initViews() {
        final SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu)
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ContactActivity.this);
                deleteItem.setBackground(getResources().getDrawable(R.color.line));
                deleteItem.setWidth(DisplayUtils.dp2px(ContactActivity.this, 100.0f));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(R.color.topbar_bg);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        this.lvContact.setMenuCreator(menuCreator);
        this.lvContact.setOnMenuItemClickListener(this);
    }
    
    /**
     * Shows the loading dialog and posts ua, nt and account to the get-contact URL. The dialog is
     * cancelable, so the user may close it early; both callbacks check isShowing before dismissing
     * it.
     */
    private void loadContacts() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.createDialog(this, "常联系人加载中...");
            this.loadingDialog.setCancelable(true);
        }
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        final Map<String, String> params = new HashMap<String, String>();
        L.log("asker", "ContactActivity  用户是：" + PreferenceUtils.getString(this.getApplicationContext(), "account", ""));
        params.put("ua", "中文");
        params.put("nt", "wifi ");
        // The account comes from UrlConstant.account; the preference read above is only
        // logged.
        params.put("account", UrlConstant.account);
        postRequest(params, UrlConstant.visitorsGetContactUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception
            {
                String string = response.body().string();
                L.log("asker", "ContactActivity  请求的json数据是：" + string);
                return string;
            }
            
            @Override
            public void onError(Request request, Exception e)
            {
                L.log("asker", "ContactActivity  请求的json数据失败："+e.getMessage());
                // When the views were already reset, this returns before touching the dialog,
                // leaving it to onDestroy.
                if (rlNocontact == null)
                    return;
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                rlNocontact.setVisibility(View.VISIBLE);
            }
        
            @Override
            public void onResponse(Object response)
            {
                // Unlike onError, the dialog is dismissed here before the view check.
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (lvContact == null || rlNocontact == null)
                    return;
                Gson gson = new Gson();
                // The bean created here is replaced at once by the Gson result.
                contactBean = new ContactBean();
                contactBean = gson.fromJson(response.toString(),ContactBean.class);
                // contacts takes the server list even when the result code fails, and becomes null
                // when result is absent.
                contacts = contactBean.getResult();
                // Only errormsg "success" together with errorcode "0" counts as success. A success
                // with an empty list shows an empty list rather than rlNocontact, and a success
                // with a null result shows neither rows nor rlNocontact.
                if("success".equals(contactBean.getErrormsg()) && "0".equals(contactBean.getErrorcode())){
                    if(contacts!=null) {
                        contactAdapter = new ContactAdapter(ContactActivity.this, contacts);
                        lvContact.setAdapter(contactAdapter);
                    }
                }
                else {
                    rlNocontact.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_contact, null);
    }
    
    @Override
    public void onMenuItemClick(final int n, final SwipeMenu swipeMenu, final int n2) {
        this.showDeleteDialog(n);
    }
    
    /**
     * After the base handling, any click routed here finishes the activity; onCreate routes only
     * ivChatArrow here.
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        this.finish();
    }
    
    /**
     * ButterKnife.inject must run before ivChatArrow and lvContact are used; the listener, the
     * swipe menu and the load all depend on the injected fields.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.topBar.setVisibility(View.GONE);
        ButterKnife.inject(this);
        this.ivChatArrow.setOnClickListener(this);
        this.initViews();
        this.loadContacts();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Nulls the injected views last, after the dialog is dismissed; callbacks arriving later
        // see null views and return.
        ButterKnife.reset(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so Umeng can track the time this screen
        // is visible.
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
}
