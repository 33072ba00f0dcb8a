package com.evlera.etone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evlera.etone.R;

public class SelectTool extends ImageView{

	/**
	 * One flag serves both modes. The toggle and setter used decide which pair of images it shows.
	 */
	private boolean status = true; 

	/**
	 * No constructor sets an image, so the view shows the layout's image until a setter or toggle
	 * runs.
	 */
	public SelectTool(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SelectTool(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectTool(Context context) {
		super(context);
	}

	//切换开关状态(完成 圈圈)
	public void toggleSwitch() {
		// true shows quan and false shows complete. This is the reverse of the order the method
		// name might suggest.
		setSwitchStatus(!status);
	}
	
	//切换按钮状态
	public void toggleButton() {
		setButtonStatus(!status);
	}

	/**
	 * Gets the switch status.
	 *
	 * @return the switch status
	 */
	public boolean getSwitchStatus() {
		return status;
	}
	
	//设置按钮状态
	public void setButtonStatus(boolean status){
		this.status = status;
		if (status) { 
			setImageResource(R.drawable.button);
		} else { 
			setImageResource(R.drawable.button_off);
		} 
	}

	/**
	 * Sets the switch status.
	 *
	 * @param status the new switch status
	 */
	//设置按钮状态(完成 圈圈)
	public void setSwitchStatus(boolean status) { 
		this.status = status; 
		if (status) { 
			setImageResource(R.drawable.quan);
		} else { 
			setImageResource(R.drawable.complete);
		} 
	}
}
