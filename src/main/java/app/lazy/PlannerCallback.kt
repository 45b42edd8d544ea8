package app.lazy

/** The helper TestEnvironment makes when it runs under Robolectric; it holds no state. */
class PlannerCallback
