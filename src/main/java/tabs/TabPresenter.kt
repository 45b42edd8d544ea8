package tabs

import sync.TabItem

/** Shows tabs; each step of [detach] releases one kind of binding a tab holds. */
interface TabPresenter {
    fun detachView(item: TabItem)
    fun detachListeners(item: TabItem)
    fun detachCallbacks(item: TabItem)
    fun detachObservers(item: TabItem)
    fun detach(item: TabItem)
}
