package com.lanraren.buschecker.service;

import com.lanraren.buschecker.datamodel.v2.ResourceStatus;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The type ArrayList<ResourceStatus>, for Gson; made by the service that parses the records. */
class ResourceStatusListType extends TypeToken<ArrayList<ResourceStatus>> {
    ResourceStatusListType(ResourceStatusFetcherService service) {
    }
}
