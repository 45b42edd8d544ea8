/*
 * ProxySelector that sends every non-null URI direct, returning a one-element list holding
 * Proxy.NO_PROXY. It ignores connection failures and is shared through instance.
 */
package proxy;

import app.disruptions.DisruptionScreenKt;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector instance = new NoProxySelector();

    @Override
    public final List select(URI uri) {
        // A null URI throws IllegalArgumentException instead of returning a list.
        if (uri != null) {
            return DisruptionScreenKt.singletonListOf(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }
}
