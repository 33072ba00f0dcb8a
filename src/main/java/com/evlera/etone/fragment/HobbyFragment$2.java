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
     * hobbySelected is only ever set to 1 here; an empty list clears the names and leaves the
     * counter as it was.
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

        }
    }

    HobbyFragment$2(HobbyFragment hobbyfragment) {
        fragment = hobbyfragment;
    }
}
