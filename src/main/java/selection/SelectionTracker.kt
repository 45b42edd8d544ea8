package selection

/**
 * The key and item last shown as selected; [forceUpdate] lets the same selection through once
 * more (MultiFunction's test).
 */
class SelectionTracker {
    @Volatile
    var currentKey: Any? = null

    @Volatile
    var currentItem: Any? = null

    @Volatile
    var forceUpdate: Boolean = false
}
