package app.util2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import co.zenbevo.android.lib.transit_api.model.TransitStopDisruptionModel
import com.nimbusds.jose.Algorithm
import com.nimbusds.jose.jwk.KeyOperation
import com.nimbusds.jose.jwk.KeyType
import com.nimbusds.jose.jwk.KeyUse
import com.nimbusds.jose.util.Base64
import com.nimbusds.jose.util.JSONObjectUtils
import com.nimbusds.jose.util.X509CertChainUtils
import java.text.ParseException

@ColorRes
fun DisruptionSeverity?.getSeverityColor(): Int = when (this) {
    DisruptionSeverity.Low -> R.color.appSafe
    DisruptionSeverity.Medium -> R.color.appCritical
    DisruptionSeverity.High -> R.color.appDanger
    // A missing severity is shown in the WARNING colour.
    null -> R.color.appCritical
}

@DrawableRes
fun DisruptionSeverity?.getSeverityIcon(): Int = when (this) {
    DisruptionSeverity.Low -> R.drawable.graphic_icon_info_green_solid_white_rgb
    DisruptionSeverity.Medium -> R.drawable.graphic_icon_warning_red_solid_white_rgb
    DisruptionSeverity.High -> R.drawable.graphic_icon_warning_red_solid_white_rgb
    // A missing severity uses the WARNING icon.
    null -> R.drawable.graphic_icon_warning_red_solid_white_rgb
}

/**
 * Parses JWK algorithm ("alg") JSON param.
 *
 * @return Parsed value, null if not present.
 *
 * @throws ParseException On invalid type of JSON value.
 */
@Throws(ParseException::class)
fun parseAlgorithm(json: Map<String?, Any?>): Algorithm? {
    return JSONObjectUtils.getString(json, "alg")?.let { Algorithm(it) }
}

/**
 * Parses JWK operations ("key_ops") JSON param.
 *
 * @param json Map of json->java fields.
 * @throws ParseException If there are invalid key operations parameters.
 * @return Key operations param, null if not present.
 */
@Throws(ParseException::class)
fun parseKeyOperations(json: Map<String?, Any?>): LinkedHashSet<KeyOperation>? {
    val ops = JSONObjectUtils.getStringList(json, "key_ops")
                ?: return null

    // LinkedHashSet keeps first-seen order and collapses repeated operations into one entry.
    val keyOperationSet = LinkedHashSet<KeyOperation>()
    for (op in ops) {
        // Null entries are skipped quietly, unlike unknown strings, which throw.
        if (op == null) continue

        // Each entry must equal some KeyOperation's t; an unknown one fails the whole parse
        // instead of being dropped.
        val keyOperation = KeyOperation.values().find { operator -> op == operator.identifier() }
        if (keyOperation != null) {
            keyOperationSet.add(keyOperation)
        } else {
            throw ParseException("Invalid JWK operation: $op", 0)
        }
    }
    return keyOperationSet
}

/**
 * Parses JWK key type ("kty") JSON param.
 *
 * @return Parsed value.
 *
 * @throws ParseException If the key type is invalid.
 */
@Throws(ParseException::class)
fun parseKeyType(json: Map<String?, Any?>): KeyType {
    try {
        return KeyType.parse(JSONObjectUtils.getString(json, "kty"))
    } catch (p: IllegalArgumentException) {
        // IllegalArgumentException is rethrown as ParseException with offset 0, so callers handle
        // one exception type, as the @Throws declares.
        throw ParseException(p.message, 0)
    }
}


/**
 * Parses JWK intended use ("use") JSON param.
 *
 * @param json Map of json->java fields.
 * @return Parsed value, null if not present.
 * @throws ParseException On invalid JSON value.
 */
@Throws(ParseException::class)
fun parseKeyUse(json: Map<String?, Any?>): KeyUse? {
    val use = JSONObjectUtils.getString(json, "use")
              ?: return null

    // Known uses return the shared X and Y instances; the blank check runs only after those fail,
    // and any other non-blank string becomes a new KeyUse.
    if (use == KeyUse.SIGNATURE.identifier()) {
        return KeyUse.SIGNATURE
    } else if (use == KeyUse.ENCRYPTION.identifier()) {
        return KeyUse.ENCRYPTION
    } else if (use.trim().isEmpty()) {
        throw ParseException("JWK use value must not be empty or blank", 0)
    }

    return KeyUse(use)
}


/**
 * Parses X.509 certificate chain ("x5c") JSON param.
 *
 * @param json Map of json->java fields.
 * @return Parsed value, null if not present or empty.
 * @throws ParseException On invalid JSON value.
 */
@Throws(ParseException::class)
fun parseCertificateChain(json: Map<String?, Any?>): List<Base64>? {
    // An empty chain is returned as null, same as an absent "x5c", so callers never receive an
    // empty list.
    return (X509CertChainUtils.toBase64List(JSONObjectUtils.getJSONArray(json, "x5c"))
        ?.takeIf { it.isNotEmpty() })
}

fun JourneyDisruptionModel.toAlert(): Alert =
    Alert(
        id = id,
        startTime = validFrom,
        endTime = validTo,
        title = summary,
        priority = when (severity) {
            DisruptionSeverity.Low -> AlertPriority.Low
            DisruptionSeverity.High -> AlertPriority.High
            // A missing severity counts as Medium, the same as WARNING; this mapping matches the
            // one in the other toAlert.
            DisruptionSeverity.Medium, null -> AlertPriority.Medium
        },
        body = description,
        url = link,
        routes = routes?.map { it.name } ?: listOf()
    )

fun TransitStopDisruptionModel.toAlert(): Alert =
    Alert(
        id = id,
        startTime = startTime,
        endTime = endTime,
        title = header,
        priority = when (severity) {
            DisruptionSeverity.Low -> AlertPriority.Low
            DisruptionSeverity.High -> AlertPriority.High
            DisruptionSeverity.Medium, null -> AlertPriority.Medium
        },
        body = description,
        url = url,
        // A stop disruption names no routes.
        routes = listOf()
    )
