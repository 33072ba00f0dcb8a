/*
 * Holds one row's menu items in insertion order; getMenuItems returns the live list, not a copy.
 */
package com.evlera.etone.view.swipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
