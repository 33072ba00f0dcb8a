/*
 * Fills rows of a cursor-backed list. newView inflates item_chat_send once per new row and caches
 * its three views in a ViewHolder tag. bindView then reads the body, from_avatar and time columns
 * of the current cursor row into those views. The avatar is loaded from the network when the
 * stored value starts with "http"; otherwise a bundled drawable chosen by the gender passed to the
 * constructor is shown.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.utils.MyTime;

//免扰模式 会话列表adapter
public class NoBotherAdpter extends CursorAdapter {

    private Context context;
    private Cursor cursor;
    private String gender;

    public NoBotherAdpter(Context context, Cursor cursor, String gender) {
        super(context, cursor);
        this.context = context;
        this.cursor = cursor;
        this.gender = gender;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_chat_send, parent, false);
        holder.contentView = (TextView) view.findViewById(R.id.tv_content);
        holder.timeView = (TextView) view.findViewById(R.id.tv_time);
        holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_head);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(android.view.View view, android.content.Context context, android.database.Cursor cursor) {
        // The tag is the ViewHolder set in newView, so bindView must only receive views that this
        // adapter created.
        ViewHolder holder = (ViewHolder) view.getTag();
        String bodyContent = cursor.getString(cursor.getColumnIndex("body"));
        String simpleAvatar = cursor.getString(cursor.getColumnIndex("from_avatar"));
        long date = cursor.getLong(cursor.getColumnIndex("time"));

        if (simpleAvatar != null && simpleAvatar.startsWith("http")) {
            holder.avatarView.setImageURI(Uri.parse(simpleAvatar));
        } else {
            // A null gender, like any value but "0", shows the man drawable.
            if (gender != null && gender.equals("0")) {
                holder.avatarView.setImageResource(R.drawable.women);
            } else {
                holder.avatarView.setImageResource(R.drawable.man);
            }
        }
        holder.contentView.setText(bodyContent);
        holder.timeView.setText(MyTime.formatTime(date));
    }


    static class ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView contentView, timeView;
    }

}
