package app.filter2

/** The travel map's transit stop filters, as the map filter view model (map.state.MapFilterViewModel) takes them. */
interface FilterRepository
