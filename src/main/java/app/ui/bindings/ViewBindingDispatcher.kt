package app.ui.bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.auth.di.KoinDefinitions
import app.common.TextValues
import app.util2.ViewFinder
import org.koin.core.definition.KoinDefinition
import app.dialog.DialogManager
import org.koin.core.instance.FactoryInstanceFactory
import app.logging.LogMessage
import app.logging.Logger2
import permissions.MapEvent
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import services.ServiceDefinition
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.serial.deferred.DeferredDescriptor
import app.serial.json.JsonElementDescriptors
import app.serial.text.QuotedStrings
import app.agencies.AgencyProvider as LocationNotifier
import services.LocationService
import app.agencies.AgencyRefresher as SettingsNotifier
import services.SettingsService
import app.support.RuntimeHelpers
import tokenlist.TravelTokenTypeDataSource as TravelTokenEditor
import app.pelmetor.ui.TravelTokenErrorMapper
import app.ticketing.nav.PelmeTorScreenBase as TravelTokenRegistry
import tokenlist.TravelTokensBaseViewModel as TravelTokenStore
import travel.ticketless.app.databinding.BarcodeValidationBinding
import app.ui.binding.ComposeDualBinding
import travel.ticketless.app.databinding.FragmentVehicleListBinding
import travel.ticketless.app.databinding.HexTagValidationBinding
import travel.ticketless.app.databinding.NearbyStopListBinding
import travel.ticketless.app.databinding.PostPurchaseBinding
import travel.ticketless.app.databinding.ProductListBinding
import travel.ticketless.app.databinding.ReservationsListBinding
import travel.ticketless.app.databinding.ScannerValidationBinding
import travel.ticketless.app.databinding.SearchBinding
import travel.ticketless.app.databinding.TicketTitleBinding
import travel.ticketless.app.databinding.PelmeTorBinding
import travel.ticketless.app.databinding.VisualValidationBinding
import co.zenbevo.android.lib.agencies_api.impl.ZenbeVoAgencyWorker
import co.zenbevo.android.lib.barcode_scanner.view.CameraBarcodeDetectorView
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.divider.MaterialDivider
import java.util.Date
import kotlinx.serialization.json.JsonElement
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.dsl.binds
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.named
import org.koin.core.module.dsl.onOptions
import travel.ticketless.app.activities.pelmetor.PelmeTorActivity
import travel.ticketless.app.activities.pelmetor.PelmeTorFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorModuleFragmentFactory as PelmeTorFragmentOf
import travel.ticketless.app.activities.pelmetor.PelmeTorModuleCoordinatorFactory as PelmeTorScopedOf1
import travel.ticketless.app.activities.pelmetor.PelmeTorModuleLoadedStateFactory
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel
import travel.ticketless.app.activities.pelmetor.PelmeTorModuleViewModelFactory as PelmeTorViewModelOf
import travel.ticketless.app.navigation.TicketlessPelmeTorCoordinator
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.ui.views.SearchBarView
import travel.ticketless.app.ui.views.TicketlessBannerAdView
import v1.DefinitionRegistrar

/**
 * Routes one argument to one of the private handlers below, chosen by the caseId fixed at
 * construction. This lets a single Function1 type serve as a view-binding factory, a Koin
 * definition-options block, a serial-descriptor builder block, a map-entry formatter, an event
 * sink, an error logger or a text parser. Callers must pair each caseId with the argument type its
 * handler casts to. A mismatch shows up as a cast failure inside invoke, not at construction.
 */
class ViewBindingDispatcher(val caseId: Int) : Function1<Any?, Any?> {

    // Selects the search query error logger.
    constructor(view: SearchBarView) : this(13)

    /**
     * Cases 0 through 28 are listed explicitly, and any other caseId, negative ones included,
     * falls to parseText, which needs a String. Handlers that return nothing yield Unit, so only
     * the binders, formatMapEntry and parseText give invoke a meaningful result.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> bindTicketTitle(p1)
        1 -> configureServiceDefinition(p1)
        2 -> buildJsonElementDescriptor(p1)
        3 -> formatMapEntry(p1)
        4 -> bindReservationsList(p1)
        5 -> bindBarcodeValidation(p1)
        6 -> bindHexTagValidation(p1)
        7 -> bindNumberValidation(p1)
        8 -> bindAlsalinValidation(p1)
        9 -> bindUtQrValidation(p1)
        10 -> bindVisualValidation(p1)
        11 -> ignoreSearchEvent(p1)
        12 -> bindSearch(p1)
        13 -> logSearchQueryError(p1)
        14 -> bindPostPurchase(p1)
        15 -> bindNearbyStopList(p1)
        16 -> ignoreNearbyStopEvent(p1)
        17 -> bindProductList(p1)
        18 -> bindPelmeTor(p1)
        19 -> definePelmeTorModule(p1)
        20 -> configureTravelTokenStore(p1)
        21 -> withTravelTokenEditor(p1)
        22 -> withTravelTokenErrorMapper(p1)
        23 -> bindSettingsServiceType(p1)
        24 -> bindLocationServiceType(p1)
        25 -> configureNotifierModule(p1)
        26 -> configureZenbeVoWorker(p1)
        27 -> bindNearbyVehicleList(p1)
        28 -> ignoreNearbyVehicleEvent(p1)
        else -> parseText(p1)
    }
}

/**
 * Every manual binder calls this once its lookup chain stops. getResourceName turns the numeric ID
 * into its resource name, so the message names the absent view rather than a bare number.
 */
private fun missingView(rootView: View, missingId: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))

/**
 * missingId always holds the ID of the lookup in progress. When ViewFinder.find returns null,
 * return@run leaves the block with missingId still naming that view, and the throw below reports
 * it. If the title lookup succeeds and the subtitle lookup fails, missingId has already moved to
 * the second ID, so the exception names the subtitle view. The root is cast to ConstraintLayout
 * only after both lookups succeed.
 */
private fun bindTicketTitle(p1: Any?): TicketTitleBinding {
    val rootView = p1 as View
    var missingId = 2131363317
    run {
        val titleText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363326
        val subtitleText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        return TicketTitleBinding(rootView as ConstraintLayout, titleText, subtitleText)
    }
    throw missingView(rootView, missingId)
}

/**
 * Makes the definition resolvable under a name equal to its primary type's Java class name and
 * also as ServiceDefinition. named replaces any qualifier set earlier, while the secondary type is
 * appended to the existing list rather than replacing it.
 */
private fun configureServiceDefinition(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.named(definition.primaryType.java.name)
    definition.secondaryTypes = definition.secondaryTypes + ServiceDefinition::class
}

/**
 * The five JsonElement subtypes are declared in this order, so they receive element indices 0 to 4
 * in the resulting class descriptor. Each child descriptor comes from DeferredDescriptor wrapping
 * JsonElementDescriptors cases 7 to 11 rather than being built here.
 */
private fun buildJsonElementDescriptor(p1: Any?) {
    val builder = p1 as ClassSerialDescriptorBuilder
    builder.element("JsonPrimitive", DeferredDescriptor(JsonElementDescriptors(7)))
    builder.element("JsonNull", DeferredDescriptor(JsonElementDescriptors(8)))
    builder.element("JsonLiteral", DeferredDescriptor(JsonElementDescriptors(9)))
    builder.element("JsonObject", DeferredDescriptor(JsonElementDescriptors(10)))
    builder.element("JsonArray", DeferredDescriptor(JsonElementDescriptors(11)))
}

/**
 * Only the Map.Entry part of the cast is checked at runtime; the String key type is enforced when
 * appendQuoted receives the key. The result is the quoted key, a colon and the value's toString
 * with no space between them. For example, an entry with key id and value v yields id in quotes,
 * then a colon, then v's text.
 */
@Suppress("UNCHECKED_CAST")
private fun formatMapEntry(p1: Any?): String {
    val entry = p1 as Map.Entry<String, JsonElement>
    val key = entry.key
    val value = entry.value
    val builder = StringBuilder()
    QuotedStrings.appendQuoted(key, builder)
    return builder.append(':').append(value).toString()
}

/**
 * The root is cast to ConstraintLayout before any lookup, so a root of another type fails with a
 * cast error even when every child view is present. The four lookups then run in order, and the
 * first null one is reported.
 */
private fun bindReservationsList(p1: Any?): ReservationsListBinding {
    val rootView = p1 as View
    val layout = rootView as ConstraintLayout
    var missingId = 2131362494
    run {
        val emptyImage = ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362649
        val list = ViewFinder.find<RecyclerView>(rootView, missingId) ?: return@run
        missingId = 2131362907
        val progressBar = ViewFinder.find<MaterialProgressBar>(rootView, missingId) ?: return@run
        missingId = 2131363295
        val messageText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        return ReservationsListBinding(layout, emptyImage, list, progressBar, messageText)
    }
    throw missingView(rootView, missingId)
}

/**
 * Four views must exist, but only the first image is kept in the binding. The second image, the
 * divider and the text are looked up only to require their presence, so removing any of them from
 * the layout makes this throw.
 */
private fun bindBarcodeValidation(p1: Any?): BarcodeValidationBinding {
    val rootView = p1 as View
    val layout = rootView as ConstraintLayout
    var missingId = 2131362523
    run {
        val barcodeImage = ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362527
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362537
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131363274
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        return BarcodeValidationBinding(layout, barcodeImage)
    }
    throw missingView(rootView, missingId)
}

/**
 * Fourteen lookups run in fixed order, and eight of the found views go into the binding; the rest
 * are required but discarded. The MotionLayout cast runs only after the scan button and camera
 * view are found. So a wrong root missing the scan button reports the missing view, while a wrong
 * root that has both views fails on the cast.
 */
private fun bindHexTagValidation(p1: Any?): HexTagValidationBinding {
    val rootView = p1 as View
    var missingId = 2131361999
    run {
        val scanButton = ViewFinder.find<MaterialButton>(rootView, missingId) ?: return@run
        missingId = 2131362040
        val cameraView = ViewFinder.find<CameraBarcodeDetectorView>(rootView, missingId) ?: return@run
        val layout = rootView as MotionLayout
        missingId = 2131362445
        val firstGroup = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131362452
        val secondGroup = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131362527
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362537
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131362541
        val image = ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362551
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362566
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131363097
        ViewFinder.find<Space>(rootView, missingId) ?: return@run
        missingId = 2131363112
        val space = ViewFinder.find<Space>(rootView, missingId) ?: return@run
        missingId = 2131363274
        val titleText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363287
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363450
        val overlay = ViewFinder.find<View>(rootView, missingId) ?: return@run
        return HexTagValidationBinding(layout, scanButton, cameraView, firstGroup, secondGroup, image, space, titleText, overlay)
    }
    throw missingView(rootView, missingId)
}

/**
 * No lookup happens here. The root itself must be a ComposeView and is passed as both arguments of
 * ComposeDualBinding, so the cast is the only possible failure.
 */
private fun bindNumberValidation(p1: Any?): ComposeDualBinding {
    val rootView = p1 as View
    val composeView = rootView as ComposeView
    return ComposeDualBinding(composeView, composeView)
}

/**
 * Cases 8 and 9 both go through ScannerValidationBinding.bind, so both layouts must satisfy that
 * same binding's requirements.
 */
private fun bindAlsalinValidation(p1: Any?) = ScannerValidationBinding.bind(p1 as View)

private fun bindUtQrValidation(p1: Any?) = ScannerValidationBinding.bind(p1 as View)

/**
 * The root is cast before any lookup. The first image and the divider are required but not kept;
 * only the second image and the title text go into the binding with the layout.
 */
private fun bindVisualValidation(p1: Any?): VisualValidationBinding {
    val rootView = p1 as View
    val layout = rootView as ConstraintLayout
    var missingId = 2131362527
    run {
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362537
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131362541
        val image = ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131363274
        val titleText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        return VisualValidationBinding(layout, image, titleText)
    }
    throw missingView(rootView, missingId)
}

// Accepts the event without acting on it.
private fun ignoreSearchEvent(p1: Any?) {
    // The cast is the only effect: a MapEvent passes silently, while null or any other value makes
    // the cast throw.
    p1 as MapEvent
}

/**
 * The ConstraintLayout cast comes last, after the search bar, fragment container and banner view
 * are all found.
 */
private fun bindSearch(p1: Any?): SearchBinding {
    val rootView = p1 as View
    var missingId = 2131362151
    run {
        val searchBar = ViewFinder.find<SearchBarView>(rootView, missingId) ?: return@run
        missingId = 2131362152
        val container = ViewFinder.find<FragmentContainerView>(rootView, missingId) ?: return@run
        missingId = 2131363434
        val bannerAd = ViewFinder.find<TicketlessBannerAdView>(rootView, missingId) ?: return@run
        return SearchBinding(rootView as ConstraintLayout, searchBar, container, bannerAd)
    }
    throw missingView(rootView, missingId)
}

/**
 * The whole body, including the stack-trace capture, runs only when ERROR is enabled on Logger2,
 * so disabled logging costs a single check.
 */
private fun logSearchQueryError(p1: Any?) {
    val ex = p1 as Throwable
    val logLevel = LogLevel.ERROR
    if (Logger2.isEnabled(logLevel)) {
        val elements = RuntimeHelpers.stackTrace("stackTrace")
        // Picks the caller's frame, or the deepest one if the trace is short.
        val stackTraceElement = if (elements.isEmpty()) {
            null
        } else if (elements.size <= 4) {
            elements[elements.size - 1]
        } else {
            elements[4]
        }
        // If concat yields null, the logged text becomes the literal word null rather than an
        // exception being raised.
        val message = RuntimeHelpers.concat("=== An error occurred while creating search query -> ", ex)?.toString() ?: "null"
        val date = Date()
        val threadId = Thread.currentThread().id
        val threadName = Thread.currentThread().name
        // An empty trace leaves no frame, so the entry carries n/a and -1 in place of a method
        // name and line.
        val methodName = stackTraceElement?.methodName ?: "n/a"
        val lineNumber = stackTraceElement?.lineNumber ?: -1
        // SearchBarView is recorded as the source class whichever frame was picked above.
        Logger2.log(
            LogMessage(
                message, logLevel, date, threadId, threadName, null, null,
                SearchBarView::class.java, methodName, lineNumber
            )
        )
    }
}

/**
 * Thirty-four lookups run, and fourteen of the found views are kept in the binding. The order is
 * the code's own rather than numeric; for example, the third button is checked after the second.
 * When several views are missing, only the first one in this order is reported.
 */
private fun bindPostPurchase(p1: Any?): PostPurchaseBinding {
    val rootView = p1 as View
    var missingId = 2131361866
    run {
        val firstText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131361867
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131361868
        val firstGroup = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131361869
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131361972
        val firstButton = ViewFinder.find<MaterialButton>(rootView, missingId) ?: return@run
        missingId = 2131361980
        val secondButton = ViewFinder.find<MaterialButton>(rootView, missingId) ?: return@run
        missingId = 2131361969
        val thirdButton = ViewFinder.find<MaterialButton>(rootView, missingId) ?: return@run
        missingId = 2131362273
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        // The root cast sits mid-chain, so a wrong root type surfaces only when the first eight
        // views are all present.
        val layout = rootView as ConstraintLayout
        missingId = 2131362420
        val secondText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131362421
        ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131362505
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362506
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362510
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362512
        ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362513
        val firstImage = ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362756
        val secondImage = ViewFinder.find<ImageView>(rootView, missingId) ?: return@run
        missingId = 2131362785
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131362786
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131362787
        val secondGroup = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131362788
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131362877
        val thirdText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131362878
        ViewFinder.find<NestedScrollView>(rootView, missingId) ?: return@run
        missingId = 2131362879
        val fourthText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131362938
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131362940
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131362941
        val thirdGroup = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131362942
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363076
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363077
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131363078
        val fourthGroup = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131363081
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363411
        val fifthText = ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        missingId = 2131363412
        ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131363413
        ViewFinder.find<TextView>(rootView, missingId) ?: return@run
        return PostPurchaseBinding(
            layout, firstText, firstGroup, firstButton,
            secondButton, thirdButton, secondText, firstImage, secondImage,
            secondGroup, thirdText, fourthText, thirdGroup, fourthGroup,
            fifthText
        )
    }
    throw missingView(rootView, missingId)
}

/**
 * Same structure and the same error-view and progress-bar IDs as bindNearbyVehicleList; only the
 * list ID and the resulting binding type differ. The views are passed to the binding in a
 * different order from the lookups: list, progress bar, then error view.
 */
private fun bindNearbyStopList(p1: Any?): NearbyStopListBinding {
    val rootView = p1 as View
    var missingId = 2131362337
    run {
        val errorView = ViewFinder.find<InlineErrorView>(rootView, missingId) ?: return@run
        missingId = 2131362897
        val progressBar = ViewFinder.find<MaterialProgressBar>(rootView, missingId) ?: return@run
        missingId = 2131362929
        val list = ViewFinder.find<RecyclerView>(rootView, missingId) ?: return@run
        return NearbyStopListBinding(rootView as ConstraintLayout, list, progressBar, errorView)
    }
    throw missingView(rootView, missingId)
}

// Accepts the event without acting on it.
private fun ignoreNearbyStopEvent(p1: Any?) {
    // As with the search handler, only the MapEvent cast runs, and any other argument makes it
    // throw.
    p1 as MapEvent
}

/**
 * Six lookups run; the divider is required but not kept. The root cast happens after all six
 * succeed.
 */
private fun bindProductList(p1: Any?): ProductListBinding {
    val rootView = p1 as View
    var missingId = 2131362066
    run {
        val chipGroup = ViewFinder.find<ChipGroup>(rootView, missingId) ?: return@run
        missingId = 2131362126
        val errorView = ViewFinder.find<InlineErrorView>(rootView, missingId) ?: return@run
        missingId = 2131362270
        ViewFinder.find<MaterialDivider>(rootView, missingId) ?: return@run
        missingId = 2131362451
        val group = ViewFinder.find<Group>(rootView, missingId) ?: return@run
        missingId = 2131362648
        val list = ViewFinder.find<RecyclerView>(rootView, missingId) ?: return@run
        missingId = 2131362904
        val progressBar = ViewFinder.find<MaterialProgressBar>(rootView, missingId) ?: return@run
        return ProductListBinding(rootView as ConstraintLayout, chipGroup, errorView, group, list, progressBar)
    }
    throw missingView(rootView, missingId)
}

/**
 * This binder needs a LinearLayout root, unlike the ConstraintLayout roots used by most binders
 * here. The cast runs after both lookups.
 */
private fun bindPelmeTor(p1: Any?): PelmeTorBinding {
    val rootView = p1 as View
    var missingId = 2131362091
    run {
        val composeView = ViewFinder.find<ComposeView>(rootView, missingId) ?: return@run
        missingId = 2131363373
        val toolbar = ViewFinder.find<MaterialToolbar>(rootView, missingId) ?: return@run
        return PelmeTorBinding(rootView as LinearLayout, composeView, toolbar)
    }
    throw missingView(rootView, missingId)
}

/**
 * Adds five definitions to the module, all under one type qualifier: a view-model factory, a
 * fragment factory, and three scoped entries (the coordinator, the registry and DialogManager).
 * Three of them receive an options block from a ViewBindingDispatcher with case 20, 21 or 22. Each
 * of those blocks appends one extra secondary type to its definition.
 */
@OptIn(KoinInternalApi::class)
@Suppress("UNCHECKED_CAST")
private fun definePelmeTorModule(p1: Any?) {
    val module = p1 as Module
    // Every definition below uses this qualifier, so they all belong to the PelmeTorActivity
    // scope.
    val scope = TypeQualifier(PelmeTorActivity::class)
    // Case 20 routes to configureTravelTokenStore, which appends TravelTokenStore to the view
    // model's secondary types.
    val viewModelOptions = ViewBindingDispatcher(20)
    val primaryFactory = app.di.registry.DefinitionRegistrar.indexFactory(
        BeanDefinition(scope, PelmeTorViewModel::class, null, PelmeTorViewModelOf(), Kind.Factory, emptyList()),
        module
    )
    // A receiver lambda of type BeanDefinition<*>.() -> Unit is a Function1 taking the definition
    // at runtime. So the suppressed unchecked cast lets the dispatcher act as the options block,
    // and onOptions hands it the definition as p1.
    KoinDefinition(module, primaryFactory).onOptions(viewModelOptions as BeanDefinition<*>.() -> Unit)
    val fragmentDefinition = BeanDefinition(
        scope, PelmeTorFragment::class, null, PelmeTorFragmentOf(), Kind.Factory, emptyList()
    )
    // The fragment factory is indexed directly with no options block, so it gains no secondary
    // types.
    module.indexPrimaryType(FactoryInstanceFactory(fragmentDefinition))
    // Case 21 routes to withTravelTokenEditor for the coordinator definition.
    val coordinatorOptions = ViewBindingDispatcher(21)
    val scopedServiceFactory = app.di.registry.DefinitionRegistrar.indexScoped(
        BeanDefinition(scope, TicketlessPelmeTorCoordinator::class, null, PelmeTorScopedOf1(), Kind.Scoped, emptyList()),
        module
    )
    KoinDefinition(module, scopedServiceFactory).onOptions(coordinatorOptions as BeanDefinition<*>.() -> Unit)
    // Case 22 routes to withTravelTokenErrorMapper for the registry definition.
    val registryOptions = ViewBindingDispatcher(22)
    val registryFactory = app.di.registry.DefinitionRegistrar.indexScoped(
        BeanDefinition(scope, TravelTokenRegistry::class, null, PelmeTorModuleLoadedStateFactory(), Kind.Scoped, emptyList()),
        module
    )
    KoinDefinition(module, registryFactory).onOptions(registryOptions as BeanDefinition<*>.() -> Unit)
    // This entry goes through the DefinitionRegistrar imported from v1, not the fully qualified
    // one used above. It gets no options block, and its factory is KoinDefinitions case 17.
    DefinitionRegistrar.register(
        BeanDefinition(scope, DialogManager::class, null, KoinDefinitions(17), Kind.Scoped, emptyList()),
        module
    )
    // Called after all definitions are added, with an empty block, so it adds no definitions of
    // its own.
    module.scope(scope) {}
}

/**
 * Appending keeps any secondary types set earlier; a duplicate type is simply added again.
 */
private fun configureTravelTokenStore(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.secondaryTypes = definition.secondaryTypes + TravelTokenStore::class
}

/**
 * Appends TravelTokenEditor and keeps the existing secondary types.
 */
private fun withTravelTokenEditor(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.secondaryTypes = definition.secondaryTypes + TravelTokenEditor::class
}

/**
 * Appends TravelTokenErrorMapper and keeps the existing secondary types.
 */
private fun withTravelTokenErrorMapper(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.secondaryTypes = definition.secondaryTypes + TravelTokenErrorMapper::class
}

/**
 * Appends SettingsService so the definition also resolves under that type; earlier entries stay.
 */
private fun bindSettingsServiceType(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.secondaryTypes = definition.secondaryTypes + SettingsService::class
}

/**
 * Appends LocationService so the definition also resolves under that type; earlier entries stay.
 */
private fun bindLocationServiceType(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.secondaryTypes = definition.secondaryTypes + LocationService::class
}

/**
 * createdAtStart marks the definition for eager creation when Koin starts rather than on first
 * lookup. binds adds both notifier types as secondary types, so the single instance resolves under
 * either type.
 */
private fun configureNotifierModule(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    definition.createdAtStart()
    definition.binds(listOf(LocationNotifier::class, SettingsNotifier::class))
}

private fun configureZenbeVoWorker(p1: Any?) {
    val definition = p1 as BeanDefinition<*>
    // This overwrites any earlier qualifier, so lookups must pass the same TypeQualifier.
    definition.qualifier = TypeQualifier(ZenbeVoAgencyWorker::class)
}

/**
 * Mirrors bindNearbyStopList, with the same error-view and progress-bar IDs but a different list
 * ID, and it produces FragmentVehicleListBinding.
 */
private fun bindNearbyVehicleList(p1: Any?): FragmentVehicleListBinding {
    val rootView = p1 as View
    var missingId = 2131362337
    run {
        val errorView = ViewFinder.find<InlineErrorView>(rootView, missingId) ?: return@run
        missingId = 2131362897
        val progressBar = ViewFinder.find<MaterialProgressBar>(rootView, missingId) ?: return@run
        missingId = 2131362930
        val list = ViewFinder.find<RecyclerView>(rootView, missingId) ?: return@run
        return FragmentVehicleListBinding(rootView as ConstraintLayout, list, progressBar, errorView)
    }
    throw missingView(rootView, missingId)
}

// Accepts the event without acting on it.
private fun ignoreNearbyVehicleEvent(p1: Any?) {
    // Only the MapEvent cast runs, so any other argument, null included, throws.
    p1 as MapEvent
}

/**
 * This is the fallback for every unlisted caseId. The argument must be a String, and the result is
 * whatever TextValues.parse returns.
 */
private fun parseText(p1: Any?) = TextValues.parse(p1 as String)
