/*
 * Composite EventListener that forwards each event to every listener in its list; the constructor
 * seeds that list with one LoggingListener built from the context and options.
 */
package app.util2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventDispatcher implements EventListener {
    public final ArrayList listeners;

    public EventDispatcher(Context context, MLKitLoggingOptions options) {
        this.listeners = new ArrayList();
        ArrayList list = this.listeners;
        LoggingListener loggingListener = new LoggingListener(context, options);
        list.add(loggingListener);
    }

    @Override
    public final void handle(coordinator.Event event) {
        Iterator iterator = ((ArrayList) this.listeners).iterator();

        // Delivery follows list order; an exception from one listener stops delivery to the
        // listeners after it.
        while (iterator.hasNext()) {
            EventListener listener = (EventListener) iterator.next();
            listener.handle(event);
        }

    }
}
