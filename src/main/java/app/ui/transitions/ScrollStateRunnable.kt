package app.ui.transitions

import travel.ticketless.app.ui.views.HorizontalCollectionView

/**
 * Refreshes the collection's back/forward buttons and scrims once the list has settled: [kind] 0
 * is posted after each completed layout, 1 after each scroll. Both recheck how far the list can
 * scroll either way.
 */
class ScrollStateRunnable(
    private val collectionView: HorizontalCollectionView,
    val kind: Int,
) : Runnable {
    override fun run() {
        collectionView.updateButtonVisibility()
    }
}
