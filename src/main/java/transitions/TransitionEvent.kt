package transitions

/** An event of a transition's life. */
abstract class TransitionEvent

/** The transition has ended. */
class TransitionEnd : TransitionEvent()
