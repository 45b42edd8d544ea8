package app.config2

import android.graphics.ImageDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.ImageSource
import coil.request.Options
import kotlin.jvm.internal.Ref

/**
 * Coil's ImageDecoderDecoder keeps its source, options, frame-delay flag, source conversion and
 * header listener private. ActionDispatcher kind 13 runs the decoder's decode step itself and
 * reaches them here.
 */
object ImageDecoderDecoderInternals {
    private val type = ImageDecoderDecoder::class.java

    private fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    private val sourceField = field("source")
    private val optionsField = field("options")
    private val enforceMinimumFrameDelayField = field("enforceMinimumFrameDelay")
    private val toImageDecoderSource =
        type.getDeclaredMethod("toImageDecoderSource", ImageSource::class.java).apply { isAccessible = true }

    // The listener that records the platform decoder in the ref, configures it from the options
    // and marks the result as sampled.
    private val headerListener =
        Class.forName("coil.decode.ImageDecoderDecoder\$decode\$lambda\$3\$\$inlined\$decodeDrawable\$1")
            .getConstructor(Ref.ObjectRef::class.java, type, Ref.BooleanRef::class.java)

    fun source(decoder: ImageDecoderDecoder): ImageSource = sourceField.get(decoder) as ImageSource

    fun options(decoder: ImageDecoderDecoder): Options = optionsField.get(decoder) as Options

    fun enforceMinimumFrameDelay(decoder: ImageDecoderDecoder): Boolean = enforceMinimumFrameDelayField.getBoolean(decoder)

    fun imageDecoderSource(decoder: ImageDecoderDecoder, source: ImageSource): ImageDecoder.Source =
        toImageDecoderSource.invoke(decoder, source) as ImageDecoder.Source

    fun headerListener(
        imageDecoder: Ref.ObjectRef<ImageDecoder?>,
        decoder: ImageDecoderDecoder,
        isSampled: Ref.BooleanRef
    ): ImageDecoder.OnHeaderDecodedListener =
        headerListener.newInstance(imageDecoder, decoder, isSampled) as ImageDecoder.OnHeaderDecodedListener
}
