package coupon

import android.content.Context
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import di.GoogleModule
import mapping.ResultMapper
import scope.ContextualScope
import service.ServiceDataResult
import transitions.TransitionState
import travel.ticketless.app.R
import app.util2.ResultUtils

// The cases of ViewBindingLambda that name classes (TransitionState, ContextualScope,
// ServiceDataResult, mapping.ResultMapper, di.GoogleModule) or resources (ic_shop_pin_marker,
// purchase_list_type_arriving, today, primaryDarkContrast) that no file of the program has; kept
// here, out of the build, until they exist. Nothing builds these kinds. Each function is the body
// of its case in ViewBindingLambda.invoke(); caseElse was its else branch.

// Formerly the secondary constructor ViewBindingLambda(module: GoogleModule) (a function of that
// name here would make every ViewBindingLambda(n) call ambiguous while GoogleModule is missing):
// the module argument is not kept; this always selects the "google" definition options.
internal fun googleViewBindingLambda(module: GoogleModule): ViewBindingLambda = ViewBindingLambda(20)

internal fun ViewBindingLambda.case12(p: Any?): Any? {
        var result: Any?
                val transitionState = p as TransitionState
                // True only when value is strictly below the negated limit. With limit 100, a
                // value of -101 gives true and -100 gives false. A negative limit moves the
                // threshold above zero.
                result = transitionState.value < (-transitionState.limit)
        return result
}

internal fun ViewBindingLambda.case18(p: Any?): Any? {
        var result: Any?
                // As in case 15, the only work is the type check. A ContextualScope argument is
                // otherwise ignored and Unit is returned.
                p as ContextualScope
                result = Unit
        return result
}

internal fun ViewBindingLambda.case21(p: Any?): Any? {
        var result: Any?
                // getDrawable can return null, so callers of this case must accept a null result.
                result = (p as Context).getDrawable(R.drawable.ic_shop_pin_marker)
        return result
}

internal fun ViewBindingLambda.case22(p: Any?): Any? {
        var result: Any?
                // The color int is boxed because invoke returns Any?; callers unbox it as an Int.
                result = Integer.valueOf((p as Context).getColor(R.color.purchase_list_type_arriving))
        return result
}

internal fun ViewBindingLambda.case23(p: Any?): Any? {
        var result: Any?
                // The string comes from the given Context, so it follows that context's locale and
                // configuration.
                result = (p as Context).getString(R.string.today)
        return result
}

internal fun ViewBindingLambda.case24(p: Any?): Any? {
        var result: Any?
                // Boxed for the same reason as case 22.
                result = Integer.valueOf((p as Context).getColor(R.color.primaryDarkContrast))
        return result
}

internal fun ViewBindingLambda.caseElse(p: Any?): Any? {
        var result: Any?
                // The generic argument is not checked at runtime. Only the ServiceDataResult type
                // itself is verified by this cast.
                val serviceDataResult = p as ServiceDataResult<ReservationListModel>
                val value = serviceDataResult.value
                // A result with no value is returned unchanged, so whatever else it carries passes
                // through without being mapped. Only a present value goes through ResultMapper.
                if (value != null) {
                    // The mapper is built fresh with the current value on every call, so no state
                    // is shared between invocations.
                    result = ResultUtils.mapResult(serviceDataResult, ResultMapper(4, value))
                } else {
                    result = serviceDataResult
                }
        return result
}
