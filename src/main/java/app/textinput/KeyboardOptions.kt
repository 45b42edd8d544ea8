/*
 * Holds the keyboard settings of a text field, where -1 for capitalization and IME action, 0 for
 * keyboard type and null elsewhere mean unspecified. toImeOptions turns these into concrete
 * ImeOptions, and equals, hashCode and toString give value semantics over the stored fields.
 */
package app.textinput

import ime.ImeAction
import ime.ImeOptions
import ime.KeyboardCapitalization
import ime.KeyboardType
import locale.LocaleList

class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization(-1),
    val autoCorrectEnabled: Boolean? = null,
    val keyboardType: KeyboardType = KeyboardType(0),
    val imeAction: ImeAction = ImeAction(-1),
    val showKeyboardOnFocus: Boolean? = null,
    val hintLocales: LocaleList? = null,
) {
    companion object {
        /**
         * Every field is left unspecified; the secondary constructor reads its two nullable flags.
         */
        val DEFAULT = KeyboardOptions()
    }

    /**
     * Since DEFAULT leaves autoCorrectEnabled and showKeyboardOnFocus null, both become true here,
     * while capitalization and IME action default to 0 and 1 rather than unspecified;
     * KeyboardOptions(keyboardType = KeyboardType(3)) thus holds capitalization 0, autocorrect
     * true, IME action 1, showKeyboardOnFocus true and no hint locales.
     */
    constructor(
        capitalization: KeyboardCapitalization = KeyboardCapitalization(0),
        keyboardType: KeyboardType,
        imeAction: ImeAction = ImeAction(1),
    ) : this(
        capitalization,
        DEFAULT.autoCorrectEnabled ?: true,
        keyboardType,
        imeAction,
        DEFAULT.showKeyboardOnFocus ?: true,
    )

    // Unspecified values (-1 for capitalization and IME action, 0 for keyboard type) fall back to fixed defaults.
    fun toImeOptions(singleLine: Boolean): ImeOptions =
        ImeOptions(
            singleLine,
            capitalization.takeUnless { it == KeyboardCapitalization(-1) } ?: KeyboardCapitalization(0),
            autoCorrectEnabled ?: true,
            keyboardType.takeUnless { it == KeyboardType(0) } ?: KeyboardType(1),
            imeAction.takeUnless { it == ImeAction(-1) } ?: ImeAction(1),
            hintLocales ?: LocaleList.Default,
        )

    /**
     * Compares every stored property, nullable ones included, so options that differ only by an
     * unspecified versus an explicit value are unequal even when toImeOptions resolves them alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false

        if (capitalization != other.capitalization) return false
        if (autoCorrectEnabled != other.autoCorrectEnabled) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false
        if (null != null) return false
        if (showKeyboardOnFocus != other.showKeyboardOnFocus) return false
        if (hintLocales != other.hintLocales) return false

        return true
    }

    /**
     * Uses the same properties as equals, each null adding 0, so equal options hash alike.
     */
    override fun hashCode(): Int {
        var result = capitalization.hashCode()
        result = 31 * result + (autoCorrectEnabled?.hashCode() ?: 0)
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        result = 31 * result + (0)
        result = 31 * result + (showKeyboardOnFocus?.hashCode() ?: 0)
        result = 31 * result + hintLocales.hashCode()
        return result
    }

    override fun toString(): String =
        "KeyboardOptions(" +
            "capitalization=$capitalization, " +
            "autoCorrectEnabled=$autoCorrectEnabled, " +
            "keyboardType=$keyboardType, " +
            "imeAction=$imeAction, " +
            "platformImeOptions=${null}, " +
            "showKeyboardOnFocus=$showKeyboardOnFocus, " +
            "hintLocales=$hintLocales" +
            ")"
}
