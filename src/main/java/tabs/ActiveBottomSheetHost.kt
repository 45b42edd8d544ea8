package tabs

/**
 * The bottom sheet holding the search tabs: whether it is active, locked, and ready. The search
 * idle screen picks its optional tabs from these.
 */
interface ActiveBottomSheetHost {
    val isActive: Boolean
    val isLocked: Boolean
    val isReady: Boolean
}
