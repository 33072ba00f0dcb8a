/*
 * Activity that shows the payment result layout and reads the stored "user_code" preference, using
 * an empty string if it is absent. When it receives a new intent, it stores that intent so later
 * getIntent calls return the newest one.
 */
package com.evlera.etone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlera.etone.R;
import com.evlera.etone.utils.PreferenceUtils;

public class WXPayEntryActivity extends Activity {
	

	private String userCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);
	 userCode = PreferenceUtils.getString(this, "user_code", "");
   }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

}
