/*
 * Defines three static composition locals at class load, each with a default value factory:
 * providerA from KoinServiceLocator.FIRST, providerB from KoinServiceLocator.THIRD, and providerC
 * from a ServiceProvider built with 0.
 */
package app.compose.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import app.dialog.DialogManager;

public abstract class ProviderHolders {
    public static final ProvidableCompositionLocal providerA = CompositionLocalKt.staticCompositionLocalOf(KoinServiceLocator.FIRST);
    public static final ProvidableCompositionLocal providerB;
    public static final ProvidableCompositionLocal<DialogManager> providerC;

    static {
        kotlin.LazyKt.lazy(KoinServiceLocator.SECOND);
        KoinServiceLocator serviceLocator = KoinServiceLocator.THIRD;
        providerB = CompositionLocalKt.staticCompositionLocalOf(serviceLocator);
        // The cast gives providerC its DialogManager type.
        providerC = (ProvidableCompositionLocal) CompositionLocalKt.staticCompositionLocalOf(new ServiceProvider(0));
    }
}
