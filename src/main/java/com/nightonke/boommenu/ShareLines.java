/*
 * Draws two anti-aliased lines that both start at the point locations[1] and run a fraction offset
 * of the way toward locations[0] and locations[2]. Moving setOffset from 0 to 1 therefore grows
 * the lines from that shared point to full length. The offset, width and colour setters each call
 * invalidate to redraw. setLocations does not, and it must be called before the first draw because
 * onDraw reads locations directly.
 */
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShareLines extends View {

    /**
     * Fraction of each line's length that is drawn; the default 1 shows both lines in full.
     */
    private float offset = 1;
    private float lineWidth = 3f;

    private float[][] locations;

    /**
     * -1 is the colour int for opaque white.
     */
    private int line1Color = -1;
    private int line2Color = -1;

    public ShareLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareLines(Context context) {
        this(context, null);
    }

    /**
     * Expects at least three [x, y] pairs, with index 1 as the shared start point.
     */
    public void setLocations(float[][] locations) {
        this.locations = locations;
    }

    public void setOffset(float offsetPercent) {
        offset = Util.getInstance().round(offsetPercent, 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();

        paint.setColor(line1Color);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        // The end point is start + (target − start) × offset; with start (0,0), target (100,40)
        // and offset 0.5 it is (50,20).
        canvas.drawLine(locations[1][0], locations[1][1], (locations[0][0] - locations[1][0])*offset + locations[1][0], (locations[0][1] - locations[1][1])*offset + locations[1][1], paint);

        // The same Paint is reused, so only the colour changes and the stroke width and
        // anti-aliasing carry over.
        paint.setColor(line2Color);
        canvas.drawLine(locations[1][0], locations[1][1], (locations[2][0] - locations[1][0])*offset + locations[1][0], (locations[2][1] - locations[1][1])*offset + locations[1][1], paint);

        super.onDraw(canvas);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLine1Color(int color) {
        this.line1Color = color;
        invalidate();
    }

    public void setLine2Color(int color) {
        this.line2Color = color;
        invalidate();
    }

}
