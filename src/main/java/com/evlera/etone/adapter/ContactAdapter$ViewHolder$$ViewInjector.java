/*
 * Binds the seven views of a contact row to the matching fields of a ContactAdapter.ViewHolder and
 * clears them again. inject looks up each id inside source through the finder, casts the view to
 * the field's type and assigns it, with the quoted field name used to describe the field if the
 * lookup or cast fails. reset sets the same seven fields back to null.
 */
package com.evlera.etone.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

/**
 * T may be ViewHolder or a subclass, so one injector serves any holder that has these fields.
 */
public class ContactAdapter$ViewHolder$$ViewInjector<T extends ContactAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T holder, Object source) {
        // findRequiredView insists the id exists in source, and castView converts it to the field
        // type, so each row layout must contain every one of these ids with a matching view class.
        holder.tvContactHeight = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_contact_height, "field 'tvContactHeight'"), R.id.tv_contact_height, "field 'tvContactHeight'"));
        holder.ivContactPhoto = ((SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.iv_contact_photo, "field 'ivContactPhoto'"), R.id.iv_contact_photo, "field 'ivContactPhoto'"));
        holder.tvContactName = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'"), R.id.tv_contact_name, "field 'tvContactName'"));
        holder.tvContactAge = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_contact_age, "field 'tvContactAge'"), R.id.tv_contact_age, "field 'tvContactAge'"));
        holder.tvContactTag1 = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_contact_tag1, "field 'tvContactTag1'"), R.id.tv_contact_tag1, "field 'tvContactTag1'"));
        holder.tvContactTag2 = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_contact_tag2, "field 'tvContactTag2'"), R.id.tv_contact_tag2, "field 'tvContactTag2'"));
        holder.tvContactLook = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_contact_look, "field 'tvContactLook'"), R.id.tv_contact_look, "field 'tvContactLook'"));
    }

    /**
     * Drops every view reference that inject set, leaving the holder with no views.
     */
    @Override
    public void reset(T holder) {
        holder.tvContactHeight = null;
        holder.ivContactPhoto = null;
        holder.tvContactName = null;
        holder.tvContactAge = null;
        holder.tvContactTag1 = null;
        holder.tvContactTag2 = null;
        holder.tvContactLook = null;
    }
}
