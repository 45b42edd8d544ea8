/*
 * Reads and writes the edgeToEdgeCallback and bottomSheet fields that BottomSheetDialog declares,
 * and builds and configures its nested EdgeToEdgeCallback class, all by reflection. Each field,
 * constructor or method is looked up by name on every call, with no caching. Any reflective
 * failure comes out as an IllegalStateException wrapping the cause.
 */
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the edge-to-edge callback (a private class) and bottom sheet that BottomSheetDialog
 * keeps private, for the app's copy of the dialog's window-insets listener
 * (app.tickets4.TypedWrapper).
 */
public final class BottomSheetDialogAccess {
    private BottomSheetDialogAccess() {
    }

    /**
     * A null field value comes back as null, because the cast only checks non-null values.
     */
    public static BottomSheetBehavior.BottomSheetCallback edgeToEdgeCallback(BottomSheetDialog dialog) {
        return (BottomSheetBehavior.BottomSheetCallback) get(dialog, "edgeToEdgeCallback");
    }

    /**
     * Passing null clears the field.
     */
    public static void setEdgeToEdgeCallback(BottomSheetDialog dialog, BottomSheetBehavior.BottomSheetCallback callback) {
        try {
            field("edgeToEdgeCallback").set(dialog, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FrameLayout bottomSheet(BottomSheetDialog dialog) {
        return (FrameLayout) get(dialog, "bottomSheet");
    }

    /**
     * The constructor is matched on exactly (View, WindowInsetsCompat), so a different parameter
     * list fails with NoSuchMethodException, which is wrapped like the other reflective failures.
     */
    public static BottomSheetBehavior.BottomSheetCallback newEdgeToEdgeCallback(View bottomSheet, WindowInsetsCompat insets) {
        try {
            Constructor<?> constructor = edgeToEdgeClass().getDeclaredConstructor(View.class, WindowInsetsCompat.class);
            // getDeclaredConstructor finds non-public constructors, but calling one still needs
            // setAccessible.
            constructor.setAccessible(true);
            return (BottomSheetBehavior.BottomSheetCallback) constructor.newInstance(bottomSheet, insets);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The callback must be an instance of the nested class. Otherwise invoke throws
     * IllegalArgumentException, which is not a ReflectiveOperationException, so it escapes
     * unwrapped.
     */
    public static void setWindow(BottomSheetBehavior.BottomSheetCallback callback, Window window) {
        try {
            Method setWindow = edgeToEdgeClass().getDeclaredMethod("setWindow", Window.class);
            setWindow.setAccessible(true);
            setWindow.invoke(callback, window);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> edgeToEdgeClass() throws ClassNotFoundException {
        // A nested class's binary name is Outer$Inner, the form Class.forName expects. Building it
        // from the outer class's name keeps the package in step.
        return Class.forName(BottomSheetDialog.class.getName() + "$EdgeToEdgeCallback");
    }

    private static Object get(BottomSheetDialog dialog, String name) {
        try {
            return field(name).get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField sees only fields declared on BottomSheetDialog itself, not inherited ones.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = BottomSheetDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
