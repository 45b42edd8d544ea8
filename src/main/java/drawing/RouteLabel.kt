package drawing

/** A label drawn at one end of a route step (RouteStep's startLabel and endLabel). */
class RouteLabel
