package com.lanraren.buschecker.providers.fat;

/** Takes the answer of a FATClientV2 HTTP PUT back to the client, as the GET handler does. */
class PutResponseHandler extends GetResponseHandler {
    PutResponseHandler(FATClientV2<?> client) {
        super(client);
    }
}
