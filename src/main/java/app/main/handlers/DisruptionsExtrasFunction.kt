/*
 * Acts as a one-argument callback whose branch is picked by variant, with list and routes holding
 * whatever each branch casts them to. Variant 0 puts the standalone flag, the disruptions list and
 * the routes into an Intent. Variants 1 and 2 pass the argument, standalone and both fields to a
 * lambda named by class through StripeLambdas.invoke1 and return its result. Every other variant
 * shows a consent form, and the second constructor fixes variant 3 for that path.
 */
package app.main.handlers

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import app.config2.StripeLambdas
import app.consent.ConsentManager
import consentcore.AgencyWithDetails
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.main.MainActivity
import java.util.ArrayList

class DisruptionsExtrasFunction : Function1<Any?, Any?> {

    val variant: Int
    val standalone: Boolean
    val list: Any?
    val routes: Any?

    constructor(variant: Int, list: Any?, routes: Any?, standalone: Boolean) {
        this.variant = variant
        this.standalone = standalone
        this.list = list
        this.routes = routes
    }

    /**
     * list and routes are reused to carry the ConsentManager and MainActivity that the else branch
     * casts back.
     */
    constructor(consentManager: ConsentManager, activity: MainActivity, standalone: Boolean) {
        this.variant = 3
        list = consentManager
        routes = activity
        this.standalone = standalone
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?): Any? {
        when(variant) {
            0 -> {
                val intent = p1 as Intent
                intent.putExtra("key_disruptions_standalone", standalone)
                // The list is copied into a fresh ArrayList, and a null list makes the cast throw.
                intent.putParcelableArrayListExtra(
                        "key_disruptions_list",
                        ArrayList(this.list as ArrayList<Parcelable>)
                )
                // Unlike list, routes may be null, and in that case the routes extra is put as
                // null.
                val routeList = this.routes as List<Parcelable>?
                intent.putParcelableArrayListExtra(
                        "key_disruptions_routes",
                        if (routeList != null) ArrayList(routeList) else null
                )
            }
            1 -> {
                // Served: Stripe's LinkInlineSignup focus-change lambda (expanded, scope, requester).
                val event = p1 as FocusState
                val signupState = list as CoroutineScope
                return StripeLambdas.invoke1("com.stripe.android.link.ui.inline.LinkInlineSignupKt\$LinkInlineSignup\$4",
                        event, standalone, signupState, routes as BringIntoViewRequester)
            }
            2 -> {
                val items = p1 as List<*>
                // Served: Stripe's Html link-click lambda (enabled, onClick, context).
                return StripeLambdas.invoke1("com.stripe.android.uicore.text.HtmlKt\$Html\$2",
                        items, standalone, list as () -> Unit, routes as Context)
            }
            else -> {
                val request = p1 as AgencyWithDetails
                val consentManager = list as ConsentManager
                val activity = routes as MainActivity
                consentManager.showConsentForm(activity, request, standalone)
            }
        }
        // Only branches 1 and 2 return before this line.
        return Unit
    }
}
