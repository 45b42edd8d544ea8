/*
 * Holds one composable lambda wrapping the shared ImagePainterContent instance, built once when
 * the class is initialized.
 */
package app.map.layers2;

public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.a_2 contentLambda;

    static {
        ImagePainterContent imagePainterContent = ImagePainterContent.INSTANCE;
        contentLambda = new androidx.compose.runtime.internal.a_2(1009450136, imagePainterContent, false);
    }
}
