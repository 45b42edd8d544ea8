package transitfilters

/** One transit stop filter of the map's layers: its type and whether it is on. */
typealias PublicTransportFilterPreference = app.filter2.StopFilter
