/*
 * Base fragment for a month-list date picker that keeps its selection in a DatePickerMode and its
 * bounds in DatePickerConstraints. onCreate restores the theme id, the mode and the constraints
 * from saved state or arguments, and onSaveInstanceState writes them back under the same keys.
 * onViewCreated sets up the weekday header and the month list, scrolls to the opening month, and
 * routes adapter selections and confirm clicks to DatePickerSelectionConsumer. updateViews
 * refreshes the start and end labels and the confirm button from the mode. Subscriptions go into
 * compositeDisposable, which is cleared when the view is destroyed.
 */
package co.zenbevo.android.lib.ui.datepicker

import ui.scroll.ScrollViewAccessibilityDelegate as ViewAccessibilityDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.BundleCompat
import app.ui2.MonthDayAdapter
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.datePickerViewBinding
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.recyclerview.SmoothScrollLayoutManager
import travel.ticketless.app.databinding.DatePickerFragmentBinding
import app.datepicker.DatePickerMonthAdapter
import app.datepicker.DatePickerSelectionConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.Clock
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlin.properties.Delegates.notNull
import app.util2.ThemeColors.resolveThemeColor
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import extensions.clicks

abstract class DatePickerFragment<S> : Fragment() {

    /**
     * The layout is inflated without attaching it to the parent, and onCreateView returns its
     * root.
     */
    val binding by datePickerViewBinding(this) { inflater, parent -> DatePickerFragmentBinding.inflate(inflater, parent, false) }

    /**
     * Both fields are assigned in onCreate and must be set before any view method reads them.
     */
    lateinit var datePickerMode: DatePickerMode<*>
    lateinit var datePickerConstraints: DatePickerConstraints

    /**
     * Reading this before onCreate assigns it throws IllegalStateException, because of the notNull
     * delegate.
     */
    var themeResId: Int by notNull()

    /**
     * Cleared rather than disposed in onDestroyView, so it can accept new subscriptions when the
     * view is created again.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Passed to DatePickerMonthAdapter; the subclasses supply it through their constructors.
     */
    abstract fun getClock(): Clock

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so a recreated fragment gets back the mode it
        // saved, not the one it was first given. With neither, onCreate throws.
        val args = savedInstanceState ?: arguments ?: error("Required arguments were not passed")

        // getInt returns 0 when the key is absent, and onCreateView rejects 0.
        themeResId = args.getInt(KEY_THEME_RES_ID)


        // The class loader is set before each getParcelable so the concrete DatePickerMode or
        // constraints classes can be unmarshalled.
        args.setClassLoader(DatePickerMode::class.java.classLoader)
        datePickerMode = (BundleCompat.getParcelable(args, KEY_DATE_PICKER_MODE, DatePickerMode::class.java)
                ?: throw IllegalStateException()).copyMode()

        args.setClassLoader(DatePickerConstraints::class.java.classLoader)
        datePickerConstraints = BundleCompat.getParcelable(args, KEY_DATE_PICKER_CONSTRAINTS, DatePickerConstraints::class.java)
                ?: throw IllegalStateException()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // A theme id left at 0 by onCreate fails here, before any views are configured.
        if (themeResId == 0) {
            throw IllegalArgumentException("ThemeResId cannot be 0")
        }

        binding.apply {
            ViewCompat.setAccessibilityDelegate(weekdayGrid, ViewAccessibilityDelegate(4))
            rangeGroup.isVisible = datePickerMode is RangeDateMode
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putInt(KEY_THEME_RES_ID, themeResId)
        bundle.putParcelable(KEY_DATE_PICKER_MODE, datePickerMode)
        bundle.putParcelable(KEY_DATE_PICKER_CONSTRAINTS, datePickerConstraints)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The enter transition is held until the parent's next pre-draw, registered at the end of
        // this method, so the list is already positioned when it first shows.
        postponeEnterTransition()

        // monthList has no adapter yet, and the default false skips the notify call anyway.
        updateViews()

        // Seven columns, one for each weekday. The grid is disabled so its cells take no input.
        binding.weekdayGrid.apply {
            adapter = MonthDayAdapter()
            numColumns = 7
            isEnabled = false
        }

        binding.monthList.run {
            // Laying out an extra screen's worth of items on each side keeps the neighbouring
            // months built before they scroll into view.
            val layoutManager = object : SmoothScrollLayoutManager(context) {
                // Extra layout space on both sides equals the list's width or height.
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, ints: IntArray) {
                    when (orientation) {
                        HORIZONTAL -> {
                            ints[0] = width
                            ints[1] = width
                        }
                        else -> {
                            ints[0] = height
                            ints[1] = height
                        }
                    }
                }
            }
            this.layoutManager = layoutManager
        }

        // The adapter gets the same datePickerMode instance that the confirm button later emits.
        val adapter = DatePickerMonthAdapter(datePickerConstraints, datePickerMode, getClock())

        // Opens at the month of the first selected date if there is one, otherwise at
        // constraints.openAt.
        val openAt = datePickerMode.getDates()
                .firstOrNull()
                ?.let { datePickerOpenAt ->
                    DatePickerMonth(datePickerOpenAt)
                } ?: datePickerConstraints.openAt

        // The position is the number of whole months from start to the opening month. For example,
        // firstDay values of 1 March and 1 June of the same year give position 3.
        binding.monthList
                .scrollToPosition(
                        ChronoUnit.MONTHS
                                .between(adapter.constraints.start.firstDay, openAt.firstDay)
                                .toInt()
                )

        // Adapter emissions are moved to the main thread before they reach
        // DatePickerSelectionConsumer with 0. Confirm clicks use 1 instead.
        adapter.subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DatePickerSelectionConsumer(this, 0))
                .also(compositeDisposable::add)

        binding.monthList.adapter = adapter

        // map reads datePickerMode at click time, so each click emits the mode as it stands at
        // that moment.
        binding.confirmButton
                .clicks()
                .map { datePickerMode }
                .subscribe(DatePickerSelectionConsumer(this, 1))
                .also(compositeDisposable::add)

        // Only a ViewGroup parent gets the listener. Otherwise this method never starts the
        // postponed transition.
        with(view.parent) {
            if (this is ViewGroup) {
                OneShotPreDrawListener.add(this) {
                    startPostponedEnterTransition()
                }
            }
        }
    }

    /**
     * Pass true to also rebind every month in the list through notifyDataSetChanged; this has no
     * effect until an adapter is attached.
     */
    fun updateViews(notifyMonthList: Boolean = false) {
        if (notifyMonthList) binding.monthList.adapter?.notifyDataSetChanged()

        with(binding.startDateText) {
            val startDate = datePickerMode.getDates().firstOrNull()

            if (startDate != null) {
                // Dates are formatted in the locale's MEDIUM date style. An empty slot shows a
                // fixed string resource in a different theme color.
                text = startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                setTextColor(resolveThemeColor(2130969004, context))
            } else {
                text = getString(2132017488)
                setTextColor(resolveThemeColor(2130968997, context))
            }
        }

        with(binding.endDateText) {
            // The end label is filled only when the mode holds two or more dates, and it shows the
            // last one. With exactly one date, that date appears as the start and the end shows
            // the fallback string.
            val endDate = when {
                datePickerMode.getDates().size > 1 -> datePickerMode.getDates()
                else -> null
            }?.lastOrNull()

            if (endDate != null) {
                text = endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                setTextColor(resolveThemeColor(2130969004, context))
            } else {
                text = getString(2132017488)
                setTextColor(resolveThemeColor(2130968997, context))
            }
        }

        binding.confirmButton.isEnabled = datePickerMode.isComplete()
    }

    companion object {

        /**
         * The same keys serve both the arguments bundle and saved state, since onCreate reads from
         * whichever is present.
         */
        const val KEY_THEME_RES_ID = "PICKER_THEME_KEY"
        const val KEY_DATE_PICKER_MODE = "PICKER_MODE_KEY"
        const val KEY_DATE_PICKER_CONSTRAINTS = "PICKER_CONSTRAINTS_KEY"
    }
}
