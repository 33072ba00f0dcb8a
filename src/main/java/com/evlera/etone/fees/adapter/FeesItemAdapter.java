/*
 * Feeds a list of fee coupon beans into a ListView, one row per bean, and recycles row views
 * through a ViewHolder kept in each view's tag. getView writes the date range and value text, then
 * sets the use button and badge from the bean's useable flag. It then applies the show mode: mode
 * 0 wires the button to open UseFeesActivity for a result, and modes 1 and 2 hide it. setFeesList
 * swaps the backing list and triggers a redraw. showMode is read on every getView call, so it
 * should be set before rows are drawn.
 */
package com.evlera.etone.fees.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.fees.bean.FeesBean;
import com.evlera.etone.fees.ui.UseFeesActivity;

import java.util.List;

public class FeesItemAdapter extends BaseAdapter {

	private List<FeesBean> feesList;
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Any value not handled by the switch in getView, including -1, leaves the button's visibility
	 * and click listener as the inflated layout or the recycled row had them.
	 */
	private int showMode = -1;// -1未设置，0显示带使用按钮的信息，1和2隐藏按钮

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	public void setFeesList(List<FeesBean> feesList) {
		this.feesList = feesList;
		notifyDataSetChanged();
	}

	public FeesItemAdapter(Activity act, List<FeesBean> fees) {
		this.activity = act;
		this.feesList = fees;
		inflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never asked for a position
		// while the list is null.
		return feesList == null ? 0 : feesList.size();
	}

	@Override
	public Object getItem(int position) {
		return feesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fees, null);
			vh = new ViewHolder(convertView);
			// Storing the holder as the tag lets recycled views skip the id lookups on later
			// binds.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final FeesBean bean = feesList.get(position);
		vh.feesItemDate.setText("使用日期:" + bean.getStartDt() + "-" + bean.getEndDt());
		// For example, giftValue "10" shows as ￥10. The date line is the start and end strings
		// joined by a hyphen.
		vh.feesItemTitle.setText("￥" + bean.getGiftValue());
		/**
		 * 是否可用：{0：：不可用；1：可用}
		 */
		if ("1".equals(bean.getUseable())) {
			vh.feesItemIsCanUse.setVisibility(View.VISIBLE);
			vh.feesItemUseBtn.setBackgroundResource(R.drawable.btn_bg_radius);
			// Both branches set the background, the clickable flag and the enabled flag, so a
			// recycled row never keeps the previous bean's button state.
			vh.feesItemUseBtn.setClickable(true);
			vh.feesItemUseBtn.setEnabled(true);
		} else {
			vh.feesItemIsCanUse.setVisibility(View.INVISIBLE);
			vh.feesItemUseBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
			vh.feesItemUseBtn.setClickable(false);
			vh.feesItemUseBtn.setEnabled(false);
		}

		switch (showMode) {
			case 0:
				// A new listener is attached on every bind and captures the current bean, so a
				// recycled button opens the coupon now shown. Request code 123 is the one
				// MyFeesActivity.onActivityResult tests before reloading.
				vh.feesItemUseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, UseFeesActivity.class);
						intent.putExtra("giftId", bean.getId());
						intent.putExtra("price", bean.getGiftValue());
						activity.startActivityForResult(intent, 123);
					}
				});
				break;
			case 1:
				// Nothing in this adapter sets the button back to visible, so these modes only
				// ever hide it.
				vh.feesItemUseBtn.setVisibility(View.GONE);
				break;
			case 2:
				vh.feesItemUseBtn.setVisibility(View.GONE);
				break;
		}

		return convertView;
	}

	/**
	 * The fields are non-private because the generated injector assigns them directly on the
	 * holder.
	 */
	static	class ViewHolder {
		@InjectView(R.id.fees_item_title) TextView feesItemTitle;
		@InjectView(R.id.fees_item_name) TextView feesItemName;
		@InjectView(R.id.fees_item_date) TextView feesItemDate;
		@InjectView(R.id.fees_item_rule) TextView feesItemRule;
		@InjectView(R.id.fees_rules_layout) LinearLayout feesRulesLayout;
		@InjectView(R.id.fees_item_use_btn) Button feesItemUseBtn;
		@InjectView(R.id.fees_item_is_can_use) ImageView feesItemIsCanUse;

		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

}
