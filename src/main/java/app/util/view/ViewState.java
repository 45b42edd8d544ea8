package app.util.view;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/** Views' property animators by view (ViewCompat keeps its own map private). */
public final class ViewState {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> cache = new WeakHashMap<>();

    private ViewState() {
    }
}
