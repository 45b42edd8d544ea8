package app.compose.ui;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.compose.ui.currentPickerDate.ComposeState;
import app.compose.ui.currentPickerDate.EffectHandle;
import app.compose.ui.currentPickerDate.MutableSlot;

import input.AttachTracker;

import interaction.InteractionSink;
import interaction.InteractionSinkImpl;
import interaction.PressCancel;
import interaction.PressEvent;

import navstate.EntryObserver;
import navstate.NavigatorHolder;

import observers.StateObserver;

import platform.ConfigurationListener;
import platform.ConfigurationObserver;

import transitions.AnimationEntry;
import transitions.AnimationHolder;
import transitions.AnimationSnapshot;
import transitions.JourneyAdapter;

import views.ViewInsetsSupport;
import views.ViewSupport;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

/** Undoes a registration; {@code kind} selects which kind of registration is removed. */
public final class DisposableEffectHandle implements EffectHandle {

    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * Constructor order is (owner, kind, target), not the field order. The casts in dispose()
     * throw ClassCastException if owner or target do not match the kind.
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
                ((LifecycleOwner) owner).getLifecycle().d((LifecycleEventListener) target);
                return;
            case 1:
                ((androidx.lifecycle.I_2) owner).removeObserver((StateObserver) target);
                return;
            case 2:
                ((androidx.navigation.b_2) owner).r0.d((EntryObserver) target);
                return;
            case 3:
                // The list is read when dispose runs, not when the handle was built, so every
                // entry present at that moment is released. An empty list releases nothing.
                Iterator it = ((List) ((ComposeState) owner).getValue()).iterator();
                while (it.hasNext()) {
                    ((NavigatorHolder) target).getState().release((androidx.navigation.b_2) it.next());
                }
                return;
            case 4:
                ((androidx.compose.animation.core.c_2) owner).a.q((AnimationEntry) target);
                return;
            case 5:
                ((androidx.compose.animation.core.g_2) owner).j.remove((androidx.compose.animation.core.g_2) target);
                return;
            case 6:
                androidx.compose.animation.core.g_2 animations = (androidx.compose.animation.core.g_2) owner;
                // The snapshot is also read at dispose time. When it is null, nothing is removed.
                AnimationSnapshot snapshot = (AnimationSnapshot) ((AnimationHolder) target).current.getValue();
                if (snapshot != null) {
                    JourneyAdapter journeyAdapter = snapshot.animation;
                    animations.i.remove(journeyAdapter);
                    return;
                }
                return;
            case 7:
                ((androidx.compose.animation.core.g_2) owner).i.remove((JourneyAdapter) target);
                return;
            case 8:
                AttachTracker tracker = (AttachTracker) owner;
                // This is a reference count that every dispose decrements. The insets listener,
                // delegate and attach listener are cleared only when the count reaches exactly 0.
                int i = tracker.attachCount - 1;
                tracker.attachCount = i;
                if (i == 0) {
                    WeakHashMap weakHashMap = ViewSupport.registry;
                    View view = (View) target;
                    ViewInsetsSupport.setListener(view, null);
                    ViewSupport.setDelegate(view, null);
                    view.removeOnAttachStateChangeListener(tracker.attachListener);
                    return;
                }
                return;
            case 9:
                ((androidx.compose.foundation.lazy.layout.j_2) owner).c.add(target);
                return;
            case 10:
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ConfigurationListener) target);
                return;
            case 11:
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ConfigurationObserver) target);
                return;
            case 12:
                MutableSlot slot = (MutableSlot) owner;
                // A cancel is sent only if a press is stored. A null sink skips the send, but the
                // slot is still cleared.
                PressEvent event = (PressEvent) slot.getValue();
                if (event != null) {
                    PressCancel cancel = new PressCancel(event);
                    InteractionSink sink = (InteractionSink) target;
                    if (sink != null) {
                        ((InteractionSinkImpl) sink).send(cancel);
                    }
                    slot.setValue(null);
                    return;
                }
                return;
            case 13:
                ((androidx.compose.foundation.text.o_2) owner).d.remove((Function1) target);
                return;
            // Kind 14 and any other unlisted value end here, with owner and target cast to the
            // types below.
            default:
                ((androidx.lifecycle.t_2) owner).d((androidx.lifecycle.y_2) target);
                return;
        }
    }
}
