package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The type ArrayList<TransitRouteInfo>, for Gson. */
class RouteInfoType extends TypeToken<ArrayList<TransitRouteInfo>> {
}
