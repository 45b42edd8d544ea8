package app.tripalerts

import app.alerts2.AlertRepository

/** Every alert repository registered in the scope, as one set (ModuleLambda's single of SwitchFunction kind 10). */
class TripAlertsSet(val repositories: Set<AlertRepository>)
