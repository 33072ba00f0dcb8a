package com.evlera.etone.fragment;

import com.evlera.etone.utils.L;
import com.evlera.etone.view.OnTagSelectListener;
import com.evlera.etone.view.TagView;

import java.util.List;

class HobbyFragment$2
        implements OnTagSelectListener {

    final HobbyFragment fragment;

    /**
     * Rebuilds selectedHobbies from the full list of selected positions on every change.
     * hobbySelected is set to 1 when tags are selected; an empty list clears the names and resets
     * the counter to 0.
     */
    @Override
    public void onTagSelected(TagView parent, List<Integer> selectedList) {
        fragment.selectedHobbies.clear();
        if (selectedList != null && selectedList.size() > 0) {
            fragment.hobbySelected = 1;
            fragment.updateNextButton();
            for (Integer selectPosition : selectedList) {
                int position = selectPosition;
                L.log("asker", parent.getAdapter().getItem(position).toString());
                fragment.selectedHobbies.add(parent.getAdapter().getItem(position).toString());
            }

        } else {
            fragment.hobbySelected = 0;
            fragment.updateNextButton();
        }
    }

    HobbyFragment$2(HobbyFragment hobbyfragment) {
        fragment = hobbyfragment;
    }
}
