package viewmodel

/** The token type list's selector: the travel token screens' coordinator (selectTokenType). */
typealias TravelTokenTypeSelector = tokenlist.TravelTokenTypeDataSource

/** The token type list's state (busy, items, error). */
typealias TravelTokenTypesState = app.pelmetor.ui.TravelTokenTypesViewState

/** The token type list's view model: the travel token screens' one view model (loadTokenList). */
typealias TravelTokenTypesViewModel = tokenlist.TravelTokensBaseViewModel
