/*
 * Holds one shared composable lambda object, built once at class load around the single
 * RouteInfoScreenLambda instance.
 */
package app.map;

public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.a_2 composableLambda;

    static {
        RouteInfoScreenLambda instance = RouteInfoScreenLambda.INSTANCE;
        composableLambda = new androidx.compose.runtime.internal.a_2(-75869084, instance, false);
    }
}
