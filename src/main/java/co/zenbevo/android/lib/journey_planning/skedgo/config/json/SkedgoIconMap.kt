/*
 * Serializable holder for a map from operator string keys to IconModel values.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.config.json

import co.zenbevo.android.lib.models_common.icons.IconModel
import kotlinx.serialization.Serializable

@Serializable
data class SkedgoIconMap(
    val operatorIconMap: Map<String, IconModel>,
)
