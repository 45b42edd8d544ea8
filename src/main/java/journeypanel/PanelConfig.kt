package journeypanel

/**
 * How the journey planner's bottom panel may move: a [locked] panel keeps its state
 * (app.banner.DispatchFunction's panel branch).
 */
class PanelConfig(val locked: Boolean)
