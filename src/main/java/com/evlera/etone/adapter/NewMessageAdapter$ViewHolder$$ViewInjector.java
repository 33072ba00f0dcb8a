/*
 * Binds a NewMessageAdapter.ViewHolder to the six views of one message row. inject looks up each
 * id in the source and stores the view, cast to the field's type, and reset clears the same six
 * fields. inject must run before the holder's fields are read, and after reset they are null
 * again.
 */
package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class NewMessageAdapter$ViewHolder$$ViewInjector<T extends NewMessageAdapter.ViewHolder>
        implements ButterKnife.Injector<T>
{

    @Override
    public void inject( final ButterKnife.Finder finder,
            final T target,
            final Object source )
    {
        View view;
        // findRequiredView fails with the given field description if the row layout lacks the id,
        // so renaming an id in the layout must be mirrored here.
        view = finder.findRequiredView( source,
                R.id.iv_message_photo,
                "field 'ivMessagePhoto'" );
        target.ivMessagePhoto = finder.castView( view, R.id.iv_message_photo,
                "field 'ivMessagePhoto'" );
        view = finder.findRequiredView( source, R.id.tv_message_name, "field 'tvMessageName'" );
        target.tvMessageName = finder.castView( view, R.id.tv_message_name, "field 'tvMessageName'" );
        view = finder.findRequiredView( source, R.id.tv_message_info, "field 'tvMessageInfo'" );
        target.tvMessageInfo = finder.castView( view, R.id.tv_message_info, "field 'tvMessageInfo'" );
        view = finder.findRequiredView( source, R.id.tv_message_time, "field 'tvMessageTime'" );
        target.tvMessageTime = finder.castView( view, R.id.tv_message_time, "field 'tvMessageTime'" );
        view = finder.findRequiredView( source, R.id.ll_message, "field 'llMessage'" );
        target.llMessage = finder.castView( view, R.id.ll_message, "field 'llMessage'" );
        view = finder.findRequiredView( source, R.id.tv_message_point, "field 'tvMessagePoint'" );
        target.tvMessagePoint = finder.castView( view, R.id.tv_message_point, "field 'tvMessagePoint'" );
    }

    @Override
    public void reset( final T target )
    {
        // Clearing every field lets the holder stop referencing views of a row that is no longer
        // in use.
        target.ivMessagePhoto = null;
        target.tvMessageName = null;
        target.tvMessageInfo = null;
        target.tvMessageTime = null;
        target.llMessage = null;
        target.tvMessagePoint = null;
    }
}
