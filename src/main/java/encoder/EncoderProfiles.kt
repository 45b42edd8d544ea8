package encoder

/** A camera's recording profiles for one quality: durations, file format, audio and video profiles. */
interface EncoderProfiles {
    fun defaultDurationSeconds(): Int
    fun recommendedFileFormat(): Int
    fun audioProfiles(): List<Any?>
    fun videoProfiles(): List<VideoProfile>
}
