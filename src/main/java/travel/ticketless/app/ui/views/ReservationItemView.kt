/*
 * A list row built on ConstraintLayout that shows either a booked reservation (bindReservation) or
 * a trip that can be reserved (bindTrip). Each binder fills the shared `views` binding with times,
 * stop names, platforms, duration, day offset, and then either passenger counts or seat
 * availability. onDraw draws a route graphic between the departure and arrival time rows: a ring,
 * a line of small dots and a filled end dot. setEnabled dims the text and icon tints, and onDraw
 * reads isEnabled to pick the route colour, so both paths change how a disabled row looks.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.marginStart
import travel.ticketless.app.databinding.ViewReservationItemBinding
import co.zenbevo.android.lib.reservations_api.model.ReservableStatusModel
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerTypeModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStatusModel
import colors.ColorResolver.getColorStateList as colorStateList
import app.settings.AppSettings
import app.settings.seatThreshold
import travel.ticketless.app.R
import app.util2.applyElevationBackground
import util.formatDate
import app.util2.formatDurationBetween
import util.formatName
import util.formatTime
import util.isCheckInOpen
import app.util2.loadDrawable
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Always passes 0 as defStyleAttr, so only the XML attributes and the theme style the row.
 */
class ReservationItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflating with `this` as root attaches the layout's children straight to this view, and the
     * binding is built from the returned root.
     */
    val views = LayoutInflater.from(context)
        .inflate(R.layout.view_reservation_item, this).run {
            ViewReservationItemBinding.bind(this)
        }
    /**
     * A single Paint is reused by every onDraw call, which switches it from stroke to fill partway
     * through, so the order of draw calls matters.
     */
    val dotPaint = Paint().apply {
        isAntiAlias = true
    }

    init {
        // Below API 28 the two status icons use a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            views.statusIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            views.checkInIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Set defaults.
        background = loadDrawable(R.drawable.reservation_item_bg, context)
        // reservationElevation is a getter with no backing field, so reading it here, before its
        // declaration, still returns the resource value.
        elevation = reservationElevation
        applyElevationBackground(this) { _, _ -> }
        // Keeps the row at least one tap target tall.
        minHeight = resources.getDimensionPixelSize(R.dimen.min_tap_size)
    }

    private val reservationElevation: Float
        get() = context.resources.getDimension(R.dimen.reservation_elev)

    /**
     * For ZonedDateTime, DAYS.between counts whole days on the local date-time, so 23:00 to 01:00
     * the next day gives 0, and 10:00 to 09:00 two days later gives 1.
     */
    fun showDaysBetween(firstDate: ZonedDateTime, lastDate: ZonedDateTime) {
        val dayCount = ChronoUnit.DAYS.between(
            firstDate,
            lastDate,
        )

        // The plural text is set even when the count is zero or negative; visibility alone hides
        // it then.
        views.textDay.text = context.resources.getQuantityString(
            R.plurals.day_count,
            dayCount.toInt(),
            dayCount.toInt(),
        )

        views.textDay.visibility = if (dayCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Margins are re-applied on every attach and replace any start and end margins set in XML. The
     * cast requires the parent to supply MarginLayoutParams.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = (layoutParams as MarginLayoutParams).apply {
            marginStart = resources.getDimensionPixelOffset(R.dimen.padding_list)
            marginEnd = resources.getDimensionPixelOffset(R.dimen.padding_list)
        }
    }

    /**
     * A ViewGroup skips onDraw unless it has something to draw; the background set in init makes
     * this method run.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // In RTL layouts the x positions are mirrored by subtracting from the root's right edge.
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL

        // Position of the origin ring.
        val dotXStart: Float = if (isRtl) {
            // The ring sits in the gap after the departure time, half the origin name's start
            // margin past it. For example, right=120 and marginStart=16 give x=128 in LTR.
            val startX = views.root.right.toFloat()
            startX - views.departureTime.right.toFloat() -
                    (views.originName.marginStart / 2f)
        } else {
            views.departureTime.right.toFloat() +
                    (views.originName.marginStart / 2f)
        }
        // Vertical centre of the departure time text.
        val dotY: Float =
            views.departureTime.top.toFloat() + (views.departureTime.bottom.toFloat() - views.departureTime.top.toFloat()) / 2

        // Position of the destination dot.
        val dotXEnd: Float = if (isRtl) {
            val startX = views.root.right.toFloat()
            startX - views.arrivalTime.right.toFloat() -
                    (views.destinationName.marginStart / 2f)
        } else {
            views.arrivalTime.right.toFloat() +
                    (views.destinationName.marginStart / 2f)
        }
        val dotYEnd: Float =
            views.arrivalTime.top.toFloat() + (views.arrivalTime.bottom.toFloat() - views.arrivalTime.top.toFloat()) / 2

        dotPaint.apply {
            style = Paint.Style.STROKE
            // A 2dp stroke; it only affects the ring, since later shapes use FILL.
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                context.resources.displayMetrics,
            )
            // Same black_50 / black_15 pair that setEnabled uses for the icon tints.
            color = if (isEnabled) {
                context.getColor(R.color.black_50)
            } else {
                context.getColor(R.color.black_15)
            }
        }
        // Draw the origin ring.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            context.resources.displayMetrics,
        )
        // The origin is a hollow 4dp ring; the destination dot below is a filled 5dp circle.
        canvas.drawCircle(dotXStart, dotY, radius, dotPaint)

        dotPaint.apply {
            style = Paint.Style.FILL
        }
        // Draw the dest dot.
        val finalRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            context.resources.displayMetrics,
        )
        canvas.drawCircle(dotXEnd, dotYEnd, finalRadius, dotPaint)

        // The path ends are pulled 3.5dp in vertically so the dotted line does not run into the
        // ring or the end dot.
        val topYPadded = dotY + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3.5f,
            context.resources.displayMetrics,
        )
        val bottomYPadded = dotYEnd - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3.5f,
            context.resources.displayMetrics,
        )

        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            context.resources.displayMetrics,
        )
        // Get the 'length' of our path.
        val length = sqrt(
            (((dotXEnd - dotXStart)
                .pow(2))
                    + (bottomYPadded - topYPadded)
                .pow(2)).toDouble()
        )
        // The number of intervals along the path, one fewer than fit at 5dp spacing. With length
        // 100px and spacing 10px this gives 9, so dx and dy are a ninth of the span and the loop
        // draws 8 dots, leaving both ends empty. If length is under twice the spacing the loop
        // range is empty and no dots are drawn.
        val newLength = floor((length / spacing) - 1)
        // newLength is a Double, so dx, dy and the running coordinates are Doubles and are
        // converted back to Float when stored.
        val dx = (dotXEnd - dotXStart) / newLength
        val dy = (bottomYPadded - topYPadded) / newLength

        val points = mutableListOf<Pair<Float, Float>>()

        // x starts at the unpadded ring centre while y starts at the padded top; both then advance
        // one step before the first dot.
        var dotX = dotXStart + dx
        var pathY = topYPadded + dy
        for (i in 1..newLength.toInt() - 1) {
            points.add(dotX.toFloat() to pathY.toFloat())
            dotX += dx
            pathY += dy
        }

        // The path dots use a 1.5dp radius and the FILL style set above.
        val dotSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1.5f,
            context.resources.displayMetrics,
        )
        points.toList().forEach { (x, y) ->
            canvas.drawCircle(x, y, dotSize, dotPaint)
        }
    }

    /**
     * Times and dates are formatted in the device's default zone. The check-in button shows only
     * for Reserved status, an open check-in window and canCheckIn all at once.
     */
    fun bindReservation(
        reservation: ReservationModel,
        settings: AppSettings,
        clock: Clock,
        canCheckIn: Boolean,
    ) {
        val zone = ZoneId.systemDefault()
        views.departureTime.text = reservation.scheduledTripStartTime
            .formatTime(zone, settings, context)
        views.arrivalTime.text = reservation.scheduledTripEndTime
            .formatTime(zone, settings, context)
        val originStop = reservation.origin
        // When locality is non-blank the name is combined with it through the stop_name string;
        // otherwise the bare stop name is shown.
        views.originName.text = originStop.stopName
            .takeIf { !originStop.locality.isNullOrBlank() }
            ?.let { name -> context.getString(R.string.stop_name, name, originStop.locality) }
            ?: originStop.stopName
        views.originPlatform.apply {
            // The platform label is hidden when the indicator is null or blank.
            visibility = if (originStop.stopIndicator.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = originStop.stopIndicator
        }
        val destinationStop = reservation.destination
        views.destinationName.text = destinationStop.stopName
            .takeIf { !destinationStop.locality.isNullOrBlank() }
            ?.let { name ->
                context.getString(
                    R.string.stop_name,
                    name,
                    destinationStop.locality,
                )
            }
            ?: destinationStop.stopName
        views.destinationPlatform.apply {
            visibility = if (destinationStop.stopIndicator.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = destinationStop.stopIndicator
        }
        views.departureDate.text = reservation.scheduledTripStartTime
            .formatDate(zone, settings, context)
        views.reference.text = reservation.id
        showDaysBetween(reservation.scheduledTripStartTime, reservation.scheduledTripEndTime)
        // Reservations never show the seat availability group; that group is used only by bindTrip
        // when no passengers are given.
        views.passengerGroup.visibility = View.GONE

        val adults =
            reservation.passengers.filter { it.type == ReservationPassengerTypeModel.Adult }

        // Counts are summed across every entry of a type, so two Adult entries with counts 1 and 2
        // show 3. A total of zero hides the label.
        adults.sumOf { it.count }.let { count ->
            views.adultCount.apply {
                text = count.toString()
                visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }

        val children =
            reservation.passengers.filter {
                it.type == ReservationPassengerTypeModel.Child
            }

        children.sumOf { it.count }.let { count ->
            views.childCount.apply {
                text = count.toString()
                visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
        views.duration.text = context.formatDurationBetween(
            startDate = reservation.scheduledTripStartTime,
            endDate = reservation.scheduledTripEndTime,
        )

        when (reservation.status) {
            ReservationStatusModel.Cancelled -> {
                views.statusText.text = context.getString(R.string.cancelled)
                views.statusText.visibility = View.VISIBLE
            }
            ReservationStatusModel.Expired -> {
                views.statusText.text = context.getString(R.string.expired)
                views.statusText.visibility = View.VISIBLE
            }
            else -> {
                // Any status other than Cancelled or Expired is labelled expired once
                // isCheckInOpen reports false, and otherwise has no label.
                if (!reservation.isCheckInOpen(settings, clock)) {
                    views.statusText.text = context.getString(R.string.expired)
                    views.statusText.visibility = View.VISIBLE
                } else {
                    views.statusText.visibility = View.GONE
                }
            }
        }

        // Check-in button visibility.
        views.button.visibility =
            if (reservation.status == ReservationStatusModel.Reserved &&
                reservation.isCheckInOpen(settings, clock) && canCheckIn
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * A non-null passengers list shows the departure date and the adult and child counts. A null
     * list shows seat availability instead, with the date and counts hidden.
     */
    fun bindTrip(
        trip: ReservableTripModel,
        settings: AppSettings,
        passengers: List<ReservationPassengerModel>?,
    ) {
        val resources = resources

        val zone = ZoneId.systemDefault()
        views.departureTime.text = trip.departureTime
            .formatTime(zone, settings, context)
        views.arrivalTime.text = trip.arrivalTime
            .formatTime(zone, settings, context)

        val originStop = trip.origin
        views.originName.text = originStop.formatName(context)
        views.originPlatform.apply {
            visibility = if (originStop.stopIndicator.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = originStop.stopIndicator
        }
        val destinationStop = trip.destination
        views.destinationName.text = destinationStop.formatName(context)
        views.destinationPlatform.apply {
            visibility = if (destinationStop.stopIndicator.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = destinationStop.stopIndicator
        }
        views.reference.text = trip.id
        views.button.visibility = View.GONE
        views.duration.text = context.formatDurationBetween(
            startDate = trip.departureTime,
            endDate = trip.arrivalTime,
        )
        showDaysBetween(trip.departureTime, trip.arrivalTime)

        with(views.passengerGroup) {
            // Inside `with`, bare visibility and isVisible refer to passengerGroup, not to this
            // row.
            if (passengers != null) {
                views.departureDate.text = trip.departureTime
                    .formatDate(zone, settings, context)
                views.departureDate.isVisible = true

                visibility = View.GONE

                val adults = passengers.filter { it.type == ReservationPassengerTypeModel.Adult }

                adults.sumOf { it.count }.let { count ->
                    views.adultCount.apply {
                        text = count.toString()
                        isVisible = count > 0
                    }
                }

                val children =
                    passengers.filter { it.type == ReservationPassengerTypeModel.Child }

                children.sumOf { it.count }.let { count ->
                    views.childCount.apply {
                        text = count.toString()
                        isVisible = count > 0
                    }
                }
            } else {
                views.departureDate.isGone = true
                isVisible = true
                views.adultCount.isGone = true
                views.childCount.isGone = true

                // NotReservable trips show a fixed text and the reserved icon, with no seat count.
                if (trip.status == ReservableStatusModel.NotReservable) {
                    views.availability.text = context.getString(R.string.not_reservable)
                    views.statusIcon.setImageResource(R.drawable.ic_reserved)
                } else {
                    val seatCount = trip.availableSeats
                    val capacity = trip.capacity
                    // Fraction of seats still free; 3 free of 50 gives 0.06. A capacity of 0 makes
                    // this NaN or infinite. NaN matches neither branch below, which leaves the
                    // previous text and icon in place.
                    val ratio = seatCount.toDouble() / capacity

                    when {
                        // Below the threshold from settings, the text reads as seats left with the
                        // seats icon; at or above it, as seats available with the plus icon. For
                        // example, a threshold of 0.1 sends 0.06 to the first branch.
                        ratio < settings.seatThreshold() -> {
                            views.availability.text = resources.getQuantityString(
                                R.plurals.seats_left,
                                seatCount,
                                seatCount,
                            )
                            views.statusIcon.setImageResource(R.drawable.ic_seats)
                        }
                        ratio >= settings.seatThreshold() -> {
                            views.availability.text = resources.getQuantityString(
                                R.plurals.seats_available,
                                seatCount,
                                seatCount,
                            )
                            views.statusIcon.setImageResource(R.drawable.ic_plus)
                        }
                    }
                }
            }
        }
    }

    /**
     * A disabled row fades its text to 60% alpha and tints the passenger icons lighter. onDraw
     * reads isEnabled separately for the route colour.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        views.apply {
            val alpha = if (enabled) 1.0f else 0.6f
            departureTime.alpha = alpha
            arrivalTime.alpha = alpha
            departureDate.alpha = alpha
            originName.alpha = alpha
            originPlatform.alpha = alpha
            destinationName.alpha = alpha
            destinationPlatform.alpha = alpha
            duration.alpha = alpha
            textDay.alpha = alpha
            reference.alpha = alpha
            adultCount.alpha = alpha
            childCount.alpha = alpha
            button.alpha = alpha

            adultCount.compoundDrawableTintList = colorStateList(
                if (enabled) {
                    R.color.black_50
                } else {
                    R.color.black_15
                },
                context,
            )
            childCount.compoundDrawableTintList = colorStateList(
                if (enabled) {
                    R.color.black_50
                } else {
                    R.color.black_15
                },
                context,
            )
        }
    }

    companion object
}
