package compat

import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A view's unhandled-key state before SDK 28, kept in its view tag (app.input.KeyEventDispatchUtils): the views
 * holding listeners, the views that captured a key code on its down event, and the last event seen, so one event is
 * handled once.
 */
class ViewKeyTag {
    @JvmField var trackedViews: WeakHashMap<View, Boolean>? = null
    @JvmField var capturedKeys: SparseArray<WeakReference<View>>? = null
    @JvmField var lastEvent: WeakReference<KeyEvent>? = null
}
