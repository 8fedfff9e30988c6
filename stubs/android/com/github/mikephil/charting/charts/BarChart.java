// Stand-in for the MPAndroidChart library (not served by any registry): only the members the app calls.
// It holds the data and draws plain bars with their x labels and the description; no axes, legend or touch handling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Holds the chart data and draws only plain bars, x labels and the description, unlike
 * MPAndroidChart, which also draws axes and a legend. animateXY here only redraws at once and
 * ignores both durations, whereas the library animates over them. With null data nothing is drawn,
 * where the library shows a no-data message.
 */
public class BarChart extends View {

    private BarData data;
    private String description = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        int slots = data.getXVals().size();
        for (BarDataSet set : data.getDataSets()) {
            slots = Math.max(slots, set.getEntries().size());
        }
        float max = data.getYMax();
        if (slots == 0 || max <= 0f) {
            return;
        }
        float textSize = 12f * getResources().getDisplayMetrics().density;
        float labelHeight = textSize * 1.5f;
        float chartHeight = getHeight() - labelHeight;
        float slotWidth = (float) getWidth() / slots;
        int sets = Math.max(1, data.getDataSets().size());
        float barWidth = slotWidth * 0.8f / sets;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float left = e.getXIndex() * slotWidth + slotWidth * 0.1f + s * barWidth;
                float top = chartHeight - chartHeight * e.getVal() / max;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + barWidth, chartHeight, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), i * slotWidth + slotWidth / 2, getHeight() - textSize * 0.3f, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth(), textSize, paint);
    }
}
