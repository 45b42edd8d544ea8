package app.ui.ripple

import android.content.Context
import android.view.ViewGroup

/**
 * Ripple overlay container. Manages a pool of [RippleView]s and assigns them
 * to keys.
 */
class RippleContainer(context: Context) : ViewGroup(context) {

    val poolSize = 5
    val views = ArrayList<RippleView>()
    val freeViews = ArrayList<RippleView>()
    val keyToView = LinkedHashMap<RippleKey, RippleView>()
    val viewToKey = LinkedHashMap<RippleView, RippleKey>()
    var nextIndex = 0

    init {
        // Lets ripples draw beyond the bounds of their own views.
        clipChildren = false
        // Create initial pool
        val v = RippleView(context)
        addView(v)
        views.add(v)
        freeViews.add(v)
        // Index 0 already holds the first view, so growth or recycling starts at 1.
        nextIndex = 1
        setTag(2131362475, true)
    }

    /**
     * Adding ripple views does not trigger layout passes of this container.
     */
    override fun requestLayout() {
        // Layout requests are ignored.
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The container takes no space in layout.
        setMeasuredDimension(0, 0)
    }

    /**
     * Acquires a RippleView for the given key. If one is already assigned, returns it.
     * If a free view exists, repurposes it. Otherwise grows the pool up to [poolSize]
     * views and then recycles views in round-robin order.
     */
    fun acquireRipple(key: RippleKey): RippleView {
        // Already has a ripple
        keyToView[key]?.let { return it }

        // Try free pool
        var pv = freeViews.removeFirstOrNull()

        // If no free view, grow or recycle
        if (pv == null) {
            // Once the pool is full, the view at nextIndex is taken from its current key.
            if (nextIndex < views.size) {
                // Recycle the view at the current index
                pv = views[nextIndex]
                // The old key is reset and both mappings are dropped before the view is reused.
                viewToKey[pv]?.let {
                    it.onResetRipple()
                    keyToView[it]?.let { mapped -> viewToKey.remove(mapped) }
                    keyToView.remove(it)
                    pv.disposeRipple()
                }
            } else {
                // Grow pool
                pv = RippleView(context)
                addView(pv)
                views.add(pv)
            }
            // Wraps to 0 after poolSize - 1: with poolSize 5, indices cycle 1, 2, 3, 4, 0.
            nextIndex = if (nextIndex < poolSize - 1) nextIndex + 1 else 0
        }

        // Both maps are kept in step, so each key has at most one view and each view at most one
        // key.
        keyToView[key] = pv
        viewToKey[pv] = key
        return pv
    }
}
