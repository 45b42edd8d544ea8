// Stand-in for the time models of the classic material time picker
// (com.github.michaldrabik:classicmaterialtimepicker is not served): a time of day in 12- or
// 24-hour form and the form a picker shows.
package com.michaldrabik.classicmaterialtimepicker.model

data class CmtpTime12(val hour: Int, val minute: Int, val pmAm: PmAm) {
    enum class PmAm { AM, PM }
}

data class CmtpTime24(val hour: Int, val minute: Int)

enum class CmtpTimeType { HOUR_12, HOUR_24 }
