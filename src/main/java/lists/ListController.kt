package lists

/** The manage-favourites list whose rows the drag gesture reorders. */
public typealias ListController = app.favourites.manage.ManageFavouritesAdapter
