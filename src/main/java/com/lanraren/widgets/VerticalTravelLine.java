/*
 * Draws a vertical line that fills the view's width. In solid mode it paints the whole canvas in
 * lineColor; in dashed mode it strokes a line down the centre as wide as the canvas. The colour
 * and the dashed flag come from attributes and can be changed later through the setters, which
 * trigger a redraw.
 */
package com.lanraren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanraren.res.AttrStyleables;
import com.lanraren.buscheckeruklite.R;

public class VerticalTravelLine extends View {

    /**
     * Starts as a colour resource id, not a colour; readAttributes resolves it into a colour
     * value, which the field holds from then on and which setLineColor expects.
     */
    private int lineColor = R.color.theme_primary_color;

    private Paint linePaint = new Paint();
    private Path linePath = new Path();
    private boolean dashed;

    public VerticalTravelLine(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public VerticalTravelLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public VerticalTravelLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray attribs = getContext().obtainStyledAttributes(attrs, AttrStyleables.VerticalTravelLine, defStyle, 0);

        lineColor = attribs.getColor(0, getResources().getColor(lineColor));
        // Without the attribute, dashed keeps its field default of false.
        dashed = attribs.getBoolean(1, dashed);

        attribs.recycle();

        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        linePaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dashed) {
            int width = canvas.getWidth();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float density = metrics.density;

            linePaint.setStrokeWidth(width);
            linePaint.setColor(lineColor);
            // Rewinding clears the previous frame's path so segments do not pile up across draws.
            linePath.rewind();
            linePath.moveTo(width / 2f, 0);
            linePath.lineTo(width / 2f, getMeasuredHeight());
            canvas.drawPath(linePath, linePaint);
        } else {
            canvas.drawColor(lineColor);
        }
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public boolean getDashed() { return dashed; }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
        invalidate();
    }
}
