package workmodel

import camerastate.SessionOperation

/** Hands each registry entry to the session operation that applies to it. */
class WorkLogger {
    fun dispatch(operation: SessionOperation, entry: Map.Entry<*, *>) {
        operation.apply(entry)
    }
}
