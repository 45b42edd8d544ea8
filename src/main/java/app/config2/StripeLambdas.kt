package app.config2

/**
 * The served Stripe's own lambda classes (its lazy, provider and combine blocks), which the app's
 * merged case-lambda classes (ViewStateCallback, SwitchFunction) run. They are not public, so each
 * is built by reflection from its class name and the values it captures, then invoked.
 */
object StripeLambdas {
    private fun lambda(className: String, vararg captured: Any?): Any {
        val constructor = Class.forName(className).declaredConstructors.single()
        constructor.isAccessible = true
        return constructor.newInstance(*captured)
    }

    /** Runs the Function0 [className] that captures [captured]. */
    @Suppress("UNCHECKED_CAST")
    fun invoke0(className: String, vararg captured: Any?): Any? = (lambda(className, *captured) as () -> Any?)()

    /** Runs the Function1 [className] that captures [captured] on [p1]. */
    @Suppress("UNCHECKED_CAST")
    fun invoke1(className: String, p1: Any?, vararg captured: Any?): Any? = (lambda(className, *captured) as (Any?) -> Any?)(p1)

    /** Runs the Function2 [className], which captures nothing, on [p1] and [p2]. */
    @Suppress("UNCHECKED_CAST")
    fun invoke2(className: String, p1: Any?, p2: Any?): Any? = (lambda(className) as (Any?, Any?) -> Any?)(p1, p2)
}
