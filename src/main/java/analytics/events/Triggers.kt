package analytics.events

import app.util2.TriggerEvent

/** An activity was completed: advances the prompt by the activity multiplier. */
object ActivityTrigger : TriggerEvent()

/** A ride was completed: advances the prompt by the ride multiplier. */
object RideTrigger : TriggerEvent()

/** A trip was completed: advances the prompt by the trip multiplier. */
object TripTrigger : TriggerEvent()

/** Any other trigger: asks for feedback straight away. */
object OtherTrigger : TriggerEvent()
