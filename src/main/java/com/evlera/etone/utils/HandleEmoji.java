package com.evlera.etone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理表情的特殊文字
 */
public class HandleEmoji {
    private Context context;
    private Matcher matcher;
    private SpannableStringBuilder spannable;
    public HandleEmoji(Context context) {
        this.context=context;
    }

    public SpannableStringBuilder replaceEmoji(TextView textView, String text) {
        if(text!=null){
            spannable=new SpannableStringBuilder(text.toString());
            Pattern pattern=Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
            matcher=pattern.matcher(text);
            while (matcher.find()) {
                String key =matcher.group();
                L.debug("chat","正则匹配成功 "+key);
                if (key != null) {
                    // 去掉首尾的 "#[" 和 "]#"，得到 assets 中的图片路径
                    String pngString=key.substring("#[".length(), key.length() - "]#".length());
                    L.debug("chat","正则匹配的 png:"+ pngString);
                    Bitmap bitmap;
                    try (InputStream in = context.getAssets().open(pngString)) {
                        bitmap= BitmapFactory.decodeStream(in);
                        ImageSpan imageSpan=new ImageSpan(context,bitmap);
                        spannable.setSpan(imageSpan,matcher.start(),matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        L.debug("chat","正则匹配的 sb:"+ spannable);
                    } catch (IOException e) {
                        L.info("chat","正则匹配异常信息："+ e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }else{
            return null;
        }
        return spannable;
    }

}
