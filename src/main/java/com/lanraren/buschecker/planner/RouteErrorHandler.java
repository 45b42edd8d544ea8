package com.lanraren.buschecker.planner;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buscheckeruklite.R;

/** Ends a planning attempt that cannot start: the planner store's listeners are told why. */
public class RouteErrorHandler {

    /** The request has no usable end point. */
    public static void handle(DirectionsRequest request) {
        MyApplication.instance.getDataStore().getPlannerStore()
                .setPlanningError(MyApplication.instance.getString(R.string.error_route_one_leg));
    }
}
