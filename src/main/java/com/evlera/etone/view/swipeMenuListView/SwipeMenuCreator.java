package com.evlera.etone.view.swipeMenuListView;

public interface SwipeMenuCreator {
    /**
     * Fills the menu of one row; called once for each row view the list makes.
     */
    void create(SwipeMenu menu);
}
