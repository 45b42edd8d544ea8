/*
 * Reads the confirmButton and headerToggleButton fields and writes the inputMode field that
 * MaterialDatePicker declares. It also invokes three of its methods by name and exact parameter
 * types. Every reflective failure, including an exception thrown inside an invoked method, comes
 * out as an IllegalStateException.
 */
package com.google.android.material.datepicker;

import android.widget.Button;
import com.google.android.material.internal.CheckableImageButton;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the confirm button, header toggle, input mode, date selector and picker steps that
 * MaterialDatePicker keeps private, for the app's copy of the picker's header toggle click
 * (app.dispatch2.ClickDispatcher case 8).
 */
public final class MaterialDatePickerAccess {
    private MaterialDatePickerAccess() {
    }

    public static Button confirmButton(MaterialDatePicker<?> picker) {
        return (Button) get(picker, "confirmButton");
    }

    public static CheckableImageButton headerToggleButton(MaterialDatePicker<?> picker) {
        return (CheckableImageButton) get(picker, "headerToggleButton");
    }

    /**
     * setInt on a field whose type cannot take an int throws IllegalArgumentException, which is
     * not caught here.
     */
    public static void setInputMode(MaterialDatePicker<?> picker, int inputMode) {
        try {
            field("inputMode").setInt(picker, inputMode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DateSelector<?> dateSelector(MaterialDatePicker<?> picker) {
        // The empty type array selects the overload with no parameters.
        return (DateSelector<?>) call(picker, "getDateSelector", new Class<?>[0]);
    }

    public static void updateToggleContentDescription(MaterialDatePicker<?> picker, CheckableImageButton toggle) {
        // The declared parameter type must be listed exactly. The toggle itself travels in the
        // varargs array.
        call(picker, "updateToggleContentDescription", new Class<?>[] {CheckableImageButton.class}, toggle);
    }

    public static void startPickerFragment(MaterialDatePicker<?> picker) {
        call(picker, "startPickerFragment", new Class<?>[0]);
    }

    private static Object get(MaterialDatePicker<?> picker, String name) {
        try {
            return field(name).get(picker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = MaterialDatePicker.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Nothing is cached, so the lookup repeats on each call. For the void methods, invoke returns
     * null.
     */
    private static Object call(MaterialDatePicker<?> picker, String name, Class<?>[] types, Object... args) {
        try {
            Method method = MaterialDatePicker.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            // An exception thrown inside the method arrives as InvocationTargetException, a
            // ReflectiveOperationException, so the catch below also wraps it, with the original as
            // its cause.
            return method.invoke(picker, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
