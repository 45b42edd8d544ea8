package paging

/**
 * One page handed to a paged list (app.banner.DispatchFunction case 14): the items already shown
 * before it and the items it adds.
 */
class PageResult(val previousItems: List<*>, val items: Iterable<*>)
