/*
 * Binds the single image view of an OtherGalleryAdapter.ViewHolder. inject looks up
 * item_gallery_img in the source and stores it cast to the field type, failing with the field
 * description if it is absent. reset sets the field back to null.
 */
package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class OtherGalleryAdapter$ViewHolder$$ViewInjector<T extends OtherGalleryAdapter.ViewHolder>
        implements ButterKnife.Injector<T>
{

    @Override
    public void inject( final ButterKnife.Finder finder,
            final T target,
            final Object source )
    {
        View view;
        view = finder.findRequiredView( source, R.id.item_gallery_img, "field 'itemGalleryImg'" );
        target.itemGalleryImg = finder.castView( view, R.id.item_gallery_img, "field 'itemGalleryImg'" );
    }

    @Override
    public void reset( final T target )
    {
        target.itemGalleryImg = null;
    }
}
