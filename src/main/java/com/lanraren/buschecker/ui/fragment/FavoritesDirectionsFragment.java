package com.lanraren.buschecker.ui.fragment;

import android.support.v4.app.Fragment;

/** Stand-in: the favourite directions list DirectionsFavoritesActivity puts in its container. */
public class FavoritesDirectionsFragment extends Fragment {
}
