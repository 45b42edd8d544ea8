package encoder

/** Answers the encoder profiles a camera has for a quality. */
interface EncoderProfilesSource {
    fun isSupported(quality: Int): Boolean
    fun filterCameraInfo(quality: Int): EncoderProfiles?
}
