package services

import analytics.ArrivalViewModel

/** Finds the measurement service link of a measurement host. */
object ServiceLookup {
    fun connectorFor(host: ArrivalViewModel): ServiceConnector = host.connector
}
