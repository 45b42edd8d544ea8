/*
 * Dispatches on a fixed case index to one of many small, unrelated functions over an untyped
 * argument. Some cases bind an inflated root view into a generated view binding class. Others
 * unwrap optional node models, read attribution text, choose a plan prioritization, validate a
 * remote colour string, or parse remote fractions. Still others add secondary types or a qualifier
 * to Koin bean definitions, or configure a JSON builder for journey node polymorphism. Several
 * cases return fixed defaults. Each case casts its own argument, so passing the wrong type for a
 * case throws ClassCastException.
 */
package app.stripe.payment

import analytics.events.AnalyticsTracker
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.remoteconfig.RemoteConfigValueReader
import travel.ticketless.app.databinding.DataCollectionBinding
import travel.ticketless.app.databinding.LanveNoMapBinding
import travel.ticketless.app.databinding.ReservationConfirmationBinding
import travel.ticketless.app.databinding.SelectPassengersBinding
import travel.ticketless.app.databinding.TransitRouteHolderBinding as TransitRouteHolder
import app.util2.ViewFinder.findView
import org.koin.core.qualifier.TypeQualifier
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyAttributionModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import app.ticket.display.HEX_PATTERN
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.util.Optional
import journey.JourneyNodeModule
import journey.JourneyProvider
import journey.ListUtilities
import org.koin.core.definition.BeanDefinition
import planner.JourneyOptions
import kotlinx.serialization.json.JsonBuilder
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.ui.views.PlaceholderEditText
import travel.ticketless.app.ui.views.ReservationItemView
import travel.ticketless.app.ui.views.StopPickerView

// Each case is a separate mapping function; the case index picks which one runs.
class ViewBindingFunction constructor(private val case: Int) : (Any?) -> Any? {

    /**
     * The when is an expression whose value is returned. The binding cases instead return from
     * inside their nested checks and reach their throw only when a lookup fails.
     */
    override fun invoke(p1: Any?): Any? {
        return when(case) {
            0 -> Unit
            // The four lookups run in order, and id is reassigned before each one, so the thrown
            // message names the first view that is missing. The first fragment container only has
            // to exist; it is not passed to the binding.
            1 -> (p1 as View).let { root ->
                var id = 2131362132
                if (findView<FragmentContainerView>(root, id) != null) {
                    id = 2131362415
                    val layout = findView<ConstraintLayout>(root, id)
                    if (layout != null) {
                        id = 2131362416
                        val container = findView<FragmentContainerView>(root, id)
                        if (container != null) {
                            id = 2131363436
                            val image = findView<ImageView>(root, id)
                            if (image != null) {
                                // The root is cast to CoordinatorLayout only after every lookup
                                // succeeds, so a root of another type throws ClassCastException
                                // rather than the missing-view error.
                                return TransitRouteHolder(root as CoordinatorLayout, layout, container, image)
                            }
                        }
                    }
                }
                // getResourceName turns the last id tried into its resource name. For example, if
                // the first container is found but the constraint layout is not, id still holds
                // the layout's id, and that name is reported.
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // Six lookups run in order; the four buttons and the guideline are passed on, while
            // the final fragment container is only required to exist.
            2 -> (p1 as View).let { root ->
                var id = 2131362361
                val firstButton = findView<FloatingActionButton>(root, id)
                if (firstButton != null) {
                    id = 2131362362
                    val secondButton = findView<FloatingActionButton>(root, id)
                    if (secondButton != null) {
                        id = 2131362363
                        val thirdButton = findView<FloatingActionButton>(root, id)
                        if (thirdButton != null) {
                            id = 2131362364
                            val fourthButton = findView<FloatingActionButton>(root, id)
                            if (fourthButton != null) {
                                id = 2131362460
                                val guideline = findView<Guideline>(root, id)
                                if (guideline != null) {
                                    id = 2131362666
                                    if (findView<FragmentContainerView>(root, id) != null) {
                                        return LanveNoMapBinding(root as ConstraintLayout, firstButton, secondButton, thirdButton, fourthButton, guideline)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // An empty Optional gives null; a present value that is not a NodeModel throws
            // ClassCastException.
            3 -> ((p1 as Optional<*>).orElse(null) as SelectNodeContract.NodeModel?)
            // Cases 4 and 5 are identical and both return the attribution's text.
            4 -> (p1 as JourneyAttributionModel).text
            5 -> (p1 as JourneyAttributionModel).text
            // This is the same unwrapping as case 3.
            6 -> ((p1 as Optional<*>).orElse(null) as SelectNodeContract.NodeModel?)
            // Only 0 selects LeastWalking; any other number, or null, gives LeastTransfers. For
            // example, 1 gives LeastTransfers, and so does a null argument.
            7 -> (p1 as Int?)?.let { if ( it == 0 ) JourneyPlanPrioritization.LeastWalking else JourneyPlanPrioritization.LeastTransfers } ?: JourneyPlanPrioritization.LeastTransfers
            // Ten lookups run in order. The TextView and MaterialDivider lookups whose results are
            // not kept (two texts and two dividers) only have to exist. The other six views, with
            // the root cast to NestedScrollView, build the binding.
            8 -> (p1 as View).let { root ->
                var id = 2131362098
                val button = findView<MaterialButton>(root, id)
                if (button != null) {
                    id = 2131362100
                    val checkBox = findView<CheckBox>(root, id)
                    if (checkBox != null) {
                        id = 2131362581
                        val group = findView<Group>(root, id)
                        if (group != null) {
                            id = 2131362582
                            if (findView<TextView>(root, id) != null) {
                                id = 2131362583
                                val firstItem = findView<ReservationItemView>(root, id)
                                if (firstItem != null) {
                                    id = 2131362598
                                    if (findView<MaterialDivider>(root, id) != null) {
                                        id = 2131362599
                                        if (findView<TextView>(root, id) != null) {
                                            id = 2131362823
                                            val text = findView<TextView>(root, id)
                                            if (text != null) {
                                                id = 2131362824
                                                val secondItem = findView<ReservationItemView>(root, id)
                                                if (secondItem != null) {
                                                    id = 2131363405
                                                    if (findView<MaterialDivider>(root, id) != null) {
                                                        return ReservationConfirmationBinding(root as NestedScrollView, button, checkBox, group, firstItem, text, secondItem)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // Cases 9, 10, 11, 13, 15 and 16 ignore the argument and return fixed values.
            9 -> ""
            10 -> ""
            11 -> false
            // The remote string is kept only if it starts with '#', is 7 or 9 characters long, and
            // the part after '#' matches HEX_PATTERN. A null string or any failure gives an empty
            // string rather than null. For example, "#1A2B3C" (length 7) is kept if HEX_PATTERN
            // accepts "1A2B3C", while "1A2B3C" without '#' and "#ABC" (length 4) both give "".
            12 -> (p1 as RemoteConfigValueReader).let { reader ->
                reader.string
                    ?.let {
                        if (
                            it.run {
                                // firstOrNull lets an empty string fall through to false instead
                                // of throwing.
                                if (firstOrNull() == '#')
                                    listOf(7, 9).contains(length) && substring(1).matches(HEX_PATTERN)
                                else
                                    false
                            }
                        ) {
                            it
                        } else {
                            null
                        }
                    }
                    ?: ""
            }
            13 -> ""
            // The string is split on both commas and spaces, and pieces that do not parse as
            // numbers or lie outside 0.0 to 1.0 are dropped. A null string gives null rather than
            // an empty list. For example, "0.2, 0.8,1.5,x" splits into "0.2", "", "0.8", "1.5" and
            // "x", and yields [0.2, 0.8].
            14 -> (p1 as RemoteConfigValueReader).string?.let {
                it.split(',', ' ')
                    .mapNotNull {
                        it.toDoubleOrNull()?.takeIf{ it in 0.0..1.0 }
                    }
                    .toList()
            }
            // This returns a new two-element list on every call and ignores the argument.
            15 -> listOf(0.3, 0.7).toList()
            16 -> ""
            // Cases 17 to 19 mutate the given Koin bean definition so that the bean can also be
            // resolved by the added secondary type, then return Unit.
            17 -> (p1 as BeanDefinition<*>).let {
                it.secondaryTypes += AnalyticsTracker::class
                Unit
            }
            18 -> (p1 as BeanDefinition<*>).let {
                // The assignment replaces any qualifier the definition already had, and
                // JourneyProvider is added alongside the existing secondary types.
                it.qualifier = TypeQualifier(JourneyOptions::class)
                it.secondaryTypes += JourneyProvider::class
                Unit
            }
            19 -> (p1 as BeanDefinition<*>).let {
                it.secondaryTypes += ListUtilities::class
                Unit
            }
            // The kotlinx.serialization Json builder is set to tell polymorphic classes apart by
            // an "itemType" field instead of the default "type", using the classes registered in
            // JourneyNodeModule's serializers module.
            20 -> (p1 as JsonBuilder).let {
                it.classDiscriminator = "itemType"
                it.serializersModule = JourneyNodeModule.serializersModule
                Unit
            }
            // The argument is ignored; this returns the generated serializer of the Unknown node
            // model.
            21 -> JourneyNodeModel.Unknown.serializer()
            // Sixteen lookups run in order. The barrier, the four TextInputLayouts and the
            // NestedScrollView only have to exist. The other ten views are passed to the binding,
            // with the root cast to ConstraintLayout.
            22 -> (p1 as View).let { root ->
                var id = 2131362098
                val button = findView<MaterialButton>(root, id)
                if (button != null) {
                    id = 2131362099
                    val buttonContainer = findView<View>(root, id)
                    if (buttonContainer != null) {
                        id = 2131362214
                        if (findView<Barrier>(root, id) != null) {
                            id = 2131362215
                            val label = findView<TextView>(root, id)
                            if (label != null) {
                                id = 2131362224
                                val firstInput = findView<PlaceholderEditText>(root, id)
                                if (firstInput != null) {
                                    id = 2131362225
                                    if (findView<TextInputLayout>(root, id) != null) {
                                        id = 2131362715
                                        val motionLayout = findView<MotionLayout>(root, id)
                                        if (motionLayout != null) {
                                            id = 2131362841
                                            val secondInput = findView<PlaceholderEditText>(root, id)
                                            if (secondInput != null) {
                                                id = 2131362842
                                                if (findView<TextInputLayout>(root, id) != null) {
                                                    id = 2131362945
                                                    val thirdInput = findView<PlaceholderEditText>(root, id)
                                                    if (thirdInput != null) {
                                                        id = 2131362946
                                                        if (findView<TextInputLayout>(root, id) != null) {
                                                            id = 2131362957
                                                            val fourthInput = findView<PlaceholderEditText>(root, id)
                                                            if (fourthInput != null) {
                                                                id = 2131362958
                                                                if (findView<TextInputLayout>(root, id) != null) {
                                                                    id = 2131362986
                                                                    if (findView<NestedScrollView>(root, id) != null) {
                                                                        id = 2131363152
                                                                        val stopPicker = findView<StopPickerView>(root, id)
                                                                        if (stopPicker != null) {
                                                                            id = 2131363177
                                                                            val tabs = findView<TabLayout>(root, id)
                                                                            if (tabs != null) {
                                                                                return DataCollectionBinding(root as ConstraintLayout, button, buttonContainer, label, firstInput, motionLayout, secondInput, thirdInput, fourthInput, stopPicker, tabs)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            else -> (p1 as View).let { root ->
                var id = 2131362098
                val button = findView<MaterialButton>(root, id)
                if (button != null) {
                    id = 2131362099
                    val buttonContainer = findView<View>(root, id)
                    if (buttonContainer != null) {
                        id = 2131362934
                        val recyclerView = findView<RecyclerView>(root, id)
                        if (recyclerView != null) {
                            return SelectPassengersBinding(root as ConstraintLayout, button, buttonContainer, recyclerView)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
        }
    }
}
