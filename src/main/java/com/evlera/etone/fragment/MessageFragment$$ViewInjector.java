/*
 * Binds the views of a message screen onto fields of a MessageFragment and later clears them.
 * inject looks up each view by resource id through ButterKnife's Finder on the given source and
 * casts it to the target field's type. reset sets the same fifteen fields back to null, so inject
 * must run before the fragment uses them, and they read as null after reset.
 */
package com.evlera.etone.fragment;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class MessageFragment$$ViewInjector<T extends com.evlera.etone.fragment.MessageFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required. If an id is missing from the source, or a view's type does not
     * match its field, the Finder throws and stops there, so fields assigned earlier in this
     * method stay set. The quoted field text is only used to describe the failure.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivMessageMsg = finder.castView(finder.findRequiredView(source, R.id.iv_message_msg, "field 'ivMessageMsg'"), R.id.iv_message_msg, "field 'ivMessageMsg'");
        target.rlMessageXiaomi = finder.castView(finder.findRequiredView(source, R.id.rl_message_xiaomi, "field 'rlMessageXiaomi'"), R.id.rl_message_xiaomi, "field 'rlMessageXiaomi'");
        target.rlMessageZhaohu = finder.castView(finder.findRequiredView(source, R.id.rl_message_zhaohu, "field 'rlMessageZhaohu'"), R.id.rl_message_zhaohu, "field 'rlMessageZhaohu'");
        target.tvXiaomiTime = finder.castView(finder.findRequiredView(source, R.id.tv_xiaomi_time, "field 'tvXiaomiTime'"), R.id.tv_xiaomi_time, "field 'tvXiaomiTime'");
        target.tvReceiveTime = finder.castView(finder.findRequiredView(source, R.id.tv_receive_time, "field 'tvReceiveTime'"), R.id.tv_receive_time, "field 'tvReceiveTime'");
        // There is no castView call here, so the found view is assigned as returned.
        target.view02 = finder.findRequiredView(source, R.id.view02, "field 'view02'");
        target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
        target.tvReceive = finder.castView(finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'"), R.id.tv_receive, "field 'tvReceive'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.ivXiaomi = finder.castView(finder.findRequiredView(source, R.id.iv_xiaomi, "field 'ivXiaomi'"), R.id.iv_xiaomi, "field 'ivXiaomi'");
        target.tvMessageXiaomi = finder.castView(finder.findRequiredView(source, R.id.tv_message_xiaomi, "field 'tvMessageXiaomi'"), R.id.tv_message_xiaomi, "field 'tvMessageXiaomi'");
        target.view01 = finder.findRequiredView(source, R.id.view01, "field 'view01'");
        target.ivHello = finder.castView(finder.findRequiredView(source, R.id.iv_hello, "field 'ivHello'"), R.id.iv_hello, "field 'ivHello'");
        target.tvMessageReceive = finder.castView(finder.findRequiredView(source, R.id.tv_message_receive, "field 'tvMessageReceive'"), R.id.tv_message_receive, "field 'tvMessageReceive'");
        // The resource id decides which view is bound, not the field name: lvMessage takes the
        // view with id message_list.
        target.lvMessage = finder.castView(finder.findRequiredView(source, R.id.message_list, "field 'lvMessage'"), R.id.message_list, "field 'lvMessage'");
    }

    /**
     * Clears exactly the fields inject assigned, dropping the target's references to those views.
     */
    @Override
    public void reset(T target) {
        target.ivMessageMsg = null;
        target.rlMessageXiaomi = null;
        target.rlMessageZhaohu = null;
        target.tvXiaomiTime = null;
        target.tvReceiveTime = null;
        target.view02 = null;
        target.tvMessage = null;
        target.tvReceive = null;
        target.title = null;
        target.ivXiaomi = null;
        target.tvMessageXiaomi = null;
        target.view01 = null;
        target.ivHello = null;
        target.tvMessageReceive = null;
        target.lvMessage = null;
    }
}
