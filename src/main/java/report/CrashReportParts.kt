package report

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.BinaryImage
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.RolloutAssignment

/**
 * The crash report's parts read back from its JSON form, built through the Crashlytics report
 * model's own builders.
 */

/** A rollout variant of a rollout assignment. */
fun RolloutVariant(rolloutId: String, variantId: String): RolloutAssignment.RolloutVariant =
    RolloutAssignment.RolloutVariant.builder().setRolloutId(rolloutId).setVariantId(variantId).build()

/** One thread of a crash's execution with its stack frames. */
@Suppress("UNCHECKED_CAST")
fun StackThread(importance: Int, name: String, frames: List<Any>): Thread =
    Thread.builder().setImportance(importance).setName(name).setFrames(frames as List<Frame>).build()

/** A binary image (a loaded library) mapped into the crashed process. */
fun MemoryMapping(baseAddress: Long, size: Long, name: String, uuid: String?): BinaryImage =
    BinaryImage.builder().setBaseAddress(baseAddress).setSize(size).setName(name).setUuid(uuid).build()

/**
 * Collects a rollout assignment's properties as they are read. Bit 1 of [setFlags] records that
 * [templateVersion] was read; [build] fails on a property that is missing.
 */
class ParameterBuilder {
    var parameterKey: String? = null
    var parameterValue: String? = null
    var templateVersion: Long = 0
    var setFlags: Byte = 0
    var rolloutVariant: RolloutAssignment.RolloutVariant? = null

    fun build(): RolloutAssignment {
        val builder = RolloutAssignment.builder()
        parameterKey?.let { builder.setParameterKey(it) }
        parameterValue?.let { builder.setParameterValue(it) }
        rolloutVariant?.let { builder.setRolloutVariant(it) }
        if ((setFlags.toInt() and 1) != 0) builder.setTemplateVersion(templateVersion)
        return builder.build()
    }
}
