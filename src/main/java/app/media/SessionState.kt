/*
 * Serves three uses depending on the constructor, and the same fields mean different things in
 * each. Built with an initial value, it is an observable holder: guard is the lock, source an
 * AtomicReference to the value, and state a version counter. In that mode flag marks a
 * notification in progress, entries maps observers to wrappers and payload holds those wrappers.
 * Built with no arguments, it assembles a browser launch whose flag, state, payload and entries
 * supply extras and options. areItemsTheSame instead reads source and entries as ObjectVectors
 * offset by state.
 */
package app.media

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.browser.AcceptLanguage
import app.browser.BrowserLaunch
import app.browser.LaunchOptions
import app.browser.OptionsSettings
import app.collections.ObjectVector
import com.google.common.util.concurrent.ListenableFuture
import app.futures.ImmediateResult
import app.futures.Results
import app.layout.LayoutDefaults
import app.nodes.NodeKey
import app.nodes.NodeKeys
import app.tabs.ParamsBuilder
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class SessionState : StateObservable {
    @JvmField
    var guard: Any? = null

    @JvmField
    var source: Any? = null

    @JvmField
    var state: Int = 0

    @JvmField
    var flag: Boolean = false

    @JvmField
    var entries: Any? = null

    @JvmField
    var payload: Any? = null

    constructor(initial: Any?) {
        this.guard = Any()
        this.state = 0
        this.flag = false
        this.entries = HashMap<Any?, Any?>()
        this.payload = CopyOnWriteArraySet<Any?>()
        this.source = AtomicReference(initial)
    }

    constructor() {
        // flag starts true, and buildIntent sends it as the instant-apps extra.
        this.guard = Intent("android.intent.action.VIEW")
        this.source = ParamsBuilder(2)
        this.state = 0
        this.flag = true
    }

    /**
     * Leaves every field at its default.
     */
    constructor(kind: Int)

    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItems = source as ObjectVector
        // Both positions are shifted by state, so with state 3, items 0 and 1 compare content[3]
        // of source with content[4] of entries.
        val offset = state
        val k1 = oldItems.content[oldItemPosition + offset] as NodeKey?
        val k2 = (entries as ObjectVector).content[offset + newItemPosition] as NodeKey?
        val defaults = LayoutDefaults.instance
        // Equal keys, two nulls included, match without consulting NodeKeys.sameKind.
        return k1 == k2 || NodeKeys.sameKind(k1, k2)
    }

    /**
     * Build the [BrowserLaunch] with all the parameters configured in this
     * [SessionState].
     */
    fun buildIntent(): BrowserLaunch {
        val intent: Intent = guard as Intent
        val hasExtra = intent.hasExtra("android.support.customtabs.extra.SESSION")
        // Adds a null session binder only when no session extra exists, which keeps one set
        // earlier.
        if (!hasExtra) {
            val extras = Bundle()
            extras.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(extras)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", flag)
        intent.putExtras(Bundle())
        // An extras bundle held in payload, if any, is merged in after the defaults.
        val delegateBundle: Bundle? = payload as Bundle?
        if (delegateBundle != null) {
            intent.putExtras(delegateBundle)
        }
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", state)
        val sdk = Build.VERSION.SDK_INT
        val language: String? = AcceptLanguage.value()
        if (!TextUtils.isEmpty(language)) {
            val headers: Bundle?
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers")
            } else {
                headers = Bundle()
            }
            // Adds an Accept-Language header unless one is already present.
            if (!headers!!.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", language)
                intent.putExtra("com.android.browser.headers", headers)
            }
        }
        // From API 34, options are created when absent and updated before use; below that, missing
        // options give a null bundle.
        if (sdk >= 34) {
            if ((entries as ActivityOptions?) == null) {
                entries = LaunchOptions.create()
            }
            OptionsSettings.update(entries as ActivityOptions, false)
        }
        val options = entries as ActivityOptions?
        val activityOptionsBundle: Bundle? = options?.toBundle()
        return BrowserLaunch(intent, activityOptionsBundle)
    }

    /**
     * Hides the default share menu item.
     */
    fun hideShareMenuItem() {
        // buildIntent sends this value as the share-state extra.
        state = 2
        (guard as Intent).putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
    }

    override fun removeObserver(observer: StateObserver?) {
        // Unknown observers are ignored, and a found wrapper is deactivated before it leaves the
        // set.
        synchronized(guard!!) {
            val toRemove = (entries as HashMap<Any?, Any?>).remove(observer) as ObserverWrapper?
            if (toRemove != null) {
                toRemove.active.set(false)
                (payload as CopyOnWriteArraySet<Any?>).remove(toRemove)
            }
        }
    }

    /**
     * Stores the new value and notifies the registered observers until no further
     * update arrived while notifying.
     */
    fun publish(value: androidx.camera.video.a_2?) {
        var version: Int
        var iterator: Iterator<*>
        synchronized(guard!!) {
            // getAndSet stores the value even when it is equal, but an equal value (compared
            // null-safely) ends here with no version bump and no notification.
            if (Objects.equals((source as AtomicReference<Any?>).getAndSet(value), value)) {
                return
            }
            version = state + 1
            state = version
            // Another thread is already notifying; it will see the bumped version and run another
            // round.
            if (flag) {
                return
            }
            flag = true
            iterator = (payload as CopyOnWriteArraySet<*>).iterator()
        }
        // Observers are updated outside the lock from a copy-on-write snapshot. For example,
        // thread A notifies version 1 while thread B publishes and raises state to 2. A then finds
        // 2 != 1 and re-iterates with version 2, and it clears flag only when no newer version has
        // arrived.
        while (true) {
            if (iterator.hasNext()) {
                (iterator.next() as ObserverWrapper).update(version)
                continue
            }
            synchronized(guard!!) {
                if (state == version) {
                    flag = false
                    return
                }
                iterator = (payload as CopyOnWriteArraySet<*>).iterator()
                version = state
            }
        }
    }

    override fun fetchData(): ListenableFuture<*>? {
        val value = (source as AtomicReference<*>).get()
        // An AgencyWithDetails value yields ImmediateResult(1, null) rather than being wrapped by
        // Results.of.
        if (value is AgencyWithDetails) {
            return ImmediateResult(1, null)
        }
        return Results.of(value)
    }

    override fun addObserver(executor: Executor?, observer: StateObserver?) {
        val wrapper: ObserverWrapper
        synchronized(guard!!) {
            // Adding the same observer again deactivates and replaces its previous wrapper.
            val toRemove = (entries as HashMap<Any?, Any?>).remove(observer) as ObserverWrapper?
            if (toRemove != null) {
                toRemove.active.set(false)
                (payload as CopyOnWriteArraySet<Any?>).remove(toRemove)
            }
            wrapper = ObserverWrapper(source as AtomicReference<Any?>, executor, observer)
            (entries as HashMap<Any?, Any?>)[observer] = wrapper
            (payload as CopyOnWriteArraySet<Any?>).add(wrapper)
        }
        // Called outside the lock with version 0, so a new observer is updated without waiting for
        // the next publish.
        wrapper.update(0)
    }
}
