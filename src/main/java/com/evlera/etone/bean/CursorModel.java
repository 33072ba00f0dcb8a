/*
 * Pairs an index with a View_Count int; the constructor sets both, and setters can change them
 * later with no range check.
 */
package com.evlera.etone.bean;

public class CursorModel {

	private int index;
	private int View_Count;

	public CursorModel( int index, int View_Count) {
		this.index = index;
		this.View_Count = View_Count;
	}

	public int getIndex(){
		return this.index;
	}
	public int getView_Count(){
		return this.View_Count;
	}
	public void setIndex(int index){
		this.index = index;
	}
	public void setView_Count(int View_Count){
		this.View_Count = View_Count;
	}


}
