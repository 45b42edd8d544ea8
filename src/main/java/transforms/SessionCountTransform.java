package transforms;

import kotlin.jvm.functions.Function1;

/**
 * Gives the minimum session count before the travel panel onboarding, for its config key, when
 * no source holds it.
 */
public interface SessionCountTransform extends Function1<String, Long> {
}
