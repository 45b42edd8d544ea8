/*
 * Custom view that draws one bitmap glyph twice. The first copy is a shadow, tinted a very dark
 * neutral colour and shifted down and right by shadowOffset; the second is the icon, tinted with
 * the theme's complement colour and drawn on top. readAttributes loads the drawable and offset and
 * builds both paints, onLayout sizes the two rectangles from the padded content area, and onDraw
 * scales the bitmap into each.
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

public class PlacePointEnhancedIcon extends View {

    private Drawable placePointDrawable;
    private float shadowOffset;

    private Paint shadowPaint;
    private Paint placePointPaint;
    private RectF placePointBounds;
    private RectF shadowBounds;

    public PlacePointEnhancedIcon(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public PlacePointEnhancedIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public PlacePointEnhancedIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Index 0 of AttrStyleables.PlacePointEnhancedIcon is read as the drawable and index 1 as
        // the shadow offset, so the indexes must match that array's order.
        TypedArray attribs = getContext().obtainStyledAttributes(attrs, AttrStyleables.PlacePointEnhancedIcon, defStyle, 0);

        // With the default offset of 0, the shadow sits exactly under the icon and is hidden.
        shadowOffset = attribs.getFloat(1, 0);

        if (attribs.hasValue(0)) {
            placePointDrawable = attribs.getDrawable(0);
            if (placePointDrawable != null) {
                // Setting this view as the callback lets the drawable ask the view to redraw.
                placePointDrawable.setCallback(this);
            }
        }

        // Recycled only after every value has been read from it.
        attribs.recycle();

        //Prepare the visual elements

        placePointPaint = new Paint();
        // SRC_IN keeps the bitmap's alpha but replaces its colour, so only the glyph's shape
        // shows, solid in the tint colour.
        placePointPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_primary_color_compliment), PorterDuff.Mode.SRC_IN));
        placePointPaint.setAntiAlias(true);
        placePointPaint.setDither(true);
        placePointPaint.setFilterBitmap(true);

        shadowPaint = new Paint();
        shadowPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_neutral_color_very_dark), PorterDuff.Mode.SRC_IN));
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);

        this.placePointBounds = new RectF();
        this.shadowBounds = new RectF();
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

        // Both sides shrink by the offset, truncated to whole pixels, so the shifted shadow still
        // ends inside the content box. Example: 48x48 content, no padding and offset 4 give a
        // 44x44 glyph, with the shadow at 4,4 to 48,48 and the icon at 0,0 to 44,44.
        int placePointHeight = contentHeight - ((int) shadowOffset);
        int placePointWidth = contentWidth - ((int) shadowOffset);

        shadowBounds.set(paddingLeft + shadowOffset,
                paddingTop + shadowOffset,
                paddingLeft + shadowOffset + placePointWidth,
                paddingTop + shadowOffset + placePointHeight);

        placePointBounds.set(paddingLeft,
                paddingTop,
                paddingLeft + placePointWidth,
                paddingTop + placePointHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only BitmapDrawable instances are drawn; any other drawable type leaves the view blank.
        if (placePointDrawable != null && placePointDrawable instanceof BitmapDrawable) {
            // The null source rectangle scales the whole bitmap into each bounds, stretching it if
            // the aspect ratios differ.
            Bitmap glyph = ((BitmapDrawable) placePointDrawable).getBitmap();

            //Do the shadow, offset down and to the right
            canvas.drawBitmap(glyph, null, shadowBounds, shadowPaint);

            //Now do the actual logo, above the shadow
            canvas.drawBitmap(glyph, null, placePointBounds, placePointPaint);
        }
    }

    public Drawable getPlacePointDrawable() {
        return placePointDrawable;
    }

    public void setPlacePointDrawable(Drawable placePointDrawable) {
        this.placePointDrawable = placePointDrawable;
        invalidate();
    }

    public float getPlacePointShadowOffset() {
        return shadowOffset;
    }

    public void setPlacePointShadowOffset(float offset) {
        this.shadowOffset = offset;
        invalidate();
    }
}
