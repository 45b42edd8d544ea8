/*
 * Packs a long into eight little-endian bytes, and builds colour sets for Compose components from
 * the app theme. Each colour method casts the composer to androidx.compose.runtime.d_2, reads
 * TicketlessColors through composerImpl.l(AppThemeLocals.LocalColors), or through
 * FragmentScopes.colors in rememberSurfaceStyle, passes the chosen colours to a B0 or
 * androidx.compose.material factory and returns what it builds. Every such method opens with a W
 * call carrying its own fixed integer and calls q(false) just before returning. The pairing is
 * kept on every path, including the nested pair in rememberSliderColors and the pair
 * rememberColors opens inside rememberColorsWithDefaults.
 */
package app.alerts.ui;

import app.R;
import app.theme3.AppThemeLocals;
import app.theme3.TicketlessColors;
import app.util2.AccountTextStyle;
import app.util2.ResourceDimens;

public abstract class ComposeThemeUtils {
    // Stores value in bytes[offset..offset + 7], least significant byte first.
    public static void writeLong(int offset, long value, byte[] bytes) {
        // The array must have room for offset + 8 bytes, or an ArrayIndexOutOfBoundsException is
        // thrown after the lower bytes are already written; for example value 0x0102 at offset 0
        // leaves bytes[0] = 0x02, bytes[1] = 0x01 and the next six bytes 0.
        bytes[offset] = (byte) (value & 0xffL);
        bytes[offset + 1] = (byte) (value >> 8 & 0xffL);
        bytes[offset + 2] = (byte) (value >> 16 & 0xffL);
        bytes[offset + 3] = (byte) (value >> 24 & 0xffL);
        bytes[offset + 4] = (byte) (value >> 32 & 0xffL);
        bytes[offset + 5] = (byte) (value >> 40 & 0xffL);
        bytes[offset + 6] = (byte) (value >> 48 & 0xffL);
        bytes[offset + 7] = (byte) (value >> 56 & 0xffL);
    }

    public static final B0.h_2 rememberTonalColors(J0.g_2 composer) {
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        composerImpl.W(924812185);
        // Reads the same theme local four times: material.i() and material.f() are passed as they
        // are, while tertiary and onTertiary first go through AccountTextStyle.resolveColor, which
        // also takes the composer.
        B0.h_2 colors = B0.d_2.a(((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.i(), ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.f(), AccountTextStyle.resolveColor(((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).tertiary, composerImpl), AccountTextStyle.resolveColor(((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).onTertiary, composerImpl), composerImpl, 0, 0);
        composerImpl.q(false);
        return colors;
    }

    public static final B0.h_2 rememberColors(long backgroundColor, long contentColor, long disabledBackgroundColor, long disabledContentColor, J0.g_2 composer, int changedFlags, int defaultFlags) {
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        composerImpl.W(-1701293835);
        // Each bit of defaultFlags makes one argument fall back to the theme: bit 1 swaps the
        // background for material.k(), bit 2 the content for material.g(), bit 4 the disabled
        // background for resolved tertiary and bit 8 the disabled content for onTertiary; with
        // defaultFlags 0 all four passed values are used.
        long background = (defaultFlags & 1) != 0 ? ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.k() : backgroundColor;
        long content = (defaultFlags & 2) != 0 ? ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.g() : contentColor;
        long disabledBackground = (defaultFlags & 4) != 0 ? AccountTextStyle.resolveColor(((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).tertiary, composerImpl) : disabledBackgroundColor;
        long disabledContent = (defaultFlags & 8) != 0 ? ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).onTertiary : disabledContentColor;
        // changedFlags is re-packed for the factory: bits 1 to 3 move up twelve places into the
        // mask 57344 (bits 13 to 15) and bits 4 to 15 move down three into the mask 8190 (bits 1
        // to 12), dropping bit 0 and anything higher. For example 8 becomes 32768 and 16 becomes
        // 2.
        B0.h_2 colors = B0.d_2.a(background, content, disabledBackground, disabledContent, composerImpl, ((changedFlags << 12) & 57344) | ((changedFlags >> 3) & 8190), 0);
        composerImpl.q(false);
        return colors;
    }

    public static final B0.h_2 rememberColorsWithDefaults(long backgroundColor, long contentColor, J0.g_2 composer, int defaultFlags) {
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        composerImpl.W(-1741759872);
        // Bit 1 replaces the given background with the constant c1.s_2.i and bit 2 replaces the
        // content with material.k(); whatever the arguments, the disabled background is always
        // c1.s_2.i and the disabled content always tertiary.
        if ((defaultFlags & 1) != 0) {
            backgroundColor = c1.s_2.i;
        }
        // Passing 0 for both flag words makes rememberColors use the four values given here, with
        // none of its own theme fallbacks.
        B0.h_2 colors = rememberColors(backgroundColor, (defaultFlags & 2) != 0 ? ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.k() : contentColor, c1.s_2.i, ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).tertiary, composerImpl, 0, 0);
        composerImpl.q(false);
        return colors;
    }

    public static final B0.p_2 rememberSliderColors(J0.g_2 composer) {
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        composerImpl.W(-65071103);
        // The thumb is the fixed c1.s_2.f; the track takes tertiary when material.m() is true and
        // otherwise reuses the thumb colour, chosen inside its own nested W/q pair.
        long thumbColor = c1.s_2.f;
        boolean isLight = ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.m();
        composerImpl.W(221015554);
        long trackColor = isLight ? ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).tertiary : thumbColor;
        composerImpl.q(false);
        // The checked track alpha comes from R.dimen.content_margin when material.m() is true and
        // from R.dimen.account_standard_padding otherwise, both read as floats through
        // ResourceDimens.
        float trackAlpha = ResourceDimens.resolveFloat(composerImpl, ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).material.m() ? R.dimen.content_margin : R.dimen.account_standard_padding);
        long otherThumbColor = ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).tertiary;
        long otherTrackColor = ((TicketlessColors) composerImpl.l(AppThemeLocals.LocalColors)).tertiary;
        float otherTrackAlpha = ResourceDimens.resolveFloat(composerImpl, R.dimen.account_standard_padding);
        // Each (0 & n) test is always 0, so all six picks take their second branch: checked thumb
        // and track are thumbColor and trackColor, unchecked thumb and track are both tertiary,
        // and the alphas are trackAlpha and otherTrackAlpha; the 0.54f, 0.38f and material-colour
        // branches never run.
        long checkedThumbColor = (0 & 1) != 0 ? ((c1.s_2) ((B0.f_2) composerImpl.l(androidx.compose.material.k.a)).d.getValue()).a : thumbColor;
        long checkedTrackColor = (0 & 2) != 0 ? checkedThumbColor : trackColor;
        float checkedTrackAlpha = (0 & 4) != 0 ? 0.54f : trackAlpha;
        long uncheckedThumbColor = (0 & 8) != 0 ? ((B0.f_2) composerImpl.l(androidx.compose.material.k.a)).l() : otherThumbColor;
        long uncheckedTrackColor = (0 & 16) != 0 ? ((B0.f_2) composerImpl.l(androidx.compose.material.k.a)).h() : otherTrackColor;
        float uncheckedTrackAlpha = (0 & 32) != 0 ? 0.38f : otherTrackAlpha;
        J0.x_2 localContentColor = androidx.compose.material.p_2.a;
        long contentColor = ((c1.s_2) composerImpl.l(localContentColor)).a;
        J0.q0_2 localMaterialColors = androidx.compose.material.k.a;
        if (((B0.f_2) composerImpl.l(localMaterialColors)).m()) {
            c1.L_2.x(contentColor);
        } else {
            c1.L_2.x(contentColor);
        }
        // Each disabled colour is built from its enabled counterpart: that colour goes with 0.38f
        // to c1.s_2.b, and the result goes with the material colours' l() to c1.L_2.m; the same
        // steps repeat for checked thumb, checked track, unchecked thumb and unchecked track.
        long disabledCheckedThumb = c1.L_2.m(c1.s_2.b(checkedThumbColor, 0.38f), ((B0.f_2) composerImpl.l(localMaterialColors)).l());
        long contentColor2 = ((c1.s_2) composerImpl.l(localContentColor)).a;
        if (((B0.f_2) composerImpl.l(localMaterialColors)).m()) {
            c1.L_2.x(contentColor2);
        } else {
            c1.L_2.x(contentColor2);
        }
        long disabledCheckedTrack = c1.L_2.m(c1.s_2.b(checkedTrackColor, 0.38f), ((B0.f_2) composerImpl.l(localMaterialColors)).l());
        long contentColor3 = ((c1.s_2) composerImpl.l(localContentColor)).a;
        if (((B0.f_2) composerImpl.l(localMaterialColors)).m()) {
            c1.L_2.x(contentColor3);
        } else {
            c1.L_2.x(contentColor3);
        }
        long disabledUncheckedThumb = c1.L_2.m(c1.s_2.b(uncheckedThumbColor, 0.38f), ((B0.f_2) composerImpl.l(localMaterialColors)).l());
        long contentColor4 = ((c1.s_2) composerImpl.l(localContentColor)).a;
        if (((B0.f_2) composerImpl.l(localMaterialColors)).m()) {
            c1.L_2.x(contentColor4);
        } else {
            c1.L_2.x(contentColor4);
        }
        long disabledUncheckedTrack = c1.L_2.m(c1.s_2.b(uncheckedTrackColor, 0.38f), ((B0.f_2) composerImpl.l(localMaterialColors)).l());
        // Arguments run checked thumb, checked track, unchecked thumb, unchecked track, then the
        // four disabled versions in the same order; every track colour, enabled or disabled,
        // passes through c1.s_2.b with its checked or unchecked alpha, while thumbs are passed as
        // they are.
        B0.p_2 colors = new B0.p_2(checkedThumbColor, c1.s_2.b(checkedTrackColor, checkedTrackAlpha), uncheckedThumbColor, c1.s_2.b(uncheckedTrackColor, uncheckedTrackAlpha), disabledCheckedThumb, c1.s_2.b(disabledCheckedTrack, checkedTrackAlpha), disabledUncheckedThumb, c1.s_2.b(disabledUncheckedTrack, uncheckedTrackAlpha));
        composerImpl.q(false);
        return colors;
    }

    public static final B0.q_2 rememberSurfaceStyle(J0.g_2 composer) {
        androidx.compose.material.P_2 defaults = androidx.compose.material.P_2.a;
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        composerImpl.W(-1298551378);
        // FragmentScopes.colors is read afresh for each of the twelve colour arguments: neutral
        // goes through the high, medium (twice) and low variants of AccountTextStyle, tertiary
        // appears plain twice and resolved once, material.c() three times, and the call ends with
        // two 0L values, the composer and the fixed flag 1605122.
        B0.q_2 style = androidx.compose.material.P_2.g(AccountTextStyle.resolveHighColor(FragmentScopes.colors(composerImpl).neutral, composerImpl), FragmentScopes.colors(composerImpl).secondary, FragmentScopes.colors(composerImpl).material.i(), FragmentScopes.colors(composerImpl).material.c(), FragmentScopes.colors(composerImpl).tertiary, FragmentScopes.colors(composerImpl).tertiary, AccountTextStyle.resolveColor(FragmentScopes.colors(composerImpl).tertiary, composerImpl), FragmentScopes.colors(composerImpl).material.c(), AccountTextStyle.resolveMediumColor(FragmentScopes.colors(composerImpl).neutral, composerImpl), AccountTextStyle.resolveMediumColor(FragmentScopes.colors(composerImpl).neutral, composerImpl), AccountTextStyle.resolveLowColor(FragmentScopes.colors(composerImpl).neutral, composerImpl), FragmentScopes.colors(composerImpl).material.c(), 0L, 0L, composerImpl, 1605122);
        composerImpl.q(false);
        return style;
    }
}
