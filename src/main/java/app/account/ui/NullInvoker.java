package app.account.ui;

/**
 * Shared no-argument callback that does nothing and always returns null.
 */
public final class NullInvoker implements Ig.a_2 {

    public static final NullInvoker instance = new NullInvoker();

    @Override
    public final Object invoke() {
        return null;
    }
}
