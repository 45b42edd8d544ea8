/*
 * Builds a d_2 from an a_2 loader over the given context plus FontWeightSettings whose weight
 * depends on the API level.
 */
package app.util2;

import android.content.Context;
import android.os.Build;

import fonts.FontWeightResolver;
import fonts.FontWeightSettings;

public abstract class FontFamilyFactory {

    public static final androidx.compose.ui.text.font.d_2 createFontFamily(Context context) {
        final androidx.compose.ui.text.font.a_2 loader = new androidx.compose.ui.text.font.a_2(context);

        int fontWeight;
        // On API 31 and later FontWeightResolver supplies the weight from the context; earlier
        // versions always get 0.
        if (Build.VERSION.SDK_INT >= 31) {
            fontWeight = FontWeightResolver.INSTANCE.resolve(context);
        } else {
            fontWeight = 0;
        }

        FontWeightSettings fontWeightSettings = new FontWeightSettings(fontWeight);

        return new androidx.compose.ui.text.font.d_2(loader, fontWeightSettings);
    }
}
