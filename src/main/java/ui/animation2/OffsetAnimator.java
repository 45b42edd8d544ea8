/*
 * Translation animator that declares its own values2 field, hiding the inherited one.
 */
package ui.animation2;

import animation.values.OffsetValues;
import app.consent.CryptoParams;

public final class OffsetAnimator extends TranslationAnimator {

    public OffsetValues values2;

    public OffsetAnimator(final CryptoParams owner) {
        super(owner);
    }

}
