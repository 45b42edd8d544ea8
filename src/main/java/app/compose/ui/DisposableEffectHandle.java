/*
 * Undoes or finishes what a Compose disposable effect set up, choosing the action from an integer
 * kind fixed at construction. Each kind casts owner and target to the types it expects, so a
 * handle built with a mismatched pair fails with a ClassCastException only when dispose runs. Most
 * kinds remove an observer, animation or callback from its owner. Kind 3 instead reports every
 * entry of a list state as finished to a navigator, and kind 12 cancels a pending press.
 */
package app.compose.ui;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.view.View;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.ComposeNavigator;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

/** Undoes a registration; {@code kind} selects which kind of registration is removed. */
public final class DisposableEffectHandle implements DisposableEffectResult {

    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * Arguments arrive as owner, kind, target, which is not the field order; swapping the two
     * objects would make every cast in dispose fail.
     */
    public DisposableEffectHandle(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleStateObserver) target);
                return;
            case 1:
                ((LiveData) owner).removeObserver((Observer) target);
                return;
            case 2:
                ((NavBackStackEntry) owner).getLifecycle().removeObserver((LifecycleObserver) target);
                return;
            case 3:
                // The list is read from the state at dispose time, not at construction, so entries
                // added in between are also reported; an empty list does nothing.
                Iterator it = ((List) ((State) owner).getValue()).iterator();
                while (it.hasNext()) {
                    ((ComposeNavigator) target).onTransitionComplete((NavBackStackEntry) it.next());
                }
                return;
            case 4:
                ((InfiniteTransition) owner).removeAnimation$animation_core_release((InfiniteTransition.TransitionAnimationState) target);
                return;
            case 5:
                ((Transition) owner).removeTransition$animation_core_release((Transition) target);
                return;
            case 6:
                Transition animations = (Transition) owner;
                Transition.DeferredAnimation.DeferredAnimationData snapshot = ((Transition.DeferredAnimation) target).getData$animation_core_release();
                // With no deferred data there is no animation to remove, so this case returns
                // without touching the transition.
                if (snapshot != null) {
                    Transition.TransitionAnimationState journeyAdapter = snapshot.getAnimation();
                    animations.removeAnimation$animation_core_release(journeyAdapter);
                    return;
                }
                return;
            case 7:
                ((Transition) owner).removeAnimation$animation_core_release((Transition.TransitionAnimationState) target);
                return;
            case 8:
                WindowInsetsHolder tracker = (WindowInsetsHolder) owner;
                // This is a reference count that every dispose decrements. The insets listener,
                // animation callback and attach listener are cleared only when the count reaches exactly 0
                // (the holder keeps its count and listener private, so its own decrementAccessors does it).
                tracker.decrementAccessors((View) target);
                return;
            case 9:
            case 13:
                // Kinds 9 and 13 reach members the served Compose keeps private; nothing builds them
                // (DisposableEffectHandleCases.java, out of the build).
                throw new IllegalArgumentException("No case " + kind);
            // Kinds 10 and 11 behave the same: the callbacks are removed from the owner's
            // application context, not from the owner context itself.
            case 10:
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) target);
                return;
            case 11:
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) target);
                return;
            case 12:
                MutableState slot = (MutableState) owner;
                // Only a press still held in the slot is cancelled; a null slot means no press is
                // in progress, so nothing is emitted.
                PressInteraction.Press event = (PressInteraction.Press) slot.getValue();
                if (event != null) {
                    PressInteraction.Cancel cancel = new PressInteraction.Cancel(event);
                    MutableInteractionSource sink = (MutableInteractionSource) target;
                    // A Cancel wrapping the stored press is emitted only when a source exists, and
                    // its boolean result is ignored. The slot is cleared either way, so a second
                    // dispose finds null and does nothing.
                    if (sink != null) {
                        sink.tryEmit(cancel);
                    }
                    slot.setValue(null);
                    return;
                }
                return;
            // Every kind not listed above, including negative values and 14 or more, is handled as
            // a plain lifecycle observer removal.
            default:
                ((Lifecycle) owner).removeObserver((LifecycleObserver) target);
                return;
        }
    }
}
