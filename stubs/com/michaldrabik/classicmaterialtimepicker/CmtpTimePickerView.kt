// Stand-in for the classic material time picker view (com.github.michaldrabik:classicmaterialtimepicker
// is not served): it holds the time last set, in the form it was set in, and draws no wheels.
package com.michaldrabik.classicmaterialtimepicker

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.FrameLayout
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTime12
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTime24
import com.michaldrabik.classicmaterialtimepicker.model.CmtpTimeType

class CmtpTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The form shown: the device's 12/24-hour setting until a time is set. */
    var type: CmtpTimeType =
        if (DateFormat.is24HourFormat(context)) CmtpTimeType.HOUR_24 else CmtpTimeType.HOUR_12
        private set

    var time24: CmtpTime24 = CmtpTime24(0, 0)
        private set

    var time12: CmtpTime12 = CmtpTime12(12, 0, CmtpTime12.PmAm.AM)
        private set

    fun setTime(time: CmtpTime24) {
        type = CmtpTimeType.HOUR_24
        time24 = time
        // 0 is 12 AM, 12 is 12 PM, 13 is 1 PM.
        val hour12 = when {
            time.hour == 0 -> 12
            time.hour > 12 -> time.hour - 12
            else -> time.hour
        }
        time12 = CmtpTime12(hour12, time.minute, if (time.hour >= 12) CmtpTime12.PmAm.PM else CmtpTime12.PmAm.AM)
    }

    fun setTime(time: CmtpTime12) {
        type = CmtpTimeType.HOUR_12
        time12 = time
        val hour24 = when {
            time.pmAm == CmtpTime12.PmAm.PM && time.hour != 12 -> time.hour + 12
            time.pmAm == CmtpTime12.PmAm.AM && time.hour == 12 -> 0
            else -> time.hour
        }
        time24 = CmtpTime24(hour24, time.minute)
    }
}
