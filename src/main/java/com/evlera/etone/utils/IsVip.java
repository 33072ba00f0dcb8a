package com.evlera.etone.utils;

import android.content.Context;

import java.util.Date;

public class IsVip {
    private Context context;

    public IsVip(Context context) {
        this.context=context;
    }
    /**
     * 判断是否有vip
     * @param vipEnd vip到期时间（毫秒）
     * @return 到期时间晚于当前时间时返回true
     */
    public boolean isVipActive(long vipEnd) {
        Date b = new Date();
        b.setTime(vipEnd);
        Date date = new Date();
        long Second = b.getTime() - date.getTime();
        if(Second>0){
            return true;
        }else{
            return false;
        }
    }
}
