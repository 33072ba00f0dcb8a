package com.evlera.etone.fragment;

import com.evlera.etone.utils.L;
import com.evlera.etone.view.OnTagSelectListener;
import com.evlera.etone.view.TagView;

import java.util.List;

class HobbyFragment$3
        implements OnTagSelectListener {

    final HobbyFragment fragment;

    /**
     * Rebuilds selectedInterests from the full list of selected positions on every change.
     * interestSelected is only ever set to 1 here; an empty list clears the names and leaves the
     * counter as it was.
     */
    @Override
    public void onTagSelected(TagView parent, List<Integer> selectedList) {
        fragment.selectedInterests.clear();
        if (selectedList != null && selectedList.size() > 0) {
            fragment.interestSelected = 1;
            fragment.updateNextButton();
            for (Integer selectPosition : selectedList) {
                int position = selectPosition;
                L.log("asker", "选中的" + parent.getAdapter().getItem(position));
                fragment.selectedInterests.add(parent.getAdapter().getItem(position).toString());
            }

        }
    }

    HobbyFragment$3(HobbyFragment hobbyfragment) {
        fragment = hobbyfragment;
    }
}
