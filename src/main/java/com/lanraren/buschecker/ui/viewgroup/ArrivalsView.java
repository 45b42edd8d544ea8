/*
 * Builds the sign in code: a 48 dp flag, then the captions, then a horizontally scrolling row with
 * one check box per route. routeNames only grows, in order of first appearance. It is seeded from
 * the stop and extended by setArrivals and setFilteredRoutesList, and each addition rebuilds the
 * row. filteredRoutes holds the unticked names, and a box change sends a copy of that list to the
 * listener. Tapping the sign requests a refresh.
 */
package com.lanraren.buschecker.ui.viewgroup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.TransitArrival;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.util.FontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop's sign on the stop screen: the provider's flag, the stop's name over its indicator and direction, and a
 * row of the routes calling there, one check box each. Unticking a route hides its departures (the route goes in
 * the filtered routes); tapping the sign asks for the arrivals again. Both go to the ArrivalsViewListener.
 */
public class ArrivalsView extends LinearLayout {
    /**
     * Emptied and refilled by showRoutes each time a route is added or the filter is replaced.
     */
    private final LinearLayout routesLayout;
    /**
     * No duplicates and no empty names; entries are never removed.
     */
    private final List<String> routeNames = new ArrayList<String>();
    /**
     * Names whose boxes are unticked; the listener only ever receives copies.
     */
    private final ArrayList<String> filteredRoutes = new ArrayList<String>();
    private ArrivalsViewListener listener;

    public ArrivalsView(Context context, TransitStop stop, int flagImageResource) {
        super(context);
        setOrientation(VERTICAL);
        // dp truncates; for example, at density 1.5, 8 becomes 12 px.
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        LinearLayout sign = new LinearLayout(context);
        sign.setOrientation(HORIZONTAL);
        sign.setGravity(Gravity.CENTER_VERTICAL);
        ImageView flag = new ImageView(context);
        flag.setImageResource(flagImageResource);
        sign.addView(flag, new LayoutParams(dp(48), dp(48)));

        LinearLayout captions = new LinearLayout(context);
        captions.setOrientation(VERTICAL);
        captions.setPadding(padding, 0, 0, 0);
        TextView mainCaption = new TextView(context);
        mainCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mainCaption.setMaxLines(2);
        TextView subCaption = new TextView(context);
        subCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subCaption.setMaxLines(1);
        // The default "0" means that, with no setting stored, the sign typeface is used for both
        // captions.
        if (MyApplication.instance.getPreferences().getString("bus_stop_sign_font", "0").equals("0")) {
            mainCaption.setTypeface(FontHelper.getSignTypeface());
            subCaption.setTypeface(FontHelper.getSignTypeface());
        }
        captions.addView(mainCaption);
        captions.addView(subCaption);
        // Width 0 with weight 1 gives the captions all the width left beside the flag.
        sign.addView(captions, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefreshRequested();
                }
            }
        });
        addView(sign, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView routesScroll = new HorizontalScrollView(context);
        routesLayout = new LinearLayout(context);
        routesLayout.setOrientation(HORIZONTAL);
        routesScroll.addView(routesLayout);
        addView(routesScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (stop != null) {
            mainCaption.setText(stop.getNicknameOrName());
            // e.g. indicator "A", direction "Northbound": "A - Northbound"
            StringBuilder sub = new StringBuilder(stop.getIndicator());
            if (!TextUtils.isEmpty(stop.getDirectionName())) {
                if (sub.length() > 0) {
                    sub.append(" - ");
                }
                sub.append(stop.getDirectionName());
            }
            subCaption.setText(sub);
            // Hidden when both the indicator and the direction are empty.
            subCaption.setVisibility(sub.length() > 0 ? VISIBLE : GONE);
            addRouteNames(stop.getRouteNames());
        }
        // Called even with a null stop, which leaves the route row empty.
        showRoutes();
    }

    public void setListener(ArrivalsViewListener listener) {
        this.listener = listener;
    }

    /** Adds the routes of these arrivals that the sign does not list yet. */
    public void setArrivals(List<TransitArrival> arrivals) {
        List<String> names = new ArrayList<String>();
        if (arrivals != null) {
            for (TransitArrival arrival : arrivals) {
                // Rows that are not departures carry no route, so they are skipped.
                if (arrival.isArrival()) {
                    names.add(arrival.routeName);
                }
            }
        }
        // The row is rebuilt only when a new name was added.
        if (addRouteNames(names)) {
            showRoutes();
        }
    }

    /** Ticks every route but these (null: all); the listener is not told. */
    public void setFilteredRoutesList(List<String> routes) {
        filteredRoutes.clear();
        if (routes != null) {
            filteredRoutes.addAll(routes);
        }
        // Filtered names join routeNames so they show as unticked boxes even if the stop did not
        // list them; for example, routes ["1"] with the filter ["X"] give 1 ticked and X unticked.
        addRouteNames(filteredRoutes);
        showRoutes();
    }

    private boolean addRouteNames(List<String> names) {
        boolean added = false;
        for (String name : names) {
            if (!TextUtils.isEmpty(name) && !routeNames.contains(name)) {
                routeNames.add(name);
                added = true;
            }
        }
        return added;
    }

    private void showRoutes() {
        routesLayout.removeAllViews();
        for (final String name : routeNames) {
            CheckBox box = new CheckBox(getContext());
            box.setText(name);
            // setChecked runs before the listener is attached, so rebuilding the row never
            // notifies the listener.
            box.setChecked(!filteredRoutes.contains(name));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        filteredRoutes.remove(name);
                    } else if (!filteredRoutes.contains(name)) {
                        filteredRoutes.add(name);
                    }
                    if (listener != null) {
                        // A copy is sent so the listener cannot change the view's own list.
                        listener.onFilteredRoutesChanged(new ArrayList<String>(filteredRoutes));
                    }
                }
            });
            routesLayout.addView(box);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
