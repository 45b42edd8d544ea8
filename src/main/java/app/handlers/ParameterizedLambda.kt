/*
 * Applies one string value to an input object, with caseId choosing both the expected input type
 * and what is done with it. Most cases write the value into a bundle, an intent extra or Compose
 * semantics and return Unit. Case 5 looks up an agency and case 11 toggles route selection, and
 * both return a result. An input of the wrong type for the case throws ClassCastException.
 */
package app.handlers

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import bundle.BundleWrapper
import co.zenbevo.android.lib.agencies_api.AgencyModel
import com.stripe.android.paymentsheet.utils.testMetadata
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

class ParameterizedLambda(
    val value: String?,
    val caseId: Int
) : (Any) -> Any? {

    /**
     * Cases using value!! throw NullPointerException on a null value. Cases 8 and 9 fall back to
     * an empty description, and 17 passes null through.
     */
    override fun invoke(input: Any): Any? {
        return when (caseId) {
            0 -> (input as BundleWrapper).run {
                putString("where", value)
                Unit
            }
            1 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            2 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            3 -> (input as Intent).run {
                putExtra("AGENCY_ID", value)
                Unit
            }
            4 -> (input as Intent).run {
                putExtra("stop_id", value)
                Unit
            }
            // Returns the first agency whose id equals value, or null when none matches. With
            // duplicate ids, the earlier one wins.
            5 -> (input as List<AgencyModel>).firstOrNull { it.agencyId == value }
            6 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            7 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            8 -> (input as SemanticsPropertyReceiver).run { role = Role.Button; contentDescription = value ?: ""; Unit }
            9 -> (input as SemanticsPropertyReceiver).run { role = Role.Button; contentDescription = value ?: ""; Unit }
            10 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            11 -> (input as List<SelectableTransitRoute>)
                .map {
                    if (it.name == value) {
                        it.copy(isSelected = !(it.isSelected ?: false))
                    } else {
                        if (it.isSelected != true) {
                            it.copy(isSelected = false)
                        } else {
                            it
                        }
                    }
                }
                .let { list ->
                    // With no route selected, the selection state is cleared on every route
                    list.takeIf {
                        // With A=true, B=null and value A, the result is A=false and B=false. No
                        // true is left, so both become null.
                        it.any { route ->
                            route.isSelected == true
                        }
                    } ?: list.map { it.copy(isSelected = null) }
                }
            12 -> (input as BundleWrapper).run {
                putString("layer", value)
                Unit
            }
            13 -> (input as SemanticsPropertyReceiver).run { role = Role.Button; contentDescription = value!!; Unit }
            14 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            15 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            16 -> (input as SemanticsPropertyReceiver).run { contentDescription = value!!; Unit }
            17 -> (input as SemanticsPropertyReceiver).run { testMetadata = value; Unit }
            18 -> (input as SemanticsPropertyReceiver).run { this.error(value!!); Unit }
            19 -> (input as BundleWrapper).run {
                putString("tab", value)
                Unit
            }
            else -> (input as BundleWrapper).run {
                // Any caseId not listed above, including negative ones, writes the value under the
                // key id.
                putString("id", value)
                Unit
            }
        }
    }

}
