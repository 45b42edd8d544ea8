package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The type ArrayList<TransitStop>, for Gson. */
class TransitStopListType extends TypeToken<ArrayList<TransitStop>> {
}
