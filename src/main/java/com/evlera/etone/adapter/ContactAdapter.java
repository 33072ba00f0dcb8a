/*
 * Builds the rows of a contact list: each row shows avatar, name, age, height and up to two hobby
 * tags, and the avatar opens a profile screen while the look label opens a chat. getView reuses a
 * recycled row through the holder kept in its tag, stores that holder in the shared holder field,
 * fills it, and then calls setClickListeners, which reads the same field, so listeners must be
 * attached after holder is set for the current row. gender is set in the same pass and copied by
 * loadAvatar before the next row overwrites it.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.bean.ContactBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常联系人
 */
public class ContactAdapter extends BaseAdapter {
    /**
     * The constructor takes a raw List, so its elements are only checked when getView reads them
     * as ResultEntity.
     */
    List<ContactBean.ResultEntity> contacts;
    BaseActivity activity;
    private String code = "";
    /**
     * Gender of the row most recently bound; loadAvatar copies it because the field changes with
     * every getView call.
     */
    int gender;
    /**
     * Holder of the row most recently bound, shared between getView and setClickListeners.
     */
    ViewHolder holder = null;

    public ContactAdapter(Context context, List contacts) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for positions.
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a row with no recycled view is inflated; its holder goes into the tag so later
        // reuse skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_contact, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        L.log("asker", "执行了adapter");
        ContactBean.ResultEntity result = contacts.get(position);
        String name = result.getMemberInfoVo().getName();
        // getCode() must not return null here, or toString() throws.
        code = result.getMemberInfoVo().getCode().toString();
        String avatar = contacts.get(position).getMemberInfoVo().getAvatar();
        L.log("asker", "ContactAdapter  头像" + avatar);
        gender = contacts.get(position).getMemberInfoVo().getGender();
        L.log("asker", "ContactAdapter  性别" + gender);
        // Only avatars starting with http are loaded; otherwise the controller is cleared so a
        // recycled row does not keep the previous contact's picture.
        if (avatar != null && avatar.startsWith("http")) {
            loadAvatar(avatar, holder.ivContactPhoto, convertView);
        } else {
            holder.ivContactPhoto.setController(null);
        }
        holder.tvContactName.setText(name);
        int age = result.getMemberInfoVo().getAge();
        // Ages of 18 or below are hidden: 18 hides the label, 19 shows "19岁"; INVISIBLE keeps the
        // label's space in the layout.
        if (age > 18) {
            holder.tvContactAge.setText(age + "岁");
            holder.tvContactAge.setVisibility(View.VISIBLE);
        } else {
            holder.tvContactAge.setVisibility(View.INVISIBLE);
        }
        int height = result.getMemberInfoVo().getTall();        //身高
        // Same rule for height: 150 hides the label, 165 shows "165cm".
        if (height > 150) {
            holder.tvContactHeight.setText(height + "cm");
            holder.tvContactHeight.setVisibility(View.VISIBLE);
        } else {
            holder.tvContactHeight.setVisibility(View.INVISIBLE);
        }
        String tag1 = result.getMemberInfoVo().getHobby1();       //标签1
        String tag2 = result.getMemberInfoVo().getHobby2();       //标签2
        List<String> tagList = new ArrayList<String>();
        tagList.add(tag1);
        tagList.add(tag2);
        // Both tag texts are written on every bind, replacing what a recycled row showed; a null
        // hobby shows as empty text.
        for (int i = 0; i < tagList.size(); i++) {
            holder.tvContactTag1.setText(tagList.get(0));
            holder.tvContactTag2.setText(tagList.get(1));
        }
        // The four checks below each cover one combination of empty and non-empty tags, and they
        // read the text as it stands after earlier checks.
        if (holder.tvContactTag1.getText().length() > 0 && holder.tvContactTag2.getText().length() > 0) {
            holder.tvContactTag1.setVisibility(View.VISIBLE);           //两个标签都有东西
            holder.tvContactTag2.setVisibility(View.VISIBLE);
            L.log("asker", "执行2");
        }
        // Example: hobbies ("", "Music") move "Music" into the first label and hide the second;
        // the later checks then find both labels non-empty and change nothing.
        if (holder.tvContactTag1.getText().length() == 0 && holder.tvContactTag2.getText().length() > 0) {
            holder.tvContactTag1.setText(tagList.get(1));       //只有第二个有东西，把第二个给第一行
            holder.tvContactTag1.setVisibility(View.VISIBLE);
            holder.tvContactTag2.setVisibility(View.INVISIBLE);        //第二行隐藏
            L.log("asker", "执行1");
        }
        if (holder.tvContactTag1.getText().length() == 0 && holder.tvContactTag2.getText().length() == 0) {
            holder.tvContactTag1.setVisibility(View.INVISIBLE);          //两个标签都没东西，都隐藏
            holder.tvContactTag2.setVisibility(View.INVISIBLE);
            L.log("asker", "执行0");
        }
        if (holder.tvContactTag1.getText().length() > 0 && holder.tvContactTag2.getText().length() == 0) {
            holder.tvContactTag1.setVisibility(View.VISIBLE);          //只有第一个有东西，显示第一个
            holder.tvContactTag2.setVisibility(View.INVISIBLE);
            L.log("asker", "执行4");
        }
        // Must come after holder is assigned above, since setClickListeners reads that field.
        setClickListeners(position);
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor, matched by the ids in the
     * annotations.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_contact_height)
        TextView tvContactHeight;
        @InjectView(R.id.iv_contact_photo)
        SimpleDraweeView ivContactPhoto;
        @InjectView(R.id.tv_contact_name)
        TextView tvContactName;
        @InjectView(R.id.tv_contact_age)
        TextView tvContactAge;
        @InjectView(R.id.tv_contact_tag1)
        TextView tvContactTag1;
        @InjectView(R.id.tv_contact_tag2)
        TextView tvContactTag2;
        @InjectView(R.id.tv_contact_look)
        TextView tvContactLook;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The listeners keep position and read contacts again when clicked, so they use whatever entry
     * is at that index at click time.
     */
    private void setClickListeners(final int position) {
        holder.ivContactPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OthersActivity.class);
                intent.putExtra("code", contacts.get(position).getMemberInfoVo().getCode());
                intent.putExtra("name", contacts.get(position).getMemberInfoVo().getName());
                activity.startActivity(intent);
            }
        });
        holder.tvContactLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("entry", "常联系人界面");
                // Records a "ComeChat" analytics event whose entry value names this contact
                // screen.
                MobclickAgent.onEvent(activity, "ComeChat", map);
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("avatar", contacts.get(position).getMemberInfoVo().getAvatar());
                intent.putExtra("gender", contacts.get(position).getMemberInfoVo().getGender());
                // The chat account joins code and server host with "@", for example code 123 gives
                // "123@" followed by the host.
                intent.putExtra("account", contacts.get(position).getMemberInfoVo().getCode() + "@" + UrlConstant.serverHost);
                intent.putExtra("nick", contacts.get(position).getMemberInfoVo().getName());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The request URI is UrlConstant.imageUrlPrefix followed by the avatar string. On final failure a
     * placeholder is shown: gender 0 gives the women drawable, and any other value gives the man
     * drawable.
     */
    private void loadAvatar(final String avatar, final SimpleDraweeView imageView, View convertView) {
        // Copied now because onFailure runs later, after gender may have been overwritten by
        // another row.
        final int rowGender = gender;
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // These two overrides only pass through to the base listener.
                super.onFinalImageSet(id, imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                if (rowGender == 0) {
                    imageView.setImageResource(R.drawable.women);
                } else {
                    imageView.setImageResource(R.drawable.man);
                }
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(UrlConstant.imageUrlPrefix + avatar))
                .setControllerListener(listener)
                .build();
        // Setting a new controller replaces any request this recycled view had before.
        imageView.setController(controller);
    }

}
