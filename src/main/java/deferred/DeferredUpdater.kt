package deferred

/** An update that is posted once while [scheduled] and run by [update]. */
class DeferredUpdater(private val action: Runnable) {
    var scheduled: Boolean = false

    fun update() = action.run()
}
