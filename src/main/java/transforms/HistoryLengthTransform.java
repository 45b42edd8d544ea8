package transforms;

import kotlin.jvm.functions.Function1;

/**
 * Gives the place search history length for its config key when no source holds it.
 */
public interface HistoryLengthTransform extends Function1<String, Integer> {
}
