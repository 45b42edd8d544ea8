/*
 * Gives each dialog a Koin fragment scope and a CompositeDisposable for subclass subscriptions;
 * onDestroyView is final, so every subclass has them cleared when its view goes.
 */
package travel.ticketless.app.activities

import bundle.AnalyticsHost
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import org.koin.android.scope.AndroidScopeComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.fragmentScope

abstract class BaseTicketlessDialogFragment : DialogFragment, AndroidScopeComponent {
    protected val disposables = CompositeDisposable()

    private val koinScope = fragmentScope()

    constructor(): super()
    constructor(@LayoutRes resId: Int): super (resId)

    final override val scope get() = koinScope.value

    private val session: AnalyticsHost by inject()

    final override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the container usable for subscriptions made when the
        // view is recreated.
        disposables.clear()
    }
}
