/*
 * Shared no-argument Kotlin function, used through instance, whose invoke always returns null.
 */
package app.account.ui;

public final class NullInvoker implements kotlin.jvm.functions.Function0 {

    public static final NullInvoker instance = new NullInvoker();

    @Override
    public final Object invoke() {
        return null;
    }
}
