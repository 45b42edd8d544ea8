package com.lanraren.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the older app's screens that use Play services: builds a GoogleApiClient for the APIs its
 * subclass names, connects it while started and reports the connection through onConnected and
 * onConnectionSuspended. Hosted on androidx AppCompatActivity, as the served map fragments need.
 */
public class GoogleApiActivity extends AppCompatActivity {
    protected GoogleApiClient googleApiClient;

    /** Builds the client for these APIs and connects it. */
    protected void setupGoogleApiClient(Api[] apis) {
        addGoogleApis(apis);
    }

    /** Builds the client for these APIs (once) and connects it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void addGoogleApis(Api[] apis) {
        if (googleApiClient == null) {
            final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            GoogleApiActivity.this.onConnected(bundle);
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            GoogleApiActivity.this.onConnectionSuspended(cause);
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                        }
                    });
            for (Api api : apis) {
                builder.addApi(api);
            }
            googleApiClient = builder.build();
        }
        googleApiClient.connect();
    }

    protected void onConnected(Bundle bundle) {
    }

    protected void onConnectionSuspended(int cause) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }
}
