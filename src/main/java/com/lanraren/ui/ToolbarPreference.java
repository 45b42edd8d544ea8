/*
 * Preference that renders as a toolbar showing the preference's own title and a back-arrow
 * navigation icon, so a preferences screen can carry a toolbar row.
 */
package com.lanraren.ui;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buscheckeruklite.R;

/* Class that adds a Toolbar to the preferences activity */
public class ToolbarPreference extends Preference {

    public ToolbarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* Inflates, sets the layout, icon, title, elevation and a click listener*/
    @Override
    protected View onCreateView(ViewGroup parent) {
        // Padding is zeroed on the parent row so the toolbar can span its full width.
        parent.setPadding(0, 0, 0, 0);

        final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the returned view is attached to the parent by the
        // preference framework, not here.
        final View layout = li.inflate(R.layout.toolbarpreference_toolbar_layout, parent, false);

        Toolbar bar = (Toolbar) layout.findViewById(R.id.toolbar);
        bar.setNavigationIcon(R.drawable.ic_arrow_small_back_white_36dp);
        bar.setTitle(getTitle());
        // setElevation exists only from API 21, so older versions get a flat toolbar.
        if (Build.VERSION.SDK_INT >= 21)
            bar.setElevation(MyApplication.instance.getResources().getDimensionPixelSize(R.dimen.actionbar_default_elevation));

        bar.setNavigationOnClickListener(new NavigationClickListener(ToolbarPreference.this));

        return layout;
    }
}
