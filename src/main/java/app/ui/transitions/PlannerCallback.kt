package app.ui.transitions

/**
 * What a pull-to-refresh list's fragment is told by its edge effect (PullEdgeEffect): a pull
 * started, ended, or went far enough to refresh.
 */
interface PlannerCallback {
    fun onPullStart()

    fun onPullEnd()

    fun onRefresh()
}
