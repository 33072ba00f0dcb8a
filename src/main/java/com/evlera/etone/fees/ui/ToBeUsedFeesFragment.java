/*
 * Lists fees in show mode 0. When there are none, it can swap the list for an empty-state text
 * whose marker phrase becomes a tappable link that opens HotActivity. Like the out-of-date fees
 * fragment, it caches its root view and rebinds views on each onCreateView. It accepts the fee
 * list through setFees whether or not the adapter exists yet.
 */
package com.evlera.etone.fees.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.fees.activity.HotActivity;
import com.evlera.etone.fees.adapter.FeesItemAdapter;
import com.evlera.etone.fees.bean.FeesBean;
import com.evlera.etone.fragment.BaseFragment;
import com.evlera.etone.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ToBeUsedFeesFragment extends BaseFragment {

    View rootView;
    @InjectView(R.id.tobe_lv)
    ListView tobeLv;
    @InjectView(R.id.fees_none)
    TextView feesNone;

    private FeesItemAdapter adapter;

    private List<FeesBean> feesList = new ArrayList<>();

    public void setupAdapter() {
        adapter = new FeesItemAdapter(getActivity(), feesList);
        adapter.setShowMode(0);
        tobeLv.setAdapter(adapter);
    }

    public void setFees(List<FeesBean> fees) {
        this.feesList = fees;
        // fees must be non-null here, because size() is called before the adapter check.
        L.log("devtag", "集合的长度：" + fees.size());
        if (adapter != null)
            adapter.setFeesList(fees);
    }

    /**
     * Needs the views bound, so call it only between onCreateView and onDestroyView. It always
     * hides the list, but it builds the link only when the text contains the marker phrase.
     */
    public void setupLinkText() {
        feesNone.setVisibility(View.VISIBLE);
        tobeLv.setVisibility(View.GONE);
        String string = feesNone.getText().toString().trim();
        if (string != null && string.contains("完成活动")) {
            String startString = string.substring(0, string.indexOf("完成活动"));
            SpannableString spannableString = new SpannableString(string);
            // start and end both equal the length of the text before the marker, and setSpan adds
            // the marker length to end, so the span covers exactly the marker. For example, with 4
            // characters before a 4-character marker, the span is [4, 8).
            int start = startString.length();
            int end = startString.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(getActivity(), HotActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colours the link with topbar_bg, so the fragment must still be attached to
                    // an activity whenever the text is drawn.
                    ds.setColor(getActivity().getResources().getColor(R.color.topbar_bg));
                    ds.setFlags(ds.getFlags() | TextPaint.UNDERLINE_TEXT_FLAG);
                    ds.setUnderlineText(false);  //去掉下划线
                    ds.clearShadowLayer();
                }
            };

            spannableString.setSpan(clickableSpan, start,
                    end + "完成活动".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            feesNone.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            feesNone.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_tobe_used_fees,
                    container, false);
            ButterKnife.inject(this, rootView);
            setupAdapter();
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，否则会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
