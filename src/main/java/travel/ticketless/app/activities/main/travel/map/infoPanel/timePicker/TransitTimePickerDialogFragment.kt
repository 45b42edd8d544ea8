/*
 * Shows a bottom sheet for picking a journey date and time, then passes the result to
 * DatePickerModeCallback. The date part is kept in currentPickerDate and the time part in the
 * wheel picker. currentTime joins the two. The sheet starts from the shared activity view model's
 * selected date-time, or from the clock's current time if none is set. Arrow clicks step the day
 * forward or back, the date label opens TransitDatePickerDialogFragment, and when a
 * "PICKER_RESULT_KEY" result arrives on the parent fragment manager the sheet reloads from the
 * view model. All click subscriptions go into one CompositeDisposable, which onDestroyView
 * disposes.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentResultListener
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTime12
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTime24
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTimeType
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import org.koin.android.scope.AndroidScopeComponent
import app.alerts.ui.clicks
import app.infopanel.BaseMapViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.scope.Scope
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dispatch7.DatePickerModeCallback
import travel.ticketless.app.databinding.FragmentTransitTimePickerBinding
import travel.ticketless.app.ui.dialog.EdgeToEdgeBottomSheetDialogFragment
import app.util2.ClockAndCurveUtils
import app.util2.ViewUtils2
import app.util2.postRelayout as applyPadding
import app.util2.throttleFirstClicks

class TransitTimePickerDialogFragment(
    private val callbacks: DatePickerModeCallback,
    val clock: Clock,
    private val preferences: AppSettingsProvider
) : EdgeToEdgeBottomSheetDialogFragment(2131558565), AndroidScopeComponent {

    private val koinScope by fragmentScope()

    override val scope: Scope get() = koinScope

    val viewModel: BaseMapViewModel by activityViewModel()

    val binding by viewBinding(FragmentTransitTimePickerBinding::bind)

    val settings: AppSettings
        get() = preferences.client

    private val disposables = CompositeDisposable()


    /**
     * Set by setDateTime. currentTime reads it, so onViewCreated must call setDateTime before any
     * click can read currentTime.
     */
    lateinit var currentPickerDate: LocalDate
    /**
     * False forces the first updateTimePicker call to set the wheel even if it already shows the
     * same value. After that, the wheel is only set when its type or value differs.
     */
    var timeInitialized: Boolean = false
    /**
     * Used only for dates other than today and tomorrow, including past dates, and formats them as
     * month/day/year digits.
     */
    private val dateFormatter by lazy {
        DateTimeFormatter.ofPattern("MM/dd/yyyy")
    }

    override fun isJourneyTimePicker() = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                (this as BottomSheetDialog).behavior?.apply {
                    isHideable = true
                    skipCollapsed = true
                    isDraggable = false
                    state = 3
                }

            }
    }

    /**
     * Before the view exists, the insets pass through unchanged. Afterwards, the root's bottom
     * padding matches the navigation bar, and the insets are returned without being consumed.
     */
    override fun onApplyWindowInsets(windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        view ?: return windowInsets
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        binding.root.updatePadding(bottom = insets.bottom)
        return windowInsets
    }

    val currentTime: LocalDateTime
        get() {
            val localDate: LocalDate = currentPickerDate
            val picker = binding.wheelTimePicker
            val time: LocalTime = when (picker.type) {
                CmtpTimeType.HOUR_12 -> {
                    // Convert the 12-hour picker value to a 24-hour clock hour
                    val time12 = picker.time12
                    var hours = time12.hour
                    // Worked cases: 3 PM becomes 15 and 12 PM stays 12. In the branch below, 12 AM
                    // becomes 0. Any other AM hour is kept as it is.
                    if (time12.pmAm === CmtpTime12.PmAm.PM && hours != 12) {
                        hours += 12
                    } else if (time12.pmAm === CmtpTime12.PmAm.AM && hours == 12) {
                        hours = 0
                    }
                    LocalTime.of(hours, time12.minute)
                }
                CmtpTimeType.HOUR_24 -> {
                    val time24 = picker.time24
                    LocalTime.of(time24.hour, time24.minute)
                }
            }
            return localDate.atTime(time)
        }

    /**
     * The date is stored first, so a later read of currentTime pairs the new date with whatever
     * time the wheel then shows.
     */
    fun setDateTime(dateTime: LocalDateTime) {
        currentPickerDate = dateTime.toLocalDate()
        updateDateLabels(dateTime.toLocalDate())
        val time = dateTime.toLocalTime()
        updateTimePicker(time)
    }

    fun updateDateLabels(date: LocalDate) {
        val today = ClockAndCurveUtils.todayDate(clock)
        // The result is negative for past dates. Only 0 and 1 get the string resources. A result
        // of 0 hides prevDay so the arrows cannot step before today.
        val daysApart = ChronoUnit.DAYS.between(today, date)
        val text = when (daysApart) {
            0L -> binding.dateSelector.context.getString(2132017981)
            1L -> binding.dateSelector.context.getString(2132017982)
            else -> {
                date.format(dateFormatter)
            }
        }
        binding.dateSelector.text = text
        binding.prevDay.visibility = if (daysApart == 0L) View.INVISIBLE else View.VISIBLE

        // For example, at 10:00 with a 24-hour limit, maxTime is 10:00 tomorrow. Viewing today,
        // the next midnight is 14 hours away, so nextDay shows. Viewing tomorrow, the next
        // midnight is 38 hours away, so nextDay is hidden.
        val oneDayAheadStartOfDay = date.plusDays(1).atStartOfDay(settings.timeZone)
        val now = ClockAndCurveUtils.zonedDateTimeNow(clock)
        val maxTime = now.plusHours(settings.transitRouteMaxSearchDistanceHours.toLong())
        if (oneDayAheadStartOfDay > maxTime) {
            binding.nextDay.visibility = View.INVISIBLE
        } else {
            binding.nextDay.visibility = View.VISIBLE
        }
    }

    /**
     * The wheel's format follows the device's 12- or 24-hour setting rather than the wheel's
     * current type. A type mismatch always triggers setTime.
     */
    fun updateTimePicker(time: LocalTime) {
        if (DateFormat.is24HourFormat(requireContext())) {
            val time24 = CmtpTime24(time.hour, time.minute)
            if (!timeInitialized || binding.wheelTimePicker.type != CmtpTimeType.HOUR_24
                || binding.wheelTimePicker.time24 != time24
            ) {
                binding.wheelTimePicker.setTime(time24)
            }
        } else {
            // Worked cases: hour 0 becomes 12 AM, 12 becomes 12 PM, and 13 becomes 1 PM.
            var hour = time.hour
            if (hour == 0) {
                hour = 12
            } else if (hour > 12) {
                hour -= 12
            }
            val minute = time.minute
            val amPm = if (time.hour >= 12) CmtpTime12.PmAm.PM else CmtpTime12.PmAm.AM
            val time12 = CmtpTime12(hour, minute, amPm)
            if (!timeInitialized || binding.wheelTimePicker.type != CmtpTimeType.HOUR_12
                || binding.wheelTimePicker.time12 != time12
            ) {
                binding.wheelTimePicker.setTime(time12)
            }
            binding.wheelTimePicker.type
        }
        timeInitialized = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the view model's date-time or the clock's current time, and never the result
        // bundle. The sheet therefore shows whatever the view model holds when the result arrives.
        parentFragmentManager.setFragmentResultListener("PICKER_RESULT_KEY", this, FragmentResultListener { _: String, _: Bundle ->
            val time = viewModel.selectedDateTime() ?: ClockAndCurveUtils.localDateTimeNow(clock)
            currentPickerDate = time.toLocalDate()
            setDateTime(time)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils2.applyElevationBackground(binding.root) { _, _ -> }
        // Replaces only the spoken label of the date selector's click action. No handler is given,
        // so the click subscription below still runs.
        ViewCompat.replaceAccessibilityAction(
            binding.dateSelector, AccessibilityActionCompat.ACTION_CLICK, getText(2132017224), null
        )
        // Seeds currentPickerDate, the labels and the wheel before any click stream is subscribed.
        val time = viewModel.selectedDateTime() ?: ClockAndCurveUtils.localDateTimeNow(clock)
        currentPickerDate = time.toLocalDate()
        setDateTime(time)


        // Select reads currentTime, so the callback receives the stored date combined with the
        // wheel's current time.
        binding.selectButton.throttleFirstClicks(preferences)
            .subscribeBy {
                callbacks.setDateTime(currentTime)
                dismiss()
            }
            .addTo(disposables)
        disposables.add(
            binding.cancelButton.throttleFirstClicks(preferences)
                .subscribeBy {
                    dismiss()
                }
        )


        // Not throttled, so each click shifts the date by one day and keeps the wheel's time.
        // setDateTime then refreshes the label and the visibility of both arrows.
        disposables.add(
            binding.nextDay.clicks()
                .map {
                    currentTime.plusDays(1)
                }
                .subscribeBy(onNext = ::setDateTime)
        )

        disposables.add(
            binding.prevDay.clicks()
                .map {
                    currentTime.minusDays(1)
                }
                .subscribeBy(onNext = ::setDateTime)
        )

        // Just closes the sheet without calling callbacks.
        disposables.add(
            binding.monthButton.throttleFirstClicks(preferences)
                .subscribeBy { dismiss() }
        )
        disposables.add(
            binding.dateSelector.throttleFirstClicks(preferences)
                .subscribeBy {
                    // Shown on the same parent fragment manager where onCreate registered the
                    // "PICKER_RESULT_KEY" listener.
                    TransitDatePickerDialogFragment().show(parentFragmentManager, "datePicker")
                }
        )

        // Half the difference between the two dimensions goes on every side of both arrows. For
        // example, 48 px and 24 px give 12 px of padding on each side.
        val disabledIconPadding = (resources.getDimensionPixelSize(2131166221) -
                resources.getDimensionPixelSize(2131166094)) / 2
        binding.prevDay.applyPadding(disabledIconPadding, disabledIconPadding, disabledIconPadding, disabledIconPadding)
        binding.nextDay.applyPadding(disabledIconPadding, disabledIconPadding, disabledIconPadding, disabledIconPadding)
    }

}
