/*
 * A bottom sheet for choosing when a journey should arrive or leave. It starts from the
 * activity-scoped JourneyTimeViewModel's refreshSubject value, or LeaveNow when that is empty, and
 * shows it on the tabs, the date label and the clock picker. The date is changed by the
 * previous/next buttons or by DatePickerDialogFragment, whose answer comes back through a fragment
 * result listener. keyboardButton builds a JourneyTime from the selected tab, currentPickerDate
 * and the picker, hands it to coordinator.onJourneyTimeSelected, and then dismisses.
 * currentPickerDate and timeSet are the shared state, and currentPickerDate must be assigned in
 * onViewCreated before any handler reads it.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker

import bundle.AnalyticsHost
import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentResultListener
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTime12
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTime24
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTimeType
import app.settings.AppSettingsProvider
import org.koin.android.scope.AndroidScopeComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import app.lanveno.Coordinator
import app.lanveno.JourneyTimeViewModel
import kotlin.math.abs
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.scope.Scope
import extensions.viewClicks
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.toLocalDateTime
import travel.ticketless.app.databinding.FragmentJourneyTimePickerBinding
import travel.ticketless.app.ui.dialog.EdgeToEdgeBottomSheetDialogFragment
import app.util2.applyWindowInsets
import timeutils.currentDateTime
import app.util2.postRelayout
import app.util2.throttleFirstClicks
import timeutils.todayDate

/**
 * Dependencies come in through the constructor, and the Koin scope used by AndroidScopeComponent
 * is the fragment's own scope.
 */
class JourneyTimePickerDialogFragment(
    val coordinator: Coordinator,
    val clock: Clock,
    val configManager: AppSettingsProvider,
    val analyticsService: AnalyticsHost
) : EdgeToEdgeBottomSheetDialogFragment(R.layout.fragment_journey_time_picker), AndroidScopeComponent {

    companion object

    val viewModel by activityViewModel<JourneyTimeViewModel>()
    val binding by fragmentViewBinding(FragmentJourneyTimePickerBinding::bind)
    val disposables = CompositeDisposable()
    /**
     * Formats dates two or more days from today, for example 5 March as "5 Mar" in an English
     * locale.
     */
    val dateFormatter = lazy { DateTimeFormatter.ofPattern("d MMM") }
    /**
     * Assigned in onViewCreated, and later by the day buttons, the reset button and the date
     * picker result. Reading it before the first assignment throws.
     */
    lateinit var currentPickerDate: LocalDate
    /**
     * Stays false until the first updateTimePicker call, so that call always pushes a time into
     * the picker whatever the picker already shows.
     */
    var timeSet = false

    private val koinScope by fragmentScope()

    override val scope: Scope get() = koinScope

    /**
     * The sheet opens fully expanded and cannot be dragged. Because skipCollapsed is set, hiding
     * it does not stop at a collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior?.apply {
                isHideable = true
                skipCollapsed = true
                isDraggable = false
                // open the sheet fully expanded
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Returns early when there is no view, since the binding is only usable while the view exists.
     * The insets are passed on unchanged after the root is padded by the navigation bar height.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        view ?: return insets
        binding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        return insets
    }

    /**
     * Converts the picker's 12-hour value to 24-hour time: 12 AM becomes 0, 12 PM stays 12, 3 PM
     * becomes 15 and 7 AM stays 7.
     */
    fun selectedTime(): LocalTime {
        return when (binding.timePicker.type) {
            CmtpTimeType.HOUR_12 -> {
                binding.timePicker.time12.let {
                    val hour24 = if (it.pmAm == CmtpTime12.PmAm.PM && it.hour != 12) it.hour + 12
                    else if (it.pmAm == CmtpTime12.PmAm.AM && it.hour == 12) 0
                    else it.hour
                    LocalTime.of(hour24, it.minute)
                }
            }
            CmtpTimeType.HOUR_24 -> binding.timePicker.time24.let { LocalTime.of(it.hour, it.minute) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on parentFragmentManager because the date picker is shown there. A null
        // pickedDate is ignored, and a picked date changes only the date and its label, not the
        // tab or the time.
        parentFragmentManager.setFragmentResultListener("PICKER_RESULT_KEY", this, FragmentResultListener { _: String, result: Bundle ->
            DatePickerDialogFragment.pickedDate(result)?.let { date ->
                currentPickerDate = date
                updateDateLabel(date)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the click subscriptions together with the view they observe.
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.replaceAccessibilityAction(
            binding.dateButton,
            AccessibilityActionCompat.ACTION_CLICK,
            getText(R.string.regular_message_input_as_text),
            null
        )
        binding.root.applyWindowInsets { _, insets -> insets }
        // fall back to leaving now when no time has been chosen yet
        val journeyTime = viewModel.refreshSubject.value ?: JourneyTime.LeaveNow
        // Set before setJourneyTime so that the tab listener it triggers, and every later handler,
        // read a valid date.
        currentPickerDate = journeyTime.toLocalDateTime(clock).toLocalDate()
        setJourneyTime(journeyTime)
        // Confirms the choice: the tab, date and picker are read once at click time and then the
        // sheet closes.
        disposables += binding.keyboardButton
            .throttleFirstClicks(configManager)
            .subscribeBy {
                coordinator.onJourneyTimeSelected(currentJourneyTime())
                dismiss()
            }
        // Closes the sheet without reporting anything to the coordinator.
        disposables += binding.textClockButton
            .throttleFirstClicks(configManager)
            .subscribeBy { dismiss() }
        // Not throttled, so each tap moves one day. updateDateLabel then hides this button once
        // the one-month limit is reached.
        disposables += binding.nextDayButton.viewClicks()
            .map { currentPickerDate.plusDays(1) }
            .subscribeBy { date ->
                currentPickerDate = date
                updateDateLabel(date)
            }
        disposables += binding.prevDayButton.viewClicks()
            .map { currentPickerDate.minusDays(1) }
            .subscribeBy { date ->
                currentPickerDate = date
                updateDateLabel(date)
            }
        // Because timeSet is already true here, the picker is only rewritten if it does not
        // already show the current time.
        disposables += binding.addKeyboardButton.throttleFirstClicks(configManager).subscribeBy {
            // Moves the date, the tab and the picker to leave now.
            currentPickerDate = JourneyTime.LeaveNow.toLocalDateTime(clock).toLocalDate()
            setJourneyTime(JourneyTime.LeaveNow)
        }
        // Opens the date picker on the date now held, and its answer comes back through the
        // listener set in onCreate.
        disposables += binding.dateButton
            .throttleFirstClicks(configManager)
            .subscribeBy {
                DatePickerDialogFragment
                    .create(currentPickerDate)
                    .show(parentFragmentManager, DatePickerDialogFragment::class.java.name)
            }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Refreshes the label and the arrow visibility for the held date. The tab itself
                // is only read by currentJourneyTime.
                updateDateLabel(currentPickerDate)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // half the difference between the large icon size and the small margin, applied on every side
        val clickPadding = resources.getDimensionPixelSize(R.dimen.lib_icon_size_large)
        val imagePadding = resources.getDimensionPixelSize(R.dimen.space_margin_small)
        // For example, with a 48px icon size and an 8px margin, each side gets 20px.
        val buttonLocationCompensation = (clickPadding - imagePadding) / 2
        binding.prevDayButton.postRelayout(
            buttonLocationCompensation,
            buttonLocationCompensation,
            buttonLocationCompensation,
            buttonLocationCompensation
        )
        binding.nextDayButton.postRelayout(
            buttonLocationCompensation,
            buttonLocationCompensation,
            buttonLocationCompensation,
            buttonLocationCompensation
        )
    }

    /**
     * The label shows Today for a difference of 0 days, Tomorrow for 1, and the formatted date
     * otherwise. INVISIBLE keeps the arrows' space in the layout.
     */
    fun updateDateLabel(date: LocalDate) {
        val daysDiff = ChronoUnit.DAYS.between(clock.todayDate, date)
        binding.dateButton.text = when (daysDiff) {
            0L -> binding.dateButton.context.getString(R.string.regular_message_today)
            1L -> binding.dateButton.context.getString(R.string.regular_message_tomorrow)
            else -> date.format(dateFormatter.value)
        }
        // stepping is limited to today and up to one month ahead
        binding.prevDayButton.visibility = if (daysDiff == 0L) View.INVISIBLE else View.VISIBLE
        // Measured from yesterday: if today is 10 March, 8 April gives 0 months and the button
        // stays visible, while 9 April gives 1 month and hides it, so 9 April is the furthest
        // step.
        binding.nextDayButton.visibility =
            if (ChronoUnit.MONTHS.between(clock.todayDate.minusDays(1), date) > 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Does not change currentPickerDate, so callers assign it first. Tab 0 means ArriveBy and tab
     * 1 covers both LeaveAt and LeaveNow.
     */
    fun setJourneyTime(journeyTime: JourneyTime) {
        binding.tabs.getTabAt(
            when (journeyTime) {
                is JourneyTime.ArriveBy -> 0
                is JourneyTime.LeaveAt -> 1
                is JourneyTime.LeaveNow -> 1
            }
        )?.select()
        updateDateLabel(journeyTime.toLocalDateTime(clock).toLocalDate())
        updateTimePicker(journeyTime.toLocalDateTime(clock).toLocalTime())
    }

    fun updateTimePicker(time: LocalTime) {
        // Follows the device's 12/24-hour setting. After the first call, setTime is skipped when
        // the picker already shows the requested type and value.
        when (DateFormat.is24HourFormat(requireContext())) {
            true -> {
                val requestedTime = CmtpTime24(time.hour, time.minute)
                if (!timeSet || binding.timePicker.type != CmtpTimeType.HOUR_24 || binding.timePicker.time24 != requestedTime) {
                    binding.timePicker.setTime(requestedTime)
                }
            }
            false -> {
                // Maps hour 0 to 12 AM, 13 to 1 PM and 12 to 12 PM.
                val hour = when {
                    time.hour == 0 -> 12
                    time.hour > 12 -> time.hour - 12
                    else -> time.hour
                }
                val requestedTime = CmtpTime12(
                    hour,
                    time.minute,
                    if (time.hour >= 12) CmtpTime12.PmAm.PM else CmtpTime12.PmAm.AM
                )
                if (!timeSet || binding.timePicker.type != CmtpTimeType.HOUR_12 || binding.timePicker.time12 != requestedTime) {
                    binding.timePicker.setTime(requestedTime)
                }
            }
        }
        timeSet = true
    }

    /**
     * Any tab position other than 0 or 1, such as -1 when no tab is selected, throws.
     */
    fun currentJourneyTime() = when (binding.tabs.selectedTabPosition) {
        0 -> JourneyTime.ArriveBy(
            // selected date but with the time on the picker
            LocalDateTime.of(currentPickerDate, selectedTime())
        )
        // MINUTES.between truncates. With now at 10:00:30, a pick of 10:02 is 1.5 minutes away,
        // which counts as 1 and gives LeaveNow. A pick of 10:03 is 2.5 minutes away, which counts
        // as 2 and gives LeaveAt.
        1 -> when (abs(ChronoUnit.MINUTES.between(clock.currentDateTime, LocalDateTime.of(currentPickerDate, selectedTime()))) <= 1) {
            true -> JourneyTime.LeaveNow
            false -> JourneyTime.LeaveAt(LocalDateTime.of(currentPickerDate, selectedTime()))
        }
        else -> throw IllegalStateException()
    }
}
