/*
 * Turns a single Function1 into many unrelated one-argument callbacks, choosing the body by the
 * integer caseId fixed at construction. Eleven branches check a layout's root view: each looks up
 * its required children in a set order and records the id being checked. If every child is found,
 * it returns the generated binding for the root; otherwise it throws, naming the first absent id.
 * The other branches do one of these: compare an Int, read a label or name, add types to a Koin
 * bean definition, look up a kotlinx serializer for a KClass, report an unsupported ticket, or
 * build a spring animation. The only state is the immutable caseId, so repeated calls on one
 * instance behave alike.
 */
package coupon

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.ads.BannerManager
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import travel.ticketless.app.databinding.CouponBinding
import travel.ticketless.app.databinding.GiftingBinding
import travel.ticketless.app.databinding.OnboardingWelcomeBinding
import travel.ticketless.app.databinding.OperatorListBinding
import travel.ticketless.app.databinding.OperatorListContentBinding
import travel.ticketless.app.databinding.ReservationsBinding
import travel.ticketless.app.databinding.TicketDetailsBinding
import travel.ticketless.app.databinding.TicketDisplayBinding
import travel.ticketless.app.databinding.TicketInfoBinding
import travel.ticketless.app.databinding.TicketNavigationBarBinding
import travel.ticketless.app.databinding.TicketReservationsBinding
import app.alerts.ui.DialogExtensions
import app.tickets2.reportTicketError
import travel.ticketless.app.activities.main.travel.map.MapEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.dsl.createdAtStart
import app.auth.signin.FederatedProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketNotSupportedException
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment
import travel.ticketless.app.ui.views.AntiFraudView
import travel.ticketless.app.ui.views.ExtendingButtonView
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.ui.views.InviteOperatorView
import app.util2.ApiCallbackHelpers
import app.util2.SerializerFactory
import util.findChildViewById

// Shared function object; caseId selects which of the bodies below runs.
class ViewBindingLambda(val caseId: Int) : Function1<Any?, Any?> {

    /**
     * Any caseId without a case here falls to the else branch, which throws. A wrong argument
     * type for a valid id fails with a ClassCastException.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(p: Any?): Any? {
        // result starts as null. Only the non-binding cases assign it and fall through to the
        // single return at the end. The binding cases leave from inside their branch by returning
        // the binding or throwing.
        var result: Any? = null
        // The branch depends only on caseId, which never changes, so one instance runs the same
        // body on every call. For example, ViewBindingLambda(13) always reads a stop route's name.
        when (this.caseId) {
            0 -> {
                // The argument is cast to View before any lookup, so a non-View argument fails
                // before any child is searched.
                val view = p as View
                // missingId is updated just before each lookup, so when a lookup comes back null
                // it holds that lookup's id. Example: buttonApply and couponInput are found but
                // couponInputLayout is null, so the chain stops there and the message names
                // couponInputLayout.
                var missingId = R.id.buttonApply
                val couponApply = view.findChildViewById<MaterialButton>(R.id.buttonApply)
                if (couponApply != null) {
                    missingId = R.id.couponInput
                    val couponInput = view.findChildViewById<TextInputEditText>(R.id.couponInput)
                    if (couponInput != null) {
                        // This cast sits between lookups. A root that is not a ConstraintLayout
                        // therefore throws ClassCastException, but only after buttonApply and
                        // couponInput were found, and it never produces the missing-view message
                        // for the later ids.
                        val couponLayout = view as ConstraintLayout
                        missingId = R.id.couponInputLayout
                        val couponInputLayout = view.findChildViewById<TextInputLayout>(R.id.couponInputLayout)
                        if (couponInputLayout != null) {
                            missingId = R.id.couponProgress
                            val couponProgress = view.findChildViewById<MaterialProgressBar>(R.id.couponProgress)
                            if (couponProgress != null) {
                                missingId = R.id.couponTitle
                                val couponTitle = view.findChildViewById<TextView>(R.id.couponTitle)
                                if (couponTitle != null) {
                                    // This is reached only when all five children are non-null.
                                    // The binding is returned at once, so result and the final
                                    // return are not used on this path.
                                    return CouponBinding.bind(couponLayout)
                                }
                            }
                        }
                    }
                }
                // Resources.getResourceName returns the package:type/entry form, so the message
                // carries the readable id name rather than the raw integer.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                // This is true only for exactly 6: 6 gives true, while 5 or 7 give false. A
                // non-Int argument throws on the cast.
                result = (p as Int) == 6
            }
            2 -> {
                // Returns the label recorded in the validity's detail, unchanged.
                result = (p as RestrictionModel.Validity).detail.label
            }
            3 -> {
                // Returns the label recorded in the zone's detail, the same field read as for
                // validity.
                result = (p as RestrictionModel.Zone).detail.label
            }
            4 -> {
                // In case 4 the root is cast to ConstraintLayout before any lookup, unlike case 0.
                // A root of another type therefore fails with ClassCastException before any id is
                // checked.
                val view2 = p as View
                val ticketDetailsLayout = view2 as ConstraintLayout
                // Three children are required, in the order divider, options list, toolbar. The
                // first null among them decides which id the message names.
                var missingId = R.id.ticketDetailsDivider
                val ticketDetailsDivider = view2.findChildViewById<View>(R.id.ticketDetailsDivider)
                if (ticketDetailsDivider != null) {
                    missingId = R.id.ticketDetailsOptionsRecyclerView
                    val ticketDetailsOptionsRecyclerView = view2.findChildViewById<RecyclerView>(R.id.ticketDetailsOptionsRecyclerView)
                    if (ticketDetailsOptionsRecyclerView != null) {
                        missingId = R.id.ticketDetailsToolbar
                        val ticketDetailsToolbar = view2.findChildViewById<MaterialToolbar>(R.id.ticketDetailsToolbar)
                        if (ticketDetailsToolbar != null) {
                            // This runs only once the divider, the options RecyclerView and the
                            // toolbar are all present. It binds the root that was cast before the
                            // lookups.
                            return TicketDetailsBinding.bind(ticketDetailsLayout)
                        }
                    }
                }
                // This is reached when any of the three lookups returned null. missingId still
                // holds the id of the failed lookup, because no later assignment ran.
                throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(missingId))
            }
            5 -> {
                // Koin passes the bean definition being declared. The two steps below change that
                // definition in place before it is registered.
                val module = p as BeanDefinition<*>
                // createdAtStart marks the definition so Koin builds the instance when it starts,
                // rather than on the first request for it.
                module.createdAtStart()
                // The + builds a new list that keeps the existing secondary types and appends
                // BannerManager::class. The same instance can then also be resolved by asking for
                // BannerManager.
                module.secondaryTypes = module.secondaryTypes + BannerManager::class
                result = Unit
            }
            6 -> {
                // serializerOrNull looks up the serializer compiled for this class and yields null
                // when the class has none.
                result = (p as KClass<*>).serializerOrNull()
                if (result == null) {
                    // Only interfaces get a fallback. An interface with no compiled serializer
                    // gets a PolymorphicSerializer, which picks the concrete subclass serializer
                    // at runtime from the registered subclasses. A class without one returns null.
                    if ((p as KClass<*>).java.isInterface) {
                        result = PolymorphicSerializer(p as KClass<*>)
                    } else {
                        result = null
                    }
                }
            }
            7 -> {
                p as KClass<*>
                // This performs the same lookup and interface fallback as case 6, on the same
                // KClass argument.
                var serializer = p.serializerOrNull()
                if (serializer == null) {
                    if (p.java.isInterface) {
                        serializer = PolymorphicSerializer(p)
                    } else {
                        serializer = null
                    }
                }
                // Only a serializer that was found is passed to SerializerFactory.asNullable, and
                // whatever that returns becomes the result. When neither lookup produced one, the
                // result is null.
                if (serializer != null) {
                    result = SerializerFactory.asNullable(serializer)
                } else {
                    result = null
                }
            }
            8 -> {
                // This is the same comparison as case 1: only exactly 6 yields true.
                result = (p as Int) == 6
            }
            9 -> {
                // Six children are required: two buttons, the country field and its layout, the
                // message text and the progress bar. A null at any step throws, naming that step's
                // id.
                val view3 = p as View
                var missingId = R.id.buttonPrimary
                val buttonPrimary = view3.findChildViewById<MaterialButton>(R.id.buttonPrimary)
                if (buttonPrimary != null) {
                    missingId = R.id.buttonSecondary
                    val buttonSecondary = view3.findChildViewById<MaterialButton>(R.id.buttonSecondary)
                    if (buttonSecondary != null) {
                        missingId = R.id.country
                        val country = view3.findChildViewById<AutoCompleteTextView>(R.id.country)
                        if (country != null) {
                            missingId = R.id.countryLayout
                            val countryLayout = view3.findChildViewById<TextInputLayout>(R.id.countryLayout)
                            if (countryLayout != null) {
                                // The root is cast only after the four form views were found. A
                                // root that is not a ConstraintLayout fails here with
                                // ClassCastException, before giftingMessage is checked.
                                val giftingLayout = view3 as ConstraintLayout
                                missingId = R.id.giftingMessage
                                val giftingMessage = view3.findChildViewById<TextView>(R.id.giftingMessage)
                                if (giftingMessage != null) {
                                    missingId = R.id.progressView
                                    val progressView = view3.findChildViewById<MaterialProgressBar>(R.id.progressView)
                                    if (progressView != null) {
                                        // This is reached only when all six lookups succeeded. The
                                        // binding is built from the root cast above.
                                        return GiftingBinding.bind(giftingLayout)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(missingId))
            }
            10 -> {
                // Eight children are checked in order: the toggle button, the five fragment
                // containers numbered 0 to 4, the divider and the watermark. For example, if
                // container 3 is absent, the message names ticketDisplayContainer3 and containers
                // 4 onward are not checked.
                val view4 = p as View
                var missingId = R.id.antiFraudToggle
                val antiFraudToggle = view4.findChildViewById<MaterialButton>(R.id.antiFraudToggle)
                if (antiFraudToggle != null) {
                    missingId = R.id.ticketDisplayContainer0
                    val ticketDisplayContainer0 = view4.findChildViewById<FragmentContainerView>(R.id.ticketDisplayContainer0)
                    if (ticketDisplayContainer0 != null) {
                        missingId = R.id.ticketDisplayContainer1
                        val ticketDisplayContainer1 = view4.findChildViewById<FragmentContainerView>(R.id.ticketDisplayContainer1)
                        if (ticketDisplayContainer1 != null) {
                            missingId = R.id.ticketDisplayContainer2
                            val ticketDisplayContainer2 = view4.findChildViewById<FragmentContainerView>(R.id.ticketDisplayContainer2)
                            if (ticketDisplayContainer2 != null) {
                                missingId = R.id.ticketDisplayContainer3
                                val ticketDisplayContainer3 = view4.findChildViewById<FragmentContainerView>(R.id.ticketDisplayContainer3)
                                if (ticketDisplayContainer3 != null) {
                                    missingId = R.id.ticketDisplayContainer4
                                    val ticketDisplayContainer4 = view4.findChildViewById<FragmentContainerView>(R.id.ticketDisplayContainer4)
                                    if (ticketDisplayContainer4 != null) {
                                        missingId = R.id.ticketDisplayDisplays
                                        // ticketDisplayDisplays must be a MaterialDivider. It is
                                        // found by id like the other views before the root cast
                                        // below.
                                        val ticketDisplayDisplays = view4.findChildViewById<MaterialDivider>(R.id.ticketDisplayDisplays)
                                        if (ticketDisplayDisplays != null) {
                                            // The root cast comes after seven successful lookups.
                                            // A wrong root type therefore surfaces only when those
                                            // children exist.
                                            val ticketDisplayLayout = view4 as ConstraintLayout
                                            missingId = R.id.ticketDisplayWatermark
                                            val ticketDisplayWatermark = view4.findChildViewById<AntiFraudView>(R.id.ticketDisplayWatermark)
                                            if (ticketDisplayWatermark != null) {
                                                return TicketDisplayBinding.bind(ticketDisplayLayout)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view4.resources.getResourceName(missingId))
            }
            11 -> {
                val ticketDisplayFragment = p as TicketDisplayFragment
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this must run while it is attached. Each call reports a new
                // TicketNotSupportedException through the fragment's dialog host.
                reportTicketError(DialogExtensions.requireDialogHost(ticketDisplayFragment), ticketDisplayFragment.requireContext(), TicketNotSupportedException())
                result = Unit
            }
            13 -> {
                val transitStopRouteModel = p as TransitStopRouteModel
                // This returns the route model's name property as it is, without changing it.
                result = transitStopRouteModel.name
            }
            14 -> {
                // A SpringAnimation on TRANSLATION_Y with final position 0 pulls the view's
                // vertical offset back to where layout placed it. The animation is only built and
                // returned here; the caller has to start it.
                result = SpringAnimation(p as View, DynamicAnimation.TRANSLATION_Y).also { result ->
                    result.setSpring(SpringForce().apply {
                        setFinalPosition(0.0f)
                        // A damping ratio below 1 lets the spring overshoot. For example, a view
                        // released at translationY 200 passes slightly beyond 0 before it settles
                        // there.
                        setDampingRatio(0.75f)
                        // The stiffness sets how strongly the spring pulls toward 0. A higher
                        // value makes the return quicker.
                        setStiffness(1500.0f)
                    })
                }
            }
            15 -> {
                // This branch only checks that the argument is a MapEvent, throwing
                // ClassCastException otherwise. It then returns Unit without using the event.
                p as MapEvent
                result = Unit
            }
            16 -> {
                // Seven children are required: the divider, the error view, the invite view, the
                // progress bar, the RecyclerView, the tabs and the ViewPager2. They are checked in
                // that order.
                val view5 = p as View
                var missingId = R.id.operatorListDivider
                val operatorListDivider = view5.findChildViewById<MaterialDivider>(R.id.operatorListDivider)
                if (operatorListDivider != null) {
                    missingId = R.id.operatorListError
                    val operatorListError = view5.findChildViewById<InlineErrorView>(R.id.operatorListError)
                    if (operatorListError != null) {
                        missingId = R.id.operatorListInvite
                        val operatorListInvite = view5.findChildViewById<InviteOperatorView>(R.id.operatorListInvite)
                        if (operatorListInvite != null) {
                            missingId = R.id.operatorListProgress
                            val operatorListProgress = view5.findChildViewById<MaterialProgressBar>(R.id.operatorListProgress)
                            if (operatorListProgress != null) {
                                missingId = R.id.operatorListRecycle
                                val operatorListRecycle = view5.findChildViewById<RecyclerView>(R.id.operatorListRecycle)
                                if (operatorListRecycle != null) {
                                    missingId = R.id.operatorListTabs
                                    val operatorListTabs = view5.findChildViewById<TabLayout>(R.id.operatorListTabs)
                                    if (operatorListTabs != null) {
                                        missingId = R.id.operatorListPager
                                        val operatorListPager = view5.findChildViewById<ViewPager2>(R.id.operatorListPager)
                                        if (operatorListPager != null) {
                                            // The root is cast only here, after all seven lookups.
                                            // A FrameLayout or other root passes every check and
                                            // then throws ClassCastException.
                                            return OperatorListBinding.bind(view5 as ConstraintLayout)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view5.resources.getResourceName(missingId))
            }
            17 -> {
                // Three children are required, in the order divider, image, RecyclerView. The
                // first null ends the chain and names its id.
                val view6 = p as View
                var missingId = R.id.ticketInfoDivider
                val ticketInfoDivider = view6.findChildViewById<MaterialDivider>(R.id.ticketInfoDivider)
                if (ticketInfoDivider != null) {
                    missingId = R.id.ticketInfoImage
                    val ticketInfoImage = view6.findChildViewById<ImageView>(R.id.ticketInfoImage)
                    if (ticketInfoImage != null) {
                        missingId = R.id.ticketInfoRecycle
                        val ticketInfoRecycle = view6.findChildViewById<RecyclerView>(R.id.ticketInfoRecycle)
                        if (ticketInfoRecycle != null) {
                            // This binds only when all three children were found. The root must be
                            // a ConstraintLayout or the cast throws.
                            return TicketInfoBinding.bind(view6 as ConstraintLayout)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view6.resources.getResourceName(missingId))
            }
            19 -> {
                // Four children are checked: the magnify button, the nested navigation bar layout,
                // the zoom image and the watermark. The root cast sits after the first lookup.
                val view7 = p as View
                var missingId = R.id.buttonMagnify
                val buttonMagnify = view7.findChildViewById<MaterialButton>(R.id.buttonMagnify)
                if (buttonMagnify != null) {
                    val ticketImages = view7 as ConstraintLayout
                    missingId = R.id.ticketNavigationBar
                    val ticketNavigationBar = view7.findChildViewById<ConstraintLayout>(R.id.ticketNavigationBar)
                    if (ticketNavigationBar != null) {
                        missingId = R.id.ticketNavigationZoom
                        val ticketNavigationZoom = view7.findChildViewById<ShapeableImageView>(R.id.ticketNavigationZoom)
                        if (ticketNavigationZoom != null) {
                            missingId = R.id.ticketDisplayWatermark
                            // The watermark is looked up under R.id.ticketDisplayWatermark, and
                            // missingId is set to that same id. A missing watermark therefore
                            // reports ticketDisplayWatermark in the message.
                            val ticketNavigationWatermark = view7.findChildViewById<AntiFraudView>(R.id.ticketDisplayWatermark)
                            if (ticketNavigationWatermark != null) {
                                return TicketNavigationBarBinding.bind(ticketImages)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view7.resources.getResourceName(missingId))
            }
            20 -> {
                // This works like case 5, but on a different definition: no createdAtStart here.
                // It sets a qualifier and adds one secondary type.
                val definition = p as BeanDefinition<*>
                // The definition and the string "google" are passed to
                // ApiCallbackHelpers.setQualifier before the secondary type is added.
                ApiCallbackHelpers.setQualifier(definition, "google")
                // The new list keeps the earlier secondary types and adds
                // FederatedProvider::class. The definition can then also be resolved by that type.
                definition.secondaryTypes = definition.secondaryTypes + FederatedProvider::class
                result = Unit
            }
            25 -> {
                // Five children are required: the done button, the image, the logo, the scroll
                // container and the text. The root cast sits right after the first lookup.
                val view8 = p as View
                var missingId = R.id.onboardingWelcomeDone
                val onboardingWelcomeDone = view8.findChildViewById<MaterialButton>(R.id.onboardingWelcomeDone)
                if (onboardingWelcomeDone != null) {
                    // A root of another type throws ClassCastException here, once
                    // onboardingWelcomeDone has been found, before any later id is checked.
                    val onboardingWelcomeIcon = view8 as ConstraintLayout
                    missingId = R.id.onboardingWelcomeImage
                    val onboardingWelcomeImage = view8.findChildViewById<ImageView>(R.id.onboardingWelcomeImage)
                    if (onboardingWelcomeImage != null) {
                        missingId = R.id.onboardingWelcomeLogo
                        val onboardingWelcomeLogo = view8.findChildViewById<ImageView>(R.id.onboardingWelcomeLogo)
                        if (onboardingWelcomeLogo != null) {
                            missingId = R.id.onboardingWelcomeScroll
                            val onboardingWelcomeScroll = view8.findChildViewById<NestedScrollView>(R.id.onboardingWelcomeScroll)
                            if (onboardingWelcomeScroll != null) {
                                missingId = R.id.onboardingWelcomeText
                                val onboardingWelcomeText = view8.findChildViewById<TextView>(R.id.onboardingWelcomeText)
                                if (onboardingWelcomeText != null) {
                                    return OnboardingWelcomeBinding.bind(onboardingWelcomeIcon)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view8.resources.getResourceName(missingId))
            }
            26 -> {
                // Three children are required: the error view, the progress bar and the
                // RecyclerView. Unlike the other binding cases, this root must be a FrameLayout.
                val view9 = p as View
                var missingId = R.id.operatorListContentError
                val operatorListContentError = view9.findChildViewById<InlineErrorView>(R.id.operatorListContentError)
                if (operatorListContentError != null) {
                    missingId = R.id.operatorListContentProgress
                    val operatorListContentProgress = view9.findChildViewById<MaterialProgressBar>(R.id.operatorListContentProgress)
                    if (operatorListContentProgress != null) {
                        missingId = R.id.operatorListContentRecycle
                        val operatorListContentRecycle = view9.findChildViewById<RecyclerView>(R.id.operatorListContentRecycle)
                        if (operatorListContentRecycle != null) {
                            // This is reached only with all three children present. The cast to
                            // FrameLayout happens last, so a ConstraintLayout root passes the
                            // checks and then throws.
                            return OperatorListContentBinding.bind(view9 as FrameLayout)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view9.resources.getResourceName(missingId))
            }
            27 -> {
                // Four children are checked: the error view, the loading group, the RecyclerView
                // and the title.
                val view10 = p as View
                var missingId = R.id.reservationsError
                val reservationsError = view10.findChildViewById<InlineErrorView>(R.id.reservationsError)
                if (reservationsError != null) {
                    val ticketReservationsLayout = view10 as ConstraintLayout
                    missingId = R.id.ticketReservationsLoading
                    // The loading element is a ConstraintLayout Group. It is required like the
                    // rest, so a null here throws naming ticketReservationsLoading.
                    val ticketReservationsLoading = view10.findChildViewById<Group>(R.id.ticketReservationsLoading)
                    if (ticketReservationsLoading != null) {
                        missingId = R.id.ticketReservationsRecycle
                        val ticketReservationsRecycle = view10.findChildViewById<RecyclerView>(R.id.ticketReservationsRecycle)
                        if (ticketReservationsRecycle != null) {
                            missingId = R.id.ticketReservationsTitle
                            val ticketReservationsTitle = view10.findChildViewById<TextView>(R.id.ticketReservationsTitle)
                            if (ticketReservationsTitle != null) {
                                return TicketReservationsBinding.bind(ticketReservationsLayout)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view10.resources.getResourceName(missingId))
            }
            28 -> {
                // Seventeen children are checked, one after another: two add buttons, cancel and
                // OK, three label rows, three menu icons, the pager, the progress bar, the tabs
                // and four type texts. Each nesting level depends on the one before it.
                val view11 = p as View
                var missingId = R.id.addExtendedFab
                val addExtendedFab = view11.findChildViewById<ExtendingButtonView>(R.id.addExtendedFab)
                if (addExtendedFab != null) {
                    missingId = R.id.addFab
                    val addFab = view11.findChildViewById<MaterialButton>(R.id.addFab)
                    if (addFab != null) {
                        missingId = R.id.cancelButton
                        val cancelButton = view11.findChildViewById<MaterialButton>(R.id.cancelButton)
                        if (cancelButton != null) {
                            missingId = R.id.okButton
                            val okButton = view11.findChildViewById<MaterialButton>(R.id.okButton)
                            if (okButton != null) {
                                missingId = R.id.reservationsCalendarLabel
                                val reservationsCalendarLabel = view11.findChildViewById<LinearLayout>(R.id.reservationsCalendarLabel)
                                if (reservationsCalendarLabel != null) {
                                    missingId = R.id.reservationsListLabel
                                    val reservationsListLabel = view11.findChildViewById<LinearLayout>(R.id.reservationsListLabel)
                                    if (reservationsListLabel != null) {
                                        missingId = R.id.reservationsMapLabel
                                        val reservationsMapLabel = view11.findChildViewById<LinearLayout>(R.id.reservationsMapLabel)
                                        if (reservationsMapLabel != null) {
                                            missingId = R.id.reservationsMenuTypeCalendar
                                            val reservationsMenuTypeCalendar = view11.findChildViewById<ImageView>(R.id.reservationsMenuTypeCalendar)
                                            if (reservationsMenuTypeCalendar != null) {
                                                missingId = R.id.reservationsMenuTypeList
                                                val reservationsMenuTypeList = view11.findChildViewById<ImageView>(R.id.reservationsMenuTypeList)
                                                if (reservationsMenuTypeList != null) {
                                                    missingId = R.id.reservationsMenuTypeMap
                                                    val reservationsMenuTypeMap = view11.findChildViewById<ImageView>(R.id.reservationsMenuTypeMap)
                                                    if (reservationsMenuTypeMap != null) {
                                                        missingId = R.id.reservationsPager
                                                        val reservationsPager = view11.findChildViewById<ViewPager2>(R.id.reservationsPager)
                                                        if (reservationsPager != null) {
                                                            missingId = R.id.reservationsProgress
                                                            val reservationsProgress = view11.findChildViewById<MaterialProgressBar>(R.id.reservationsProgress)
                                                            if (reservationsProgress != null) {
                                                                missingId = R.id.reservationsTabs
                                                                val reservationsTabs = view11.findChildViewById<TabLayout>(R.id.reservationsTabs)
                                                                if (reservationsTabs != null) {
                                                                    missingId = R.id.reservationsTypeTextCalendar
                                                                    val reservationsTypeTextCalendar = view11.findChildViewById<TextView>(R.id.reservationsTypeTextCalendar)
                                                                    if (reservationsTypeTextCalendar != null) {
                                                                        missingId = R.id.reservationsTypeTextList
                                                                        val reservationsTypeTextList = view11.findChildViewById<TextView>(R.id.reservationsTypeTextList)
                                                                        if (reservationsTypeTextList != null) {
                                                                            missingId = R.id.reservationsTypeTextMap
                                                                            val reservationsTypeTextMap = view11.findChildViewById<TextView>(R.id.reservationsTypeTextMap)
                                                                            if (reservationsTypeTextMap != null) {
                                                                                missingId = R.id.reservationsTypeTextTitle
                                                                                val reservationsTypeTextTitle = view11.findChildViewById<TextView>(R.id.reservationsTypeTextTitle)
                                                                                if (reservationsTypeTextTitle != null) {
                                                                                    // The root is cast only after all seventeen lookups
                                                                                    // succeed. A root that is not a ConstraintLayout
                                                                                    // fails with ClassCastException only when every
                                                                                    // child is present.
                                                                                    return ReservationsBinding.bind(view11 as ConstraintLayout)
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
                }
                // missingId holds the last id assigned before the chain stopped. For example, if
                // only reservationsTabs is missing, the message names reservationsTabs.
                throw NullPointerException("Missing required view with ID: " + view11.resources.getResourceName(missingId))
            }
            // The other kinds (12, 18, 21 to 24 and the former else branch, the reservations
            // result mapping) name classes or resources that no file has; they stand in
            // ViewBindingLambdaCases.kt, out of the build, until those exist.
            else -> throw IllegalArgumentException("No case $caseId")
        }
        // This is reached only by the non-binding cases, which return their assigned value, or
        // null when case 6 or 7 found no serializer.
        return result
    }
}
