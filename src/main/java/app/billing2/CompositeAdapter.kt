/*
 * Bundles several unrelated callbacks into one class. A kind number picks the branch of apply,
 * while the other interface methods ignore it and cast the delegate straight to the type they
 * need. apply either answers the remove-ads purchase check for AdsManager, resolves favourites to
 * transit stops, builds the Stripe card screen intent, or picks a result by session type; any
 * other kind fetches the first passenger list. The remaining methods map hardware keys to text
 * editing commands, forward Play services connection results, track app bar insets, dismiss a
 * swiped view and close a failing camera capture session. Each path needs its matching delegate
 * type, or its cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.billing2

import ads.AdConfigHolder
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.camera.camera2.internal.SynchronizedCaptureSession
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import androidx.compose.foundation.text.KeyCommand
import app.accessibility.ProviderListener
import app.alerts.ui.KeyCodeConverter
import app.config2.ClientConfigSource
import app.connection.ConnectionHandler
import app.connection.ThrowableHandler
import app.favourites2.FavouriteItem
import app.favourites2.FavouritesMigration
import app.futures.ErrorListener
import app.insets.ActionCallback
import androidx.core.view.WindowInsetsCompat
import app.keyinput.KeyEventMatcher
import app.keyinput.KeyEventUtils
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper
import app.map.layers.RouteListMapper
import app.navigation.LaunchIntent
import app.passengers.PassengerAdapter
import app.result.BasketResult
import app.stripe.payment.StripePaymentMethod
import app.textinput.KeyEventMapper
import app.textinput.KeyMap
import app.tickets.AlsalinSessionApi
import app.transit.stops.TransitStopRepository
import app.vehicles.config.VehiclesApiConfig
import app.util2.ErrorLogger
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import co.zenbevo.android.lib.payment.stripe.model.StripeSession
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * kind is fixed at construction, and kinds 5 and 6 come from the camera constructors. Any kind
 * without its own apply branch reaches the passenger branch.
 */
class CompositeAdapter(val kind: Int, val delegate: Any) :
        Function<Any, Any>,
        ErrorListener,
        ActionCallback,
        KeyEventMapper,
        ProviderListener,
        ThrowableHandler {

  constructor(kind: Int, context: Context) : this(
    kind,
    when (kind) {
      // Only kind 14 gets the vehicles API config. Every other kind gets an AdConfigHolder.
      14 -> VehiclesApiConfig()
      else -> AdConfigHolder(context)
    }
  )

  // Pick the implementation matching the platform level (the compat wrapper picks the API 28 or
  // the handler-based implementation itself)
  constructor(session: CameraCaptureSession, handler: Handler) : this(
    5,
    CameraCaptureSessionCompat.toCameraCaptureSessionCompat(session, handler)
  )

  /**
   * requireNonNull throws NullPointerException on a null device before any wrapper is built.
   */
  constructor(device: CameraDevice, handler: Handler) : this(
    6,
    CameraDeviceCompat.toCameraDeviceCompat(Objects.requireNonNull(device), handler)
  )

  override fun apply(t: Any): Any {

    when (kind) {
      0 -> {
        // A null value counts as an empty list, giving false. Only a purchase of the configured
        // remove-ads product whose state is Purchased counts: [removeAds Pending] gives false,
        // while [other Purchased, removeAds Purchased] gives true.
        val collection = (t as BasketResult<*>).value as Collection<IAPPurchase>?
        return (collection ?: emptyList()).any { purchase: IAPPurchase ->
          purchase.productId == ((delegate as AdsManager).accountProvider as ClientConfigSource).client.removeAdsProductId &&
              purchase.state is IAPPurchaseState.Purchased
        }
      }

      4 -> {
        val list: List<FavouriteItem> = t as List<FavouriteItem>

        // An empty favourites list skips the repository and yields an empty TransitStopListModel.
        // Otherwise the primary codes are fetched in one call, in list order. Both results go
        // through RouteListMapper with the same list.
        return (if (list.isEmpty())
          Single.just(
            TransitStopListModel(
              emptyList()
            )
          )
        else
          ((delegate as FavouritesMigration).repository as TransitStopRepository).fetchByCodes(
            ArrayList(list.map { item ->
              item.primaryCode
            })
          ))
            .map(RouteListMapper(5, list))
      }

      9 -> {
        val session = t as StripeSession;
        val stripePaymentMethod: StripePaymentMethod = delegate as StripePaymentMethod;
        // Only builds the intent, with the session's client secret as an extra; nothing is started
        // here.
        val intent = Intent(
          stripePaymentMethod.context,
          StripeCardAddActivity::class.java
        )

        intent.putExtra(
          "STRIPE_CLIENT_SECRET",
          session.clientSecret
        )

        return LaunchIntent(intent)
      }

      10 -> {
        // A missing key or a null entry for the session type becomes an ErrorState carrying a
        // NullPointerException, so this branch never returns null.
        val outcome: BasketResult<*>? = (t as Map<*, *>)
            .get(
              (delegate as AlsalinSessionApi).getType()
            ) as BasketResult<*>?
        return outcome ?: BasketResult.ErrorState<Any>(error = NullPointerException())
      }

      else -> {
        // firstOrError gives the subject's first list. If the subject completes without an item,
        // the Single fails with NoSuchElementException.
        return (delegate as PassengerAdapter).passengersSubject.firstOrError()
      }
    }
  }

  override fun onSuccess(t: Any?) {
    // Nothing to do once the future completes
  }

  /**
   * The delegate is a predicate on the wrapped event. True with Shift goes to the Shift table,
   * true alone goes to the modifier table, and false goes to the plain table. The predicate runs a
   * second time when the first condition fails. Example: predicate true, Shift and the undo key
   * give REDO.
   */
  override fun onKeyEvent(event: KeyEvent): KeyCommand? {
    when {
      (delegate as (KeyEventWrapper) -> Boolean).invoke(KeyEventWrapper(event)) &&
          event.isShiftPressed -> {
        return mapKeyToKeyCommandWithShift(event)
      }

      (delegate as (KeyEventWrapper) -> Boolean).invoke(KeyEventWrapper(event)) -> {
        return mapKeyToKeyCommandWithCtrl(event)
      }

      else -> {
        return mapKeyToKeyCommand(event)
      }
    }
  }

  private fun mapKeyToKeyCommandWithShift(event: KeyEvent): KeyCommand? {
    val key = KeyCodeConverter.toKey(event.keyCode)
    // Only the undo key is mapped with Shift; any other key returns null.
    if (KeyEventMatcher.matches(key, KeyMap.undo)) {
      return KeyCommand.REDO
    }
    return null
  }

  private fun mapKeyToKeyCommandWithCtrl(event: KeyEvent): KeyCommand? {
    val key = KeyEventUtils.keyOf(event)
    // The first match wins, so the order sets priority: a key matching both copy and paste gives
    // COPY.
    return when {
      KeyEventMatcher.matches(key, KeyMap.copy) || KeyEventMatcher.matches(key, KeyMap.insert) -> KeyCommand.COPY
      KeyEventMatcher.matches(key, KeyMap.paste) -> KeyCommand.PASTE
      KeyEventMatcher.matches(key, KeyMap.cut) -> KeyCommand.CUT
      KeyEventMatcher.matches(key, KeyMap.selectAll) -> KeyCommand.SELECT_ALL
      KeyEventMatcher.matches(key, KeyMap.redo) -> KeyCommand.REDO
      KeyEventMatcher.matches(key, KeyMap.undo) -> KeyCommand.UNDO
      else -> null
    }
  }

  private fun mapKeyToKeyCommand(event: KeyEvent): KeyCommand? {
    // With Ctrl held and the predicate false, no command is produced.
    if (event.isCtrlPressed) {
      return null
    }
    if (event.isShiftPressed) {
      val key = KeyCodeConverter.toKey(event.keyCode)
      // Unmatched keys return null here rather than falling through to the unshifted table, so
      // Shift with the tab key gives null, not TAB.
      return when {
        KeyEventMatcher.matches(key, KeyMap.left) -> KeyCommand.SELECT_LEFT_CHAR
        KeyEventMatcher.matches(key, KeyMap.right) -> KeyCommand.SELECT_RIGHT_CHAR
        KeyEventMatcher.matches(key, KeyMap.up) -> KeyCommand.SELECT_UP
        KeyEventMatcher.matches(key, KeyMap.down) -> KeyCommand.SELECT_DOWN
        KeyEventMatcher.matches(key, KeyMap.pageUp) -> KeyCommand.SELECT_PAGE_UP
        KeyEventMatcher.matches(key, KeyMap.pageDown) -> KeyCommand.SELECT_PAGE_DOWN
        KeyEventMatcher.matches(key, KeyMap.lineStart) -> KeyCommand.SELECT_LINE_START
        KeyEventMatcher.matches(key, KeyMap.lineEnd) -> KeyCommand.SELECT_LINE_END
        KeyEventMatcher.matches(key, KeyMap.insert) -> KeyCommand.PASTE
        else -> null
      }
    }
    val key = KeyCodeConverter.toKey(event.keyCode)
    return when {
      KeyEventMatcher.matches(key, KeyMap.left) -> KeyCommand.LEFT_CHAR
      KeyEventMatcher.matches(key, KeyMap.right) -> KeyCommand.RIGHT_CHAR
      KeyEventMatcher.matches(key, KeyMap.up) -> KeyCommand.UP
      KeyEventMatcher.matches(key, KeyMap.down) -> KeyCommand.DOWN
      KeyEventMatcher.matches(key, KeyMap.pageUp) -> KeyCommand.PAGE_UP
      KeyEventMatcher.matches(key, KeyMap.pageDown) -> KeyCommand.PAGE_DOWN
      KeyEventMatcher.matches(key, KeyMap.lineStart) -> KeyCommand.LINE_START
      KeyEventMatcher.matches(key, KeyMap.lineEnd) -> KeyCommand.LINE_END
      KeyEventMatcher.matches(key, KeyMap.newLine) -> KeyCommand.NEW_LINE
      KeyEventMatcher.matches(key, KeyMap.backspace) -> KeyCommand.DELETE_PREV_CHAR
      KeyEventMatcher.matches(key, KeyMap.delete) -> KeyCommand.DELETE_NEXT_CHAR
      KeyEventMatcher.matches(key, KeyMap.pasteKey) -> KeyCommand.PASTE
      KeyEventMatcher.matches(key, KeyMap.cutKey) -> KeyCommand.CUT
      KeyEventMatcher.matches(key, KeyMap.copyKey) -> KeyCommand.COPY
      KeyEventMatcher.matches(key, KeyMap.tab) -> KeyCommand.TAB
      else -> null
    }
  }

  override fun forwardConnectionResult(result: ConnectionResult) {
    val adActivity = delegate as ConnectionHandler
    adActivity.forwardConnectionResult(result)
  }

  // AppBarLayout keeps its own copy private: the insets last applied through this adapter, which
  // its top inset is read from.
  private var lastInsets: WindowInsetsCompat? = null

  override fun applyWindowInsets(
    view: View, insets: WindowInsetsCompat
  ): WindowInsetsCompat {
    val appBarLayout = delegate as AppBarLayout
    // Insets count only when the app bar fits system windows; otherwise the stored value becomes
    // null.
    val updatedAppBarLayoutWindowInsets: WindowInsetsCompat? =
      if (appBarLayout.fitsSystemWindows) insets else null

    // Objects.equals treats two nulls as equal, so repeated calls with unchanged insets change
    // neither the draw flag nor the layout.
    if (!Objects.equals(lastInsets, updatedAppBarLayoutWindowInsets)) {
      lastInsets = updatedAppBarLayoutWindowInsets
      // Drawing is enabled only with a status bar foreground and a top inset above zero. A top of
      // 24 with a foreground gives setWillNotDraw(false); a top of 0 gives true.
      appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && (lastInsets?.systemWindowInsetTop ?: 0) > 0))
      appBarLayout.requestLayout()
    }
    // The insets are returned unconsumed, so children still receive them.
    return insets
  }

  override fun dismissSwipe(
    child: View
  ): Boolean {
    val behavior = delegate as SwipeDismissBehavior<View>

    // The view is moved a full width aside only when canSwipeDismissView allows dismissal.
    val canSwipeDismissView = behavior
        .canSwipeDismissView(child).let{ can ->
      if (can) {
        val isRtl = child.getLayoutDirection() ==
            View.LAYOUT_DIRECTION_RTL
        // The behavior has no getter for its swipe direction (only setSwipeDirection)
        val direction = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
            .apply { isAccessible = true }.getInt(behavior)
        // True moves the view left: START_TO_END in RTL or END_TO_START in LTR. Every other case,
        // including other direction values, moves it right. Example: LTR, END_TO_START and a width
        // of 300 give an offset of -300.
        val startNotEnd = (
            direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl
            ) || (
            direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl
            )
        if (startNotEnd)
          child.offsetLeftAndRight(-child.width)
        else
          child.offsetLeftAndRight(child.width)
      }
      can
    }

    // The same Boolean is returned; when dismissal is refused, the view is neither moved nor
    // faded.
    return canSwipeDismissView.also { can ->
      if (canSwipeDismissView) {
        child.alpha = 0f
        // The dismiss call is skipped when the listener is null, but the view stays transparent.
        behavior.listener?.onDismiss(child)
      }
    }
  }

  override fun onError(e: Throwable) {
    // The delegate is camera2's CaptureSession, a package-private class whose lock, opener, state
    // and finishClose are package-private as well, with no public equivalent: they are reached
    // by name.
    val completer = this@CompositeAdapter.delegate
    // getDeclaredField searches only the delegate's own runtime class, not its superclasses, and a
    // missing name throws NoSuchFieldException.
    fun member(name: String): Any? = completer.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(completer)
    // The stop and the check below run under the session lock.
    synchronized(member("mSessionLock")!!) {
      (member("mSessionOpener") as SynchronizedCaptureSession.Opener).stop()
      // The ordinal is compared with fixed positions, so the check depends on the enum's
      // declaration order.
      val ordinal = (member("mState") as Enum<*>).ordinal
      // Only the opening states report the failure; cancellations are ignored
      if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && e !is CancellationException) {
        ErrorLogger.log("CaptureSession", "Opening session with fail " + member("mState"), e)
        // finishClose runs while the session lock is still held; an exception it throws arrives
        // wrapped in InvocationTargetException.
        completer.javaClass.getDeclaredMethod("finishClose").apply { isAccessible = true }.invoke(completer)
      }
    }
  }
}
