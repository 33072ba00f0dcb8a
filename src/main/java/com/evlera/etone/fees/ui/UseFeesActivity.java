/*
 * Redeems the gift named by giftId for a mobile number the user types. onCreate binds the views
 * and reads giftId and price from the launching intent. A button tap validates the number, a
 * confirmation dialog shows the number and price, and confirming posts code, mobile and giftId to
 * the gift endpoint. An errorcode of "0" sets result 12 and finishes; otherwise the server's
 * errormsg or a failure toast is shown.
 */
package com.evlera.etone.fees.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UseFeesActivity extends BaseActivity {

    @InjectView(R.id.use_fee_phone_et)
    EditText useFeePhoneEt;
    @InjectView(R.id.use_fees_btn)
    Button useFeesBtn;

    private String giftId;
    private String price;

    final void requestGift(String phone) {
        // Falls back to an empty string when no user code is stored, and that value is sent as it
        // is.
        String userCode = PreferenceUtils.getString(
                getApplicationContext(), "user_code", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", userCode);
        map.put("mobile", phone);
        map.put("giftId", giftId);
        postRequest(map, UrlConstant.activityGetGiftUrl,
                new Callback() {
                    @Override
                    public Object parseResponse(Response response) throws Exception {
                        // Passes the raw body string on to onResponse, which parses it as JSON
                        // itself.
                        return response.body().string();
                    }

                    @Override
                    public void onResponse(Object o) {
                        try {
                            JSONObject object = new JSONObject(o.toString());
                            String code = object.getString("errorcode");
                            // Only an errorcode equal to "0" counts as success. getString also
                            // accepts a numeric 0, because org.json converts it to the string "0".
                            if (code != null && "0".equals(code)) {
                                T.showToast(
                                        getApplicationContext(), "领取礼品成功");
                                // Result code 12 reports a successful claim to whichever activity
                                // started this one for a result.
                                setResult(12);
                                finish();
                            } else {
                                String msg = object.getString("errormsg");
                                T.showToast(
                                        getApplicationContext(), msg);
                            }
                        } catch (JSONException e) {
                            T.showToast(getApplicationContext(),
                                    "服务器连接失败");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        T.showToast(getApplicationContext(),
                                "服务器连接失败");
                    }
                });
    }

    /**
     * Only the confirm button starts the request; cancel just dismisses the dialog. price comes
     * from the launching intent and is shown as given.
     */
    private void confirmRecharge(final String phone, String price) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确认使用话费充值券为手机号" + phone + "充值"+price+"元？");

        builder.setPositiveButton("确认充值",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestGift(phone);
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    private void initViews() {
        topBar.setCenterText("使用话费券");
        topBar.setTitleColor(Color.WHITE);

        Intent intent = getIntent();
        giftId = intent.getStringExtra("giftId");
        price = intent.getStringExtra("price");
    }

    private String getPhone() {
        return useFeePhoneEt.getText().toString().trim();
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_use_fees, null);
    }

    @Override
    @OnClick({R.id.use_fees_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.use_fees_btn:
                String phone = getPhone();
                // The trimmed input must pass RegexMatches.isMobileNumber before any dialog or
                // request happens; otherwise only a toast is shown.
                if (RegexMatches.isMobileNumber(phone))
                    confirmRecharge(phone, price);
                else
                    T.showToast(getApplicationContext(),
                            "请输入正确手机号");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject(this) searches the activity's current content view, so it runs after
        // super.onCreate, and both views must exist by then or injection throws. initViews comes
        // after it because it relies on the state set up before it.
        ButterKnife.inject(this);
        initViews();
    }
}
