package app.compose.ui;

import app.compose.ui.currentPickerDate.CompositionLocalKey;

public abstract class ProviderHolders {
    /**
     * This field is initialised before the static block runs. providerC alone wraps a new
     * ServiceProvider rather than a KoinServiceLocator constant.
     */
    public static final CompositionLocalKey providerA = new CompositionLocalKey(KoinServiceLocator.FIRST);
    public static final CompositionLocalKey providerB;
    public static final CompositionLocalKey providerC;

    static {
        kotlin.a_2.a(KoinServiceLocator.SECOND);
        KoinServiceLocator serviceLocator = KoinServiceLocator.THIRD;
        providerB = new CompositionLocalKey(serviceLocator);
        providerC = new CompositionLocalKey(new ServiceProvider(0));
    }
}
