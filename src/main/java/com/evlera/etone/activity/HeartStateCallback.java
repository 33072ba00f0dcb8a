/*
 * Sets up the heart button in ChatActivity from a JSON reply. With errorcode "0" it parses result
 * into HeartBeatBean items and hides heartLayout for an item whose member code matches the chat
 * partner, otherwise making the activity its click listener. Errorcode "-1" only sets the
 * listener, any other code changes nothing, and malformed JSON is printed and ignored.
 */
package com.evlera.etone.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.bean.HeartBeatBean;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HeartStateCallback extends Callback
{
    final ChatActivity activity;

    HeartStateCallback(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object parseNetworkResponse(final Response response) throws Exception {
        final String body = response.body().string();
        L.log("asker", "Heart  \u8bf7\u6c42\u6210\u529f\uff1a" + body);
        return body;
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        L.log("asker", "Heart  \u8bf7\u6c42\u5931\u8d25\uff1a" + ex.getMessage());
    }
    
    @Override
    public void onResponse(final Object o) {
        final Gson gson = new Gson();
        try {
            final JSONObject jsonObject = new JSONObject(o.toString());
            final String errorCode = jsonObject.getString("errorcode");
            // The message is read but unused; getString throws JSONException when the key is
            // missing, so a reply without errormsg ends in the catch.
            jsonObject.getString("errormsg");
            if ("0".equals(errorCode)) {
                // getJSONArray throws when result is absent or is not an array, which also ends in
                // the catch.
                final List<HeartBeatBean> list = gson.fromJson(jsonObject.getJSONArray("result").toString(), new TypeToken<List<HeartBeatBean>>() {}.getType());
                // An empty list leaves heartLayout untouched and sets no click listener here.
                if (list.size() > 0) {
                    // hide the heart button when the chat partner is already in the result list
                    for (int i = 0; i < list.size(); ++i) {
                        // Compares codes with the part of partnerAccount before "@", e.g. "123@host"
                        // gives "123"; without "@" the whole string is used.
                        if (list.get(i).getMemberInfoVo().getCode().equals(this.activity.partnerAccount.split("@")[0])) {
                            // Gone rather than invisible, so the layout takes no space once hidden.
                            this.activity.heartLayout.setVisibility(View.GONE);
                        }
                        else {
                            // A non-matching item sets the listener even after another item
                            // matched, so a layout hidden earlier in the loop can still get the
                            // listener.
                            this.activity.heartLayout.setOnClickListener(this.activity);
                        }
                    }
                }
            }
            else if ("-1".equals(errorCode)) {
                this.activity.heartLayout.setOnClickListener(this.activity);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
