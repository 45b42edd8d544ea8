package stopdetails

/** The source of the selected stop's details for the arrivals view model (the arrivals store is bound under it). */
interface StopDetailsSource
