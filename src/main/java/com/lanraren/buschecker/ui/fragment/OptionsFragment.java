package com.lanraren.buschecker.ui.fragment;

import android.support.v4.app.Fragment;

/** Stand-in: the planner's settings DirectionsRequestOptionsActivity puts in its container. */
public class OptionsFragment extends Fragment {
}
