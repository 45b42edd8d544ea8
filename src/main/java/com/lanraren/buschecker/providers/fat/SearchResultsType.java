package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type List<PlacePoint>, for Gson. */
class SearchResultsType extends TypeToken<List<PlacePoint>> {
}
