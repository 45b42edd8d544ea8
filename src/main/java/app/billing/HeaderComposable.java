/*
 * Renders a SmartcardItem as a card row, picking its image in a fixed order before handing
 * everything to AgencyCardUtils.AgencyCard. When the item's icon function is present, it is called
 * with the Android Context from LocalContext, and the result is loaded through
 * ImagePainters.rememberPainter. Only when there is no icon is imageUrl loaded through
 * ImageWithLoading.rememberImageRequest. With neither, AlertPriorityIcons paints a fixed resource
 * id. The ordering flag, card name and both detail lines are passed on unchanged.
 */
package app.billing;

import app.alerts.ui.ImageWithLoading;
import app.images.ImagePainters;
import app.util2.AgencyCardUtils;
import app.util2.AlertPriorityIcons;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil.compose.AsyncImagePainter;

import composables.MaterialSurfaces;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Case 0 draws the smart card row. Any other case wraps case 0 in a material Surface.
 */
public final class HeaderComposable implements Function2 {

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
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    SmartcardItem smartcardItem = this.header;
                    androidx.compose.runtime.ProvidableCompositionLocal localAndroidContext = AndroidCompositionLocals_androidKt.getLocalContext();
                    ComposerImpl o = (ComposerImpl) composer;
                    Context c = (Context) o.consume(localAndroidContext);
                    boolean cardsAreEditable = smartcardItem.ordering;
                    // Each painter choice sits in its own replace group, so the remembered
                    // painters keep stable slots even when a branch does not run.
                    o.startReplaceGroup(-1200999707);
                    Function1 lambdaInvoker = smartcardItem.icon;
                    AsyncImagePainter imagePainter = null;
                    // A null icon skips the call entirely. The icon's return value is handed as is
                    // to rememberPainter.
                    AsyncImagePainter iconPainter = lambdaInvoker == null ? null : ImagePainters.rememberPainter(lambdaInvoker.invoke(c), o, 0);
                    o.endReplaceGroup();
                    o.startReplaceGroup(-1201000261);
                    // An icon painter wins even if imageUrl is set. For example, a null icon with
                    // a URL loads the URL, and both null leave imagePainter null.
                    if (iconPainter == null) {
                        String str = smartcardItem.imageUrl;
                        if (str != null) {
                            imagePainter = ImageWithLoading.rememberImageRequest(str, null, null, o, 0, 254);
                        }
                    } else {
                        imagePainter = iconPainter;
                    }
                    o.endReplaceGroup();
                    o.startReplaceGroup(-1201000217);
                    // The fixed resource painter is used only when neither the icon nor the URL
                    // gave a painter.
                    Painter cardPainter = imagePainter == null ? AlertPriorityIcons.INSTANCE.painter(2131231168, o, 0) : imagePainter;
                    o.endReplaceGroup();
                    String str2 = smartcardItem.cardName;
                    String str3 = smartcardItem.detailsLine1;
                    AgencyCardUtils.AgencyCard(cardsAreEditable, str2, str3, smartcardItem.detailsLine2, cardPainter, o, 0);
                    return kotlin.Unit.INSTANCE;
                }
                ((ComposerImpl) composer).skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    // Surface receives a remembered lambda wrapping a new case 0 instance for the
                    // same item.
                    MaterialSurfaces.Surface(null, (Function2) ComposableLambdaKt.rememberComposableLambda(579177826, true, new HeaderComposable(this.header, 0), composer2, 54), composer2, 0);
                    break;
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
