package com.lanraren.buschecker.ui.fragment;

import com.lanraren.android.widgets.ClearableEditTextWithSearch;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;

/** The screen hosting a PlaceSearchFragment: told when its search field is laid out, and the place picked (null for none). */
public interface PlaceSearchListener {
    void onSearchViewReady(PlaceSearchFragment fragment, ClearableEditTextWithSearch editText);

    void onPlaceSelected(PlaceSearchFragment fragment, PlacePoint place);
}
