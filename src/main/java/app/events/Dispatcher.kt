/*
 * Brings many unrelated roles together in one class that holds a single untyped payload, and each
 * role casts that payload to the type it needs. apply switches on the type code, and other methods
 * serve as a Crashlytics breadcrumb source, a future callback, an accessibility command, a
 * text-selection helper and an ASN.1 byte writer over a ByteArrayOutputStream. A constructor picks
 * the type and payload, and registerBreadcrumbHandler can later replace the payload. Each method
 * works only when the payload is of the type it casts to, and otherwise throws ClassCastException.
 * The companion computes the sizes of encoded length and tag fields, which match what writeLength
 * and writeIdentifier emit, and turns analytics events into JSON.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.text.HandleState
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.delegate.TypedDelegate
import app.result.BasketResult
import app.result.BasketResult.ErrorState
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import androidx.viewpager2.widget.ViewPager2
import api28.Api28Impl
import analytics.AnalyticsTracker as AppStateMonitor
import app.config2.ClientConfigSource
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue
import app.alerts.MobilityDetailItem
import app.alerts.TransitDetailItem
import app.alerts.TransitOrMobilityViewHolder
import app.shortcuts.AccountHolder
import app.util2.toAlert
import barcodeoptions.BarcodeOptions
import com.google.common.util.concurrent.FutureCallback
import co.zenbevo.android.lib.barcode_generator.impl.ZenbeVoBarcodeService
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.alsalin.impl.AlsalinManager
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import components.Component
import evdevel.StopViewHolder
import errors.Errors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1OutputStream
import org.bouncycastle.asn1.ASN1Primitive
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Optional
import java.util.concurrent.TimeUnit
import app.dispatch2.JourneyItem
import app.dispatch2.JourneyResultViewHolder
import legacy.LegacyImpl
import livestate.LiveStateController
import org.json.JSONException
import org.json.JSONObject
import rxlambdas.StateFunction
import app.shortcuts.AddShortcut
import app.shortcuts.RemoveShortcut
import ticketrules.TicketRules
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.reserve.TripsRequest
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import util.constants.Defaults
import support.Intervals

// The behaviour of each instance is selected by its type code.
open class Dispatcher :
    Function<Any, Any>,
    Component,
    FutureCallback<Any?>,
    AccessibilityViewCommand,
    AnalyticsEventReceiver,
    BreadcrumbSource {
  /**
   * Fixed at construction; it picks the apply branch and, in the type-only constructor, the
   * default payload.
   */
  val type: Int
  /**
   * Mutable, because registerBreadcrumbHandler overwrites it after construction.
   */
  var payload: Any? = null

  val target: Any? get() = payload

  constructor(type: Int, payload: Any?) {
    this.type = type
    this.payload = payload
  }

  /**
   * The flag is ignored, and payload stays null until something assigns it.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(type: Int, flag: Boolean) {
    this.type = type
  }

  /**
   * Type 10 gets Defaults.EMPTY, type 21 gets a level-dependent implementation with argument 3,
   * and every other type gets a new empty HashSet.
   */
  constructor(type: Int) {
    this.type = type
    payload =
        when (type) {
          10 -> Defaults.EMPTY
          // Api28Impl is chosen only on API level 28 or higher, LegacyImpl below that.
          21 -> if (Build.VERSION.SDK_INT >= 28) Api28Impl(3) else LegacyImpl(3)
          else -> HashSet<Any?>()
        }
  }

  constructor(context: Context, listener: GestureDetector.OnGestureListener) {
    type = 2
    payload = GestureDetector(context, listener, null)
  }

  constructor(view: View, window: Window) {
    type = 3
    payload = WindowInsetsControllerCompat(window, view)
  }

  /**
   * Does nothing while no handler is registered. Otherwise the event name and bundle are turned
   * into JSON with a "$A$:" prefix and passed on as one breadcrumb string.
   */
  override fun onEvent(name: String, params: Bundle) {
    val handler = payload as BreadcrumbHandler?
    if (handler != null) {
      try {
        val message = "\$A\$:" + serializeEvent(name, params)
        handler.handleBreadcrumb(message)
      } catch (e: JSONException) {
        // If a value cannot be serialized (for example a NaN double), the event is dropped with a
        // warning, not thrown to the caller.
        Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
      }
    }
  }

  /**
   * Replaces whatever payload the instance held, so afterwards only the breadcrumb role is usable.
   */
  override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
    payload = handler
    // Level 3 is Log.DEBUG, so the confirmation is logged only when debug logging is on for this
    // tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
    }
  }

  /**
   * Each branch casts o1 and payload to the types it expects, so the type code and the stored
   * payload must match the stream this function is mapped over.
   */
  override fun apply(o1: Any): Any {
    return when (type) {
      // The mobility row's disruptions, as kind 5 gives the transit row's.
      4 -> ((payload as TransitOrMobilityViewHolder).currentItem as MobilityDetailItem).segmentModel.disruptions.map { model -> model.toAlert() }
      // Reads the disruptions of the holder's current item at call time, not when the instance was
      // created.
      5 -> {
        val details = (payload as TransitOrMobilityViewHolder).currentItem as TransitDetailItem
        val disruptions = details.segmentModel.disruptions as Iterable<JourneyDisruptionModel>
        disruptions.map { model -> model.toAlert() }
      }
      7 -> JourneyItem((payload as JourneyResultViewHolder).model)
      // Ignores o1 and returns the stop model held by the view holder.
      8 -> (payload as StopViewHolder).stopModel
      // Applies the stored function to the input, so type 12 is a plain function adapter.
      12 -> (payload as (Any?) -> Any)(o1)
      // o1 must be a Number or the cast throws, but its value is not used, and the stored result
      // is returned unchanged.
      13 -> {
        (o1 as Number).toLong()
        payload as BasketResult<*>
      }
      14 -> {
        // The payload's barcode generator must be a ZenbeVoBarcodeService, and default
        // BarcodeOptions are used.
        val reference = o1 as String
        val alsalin = payload as AlsalinManager
        (alsalin.barcodeGenerator as ZenbeVoBarcodeService).generateBarcode(reference, BarcodeOptions())
      }
      // Returns a copy of the request with the stored departure time; the input request is left
      // unchanged.
      17 -> {
        val request = o1 as TripsRequest
        val time = payload as ZonedDateTime
        request.copy(departing = time)
      }
      // Example: enabled is true but the client has reservations disabled, so showShortcut is
      // false and the result is RemoveShortcut.
      18 -> {
        val enabled = o1 as Boolean
        val manager = payload as AccountHolder
        val showShortcut =
            enabled && (manager.configSource as ClientConfigSource).client.isReservationsEnabled
        when (showShortcut) {
          true -> {
            val context = manager.context
            // An explicit intent to ReserveActivity, marked with an extra that tells this launch
            // came from the shortcut.
            val intent = Intent("android.intent.action.VIEW", null, context, ReserveActivity::class.java)
            intent.putExtra("travel.ticketless.app.from_shortcut", true)
            // build() throws before AddShortcut is made, so a shortcut without a label or intent is
            // never produced.
            AddShortcut(
                ShortcutInfoCompat.Builder(context, "shortcut_reserve")
                    .setShortLabel(context.getString(2132017377))
                    .setIcon(IconCompat.createWithResource(context, 2131231105))
                    .setRank(1)
                    .setIntents(arrayOf(intent))
                    .build())
          }
          // Uses the same "shortcut_reserve" id as the add path, so removal targets the shortcut
          // that path publishes.
          false -> RemoveShortcut("shortcut_reserve")
        }
      }
      // Counts tickets that are valid and not expired against the stored clock. Example: three
      // tickets, one of them expired, give Optional of 2. A null model or ticket list gives an
      // empty Optional, not zero.
      24 -> {
        val state = o1 as BasketResult<*>
        val model = state.data as TicketListModel?
        val count =
            model?.tickets?.count { ticket: TicketModel ->
              TicketRules.isValid(ticket) && !TicketRules.isExpired(ticket, payload as Clock?)
            }
        Optional.ofNullable(count)
      }
      25 -> ErrorState(o1 as TicketListModel, payload as Throwable)
      // distinctUntilChanged stops repeated equal states from restarting work, and switchMap drops
      // the inner stream of the previous state on each new one.
      26 -> {
        val visible = o1 as Boolean?
        val controller = payload as LiveStateController
        (controller.appStateMonitor as AppStateMonitor).stateSubject.distinctUntilChanged().subscribeOn(Schedulers.io())
            .switchMap(StateFunction(visible, 8, controller))
      }
      // The stop may be null; the arrivals are paired with it as given.
      28 -> {
        val arrivals = o1 as TransitStopArrivalListModel
        val stop = payload as TransitStopModel?
        Pair(stop, arrivals)
      }
      else -> {
        // Any type code without its own branch treats the payload as the live monitoring service
        // and o1 as a stop flag.
        val service = payload as TicketlessLiveMonitoringService
        when (o1 as Boolean) {
          false -> {
            // The first tick comes at once, and later ticks come every refresh period.
            val interval = Intervals.every(0L, service.getSettings().liveDeparturesRefreshMillis, TimeUnit.MILLISECONDS)
            // A new tick drops the request still running from the previous tick, and each arrivals
            // result is wrapped in a present Optional.
            val map = ObservableSwitchMapSingle(interval, TypedDelegate(28, service) as Function<Long, SingleSource<Any>>, false)
                .map { arrivals -> Optional.of(arrivals) }
            // Every error ends in a stream that never emits, so it does not reach the subscriber.
            ObservableOnErrorNext(map, Function<Throwable, ObservableSource<Optional<Any>>> { Observable.never() })
          }
          true -> {
            // An empty Optional, after one refresh period, stops the tracking.
            Observable.just(Optional.empty<Any>())
                .delay(service.getSettings().liveDeparturesRefreshMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
          }
        }
      }
    }
  }

  /**
   * DER encoding over the stored stream, so payload must be a ByteArrayOutputStream.
   */
  fun toDerWriter(): ASN1OutputStream = ASN1OutputStream.create(payload as ByteArrayOutputStream, ASN1Encoding.DER)

  /**
   * Same as toDerWriter but with DL encoding.
   */
  fun toDlWriter(): ASN1OutputStream = ASN1OutputStream.create(payload as ByteArrayOutputStream, ASN1Encoding.DL)

  fun clear() {}

  /**
   * Moves the selection handle for the given position, then shows a cursor handle when the new
   * selection is collapsed and selection handles otherwise.
   */
  internal fun updateHandleState(
      value: TextFieldValue,
      position: Long,
      isStartHandle: Boolean,
      adjustment: SelectionAdjustment
  ) {
    val state =
        if ((payload as TextFieldSelectionManager).updateSelection(
                value, Offset(position), isStartHandle, false, adjustment, false).collapsed)
            HandleState.Cursor
        else HandleState.Selection
    (payload as TextFieldSelectionManager).setHandleState(state)
  }

  /**
   * Target index is one less than the current item of the view argument, applied to the stored
   * pager. Nothing moves when user input is disabled, but true is returned either way.
   */
  override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
    val index = (view as ViewPager2).currentItem - 1
    val pager = payload as ViewPager2
    if (pager.isUserInputEnabled) {
      pager.setCurrentItem(index, true)
    }
    return true
  }

  @Throws(IOException::class)
  fun writeByte(value: Int) {
    (payload as ByteArrayOutputStream).write(value)
  }

  @Throws(IOException::class)
  fun writeBytes(bytes: ByteArray, offset: Int, length: Int) {
    (payload as ByteArrayOutputStream).write(bytes, offset, length)
  }

  // Short form below 128, otherwise a length-of-length byte followed by the big-endian length.
  @Throws(IOException::class)
  fun writeLength(length: Int) {
    var value = length
    // Example: length 300 (0x012C) yields bytes 0x82 0x01 0x2C, and length 127 yields the single
    // byte 0x7F.
    if (value >= 128) {
      var pos = 5
      val bytes = ByteArray(5)
      // Fills the buffer from its end with the length's bytes, lowest byte first, until no higher
      // bytes remain.
      while (true) {
        val next = pos - 1
        bytes[next] = value.toByte()
        value = value ushr 8
        if (value == 0) {
          // pos is one past next here, so subtracting two lands just before the highest length
          // byte, where the count byte with bit 0x80 goes.
          pos -= 2
          bytes[pos] = ((5 - next) or 0x80).toByte()
          writeBytes(bytes, pos, 6 - next)
          return
        }
        pos = next
      }
    }
    writeByte(value)
  }

  /**
   * The result is ignored; success only runs the stored Runnable, and onFailure does nothing.
   */
  override fun onSuccess(result: Any?) {
    (payload as Runnable).run()
  }

  @Throws(IOException::class)
  fun writeElements(elements: Array<ASN1Encodable>) {
    // Each element is encoded straight into the stored stream, with no length prefix added here.
    for (element in elements) {
      element.toASN1Primitive().encodeTo(payload as ByteArrayOutputStream)
    }
  }

  /**
   * Writes the optional one-byte tag, then the definite length, then the contents.
   */
  @Throws(IOException::class)
  fun writeEncoded(tag: Int, withTag: Boolean, bytes: ByteArray) {
    writeTag(tag, withTag)
    writeLength(bytes.size)
    writeBytes(bytes, 0, bytes.size)
  }

  // Indefinite-length form: 0x80 length marker, contents, then two zero bytes.
  @Throws(IOException::class)
  fun writeEncodedIndef(withTag: Boolean, tag: Int, elements: Array<ASN1Encodable>) {
    writeTag(tag, withTag)
    writeByte(128)
    // The contents' length is never counted, because the two zero bytes mark the end.
    writeElements(elements)
    writeByte(0)
    writeByte(0)
  }

  // Tag numbers of 31 and above use the high-tag-number form in base-128 groups.
  @Throws(IOException::class)
  fun writeIdentifier(flags: Int, tagNo: Int) {
    var tag = tagNo
    if (tag < 31) {
      // Example: tag 200 with its flags gives the three bytes (flags or 0x1F), 0x81, 0x48.
      writeByte(flags or tag)
    } else {
      // Six bytes hold the flags byte plus up to five 7-bit groups, enough for any non-negative
      // Int tag.
      val bytes = ByteArray(6)
      var pos = 5
      bytes[5] = (tag and 0x7f).toByte()
      while (tag > 127) {
        tag = tag ushr 7
        pos--
        bytes[pos] = (tag and 0x7f or 0x80).toByte()
      }
      pos--
      bytes[pos] = (flags or 0x1f).toByte()
      writeBytes(bytes, pos, 6 - pos)
    }
  }

  @Throws(IOException::class)
  fun writeTag(tag: Int, withTag: Boolean) {
    // The tag goes out as one byte, so only tag values below 256 are written intact.
    if (withTag) {
      writeByte(tag)
    }
  }

  @Throws(IOException::class)
  fun writePrimitive(primitive: ASN1Primitive) {
    primitive.encodeTo(payload as ByteArrayOutputStream)
  }

  @Throws(IOException::class)
  fun writePrimitives(primitives: Array<ASN1Primitive>) {
    for (primitive in primitives) {
      primitive.encodeTo(payload as ByteArrayOutputStream)
    }
  }

  override fun onFailure(error: Throwable) {}

  companion object {
    /**
     * Volatile so that a write from one thread is seen by readers on other threads.
     */
    @JvmField @Volatile var instance: Dispatcher? = null

    // Throws when the list holds any element.
    @JvmStatic
    fun checkEmpty(list: List<*>) {
      val iterator = list.iterator()
      if (iterator.hasNext()) {
        throw Errors.unexpectedElement(iterator)
      }
    }

    // Number of bytes taken by an encoded length field.
    @JvmStatic
    fun lengthFieldSize(length: Int): Int {
      var value = length
      if (value < 128) {
        return 1
      }
      var size = 2
      while (true) {
        value = value ushr 8
        if (value == 0) {
          return size
        }
        size++
      }
    }

    @JvmStatic
    fun encodedLength(length: Int, withTag: Boolean): Int {
      return lengthFieldSize(length) + (if (withTag) 1 else 0) + length
    }

    // Number of bytes taken by an encoded identifier for the tag number.
    @JvmStatic
    fun tagFieldSize(tagNo: Int): Int {
      var value = tagNo
      if (value < 31) {
        return 1
      }
      var size = 2
      while (true) {
        value = value ushr 7
        if (value == 0) {
          return size
        }
        size++
      }
    }

    /**
     * Wraps a non-heading collection item info as a type-6 instance.
     */
    @JvmStatic
    fun collectionItemInfo(
        selected: Boolean,
        rowIndex: Int,
        rowSpan: Int,
        columnIndex: Int,
        columnSpan: Int
    ): Dispatcher {
      return Dispatcher(
          6,
          AccessibilityNodeInfo.CollectionItemInfo.obtain(
              rowIndex, rowSpan, columnIndex, columnSpan, false, selected))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun serializeEvent(name: String, bundle: Bundle): String {
      val event = JSONObject()
      val parameters = JSONObject()
      for (key in bundle.keySet()) {
        parameters.put(key, bundle.get(key))
      }
      event.put("name", name)
      event.put("parameters", parameters)
      return event.toString()
    }
  }
}
