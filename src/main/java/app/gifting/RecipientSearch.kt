/*
 * Looks up whether a typed email address belongs to an existing account, and filters which typed
 * text is worth looking up.
 */
package app.gifting

import android.util.Patterns
import app.billing.GiftingViewModel
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import java.util.concurrent.TimeUnit
import mappers.LookupMapper
import travel.ticketless.app.activities.purchase.gifting.GiftingFragment

internal class RecipientSearch : Function<String, SingleSource<Any>>, Predicate<String> {

    private val fragment: GiftingFragment
    constructor(fragment: GiftingFragment) : super()  {
        this.fragment = fragment
    }

    override fun apply(emailAddress: String): SingleSource<Any> {
        val map = ((fragment.viewModel as GiftingViewModel).accountService as AccountApiClient)
                .checkIfRecipientExists(emailAddress)
                .timeout(10L, TimeUnit.SECONDS)
                .map(LookupMapper(emailAddress, 7, false))
        // The lookup gets 10 seconds; a timeout or any other error becomes an ErrorState value
        // through RecipientErrorMapper, so the single emits a value instead of failing.
        return SingleOnErrorReturn(map, RecipientErrorMapper(emailAddress), null)
    }

    override fun test(it: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(it).matches() && !(it == fragment.recipientName)
    }

}
