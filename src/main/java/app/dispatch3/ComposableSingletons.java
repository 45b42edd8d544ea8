package app.dispatch3;

import androidx.compose.runtime.internal.a_2;

public abstract class ComposableSingletons {
    public static final a_2 lambdaFirst;
    public static final a_2 lambdaSecond;

    static {
        AgencyNoticeModel p0 = AgencyNoticeModel.CONTENT_ONE;
        lambdaFirst = new a_2(-1699821068, p0, false);
        AgencyNoticeModel p02 = AgencyNoticeModel.CONTENT_TWO;
        lambdaSecond = new a_2(1721338994, p02, false);
    }
}
