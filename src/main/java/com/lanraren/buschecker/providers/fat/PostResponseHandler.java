package com.lanraren.buschecker.providers.fat;

/** Takes the answer of a FATClientV2 HTTP POST back to the client, as the GET handler does. */
class PostResponseHandler extends GetResponseHandler {
    PostResponseHandler(FATClientV2<?> client) {
        super(client);
    }
}
