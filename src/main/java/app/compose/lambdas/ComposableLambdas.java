package app.compose.lambdas;

import androidx.compose.runtime.internal.a_2;

public abstract class ComposableLambdas {
    /**
     * Built once at class load and shared by every caller of this field.
     */
    public static final a_2 composableLambda = new a_2(918467321, TextButtonContent.INSTANCE, false);
}
