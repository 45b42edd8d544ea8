package composition;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Remembered composable lambdas for code that passes the Composer by hand.
 */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /**
     * The lambda remembered under key in the current composition; block is its body (a
     * FunctionN taking the Composer and the changed flags).
     */
    public static ComposableLambda remember(int key, Composer composer, Object block) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
