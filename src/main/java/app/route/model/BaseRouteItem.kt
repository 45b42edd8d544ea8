package app.route.model

/** An item of a route drawing: a [RouteStep] or a [RouteSummary] grouping further items. */
abstract class BaseRouteItem
