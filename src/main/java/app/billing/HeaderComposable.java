package app.billing;

import app.alerts.ui.ImageWithLoading;
import app.images.ImagePainters;
import app.util2.AgencyCardUtils;
import app.util2.AlertPriorityIcons;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function1;

/**
 * Case 0 draws the smart card row. Any other case wraps case 0 in e_2.l.
 */
public final class HeaderComposable implements Ig.d_2 {

    public final SmartcardItem header;
    public final int caseIndex;

    public HeaderComposable(SmartcardItem smartcardItem, int i) {
        this.caseIndex = i;
        this.header = smartcardItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                J0.g_2 composer = (J0.g_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !((androidx.compose.runtime.d_2) composer).D()) {
                    SmartcardItem smartcardItem = this.header;
                    J0.q0_2 localAndroidContext = AndroidCompositionLocals_androidKt.b;
                    androidx.compose.runtime.d_2 o = (androidx.compose.runtime.d_2) composer;
                    Context c = (Context) o.l(localAndroidContext);
                    boolean cardsAreEditable = smartcardItem.ordering;
                    o.W(-1200999707);
                    Function1 lambdaInvoker = smartcardItem.icon;
                    coil.compose.a_2 imagePainter = null;
                    // An icon function takes priority over imageUrl. It is called with the current
                    // Android Context.
                    coil.compose.a_2 iconPainter = lambdaInvoker == null ? null : ImagePainters.rememberPainter(lambdaInvoker.invoke(c), o, 0);
                    o.q(false);
                    o.W(-1201000261);
                    // The URL is requested only when there is no icon painter. A null imageUrl
                    // leaves imagePainter null.
                    if (iconPainter == null) {
                        String str = smartcardItem.imageUrl;
                        if (str != null) {
                            imagePainter = ImageWithLoading.rememberImageRequest(str, null, null, o, 0, 254);
                        }
                    } else {
                        imagePainter = iconPainter;
                    }
                    o.q(false);
                    o.W(-1201000217);
                    // Falls back to a bundled drawable, so AgencyCard always receives a painter.
                    androidx.compose.ui.graphics.painter.a_2 cardPainter = imagePainter == null ? AlertPriorityIcons.painter(2131231168, o, 0) : imagePainter;
                    o.q(false);
                    // Card name and both detail lines are passed through unchanged and may be
                    // null.
                    String str2 = smartcardItem.cardName;
                    String str3 = smartcardItem.detailsLine1;
                    AgencyCardUtils.AgencyCard(cardsAreEditable, str2, str3, smartcardItem.detailsLine2, cardPainter, o, 0);
                    return ug.q_2.a;
                }
                ((androidx.compose.runtime.d_2) composer).Q();
                return ug.q_2.a;
            default:
                J0.g_2 composer2 = (J0.g_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !((androidx.compose.runtime.d_2) composer2).D()) {
                    androidx.compose.material.e_2.l(null, null, 0L, 0L, null, 0.0f, R0.a_2.c(579177826, composer2, new HeaderComposable(this.header, 0)), composer2, 1572864, 63);
                    break;
                } else {
                    ((androidx.compose.runtime.d_2) composer2).Q();
                }
                break;
        }
        return ug.q_2.a;
    }
}
