package analytics

/** Holds the measurement service's start state for the components that read it. */
class ArrivalStateHolder {
    var state: Any? = null
}
