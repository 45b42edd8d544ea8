package app.functions

/**
 * What the disruptions screen hands outward: a tapped disruption link is opened by the hosting
 * activity (DisruptionsCallbacks).
 */
interface DisruptionCoordinator {
    fun openUrl(url: String)
}
