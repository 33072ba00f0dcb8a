/*
 * Callback contract with one method asking its implementer to show a detail tab.
 */
package com.evlera.etone.fragment.listener;

public interface PerfectChangeListener {
    void showDetailTab();
}
