/*
 * Gathers a rollout assignment's id, variant, parameter key, parameter value and template version
 * one field at a time, then build checks that each is present and hands them to
 * RolloutAssignment's own builder.
 */
package rollouts

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment

/** Collects the parts of a rollout assignment; bit 1 of [setFlags] says the template version is set. */
class RolloutBuilder {
    var rolloutId: String? = null
    var variantId: String? = null
    var parameterKey: String? = null
    var parameterValue: String? = null
    var templateVersion: Long = 0L
    /**
     * Set bit 1 here whenever templateVersion is assigned, because a Long has no null to mark it
     * as missing; if the bit is clear, build throws IllegalStateException even when
     * templateVersion was assigned.
     */
    var setFlags: Byte = 0

    fun build(): RolloutAssignment {
        check(setFlags.toInt() and 1 != 0) { "Missing required properties: templateVersion" }
        return RolloutAssignment.builder()
            .setRolloutId(checkNotNull(rolloutId) { "Missing required properties: rolloutId" })
            .setVariantId(checkNotNull(variantId) { "Missing required properties: variantId" })
            .setParameterKey(checkNotNull(parameterKey) { "Missing required properties: parameterKey" })
            .setParameterValue(checkNotNull(parameterValue) { "Missing required properties: parameterValue" })
            .setTemplateVersion(templateVersion)
            .build()
    }
}
