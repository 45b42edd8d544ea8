package com.lanraren.buschecker.ui.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Names the point picked on the map: looks up the address at the position and, if the request's point for that
 * end is still the picked one, gives it the address as its name.
 */
class ReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
    private final DirectionsRequestActivity activity;
    private final Context context;
    private final DirectionsRequest.ActiveDirection direction;
    private LatLng position;

    ReverseGeocodeTask(DirectionsRequestActivity activity, Context context, DirectionsRequest.ActiveDirection direction) {
        this.activity = activity;
        this.context = context;
        this.direction = direction;
    }

    @Override
    protected String doInBackground(LatLng... params) {
        position = params[0];
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(position.latitude, position.longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // the point keeps its "unknown location" name
        }
        return null;
    }

    @Override
    protected void onPostExecute(String name) {
        if (activity.routeTask == this) {
            activity.routeTask = null;
        }
        DirectionsRequest request = activity.getDataStore().getRequest();
        if (name == null || request == null) {
            return;
        }
        PlacePoint place = direction == DirectionsRequest.ActiveDirection.destination ? request.destination : request.origin;
        if (place != null && place.getLatLng().equals(position)) {
            place.name = name;
            activity.updateTextViews();
        }
    }
}
