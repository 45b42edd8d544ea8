/*
 * Routes key events on devices below API 28 along paths that reproduce newer platform dispatch,
 * and holds some unrelated static helpers. handleViewKeyEvent keeps per-view state in a view tag:
 * which view captured each key code and the last event seen. Captured events go to a list of
 * unhandled-key listeners stored in another tag. dispatchKeyEventCompat runs separate chains for
 * Activity and Dialog targets, using reflective lookups that are cached in the object's fields
 * after the first attempt. The rest mixes a hash, lazily finds or starts a shared loader thread to
 * read its class loader, and draws two composables whose dependencies come from the Koin scope of
 * the current context.
 */
package app.input

import androidx.core.view.KeyEventDispatcher.Component
import androidx.core.view.ViewCompat
import androidx.core.view.ViewCompat2
import compat.ViewKeyTag
import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.scope.AndroidScopeComponent
import dynamite.DynamiteThread
import app.composables.TicketSectionContent
import app.formatters.MoneyModelFormatter as ItemViewModel
import app.smartcardproducts.SmartcardProductListState as ProductSelectionListener
import app.wallet.viewstate.SmartcardProductListActions
import app.wallet.viewstate.ViewState
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import travel.ticketless.app.activities.purchase.smartcardProductList.composable.SmartcardProductListContent
import travel.ticketless.app.ui.composable.ProgressBar

object KeyEventDispatchUtils {
    /**
     * Returns true when the event's key code was captured by a view, whether or not that view
     * still exists. Returns false on API 28 and above, for an uncaptured key, or when the same
     * event instance arrives again.
     */
    @JvmStatic
    fun handleViewKeyEvent(view: View, event: KeyEvent): Boolean {
        if (Build.VERSION.SDK_INT >= 28) {
            return false
        }
        // The tag object holds the captured-key map and a weak reference to the last event; it is
        // created empty on first use and stored back under the same tag id.
        var componentsStateTag = view.getTag(2131363193) as ViewKeyTag?
        var pendingTag: WeakReference<View>? = null
        if (componentsStateTag == null) {
            componentsStateTag = ViewKeyTag()
            componentsStateTag.trackedViews = null
            componentsStateTag.capturedKeys = null
            componentsStateTag.lastEvent = null
            view.setTag(2131363193, componentsStateTag)
        }
        val lastEvent = componentsStateTag.lastEvent
        // Events are compared by identity, so one KeyEvent instance is processed at most once per
        // view until a different event is recorded.
        if (lastEvent != null && lastEvent.get() === event) {
            return false
        }
        componentsStateTag.lastEvent = WeakReference(event)
        if (componentsStateTag.capturedKeys == null) {
            componentsStateTag.capturedKeys = SparseArray()
        }
        val map = componentsStateTag.capturedKeys!!
        // For action 1, the captured entry for this key code is removed from the map, so the
        // capture ends with that event; for other actions the entry is only read.
        if (event.action == 1) {
            val index = map.indexOfKey(event.keyCode)
            if (index >= 0) {
                pendingTag = map.valueAt(index) as WeakReference<View>?
                map.removeAt(index)
            }
        }
        // Example: key code 29 was captured earlier and an event with action 0 arrives; nothing is
        // removed, this lookup finds the stored reference, and that view's listeners receive the
        // event.
        if (pendingTag == null) {
            pendingTag = map.get(event.keyCode) as WeakReference<View>?
        }
        // A captured entry consumes the event even when its view has been collected or detached;
        // in that case no listener runs.
        if (pendingTag != null) {
            val target = pendingTag.get()
            if (target != null && target.isAttachedToWindow) {
                onViewKeyEvent(target, event)
            }
            return true
        }
        return false
    }

    private fun onViewKeyEvent(view: View, event: KeyEvent): Boolean {
        // Listeners are kept in a list tagged on the view; a view without that tag handles
        // nothing.
        val listeners = view.getTag(2131363194) as ArrayList<*>? ?: return false
        // The newest listener is asked first; the first that handles the event ends the dispatch.
        for (i in listeners.size - 1 downTo 0) {
            if ((listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(view, event)) return true
        }
        return false
    }

    /**
     * A null receiver returns false before any other work; API 28 and above goes straight to the
     * receiver's superDispatchKeyEvent.
     */
    @JvmStatic
    fun dispatchKeyEventCompat(receiver: Component?, viewChild: View?, target: Window.Callback?, keyEvent: KeyEvent): Boolean {
        if (receiver == null) return false
        if (Build.VERSION.SDK_INT >= 28) {
            return receiver.superDispatchKeyEvent(keyEvent)
        }
        var state: KeyEvent.DispatcherState? = null
        if (target is Activity) {
            // onUserInteraction runs for every key event that reaches an Activity target, before
            // any handler can consume it.
            target.onUserInteraction()
            val window = target.window
            // The menu-key step runs only when the window has feature 8, the key code is 82, and
            // the activity has an action bar.
            if (window.hasFeature(8)) {
                val actionBar: ActionBar? = target.actionBar
                if (keyEvent.keyCode == 82 && actionBar != null) {
                    // The method lookup is tried once per process; if it is missing, the cached
                    // handle stays null and no later call retries it.
                    if (!menuKeyMethodLookedUp) {
                        try {
                            onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                        }
                        menuKeyMethodLookedUp = true
                    }
                    val method = onMenuKeyEventMethod
                    var handled = false
                    if (method != null) {
                        try {
                            // A null result or a thrown access or invocation exception counts as
                            // not handled, so dispatch goes on to the window.
                            val result = method.invoke(actionBar, keyEvent)
                            if (result != null) handled = result as Boolean
                        } catch (e: IllegalAccessException) {
                        } catch (e: InvocationTargetException) {
                        }
                    }
                    if (handled) return true
                }
            }
            // After the menu step the order is: the window's views, then the decor view's
            // unhandled-key path, then KeyEvent.dispatch with the activity as callback and the
            // decor's dispatcher state.
            if (window.superDispatchKeyEvent(keyEvent)) return true
            val decor = window.decorView
            if (ViewCompat2.dispatchUnhandledKey(decor, keyEvent)) return true
            if (decor != null) state = decor.keyDispatcherState
            return keyEvent.dispatch(target, state, target)
        }
        if (target is Dialog) {
            // The dialog's private listener field is looked up by reflection once and made
            // accessible; if it is absent, the listener step is skipped for every later dialog
            // too.
            if (!dialogListenerFieldLookedUp) {
                try {
                    val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    field.isAccessible = true
                    dialogOnKeyListenerField = field
                } catch (e: NoSuchFieldException) {
                }
                dialogListenerFieldLookedUp = true
            }
            val field = dialogOnKeyListenerField
            var listener: DialogInterface.OnKeyListener? = null
            if (field != null) {
                try {
                    listener = field.get(target) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                }
            }
            // The dialog's own key listener gets the first chance; if it returns true, dispatch
            // ends before the window sees the event.
            if (listener != null && listener.onKey(target, keyEvent.keyCode, keyEvent)) return true
            val window = target.window
            if (window.superDispatchKeyEvent(keyEvent)) return true
            val decor = window.decorView
            if (ViewCompat2.dispatchUnhandledKey(decor, keyEvent)) return true
            if (decor != null) state = decor.keyDispatcherState
            return keyEvent.dispatch(target, state, target)
        }
        // If the target is neither an Activity nor a Dialog, the child view's unhandled-key path
        // gets the event first, then the receiver's superDispatchKeyEvent.
        if (viewChild != null && ViewCompat2.dispatchUnhandledKey(viewChild, keyEvent)) return true
        return receiver.superDispatchKeyEvent(keyEvent)
    }

    /**
     * Set after the first lookup attempt whether or not it succeeded. A null method with this flag
     * true means the first action bar class looked up had no such public method.
     */
    @JvmField
    var menuKeyMethodLookedUp = false
    @JvmField
    var onMenuKeyEventMethod: Method? = null

    /**
     * Set after the first field lookup; later calls reuse dialogOnKeyListenerField, even when it
     * is null.
     */
    @JvmField
    var dialogListenerFieldLookedUp = false
    @JvmField
    var dialogOnKeyListenerField: Field? = null

    // Murmur3 32-bit mixing step.
    @JvmStatic
    fun mixHashCode(h: Int): Int {
        var h = h
        // The multiplications wrap in 32-bit Int arithmetic, and no seed or finalization is
        // applied, so an input of 0 returns 0.
        h = Integer.rotateLeft(h * -862048943, 15) * 461845907
        return h
    }

    // Returns the context class loader of the shared "GmsDynamite" thread, creating the thread if needed.
    @JvmStatic
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        val tn = "GmsDynamite"
        // Once a loader has been read it is returned directly; while it is null, each call repeats
        // the lookup, and @Synchronized serializes those calls.
        if (dynamiteClassLoader == null) {
            if (dynamiteLoaderThread == null) {
                // The main looper thread's group is the root that is searched; if there is none,
                // the method returns null without creating anything.
                val mainLooperThreadGroup = Looper.getMainLooper().thread.threadGroup ?: run {
                    dynamiteLoaderThread = null
                    return null
                }

                // Locking on Void's class object serializes group and thread creation with any
                // other code that takes the same lock.
                synchronized(Void::class.java) {
                    try {
                        val rootGroup: ThreadGroup = mainLooperThreadGroup
                        // Arrays are sized from active counts, so enumerate may leave trailing
                        // null slots; the null-safe name checks skip them.
                        val groups = arrayOfNulls<ThreadGroup>(rootGroup.activeGroupCount())
                        rootGroup.enumerate(groups)
                        var groupFound: ThreadGroup? = null
                        for (group in groups) {
                            if ("dynamiteLoader" == group?.name) {
                                groupFound = group
                                break
                            }
                        }
                        // A dynamiteLoader group already under the root is reused, otherwise one
                        // is created there, so repeated calls share one group.
                        if (groupFound == null) {
                            groupFound = ThreadGroup(rootGroup, "dynamiteLoader")
                        }
                        val threads = arrayOfNulls<Thread>(groupFound.activeCount())
                        groupFound.enumerate(threads)
                        for (t in threads) {
                            if (tn == t?.name) {
                                dynamiteLoaderThread = t
                                break
                            }
                        }
                        // A thread with the matching name is adopted if found; only otherwise is a
                        // DynamiteThread created, given a null context class loader, and started.
                        if (dynamiteLoaderThread == null) {
                            dynamiteLoaderThread = DynamiteThread(groupFound, tn)
                            try {
                                dynamiteLoaderThread!!.contextClassLoader = null
                                dynamiteLoaderThread!!.start()
                            } catch (e: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                            }
                        }
                    } catch (e: SecurityException) {
                        // A SecurityException while enumerating clears the thread, so the method
                        // returns null just below.
                        dynamiteLoaderThread = null
                        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                    }
                }
            }

            val loaderThread = dynamiteLoaderThread ?: return null
            // The class loader is read while holding the thread's monitor; a SecurityException is
            // logged and leaves the cache null, so the next call tries again.
            synchronized(loaderThread) {
                try {
                    dynamiteClassLoader = dynamiteLoaderThread!!.contextClassLoader
                } catch (e: SecurityException) {
                    Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e.message}")
                }
            }
        }
        return dynamiteClassLoader
    }
    @JvmField
    var dynamiteClassLoader: ClassLoader? = null

    @JvmField
    var dynamiteLoaderThread: Thread? = null


    /**
     * Draws one item in a card with 16dp horizontal padding and 16dp corners. With no view model
     * passed, one is fetched from the context's Koin scope and remembered per scope, so
     * recomposition reuses it. A context without a scope fails composition with an error.
     */
    @JvmStatic
    @Composable
    fun DrawSelectableItem(modifier: Modifier = Modifier,
                                   item: Pair<*, *>,
                                   viewModel: ItemViewModel? = null,
                                   onItemSelected: (Pair<*, *>) -> Unit) {
        val vm: ItemViewModel = viewModel ?: run {
            val scope = (LocalContext.current as? AndroidScopeComponent)?.scope
                ?: error("LocalContext.current has no scope")
            remember(null, scope) { scope.get<ItemViewModel>(ItemViewModel::class, null, null) }
        }
        Card(modifier=modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            // The cast is unchecked, so the pair's element types are not verified at this point.
            TicketSectionContent(item as Pair<SmartcardProductModel, SmartcardProductVariantModel>, onItemSelected, vm)
        }
    }

    /**
     * Shows the product list inside a ProgressBar whose visibility follows the busy flag of the
     * observed state.
     */
    @JvmStatic
    @Composable
    @OptIn(KoinInternalApi::class)
    fun DrawSmartcardProductList(
        viewModel: SmartcardProductListActions? = null,
        selectionListener: ProductSelectionListener? = null,
    ) {
        // The context must be both a ViewModelStoreOwner and a AndroidScopeComponent, or composition
        // fails with an error.
        val owner =
            LocalContext.current as? ViewModelStoreOwner
                ?: error("No ViewModelStoreOwner was provided via LocalContext.current")
        val provider =
            defaultExtras(owner)
        val viewModelScope = (LocalContext.current as? AndroidScopeComponent)?.scope
            ?: error("LocalContext.current has no scope")
        // Without an explicit argument, the actions object is resolved as a view model kept in the
        // owner's ViewModelStore, using Koin's default extras and the context scope.
        val vm: SmartcardProductListActions = viewModel ?: resolveViewModel(
            SmartcardProductListActions::class, owner.viewModelStore, null, provider, null, viewModelScope, null
        ) as SmartcardProductListActions
        // The listener comes from the same context scope and is remembered per scope, like the
        // view model in DrawSelectableItem.
        val listener: ProductSelectionListener = selectionListener ?: run {
            val scope = (LocalContext.current as? AndroidScopeComponent)?.scope
                ?: error("LocalContext.current has no scope")
            remember(null, scope) { scope.get<ProductSelectionListener>(ProductSelectionListener::class, null, null) }
        }
        // Until the LiveData emits, a new ViewState() is the initial value, so its busy default
        // decides the first frame.
        val state = vm.getState().observeAsState(ViewState())
        ProgressBar(
            isVisible = state.value.busy
        ) {
            // SmartcardProductListContent returns a composable lambda, which is called here with
            // the ProgressBar's receiver scope and the current composer.
            SmartcardProductListContent(state, listener, vm).invoke(this, currentComposer, 0)
        }
    }

}
