/*
 * A CancelHandler whose onCancel forwards to cancel() on the Cancellable supplied at construction.
 */
package app.net;

import handlers.CancelHandler;

public final class CancelOnClose extends CancelHandler {
    public final Cancellable call;

    public CancelOnClose(Cancellable call) {
        this.call = call;
    }

    @Override
    public final void onCancel() {
        this.call.cancel();
    }
}
