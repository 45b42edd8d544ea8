package app.main.handlers

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.consent.ConsentManager
import com.stripe.android.link.ui.inline.LinkInlineSignupKt
import com.stripe.android.uicore.text.HtmlKt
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
     * Fixes variant 3 and reuses list and routes to hold the consent manager and activity.
     */
    constructor(consentManager: ConsentManager, activity: MainActivity, standalone: Boolean) {
        this.variant = 3
        list = consentManager
        routes = activity
        this.standalone = standalone
    }

    /**
     * Variants 1 and 2 return a result. Variant 0 and every other value return Unit. Each variant
     * casts p1 differently, and a mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when(variant) {
            0 -> {
                val intent = p1 as Intent
                intent.putExtra("key_disruptions_standalone", standalone)
                // Throws if list is null or not an ArrayList. The list is copied before being put
                // into the extras.
                intent.putParcelableArrayListExtra(
                        "key_disruptions_list",
                        ArrayList(this.list as ArrayList<Parcelable>)
                )
                // Routes may be null, in which case the routes extra is stored as null.
                val routeList = this.routes as List<Parcelable>?
                intent.putParcelableArrayListExtra(
                        "key_disruptions_routes",
                        if (routeList != null) ArrayList(routeList) else null
                )
            }
            1 -> {
                val event = p1 as a1.n_2
                val signupState = list as Zg.c_2
                return LinkInlineSignupKt.g(standalone, signupState, routes as t0.b_2, event)
            }
            2 -> {
                val items = p1 as List<*>
                return HtmlKt.f(standalone, list as Ig.a_2, routes as Context, items)
            }
            else -> {
                val request = p1 as Sa.i_2
                val consentManager = list as ConsentManager
                val activity = routes as MainActivity
                consentManager.showConsentForm(activity, request, standalone)
            }
        }
        return Unit
    }
}
