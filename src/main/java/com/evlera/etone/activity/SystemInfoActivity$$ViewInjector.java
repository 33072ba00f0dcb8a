/*
 * Binds four views of a SystemInfoActivity layout to its fields: two TextViews, an ImageView and a
 * ListView. inject finds each required view by id through the Finder and casts it to the field's
 * type, attaching no listeners. reset sets the same four fields back to null.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class SystemInfoActivity$$ViewInjector<T extends SystemInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops the binding here with an error naming the field.
    view = finder.findRequiredView(source, R.id.tv_system_name, "field 'tvSystemName'");
    target.tvSystemName = finder.castView(view, R.id.tv_system_name, "field 'tvSystemName'");
    view = finder.findRequiredView(source, R.id.iv_system_arrow, "field 'ivSystemArrow'");
    target.ivSystemArrow = finder.castView(view, R.id.iv_system_arrow, "field 'ivSystemArrow'");
    view = finder.findRequiredView(source, R.id.lv_system, "field 'lvSystem'");
    target.lvSystem = finder.castView(view, R.id.lv_system, "field 'lvSystem'");
    view = finder.findRequiredView(source, R.id.tv_system, "field 'tvSystem'");
    target.tvSystem = finder.castView(view, R.id.tv_system, "field 'tvSystem'");
  }

  @Override public void reset(T target) {
    target.tvSystemName = null;
    target.ivSystemArrow = null;
    target.lvSystem = null;
    target.tvSystem = null;
  }
}
