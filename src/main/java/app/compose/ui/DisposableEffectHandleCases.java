package app.compose.ui;

import kotlin.jvm.functions.Function1;

/**
 * Kinds 9 and 13 of DisposableEffectHandle: the lazy layout's saveable-state holder marking a key as composed
 * before, and a text link scope dropping its annotator. Both reach members the served Compose keeps private
 * (LazySaveableStateHolder.previouslyComposedKeys, TextLinkScope.annotators) under minified names; nothing in
 * the program builds these kinds, so they stay out of the build, unchanged.
 */
final class DisposableEffectHandleCases {
    static void dispose(DisposableEffectHandle handle) {
        Object target = handle.target;
        Object owner = handle.owner;
        switch (handle.kind) {
            case 9:
                ((androidx.compose.foundation.lazy.layout.j_2) owner).c.add(target);
                return;
            default:
                ((androidx.compose.foundation.text.o_2) owner).d.remove((Function1) target);
                return;
        }
    }
}
