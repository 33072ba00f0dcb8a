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
     * interestSelected is set to 1 when any tag is selected; an empty list clears the names and
     * resets the counter to 0.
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

        } else {
            fragment.interestSelected = 0;
            fragment.updateNextButton();
        }
    }

    HobbyFragment$3(HobbyFragment hobbyfragment) {
        fragment = hobbyfragment;
    }
}
