/*
 * A text plugin that hands clicks and decoration to optional lambdas, installs a link handler and
 * sets the theme colour.
 */
package ui.links

import android.text.SpannableStringBuilder

import decor.TextDecorator

import graphics.ColorUtils
import graphics.ColorValue

import markdown.core.ThemeConfig

import plugin.PluginConfig
import plugin.TextPlugin

class TextSpanStyle(
        private val decorator: TextDecorator?,
        private val onClick: Function1<ClickableLinkTextView, Unit>?,
        private val color: Long,
        private val onLink: Function1<Any?, Unit>?
) : TextPlugin() {

    override fun onClick(textView: ClickableLinkTextView) {
        onClick?.invoke(textView)
    }

    override fun decorate(textView: ClickableLinkTextView, builder: SpannableStringBuilder?) {
        decorator?.invoke(textView, builder)
    }

    /**
     * With no onLink lambda, the config's linkHandler is left unchanged. Otherwise each link click
     * and agency result reaches onLink.
     */
    override fun configureLink(spanConfig: PluginConfig) {
        onLink?.let {
            spanConfig.linkHandler = LinkClickCallback(it)
        }
    }

    // Without a specified colour the value 1 is used
    override fun applyColor(style: ThemeConfig) {
        // Any colour other than ColorValue.UNSPECIFIED is converted with ColorUtils.toArgb before
        // it is stored.
        style.color = if (ColorValue.isSame(color, ColorValue.UNSPECIFIED)) {
            1
        } else {
            ColorUtils.toArgb(color)
        }
    }
}
