/*
 * Builds Coil image requests for ImageViews, merges cached and network HTTP headers, and sets view
 * tints. loadImage is the path that most image helpers feed into. It adds density and displaymode
 * query parameters to the URL, targets the view with FIT scaling, and sets optional placeholder
 * and error drawables. It then lets a caller's builder adjust the request before enqueueing it on
 * the context's image loader. loadRoundedImage rounds the view's corners first, and
 * loadImageOrPlaceholder falls back to a billing icon. The ImageLoadingUtils object exposes these
 * helpers as static calls.
 */
package app.util2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.alerts.ui.DrawableTinter
import imageviews.ImageViewCallback
import coil.size.Scale
import com.google.android.material.imageview.ShapeableImageView
import billing.BasketRepository
import coil.Coil as ImageLoaders
import coil.request.ImageRequest.Builder
import okhttp3.Headers
import billing.BillingResults

/**
 * Merges cached headers (this) with a network response's headers. The cached fields come first and
 * the network fields are added after them. Example: cached ETag a and network ETag b yields only
 * ETag b. A cached Content-Type is kept even when the network response sends one.
 */
fun Headers.combineHeaders(network: Headers): Headers {
    val result = Headers.Builder()

    // Keep cached headers unless the network response replaces them.
    for (i in 0 until this.size) {
        val fieldName = this.name(i)
        val value = this.value(i)
        if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
            continue // Drop 100-level freshness warnings.
        }
        // The content headers and hop-by-hop headers always come from the cached set. Any other
        // cached field is kept only when the network response has no value under that name.
        if ("Content-Length".equals(fieldName, ignoreCase = true) ||
            "Content-Encoding".equals(fieldName, ignoreCase = true) ||
            "Content-Type".equals(fieldName, ignoreCase = true) ||
            !fieldName.isEndToEndHeader() ||
            network[fieldName] == null
        ) {
            result.add(fieldName, value)
        }
    }

    // Add the end-to-end network headers except Content-Length, Content-Encoding and Content-Type.
    for (i in 0 until network.size) {
        val fieldName = network.name(i)
        // The same content and hop-by-hop names are skipped here, so they come only from the
        // cached side. Every other network field is appended with all of its values.
        if ("Content-Length".equals(fieldName, ignoreCase = true) ||
            "Content-Encoding".equals(fieldName, ignoreCase = true) ||
            "Content-Type".equals(fieldName, ignoreCase = true) ||
            !fieldName.isEndToEndHeader()
        ) {
            continue
        }
        result.add(fieldName, network.value(i))
    }

    return result.build()
}

/**
 * Compares the name, ignoring case, against eight hop-by-hop names. Any other name counts as
 * end-to-end.
 */
fun String.isEndToEndHeader(): Boolean =
    !"Connection".equals(this, true) &&
            !"Keep-Alive".equals(this, true) &&
            !"Proxy-Authenticate".equals(this, true) &&
            !"Proxy-Authorization".equals(this, true) &&
            !"TE".equals(this, true) &&
            !"Trailers".equals(this, true) &&
            !"Transfer-Encoding".equals(this, true) &&
            !"Upgrade".equals(this, true)

/**
 * The corner sizes are set from the size_4dp dimension before the load starts. The tintedDrawable
 * result is passed on as the placeholder.
 */
fun ShapeableImageView.loadRoundedImage(imageUrl: String, imageError: Drawable?) {
    val shapeBuilder = this.shapeAppearanceModel.toBuilder()
    val cornerSize = resources.getDimension(R.dimen.size_4dp)
    shapeBuilder.setAllCornerSizes(cornerSize)
    this.shapeAppearanceModel = shapeBuilder.build()
    val tintColor = DrawableTinter.tintedDrawable(context, 0, 524282)
    // LambdaDispatcher case 8's body (fit, into this view), so that this file builds before LambdaDispatcher does;
    // once LambdaDispatcher is in the build, the case can be handed back.
    loadImage(imageUrl, tintColor, imageError) { it.scale(Scale.FIT).target(ImageViewCallback(24, this)) }
}

/**
 * When a URL is given, it is loaded with the billing icon as the error image and no placeholder.
 * When there is none, the icon itself is loaded with FIT scaling and without the density or
 * displaymode parameters.
 */
fun ImageView.loadImageOrPlaceholder(
    imageUrl: String?,
    paymentStubResolver: BillingResults,
    paymentManager: BasketRepository,
) {
    if (imageUrl != null) {
        this.loadImage(imageUrl, null, paymentStubResolver.loadIcon(paymentManager), null)
        return
    }

    val drawable = paymentStubResolver.loadIcon(paymentManager)

    val imageLoader = ImageLoaders.imageLoader(this.context)

    val imageLoadRequest = Builder(this.context).apply {
        data(drawable)
        target(this@loadImageOrPlaceholder)
        scale(Scale.FIT)
    }

    imageLoader.enqueue(imageLoadRequest.build())
}

fun ImageView.loadImage(
    uriSpec: String,
    placeholder: Drawable?,
    errorImage: Drawable?,
    builder: ((Builder) -> Builder)?,
) {
    // buildUpon keeps any query already in uriSpec and appends density and then displaymode after
    // it.
    val imageUri = Uri.parse(uriSpec)
        .buildUpon()
        .appendQueryParameter(
            "density",
            this.context.getDensityLabel(),
        )
        .appendQueryParameter(
            "displaymode",
            this.context.getAccessibilityModeLabel(),
        )
        .build()

    val imageLoader = ImageLoaders.imageLoader(this.context)

    val imageLoadRequest = Builder(this.context).apply {
        data(imageUri)
        target(this@loadImage)
        scale(Scale.FIT)

        placeholder?.let {
            this.placeholder(it)
        }

        errorImage?.let {
            this.error(it)
        }

        // Runs after the defaults, so the caller's builder can override the scale, target,
        // placeholder or error. The Builder it returns is not used, so only changes made to the
        // builder passed in take effect.
        builder?.invoke(this)
    }

    imageLoader.enqueue(imageLoadRequest.build())
}

/**
 * A colour sets a single-colour tint list, and null clears the tint.
 */
fun ImageView.setTintColor(@ColorInt color: Int?) {
    if (color != null)
        imageTintList = ColorStateList.valueOf(color)
    else
        imageTintList = null
}

fun ImageView.setTintColorResource(@ColorRes color: Int?) {
    // The resource id is resolved through context.getColor. An unknown id makes getColor throw
    // Resources.NotFoundException, and null clears the tint.
    imageTintList = color?.let { ColorStateList.valueOf(this.context.getColor(it)) }
}

/** The image helpers above as static calls, under the names their callers use. */
object ImageLoadingUtils {
    @JvmStatic
    fun setTintColor(view: ImageView, @ColorInt color: Int?) = view.setTintColor(color)

    @JvmStatic
    fun setTintColorResource(view: ImageView, @ColorRes color: Int?) = view.setTintColorResource(color)

    /** The journey details' destination icon takes the previous segment's colour, a colour value. */
    @JvmStatic
    fun applyTint(view: ImageView, @ColorInt color: Int?) = view.setTintColor(color)

    @JvmStatic
    fun loadRoundedImage(view: ShapeableImageView, imageUrl: String, imageError: Drawable?) = view.loadRoundedImage(imageUrl, imageError)

    /** Loads url into imageView, showing placeholderDrawable while loading and on failure. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String, placeholderDrawable: Drawable?) =
        imageView.loadImage(url, placeholderDrawable, placeholderDrawable, null)

    /**
     * The same drawable serves as both the placeholder and the error image.
     */
    @JvmStatic
    fun loadWithPlaceholder(imageView: ImageView, url: String, placeholder: Drawable?) =
        imageView.loadImage(url, placeholder, placeholder, null)

    @JvmStatic
    fun load(imageView: ImageView, url: String, placeholder: Drawable?, errorImage: Drawable?, builder: ((Builder) -> Builder)?) =
        imageView.loadImage(url, placeholder, errorImage, builder)

    @JvmStatic
    fun getDrawable(resId: Int, context: android.content.Context): Drawable? = loadDrawable(resId, context)
}
