package app.auth2

/**
 * Nothing to show or navigate to.
 */
object IdleState : TextStyling()
