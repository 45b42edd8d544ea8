package travel.ticketless.app.usecase.customLocationFilters

/** A custom location category as read from the app's category list (id, icon, title resource name). */
typealias CustomLocationCategory = CustomLocationFiltersUseCase.Category
