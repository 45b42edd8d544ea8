package com.stripe.android.core.networking;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Reaches DefaultStripeNetworkClient's file request step (makeRequestForFile, private in the served
 * payments-core), which the app's copy of its executeRequestForFile lambda runs
 * (app.composables.SwitchActionCases kind 7).
 */
public final class DefaultStripeNetworkClientAccess {
    private DefaultStripeNetworkClientAccess() {
    }

    public static StripeResponse<File> makeRequestForFile(DefaultStripeNetworkClient client, StripeRequest request, File outputFile) {
        try {
            Method method = DefaultStripeNetworkClient.class.getDeclaredMethod("makeRequestForFile", StripeRequest.class, File.class);
            method.setAccessible(true);
            @SuppressWarnings("unchecked")
            StripeResponse<File> response = (StripeResponse<File>) method.invoke(client, request, outputFile);
            return response;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
