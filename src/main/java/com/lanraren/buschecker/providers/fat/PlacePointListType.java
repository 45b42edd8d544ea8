package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The type ArrayList<PlacePoint>, for Gson. */
class PlacePointListType extends TypeToken<ArrayList<PlacePoint>> {
}
