package com.lanraren.buschecker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;

import java.util.List;

/** A list of routes: each row shows the line name over the route description. */
public class RouteListAdapter extends ArrayAdapter<TransitRouteInfo> {

    public RouteListAdapter(Context context, List<TransitRouteInfo> routes) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, routes);
    }

    /** Replaces the rows with the routes; null leaves the list empty. */
    public void setRoutes(List<TransitRouteInfo> routes) {
        setNotifyOnChange(false);
        clear();
        if (routes != null) {
            addAll(routes);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TransitRouteInfo route = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(route.lineName);
        ((TextView) view.findViewById(android.R.id.text2)).setText(route.routeDescription);
        return view;
    }
}
