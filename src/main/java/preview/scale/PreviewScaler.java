/*
 * Scores a preview size against a wanted size and gives the rectangle it occupies, under one of
 * three modes fixed at construction. computeScale multiplies penalty factors into one float.
 * computeCropRect places the scaled preview, centered, in the wanted area's coordinates.
 */
package preview.scale;

import android.graphics.Rect;
import android.util.Log;

import app.dispatch6.WalletModel;

public final class PreviewScaler extends ScaleStrategy {

    // 0 scales the preview to cover the wanted size, 1 scales it to fit inside, anything else stretches it.
    public final int mode;
    public PreviewScaler(int mode) {
        this.mode = mode;
    }

    @Override
    public final float computeScale(WalletModel preview, WalletModel want) {
        switch (mode) {
            case 0: {
                if (preview.width <= 0 || preview.height <= 0) {
                    return 0f;
                }

                float totalScale = 1f;

                // Upscaling is scored by its damped inverse ratio.
                WalletModel scaled = preview.scaleCrop(want);
                // Growth is damped: a scaled width of 2000 from 1000 gives 2, which becomes
                // (1/2)^1.1 ≈ 0.467. Shrinking to 500 keeps 0.5.
                float fillScale = (1f * scaled.width) / preview.width;
                if (fillScale > 1f)  {
                    fillScale = (float)Math.pow(1f / fillScale, 1.1);
                }
                totalScale *= fillScale;

                // The more the scaled preview overshoots the wanted size, the lower the score.
                float horiz = (1f * scaled.width) / want.width;
                float vert = (1f * scaled.height) / want.height;
                // The score is divided twice by the sum of the two ratios, giving 1/(h+v)^2. For
                // example, ratios 1 and 1.5 give 1/6.25 = 0.16.
                float cropRatio = vert + horiz;
                float storageScale = 1f / cropRatio;
                storageScale /= cropRatio;
                totalScale *= storageScale;

                return totalScale;
            }

            case 1: {
                if (preview.width <= 0 || preview.height <= 0) {
                    return 0f;
                }

                float totalScale = 1f;

                WalletModel destDims = preview.scaleFit(want);
                float sourceToDest = (float)destDims.width / (float)preview.width;
                if (sourceToDest > 1f) {
                    totalScale *= Math.pow(1 / sourceToDest, 1.1);
                } else {
                    totalScale *= sourceToDest;
                }

                // The two wanted-to-fitted ratios are multiplied, and the score is divided by that
                // product three times. For example, wanted 1920x1080 against fitted 1920x810 gives
                // 1 × 1.333, a factor of about 0.42.
                float destToWant = (float)want.width / (float)destDims.width;
                float destToWant2 = (float)want.height / (float)destDims.height;
                float fitRatio = destToWant2 * destToWant;
                float wantScale = 1f / fitRatio / fitRatio / fitRatio;
                totalScale *= wantScale;

                return totalScale;
            }

            default: {
                if (preview.width <= 0 || preview.height <= 0) {
                    return 0f;
                }

                float totalScale = 1f;

                // Each side ratio is folded to be at least 1, so twice too big and half too small
                // cost the same. For example, 640 against 1280 gives 0.5, folded to 2.
                float sourceWanted = (float)preview.width / (float)want.width;
                if (sourceWanted < 1f) {
                    sourceWanted = 1 / sourceWanted;
                }

                float sourceWantedy = (float)preview.height / (float)want.height;
                if (sourceWantedy < 1f) {
                    sourceWantedy = 1 / sourceWantedy;
                }
                float sourceToWantScale = 1f / sourceWanted / sourceWantedy;
                totalScale *= sourceToWantScale;

                // Penalize a source aspect ratio that differs from the wanted one.
                float sourceVsWantAspect = ((float)preview.width / (float)preview.height) / ((float)want.width / (float)want.height);
                // For example, 4:3 against 16:9 gives 0.75, folded to 1.333; cubed, it is a factor
                // of about 0.42.
                if (sourceVsWantAspect < 1f) {
                    sourceVsWantAspect = 1 / sourceVsWantAspect;
                }
                float wantScale = 1f / sourceVsWantAspect / sourceVsWantAspect / sourceVsWantAspect;
                totalScale *= wantScale;

                return totalScale;
            }

        }
    }

    @Override
    public final Rect computeCropRect(WalletModel preview, WalletModel want) {
        switch (mode) {
            case 0: {
                WalletModel scaledWallet = preview.scaleCrop(want);
                Log.i("j", "Preview: " + preview + "; Scaled: " + scaledWallet + "; Want: " + want);

                int dX = (scaledWallet.width - want.width) / 2;
                int dY = (scaledWallet.height - want.height) / 2;

                return new Rect(-dX, -dY, (scaledWallet.width - dX), (scaledWallet.height - dY));
            }

            case 1: {
                WalletModel scaledWallet = preview.scaleFit(want);
                Log.i("j", "Preview: " + preview + "; Scaled: " + scaledWallet + "; Want: " + want);

                int dX = (scaledWallet.width - want.width) / 2;
                int dY = (scaledWallet.height - want.height) / 2;

                return new Rect(-dX, -dY, (scaledWallet.width - dX), (scaledWallet.height - dY));
            }

            default: {
                // Stretch mode covers the whole wanted area whatever the preview's size.
                return new Rect(0, 0, want.width, want.height);
            }
        }
    }
}
