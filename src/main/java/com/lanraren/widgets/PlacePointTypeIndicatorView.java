/*
 * Custom view that fills a circle with circleColor and draws a bitmap overlay inside it, tinted
 * with the theme's complement colour. readAttributes loads the colour, fill fraction and drawable
 * and builds the paints. onLayout fits the circle to the shorter side of the padded content area
 * and places the overlay square inside it, and onDraw paints the circle and then the overlay.
 */
package com.lanraren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanraren.res.AttrStyleables;
import com.lanraren.buscheckeruklite.R;

public class PlacePointTypeIndicatorView extends View {

    /**
     * Initialised from the theme colour before readAttributes runs, then used as the fallback when
     * the layout sets no colour.
     */
    private int circleColor = getResources().getColor(R.color.theme_primary_color);
    private Paint circlePaint;

    private int centerX;
    private int centerY;
    private int radius;

    /**
     * Fraction of the radius used as the overlay's corner distance from the centre; defaults to
     * 0.8 when no attribute gives one.
     */
    private float overlayFillPercent;
    private Drawable overlayDrawable;
    private RectF overlayBounds;
    private Paint overlayPaint;

    public PlacePointTypeIndicatorView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public PlacePointTypeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public PlacePointTypeIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray attribs = getContext().obtainStyledAttributes(attrs, AttrStyleables.PlacePointTypeIndicatorView, defStyle, 0);

        // In AttrStyleables.PlacePointTypeIndicatorView, index 0 is the circle colour, 1 the
        // drawable and 2 the fill fraction.
        circleColor = attribs.getColor(0, circleColor);
        overlayFillPercent = attribs.getFloat(2, 0.8f);

        if (attribs.hasValue(1)) {
            overlayDrawable = attribs.getDrawable(1);
            if (overlayDrawable != null) {
                overlayDrawable.setCallback(this);
            }
        }

        attribs.recycle();

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        overlayPaint = new Paint();
        overlayPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_primary_color_compliment), PorterDuff.Mode.SRC_IN));
        overlayPaint.setAntiAlias(true);
        overlayPaint.setDither(true);
        overlayPaint.setFilterBitmap(true);

        this.overlayBounds = new RectF();

        applyCircleColor();
    }

    /**
     * Colour changes go through here so the paint stays in step with the field and the view
     * redraws.
     */
    private void applyCircleColor() {
        circlePaint.setColor(circleColor);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // Half the shorter content side, using integer division, so an odd side of 101 gives
        // radius 50.
        int vertRadius = contentWidth < contentHeight ? contentWidth / 2 : contentHeight / 2;
        radius = vertRadius;
        centerX = (contentWidth / 2) + paddingLeft;
        centerY = (contentHeight / 2) + paddingTop;

        // The overlay is the square whose corners lie on a circle of radius side around (radius,
        // radius). Its half-width is side·√2/2, so min and max are radius ∓ side·√2/2. It is then
        // moved onto the circle's centre.
        final float twoMinusSqrt2_ov_2 = (float)((2.0 - Math.sqrt(2))/2.0);
        final float sqrt2p2_ov_2 = (float)((Math.sqrt(2) + 2)/2.0);

        // Example: 100x80 content, no padding and fill 0.8 give radius 40, centre 50,40, side 32,
        // inset 8, min about 17.37 and max about 62.63. After the offset of 10,0, the overlay
        // spans about 27.37,17.37 to 72.63,62.63, a square about 45.25 wide.
        int side = (int)(radius * overlayFillPercent);
        float inset = (radius - side);
        float min = (inset + (side * twoMinusSqrt2_ov_2));
        float max = (inset + (side * sqrt2p2_ov_2));
        overlayBounds.set(min, min, max, max);
        overlayBounds.offset(centerX - radius, centerY - radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Do the background circle
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        //Now do the overlay,as a square filled within the circle.
        if(overlayDrawable != null && overlayDrawable instanceof BitmapDrawable) {
            // Only BitmapDrawable overlays are drawn; other drawable types leave just the circle.
            Bitmap bit = ((BitmapDrawable)overlayDrawable).getBitmap();
            // The null source rectangle scales the whole bitmap into the square overlay bounds.
            canvas.drawBitmap(bit, null, overlayBounds, overlayPaint);
        }
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        applyCircleColor();
    }

    public float getOverlayFillPercent() {
        return overlayFillPercent;
    }

    public void setOverlayFillPercent(float overlayFillPercent) {
        this.overlayFillPercent = overlayFillPercent;
        invalidate();
    }

    public Drawable getOverlayDrawable() {
        return overlayDrawable;
    }

    public void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
        invalidate();
    }
}
