/*
 * Draws the route map screen as a function object that takes the screen, a composer and change
 * flags. It first requests fine and coarse location permissions, then shows the map through an
 * interop view built from a view factory and an update callback. When the fragment allows it, it
 * adds a circular location button whose click action is built from the permission state made
 * earlier in the same call. The permission callback, view factory, update callback and click
 * action each follow the same steps: read M(), compare the result with ComposeEmptyState.EMPTY,
 * and pass a new object to g0 when needed.
 */
package travel.ticketless.app.activities.routeInformation.fragment

import actions.DispatchingAction
import com.google.android.gms.internal.ads.H1_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KFunction
import lambdas.ComposableLambdas
import app.routeinformation.internal.RouteMapCallback
import layout.MeasurePolicies
import layout.ProductListScreen
import runtime.ComposeEmptyState
import runtime.Composer
import runtime.CompositionScopes
import shapes.Shapes
import app.theme3.AppThemeLocals
import app.theme3.TicketlessColors
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The class implements the three-argument function type directly, so an instance can be passed
 * wherever that lambda shape is expected; the only state it holds is the fragment.
 */
class RouteInformationMapContent(
    private val mapFragment: RouteInformationMapFragment
) : (ProductListScreen, Composer?, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ProductListScreen, composer: Composer?, changed: Int) {
        // Only bits 0 and 4 of changed are tested: 16 or 48 can take the Q() path when D() also
        // returns true, while 17, 1 or 0 always go through the full body.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.d_2).D()) {
            (composer as androidx.compose.runtime.d_2).Q()
        } else {
            val composerImpl = composer as androidx.compose.runtime.d_2
            val remembered = composerImpl.M()
            val empty = ComposeEmptyState.EMPTY
            // Coroutine scope kept across recompositions
            val coroutineScope = (
                (if (remembered === empty) H1_2.g(
                    CompositionScopes.createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl),
                    composerImpl
                ) else remembered) as androidx.compose.runtime.f_2
            ).t
            // Both permissions go into a single request, so the result map handed to the callback
            // can hold a granted flag for each of them.
            val permissions = listOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            // Each W(key) call is matched by a q(false) after its block; any new block of this
            // kind needs the same pairing.
            composerImpl.W(738231425)
            val scopeChanged = composerImpl.i(coroutineScope)
            val fragment = mapFragment
            // The non-short-circuit or makes i(fragment) run even when the scope check already
            // returned true.
            val callbackInputsChanged = scopeChanged or composerImpl.i(fragment)
            var onPermissionsResult = composerImpl.M()
            // A new callback is built when either check returned true or M() returned the EMPTY
            // marker; otherwise the earlier object is reused.
            if (callbackInputsChanged || onPermissionsResult === empty) {
                onPermissionsResult = PermissionsResultCallback(coroutineScope, fragment)
                composerImpl.g0(onPermissionsResult)
            }
            // The cast is unchecked, so the stored object must take a map from permission name to
            // granted flag.
            val permissionsCallback = onPermissionsResult as (Map<String, Boolean>) -> Unit
            composerImpl.q(false)
            // The permission state returned here is used again only by the button's click action
            // further down.
            val permissionsState = com.google.accompanist.permissions.a_2.b(
                permissions,
                permissionsCallback,
                composerImpl
            )
            composerImpl.W(738254014)
            var factory = composerImpl.M()
            // The factory is a singleton INSTANCE with no inputs, so only the EMPTY check decides
            // whether it is stored.
            if (factory === empty) {
                factory = `RouteInformationMapFragment$onCreateView$1$1$1$4$1$1`.INSTANCE
                composerImpl.g0(factory)
            }
            val factoryReference = factory as KFunction<*>
            composerImpl.q(false)
            val viewFactory = factoryReference as Function3<Any?, Any?, Any?, Any?>
            composerImpl.W(738255490)
            val fragmentChanged = composerImpl.i(fragment)
            var update = composerImpl.M()
            // Unlike the permission callback, the update callback depends only on the fragment,
            // not on the coroutine scope.
            if (fragmentChanged || update === empty) {
                update = RouteMapCallback(fragment, 6)
                composerImpl.g0(update)
            }
            val onUpdate = update as Function1<Any?, Unit>
            composerImpl.q(false)
            // Both the factory and the update callback are passed here after their blocks are
            // closed with q(false).
            androidx.compose.ui.viewinterop.a_2.a(viewFactory, null, onUpdate, composerImpl, 6, 2)
            // When this returns false, the layout node, button and click action are all skipped,
            // and so is the closing q(true).
            if (fragment.showsLocationButton()) {
                // Full-width layout node holding the location button
                val arrangement = androidx.compose.foundation.layout.d_2.b
                val modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.v_2.c(Modifier, 1.0f),
                    16
                )
                val measurePolicy = MeasurePolicies.measurePolicy(
                    arrangement,
                    Alignment.rowAlignment,
                    composerImpl,
                    6
                )
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materializedModifier = androidx.compose.ui.b_2.c(composerImpl, modifier)
                val nodeConstructor = androidx.compose.ui.node.d_2.b
                composerImpl.a0()
                // Both branches must come after a0(): m(nodeConstructor) is called only when O is
                // true, and j0() otherwise.
                if (composerImpl.O) {
                    composerImpl.m(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.g, composerImpl, measurePolicy)
                androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.f, composerImpl, localMap)
                val setCompositeKeyHash = androidx.compose.ui.node.d_2.j
                // The hash read from P at the start of this block is written again only when O is
                // true or M() returns a different value.
                if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                    H1_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.d, composerImpl, materializedModifier)
                composerImpl.W(139997711)
                val stateChanged = composerImpl.g(permissionsState)
                var onClick = composerImpl.M()
                // The click action is rebuilt when g reports that the permission state changed, so
                // a click never acts on an older state object.
                if (stateChanged || onClick === empty) {
                    onClick = DispatchingAction(8, permissionsState)
                    composerImpl.g0(onClick)
                }
                val onClickAction = onClick as () -> Unit
                composerImpl.q(false)
                val shape = Shapes.circle
                val colorsLocal = AppThemeLocals.localColors
                // The container and content colours come from two separate reads of the same
                // local, giving primary and onPrimary of one colour set.
                val containerColor = (composerImpl.l(colorsLocal) as TicketlessColors).palette.primary()
                val contentColor = (composerImpl.l(colorsLocal) as TicketlessColors).onPrimary
                val content = ComposableLambdas.buttonContent
                androidx.compose.material3.r_2.a(
                    onClickAction,
                    null,
                    shape,
                    containerColor,
                    contentColor,
                    null,
                    null,
                    content,
                    composerImpl,
                    12582912
                )
                // This q(true) is the last step of the button branch and follows the a0() call
                // made before the node was set up.
                composerImpl.q(true)
            }
        }
    }
}
