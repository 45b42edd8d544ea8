/*
 * Turns a distance in meters into localized text for notifications. Both branches pick the shown
 * value the same way: the distance when it exceeds limit, otherwise limit itself. They then choose
 * a unit from the imperial flag or the locale and scale the meters through MeasureHelper. On API
 * 28 and above ICU MeasureFormat renders number and unit; below that MeasureHelper.localize and
 * string resources build the text. Long distances go into the range template, the others through
 * formatDisplay.
 */
package app.alerts.ui

import android.icu.text.MeasureFormat
import android.icu.util.LocaleData
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import android.os.Build
import android.os.LocaleList
import android.util.Rational
import androidx.core.os.LocaleListCompat
import distance.DistanceContext
import distance.MeasureHelper
import java.util.Locale
import kotlin.Pair

/**
 * The receiver must be a MeasureHelper or the cast below throws ClassCastException; with the
 * default distance of 0 and a non-negative limit, limit is what gets shown.
 */
internal fun DistanceContext.formatDistance(
    limit: Float,
    imperial: Boolean,
    distance: Float = 0f,
    formatDisplay: (String) -> String = { d -> d }
): String {
    val dist = distance
    // Uses the first entry of the user's locale list, falling back to the JVM default locale when
    // that entry is null.
    val locale = LocaleListCompat.wrap(LocaleList.getDefault())[0] ?: Locale.getDefault()
    val context = (this as MeasureHelper).context

    if (Build.VERSION.SDK_INT >= 28) {
        // Example: limit 500 with distance 2000 gives isLong true and shows 2000; distance 300
        // gives false and shows 500.
        val isLong = distance > limit
        val actualDist = if (isLong) {
            dist
        } else {
            limit
        }
        val measure: Measure
        if (imperial) {
            // With imperial set, distances below half a mile, 804.672 m, stay in meters; 2000 m
            // becomes 2000 / 1609.344 ≈ 1.24 miles.
            if (actualDist < (0.5f * 1609.344f)) {
                measure = Measure(MeasureHelper.meters(actualDist / 1f, isLong), MeasureUnit.METER)
            } else {
                measure = Measure(MeasureHelper.longDistance(actualDist / 1609.344f, isLong), MeasureUnit.MILE)
            }
        } else {
            // Without the imperial flag the unit follows the locale's ICU measurement system, with
            // UK, US and all others handled separately.
            when (LocaleData.getMeasurementSystem(ULocale.forLocale(locale))) {
                LocaleData.MeasurementSystem.UK -> {
                    if (actualDist < (0.5f * 1609.344f)) {
                        // Below half a mile the UK branch shows yards: 500 m / 0.9144 ≈ 546.8 yd.
                        measure = Measure(MeasureHelper.meters(actualDist / 0.9144f, isLong), MeasureUnit.YARD)
                    } else {
                        measure = Measure(MeasureHelper.longDistance(actualDist / 1609.344f, isLong), MeasureUnit.MILE)
                    }
                }
                LocaleData.MeasurementSystem.US -> {
                    // The US branch uses feet below a quarter mile, 402.336 m: 300 m / 0.3048 ≈
                    // 984.3 ft, while 500 m already shows ≈ 0.31 mi.
                    if (actualDist < (0.25f * 1609.344f)) {
                        measure = Measure(MeasureHelper.meters(actualDist / 0.3048f, isLong), MeasureUnit.FOOT)
                    } else {
                        measure = Measure(MeasureHelper.longDistance(actualDist / 1609.344f, isLong), MeasureUnit.MILE)
                    }
                }
                else -> {
                    // Other systems are metric: meters below 1000, kilometers from there, so 1500
                    // m shows as 1.5 km.
                    if (actualDist < 1000f) {
                        measure = Measure(MeasureHelper.meters(actualDist / 1f, isLong), MeasureUnit.METER)
                    } else {
                        measure = Measure(MeasureHelper.longDistance(actualDist / 1000f, isLong), MeasureUnit.KILOMETER)
                    }
                }
            }
        }

        // SHORT width gives abbreviated unit names in the locale's own pattern, so this path needs
        // no label resources.
        val f = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT)
        val str = f.formatMeasures(measure)
        // A long distance is wrapped in the range template and skips formatDisplay; only
        // limit-based text reaches the caller's formatter.
        return if (isLong) {
            context.getString(R.string.duration_notification_range, str)
        } else {
            formatDisplay(str)
        }
    } else {
        // Below API 28 the same value and unit choices are made, but the number comes from
        // MeasureHelper.localize and the label from string resources, joined by the distance
        // template.
        val isLong = distance > limit
        val actualDist = if (isLong) {
            dist
        } else {
            limit
        }
        @Suppress("DEPRECATION")
        return if (imperial) {
            // This path switches with <=, so exactly half a mile still shows in meters.
            val (strd, strLabel) =
                    if (actualDist <= 0.5f * 1609.344f) {
                        Pair(
                            MeasureHelper.localize(MeasureHelper.meters(actualDist / 1f, isLong), locale),
                            context.getString(R.string.distance_meters)
                        )
                    } else {
                        Pair(
                            MeasureHelper.localize(MeasureHelper.longDistance(actualDist / 1609.344f, isLong), locale),
                            context.getString(R.string.distance_miles)
                        )
                    }
            val t = context.getString(R.string.duration_notification_distance, strd, strLabel)
            if (isLong) {
                context.getString(
                    R.string.duration_notification_range,
                    t
                )
            } else {
                formatDisplay(t)
            }
        } else {
            when {
                // Region is matched by country code, not ICU data, so yards and feet appear only
                // for the GB and US countries.
                locale.country.uppercase(locale) == Locale.UK.country -> {
                    val (strd, strLabel) =
                            if (actualDist <= 0.5f * 1609.344f) {
                                Pair(
                                    MeasureHelper.localize(MeasureHelper.meters(actualDist / 0.9144f, isLong), locale),
                                    context.getString(R.string.distance_yards)
                                )
                            } else {
                                Pair(
                                    MeasureHelper.localize(
                                        MeasureHelper.longDistance(
                                            actualDist / 1609.344f,
                                            isLong
                                        ), locale
                                    ), context.getString(R.string.distance_miles)
                                )
                            }
                    val t = context.getString(R.string.duration_notification_distance, strd, strLabel)
                    if (isLong) {
                        context.getString(
                            R.string.duration_notification_range,
                            t
                        )
                    } else {
                        formatDisplay(t)
                    }
                }
                locale.country.uppercase(locale) == Locale.US.country -> {
                    val (strd, strLabel) =
                            if (actualDist <= 0.25f * 1609.344f) {
                                Pair(
                                    MeasureHelper.localize(MeasureHelper.meters(actualDist / 0.3048f, isLong), locale),
                                    context.getString(R.string.distance_feet)
                                )
                            } else {
                                Pair(
                                    MeasureHelper.localize(
                                        MeasureHelper.longDistance(
                                            (actualDist / 1609.344f),
                                            isLong
                                        ), locale
                                    ), context.getString(R.string.distance_miles)
                                )
                            }
                    val t = context.getString(R.string.duration_notification_distance, strd, strLabel)
                    if (isLong) {
                        context.getString(
                            R.string.duration_notification_range,
                            t
                        )
                    } else {
                        formatDisplay(t)
                    }
                }
                else -> {
                    // Exactly 1000 m stays in meters on this path.
                    val (strd, strLabel) =
                            if (actualDist <= 1000) {
                                Pair(
                                    MeasureHelper.localize(MeasureHelper.meters(actualDist / 1f, isLong), locale),
                                    context.getString(R.string.distance_meters)
                                )
                            } else {
                                Pair(
                                    MeasureHelper.localize(MeasureHelper.longDistance(actualDist / 1000f, isLong), locale),
                                    context.getString(R.string.distance_kilometers)
                                )
                            }
                    val t = context.getString(R.string.duration_notification_distance, strd, strLabel)
                    if (isLong) {
                        context.getString(
                            R.string.duration_notification_range,
                            t
                        )
                    } else {
                        formatDisplay(t)
                    }
                }
            }
        }
    }
}

/**
 * Rotations other than 90 and 270, including 180 or values such as -90, return a new Rational
 * equal to the input; a null ratio stays null.
 */
internal fun swapForRotation(rotation: Int, aspectRatio: Rational?): Rational? {

    if (rotation == 90 || rotation == 270) {
        // A quarter turn swaps width and height, so the ratio is inverted; an unknown ratio stays unknown.
        return aspectRatio?.let { Rational(it.denominator, it.numerator) }
    } else {
        return aspectRatio?.let { Rational(it.numerator, it.denominator) }
    }
}
