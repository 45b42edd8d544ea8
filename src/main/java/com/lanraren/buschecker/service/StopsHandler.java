package com.lanraren.buschecker.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanraren.buschecker.providers.fat.FATClientResponseHandler;
import com.lanraren.buschecker.providers.fat.FATClientV2;
import com.lanraren.buschecker.providers.fat.FATRequestV2;

import org.json.JSONArray;

/**
 * Runs each start of TransitStopsWebFetcherService on the service's thread. The method
 * "clear_stops" clears the stored stops; any other asks the stops inside the start's rectangle
 * (static/stops), stores them and reports code 0, or code 1 with the failure's message. The start
 * is then stopped by its id, so the service stops after its last start.
 */
class StopsHandler extends Handler {
    static final String METHOD_CLEAR_STOPS = "clear_stops";

    private final TransitStopsWebFetcherService service;

    StopsHandler(TransitStopsWebFetcherService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        final int startId = msg.what;
        Bundle data = msg.getData();

        if (METHOD_CLEAR_STOPS.equals(data.getString("method"))) {
            service.clearStops();
            service.stopSelf(startId);
            return;
        }

        FATRequestV2 request = new FATRequestV2("static/stops");
        request.addKey("minlat", String.valueOf(data.getDouble("min_lat")));
        request.addKey("maxlat", String.valueOf(data.getDouble("max_lat")));
        request.addKey("minlng", String.valueOf(data.getDouble("min_lon")));
        request.addKey("maxlng", String.valueOf(data.getDouble("max_lon")));

        FATClientV2<JSONArray> client = new FATClientV2<>(service);
        client.submitRequest(request, new FATClientResponseHandler<JSONArray>() {
            @Override
            public void OnSuccess(JSONArray stops) {
                service.insertStops(stops);
                service.sendSearchResult(0, null);
                service.stopSelf(startId);
            }

            @Override
            public void OnFailure(String message) {
                service.sendSearchResult(1, message);
                service.stopSelf(startId);
            }
        });
    }
}
