/*
 * Builds, at class load, an int table sized to PasswordStrength's constant count, for code that
 * switches on that enum.
 */
package app.account.errors;

import co.zenbevo.android.lib.account_api.PasswordStrength;

public abstract class PasswordStrengthMappings {
    public static final int[] $SwitchMap$co$zenbevo$android$lib$account_api$PasswordStrength;

    static {
        int[] mapping = new int[PasswordStrength.values().length];
        // A NoSuchFieldError is swallowed and leaves that entry 0; otherwise indices 0, 1 and 2
        // get cases 1, 2 and 3.
        try {
            PasswordStrength strength = PasswordStrength.Unacceptable;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordStrength strength = PasswordStrength.Unacceptable;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordStrength strength = PasswordStrength.Unacceptable;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$account_api$PasswordStrength = mapping;
    }
}
