/*
 * Holds the executor, event store, handler, retry policy and monitor for dispatching requests,
 * each set once through the constructor and exposed as a final field.
 */
package app.requests;

import tickets.TicketDetailsCompanion;

import storage.EventStore;

import handlers.EventHandler;

import retry.RetryPolicy;

import monitoring.EventMonitor;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class RequestDispatcher implements RequestSink {

    /**
     * The logger takes TicketDetailsCompanion's class name, so its records appear under that name
     * rather than this class's.
     */
    public static final Logger LOGGER = Logger.getLogger(TicketDetailsCompanion.class.getName());
    public final Executor executor;
    public final EventStore store;
    public final EventHandler handler;
    public final RetryPolicy policy;
    public final EventMonitor monitor;

    public RequestDispatcher(
            final Executor executor,
            final EventStore store,
            final EventHandler handler,
            final RetryPolicy policy,
            final EventMonitor monitor
    ) {
        this.executor = executor;
        this.store = store;
        this.handler = handler;
        this.policy = policy;
        this.monitor = monitor;
    }

}
