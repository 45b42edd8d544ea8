/*
 * Gives each fragment a Koin fragment scope and view-bound Rx subscriptions, which autoDispose
 * collects and onDestroyView clears. Each resume logs a screen view when getScreenName returns a
 * name. goBack finishes the activity when its back stack is empty and otherwise pops it.
 */
package travel.ticketless.app.activities

import bundle.AnalyticsHost
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.android.scope.AndroidScopeComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.fragmentScope
import tracking.trackScreenView

abstract class BaseTicketlessFragment : Fragment, AndroidScopeComponent {
    // Its getter has its own JVM name: the DialogHost fragments implement getDisposables() themselves.
    @get:JvmName("getFragmentDisposables")
    val disposables = CompositeDisposable()

    private val koinScope = fragmentScope()

    constructor(): super()

    constructor(@LayoutRes resId: Int): super (resId)

    val session: AnalyticsHost by inject()

    /**
     * Null, the default, makes onResume skip screen tracking.
     */
    open fun getScreenName(): String? = null

    final override val scope get() = koinScope.value

    fun goBack(tryPopStack: Boolean) {
        val activity = activity
        val mgr = activity?.supportFragmentManager
        // With no back stack entries there is nothing to pop, so the activity is finished instead;
        // a null activity falls through to safe calls that do nothing.
        if(activity != null && mgr != null && mgr.backStackEntryCount == 0) {
            this.activity?.finish()
        } else if(tryPopStack){
            // The immediate pop runs synchronously, while popBackStack below only queues it.
            this.activity?.supportFragmentManager?.popBackStackImmediate()
        }
        else {
            this.activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /** Keeps this subscription until the view is destroyed (onDestroyView clears [disposables]). */
    protected fun Disposable.autoDispose() {
        disposables.add(this)
    }

    override fun onResume() {
        super.onResume()

        getScreenName()?.let { screenId ->
            session.trackScreenView(requireActivity(), screenId)
        }
    }
}
