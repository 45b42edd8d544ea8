/*
 * Holds one quality's encoder profiles fixed: create copies the audio and video lists into new
 * ArrayLists, so later changes to the caller's lists don't reach the getters.
 */
package encoder

/** A fixed set of encoder profiles. */
class ImmutableEncoderProfiles private constructor(
    private val durationSeconds: Int,
    private val fileFormat: Int,
    private val audio: List<Any?>,
    private val video: List<VideoProfile>
) : EncoderProfiles {
    override fun defaultDurationSeconds(): Int = durationSeconds
    override fun recommendedFileFormat(): Int = fileFormat
    override fun audioProfiles(): List<Any?> = audio
    override fun videoProfiles(): List<VideoProfile> = video

    companion object {
        /**
         * The only way to build one, since the constructor is private.
         */
        @JvmStatic
        fun create(durationSeconds: Int, fileFormat: Int, audio: List<Any?>, video: List<VideoProfile>): ImmutableEncoderProfiles =
            ImmutableEncoderProfiles(durationSeconds, fileFormat, ArrayList(audio), ArrayList(video))
    }
}
