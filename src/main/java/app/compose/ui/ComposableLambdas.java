package app.compose.ui;

public abstract class ComposableLambdas {
    /**
     * Each entry is created once at class load and shared. Each pairs a fixed int key with a
     * PlaceholderContent constant.
     */
    public static final androidx.compose.runtime.internal.a_2 lambdaA = new androidx.compose.runtime.internal.a_2(40103915, PlaceholderContent.ZERO, false);
    public static final androidx.compose.runtime.internal.a_2 lambdaB = new androidx.compose.runtime.internal.a_2(-352669409, PlaceholderContent.ONE, false);
    public static final androidx.compose.runtime.internal.a_2 lambdaC = new androidx.compose.runtime.internal.a_2(-225714231, PlaceholderContent.TWO, false);
}
