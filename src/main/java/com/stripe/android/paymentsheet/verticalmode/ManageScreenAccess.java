package com.stripe.android.paymentsheet.verticalmode;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import java.lang.reflect.Constructor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs two click lambdas of the served manage screen (package-private classes of payments-ui-core)
 * that the app's copies call (app.composables.SwitchActionCases kinds 8 and 9): the delete
 * dialog's confirm (closes the dialog, then deletes the payment method) and a saved payment
 * method row's tap (selects it unless the screen is editing).
 */
public final class ManageScreenAccess {
    private ManageScreenAccess() {
    }

    public static Object confirmDelete(MutableState<Boolean> openRemoveDialog, Function1<? super DisplayableSavedPaymentMethod, ?> deletePaymentMethod, DisplayableSavedPaymentMethod paymentMethod) {
        return run("com.stripe.android.paymentsheet.verticalmode.ManageScreenIconsKt$DeleteIcon$2",
                new Class<?>[] {MutableState.class, Function1.class, DisplayableSavedPaymentMethod.class},
                openRemoveDialog, deletePaymentMethod, paymentMethod);
    }

    public static Object selectPaymentMethod(State<?> state, ManageScreenInteractor interactor, DisplayableSavedPaymentMethod paymentMethod) {
        return run("com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt$ManageScreenUI$1$1$1",
                new Class<?>[] {ManageScreenInteractor.class, DisplayableSavedPaymentMethod.class, State.class},
                interactor, paymentMethod, state);
    }

    private static Object run(String className, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return ((Function0<?>) constructor.newInstance(args)).invoke();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
