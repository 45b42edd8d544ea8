/*
 * Builds two shared ComposableLambdaImpl instances once, when the class loads, each pairing a
 * fixed key with one AgencyNoticeModel constant and the flag false.
 */
package app.dispatch3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl lambdaFirst;
    public static final ComposableLambdaImpl lambdaSecond;

    static {
        AgencyNoticeModel p0 = AgencyNoticeModel.CONTENT_ONE;
        lambdaFirst = new ComposableLambdaImpl(-1699821068, p0, false);
        AgencyNoticeModel p02 = AgencyNoticeModel.CONTENT_TWO;
        lambdaSecond = new ComposableLambdaImpl(1721338994, p02, false);
    }
}
