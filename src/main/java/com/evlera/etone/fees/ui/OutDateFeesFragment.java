/*
 * Shows a list of fees in a ListView through a FeesItemAdapter in show mode 2. The root view is
 * inflated once and cached, so later onCreateView calls reuse it. The list can arrive through
 * setFees before or after the view exists, because the adapter is built only in onCreateView and
 * takes whatever list is current then.
 */
package com.evlera.etone.fees.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.fees.adapter.FeesItemAdapter;
import com.evlera.etone.fees.bean.FeesBean;
import com.evlera.etone.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OutDateFeesFragment extends BaseFragment {

    View rootView;
    @InjectView(R.id.tobe_lv)
    ListView tobeLv;

    private FeesItemAdapter adapter;

    private List<FeesBean> feesList = new ArrayList<>();

    public void setupAdapter() {
        adapter = new FeesItemAdapter(getActivity(), feesList);
        adapter.setShowMode(2);
        tobeLv.setAdapter(adapter);
    }

    public void setFees(List<FeesBean> fees) {
        // Storing the list here lets setupAdapter pick it up if the view has not been created yet.
        // Once the adapter exists, it is updated directly instead.
        this.feesList = fees;
        if(adapter!=null)
            adapter.setFeesList(fees);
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
        // This runs on every call because onDestroyView's reset nulls tobeLv while rootView stays
        // cached, so the field has to be rebound to the reused view.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
