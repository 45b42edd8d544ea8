package tokenlist

/** The token list screen's coordinator: the same role the type list gets (TravelTokenTypeDataSource). */
typealias TravelTokensCoordinator = TravelTokenTypeDataSource
