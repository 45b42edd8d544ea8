package transport

import callbacks.CallbackFactory
import handlers.HandlerFactory

/** The event transport: its handlers and callbacks, settings, event store and uploader. */
class TransportRuntime(
    val handlers: HandlerFactory,
    val callbacks: CallbackFactory,
    val defaults: TransportDefaults,
    val store: EventStore,
    val uploader: Lazy<*>,
)
