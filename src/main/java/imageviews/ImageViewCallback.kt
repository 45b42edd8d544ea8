package imageviews

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target

/**
 * An image request's target that puts what the request yields into an image view; [kind] picks the
 * view's kind (24: a rounded ShapeableImageView, which keeps the shape it was given before loading).
 */
class ImageViewCallback(private val kind: Int, private val view: Any) : Target {

    override fun onStart(placeholder: Drawable?) = show(placeholder)

    override fun onError(error: Drawable?) = show(error)

    override fun onSuccess(result: Drawable) = show(result)

    // Every kind so far is an ImageView.
    private fun show(drawable: Drawable?) = (view as ImageView).setImageDrawable(drawable)
}
