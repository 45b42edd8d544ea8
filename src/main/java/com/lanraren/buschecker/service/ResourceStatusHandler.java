package com.lanraren.buschecker.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.buschecker.providers.fat.FATClientResponseHandler;
import com.lanraren.buschecker.providers.fat.FATClientV2;
import com.lanraren.buschecker.providers.fat.FATRequestV2;

import org.json.JSONArray;

/**
 * Runs each start of ResourceStatusFetcherService on the service's thread: asks the stop's
 * resource statuses (the primary_code of the start) and stores what comes back. The answer arrives
 * on the same thread; the start is then stopped by its id, so the service stops after its last start.
 */
class ResourceStatusHandler extends Handler {
    private final ResourceStatusFetcherService service;

    ResourceStatusHandler(ResourceStatusFetcherService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        final int startId = msg.what;
        String primaryCode = msg.getData().getString("primary_code");

        FATRequestV2 request = new FATRequestV2("rti/resourcestatus");
        request.addKey("stopid", primaryCode);

        FATClientV2<JSONArray> client = new FATClientV2<>(service);
        client.submitRequest(request, new FATClientResponseHandler<JSONArray>() {
            @Override
            public void OnSuccess(JSONArray data) {
                service.insertResourceStatuses(data);
                service.stopSelf(startId);
            }

            @Override
            public void OnFailure(String message) {
                if (AppConfig.DebugFlags.logEnabled)
                    Log.w(ResourceStatusFetcherService.LOG_TAG, "Resource status fetch failed: " + message);
                service.stopSelf(startId);
            }
        });
    }
}
