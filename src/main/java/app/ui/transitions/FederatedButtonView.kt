/*
 * Builds a view whose inflated root is itself a MaterialButton and styles that button from a
 * sign-in provider. setProvider takes background colour, icon, text colour and text from the
 * provider, each computed from the button's context.
 */
package app.ui.transitions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import app.ui.binding.ButtonsBinding
import app.error.mapping.FederatedProviderImpl
import app.util2.ThemeColors2
import app.auth.signin.FederatedProvider

class FederatedButtonView(context: Context) : FrameLayout(context, null, 0) {
    val binding: ButtonsBinding

    init {
        // Inflated without attaching so the root can be cast and wrapped; addView attaches it
        // afterwards.
        val view = LayoutInflater.from(context).inflate(2131558770, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val button = view as MaterialButton
        // The single button fills both binding slots, so firstButton is the root view.
        binding = ButtonsBinding(button, button, 1)
    }

    val federatedButtonRoot: MaterialButton
        get() = binding.firstButton

    fun setProvider(provider: FederatedProvider) {
        val button = binding.firstButton
        // Only FederatedProviderImpl is accepted; any other FederatedProvider fails this cast.
        val providerImpl = provider as FederatedProviderImpl
        val backgroundColor = providerImpl.backgroundColor
        button.setBackgroundColor(backgroundColor.invoke(button.context) as Int)
        val icon = providerImpl.icon
        button.icon = icon.invoke(button.context) as Drawable
        val textColor = providerImpl.textColor
        val textColorValue = textColor.invoke(button.context) as Int
        button.setTextColor(ThemeColors2.createColorStateList(button.context, textColorValue))
        val text = providerImpl.text
        button.text = text.invoke(button.context) as CharSequence
    }
}
