/*
 * Contract for size-matching strategies: one method scores a preview against a wanted size, and
 * the other gives the matching crop rectangle.
 */
package preview.scale;

import android.graphics.Rect;

import app.dispatch6.WalletModel;

public abstract class ScaleStrategy {

    public abstract float computeScale(WalletModel preview, WalletModel want);
    public abstract Rect computeCropRect(WalletModel preview, WalletModel want);

}
