/*
 * Shows used coupons in a list through FeesItemAdapter in show mode 1, so rows have no use button.
 * The root view is inflated once and reused each time the view is recreated; the adapter is built
 * on that first inflation. setFeesList may arrive before or after the view exists. It always
 * stores the list and pushes it to the adapter only when one exists; otherwise initAdapter later
 * picks up the stored list.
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

/**
 *已经使用过的优惠券Fragment
 */
public class AlreadyUsedFeesFragment extends BaseFragment {
    View rootView;
    private FeesItemAdapter adapter;
    @InjectView(R.id.tobe_lv)
    ListView tobeLv;
    private List<FeesBean> feesList=new ArrayList<>();
    public void initAdapter(){
        adapter=new FeesItemAdapter(getActivity(),feesList);
        // Mode 1 makes FeesItemAdapter hide every row's use button.
        adapter.setShowMode(1);
        tobeLv.setAdapter(adapter);

    }
    public void setFeesList(List<FeesBean> fees){
        this.feesList=fees;
        // The adapter is null until the first onCreateView, so early data is held in feesList
        // until then.
        if(adapter!=null){
            adapter.setFeesList(feesList);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_tobe_used_fees, container, false);
            ButterKnife.inject(this, rootView);
            initAdapter();
        }
        //当fragment在Viewpager里面被缓存时，createView会多次调用，因此会多次添加子布局，所以要移除这些布局
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        // The injection above runs only on first inflation. This one rebinds tobeLv after
        // onDestroyView's reset whenever the cached root is returned again.
        ButterKnife.inject(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tobeLv only. rootView and the adapter are kept for the next onCreateView.
        ButterKnife.reset(this);
    }
}
