// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package services

import analytics.ArrivalViewModel

/** Finds the measurement service link of a measurement host. */
object ServiceLookup {
    fun connectorFor(host: ArrivalViewModel): ServiceConnector = host.connector
}
