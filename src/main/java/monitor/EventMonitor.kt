package monitor

import java.util.concurrent.CopyOnWriteArraySet

/** Holds the listeners of one monitored source. */
class EventMonitor {
    val listenerManager = ListenerManager()

    class ListenerManager {
        private val listeners = CopyOnWriteArraySet<MonitorListener>()

        fun unregisterListener(listener: MonitorListener) {
            listeners.remove(listener)
        }
    }
}
