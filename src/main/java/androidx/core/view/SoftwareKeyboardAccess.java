/*
 * Creates SoftwareKeyboardControllerCompat's nested Impl30 or Impl20 controller for a view and
 * returns it as an Object, since those classes cannot be named from here.
 */
package androidx.core.view;

import android.view.View;
import java.lang.reflect.Constructor;

/**
 * Builds SoftwareKeyboardControllerCompat's private per-API implementations for the app's own
 * keyboard controller (app.tickets4.TypedWrapper kind 2).
 */
public final class SoftwareKeyboardAccess {
    private SoftwareKeyboardAccess() {
    }

    public static Object impl30(View view) {
        return impl("Impl30", view);
    }

    public static Object impl20(View view) {
        return impl("Impl20", view);
    }

    private static Object impl(String name, View view) {
        try {
            // At runtime the nested class is named Outer$Impl30, for example; its one-View
            // constructor is made accessible, and any reflective failure becomes an
            // IllegalStateException.
            Constructor<?> constructor = Class.forName(SoftwareKeyboardControllerCompat.class.getName() + "$" + name)
                    .getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
