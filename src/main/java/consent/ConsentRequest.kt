package consent

/** A consent check for [activity] by [manager]; [forced] is handed on to the form's callback. */
class ConsentRequest(val manager: Any, val activity: Any, val forced: Boolean)
