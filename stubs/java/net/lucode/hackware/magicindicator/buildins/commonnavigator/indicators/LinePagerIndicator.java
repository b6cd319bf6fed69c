// Stand-in for the net.lucode MagicIndicator library: a line along the bottom of the current tab
// that slides to the next one as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private List<Rect> bounds = Collections.emptyList();
    private Integer[] colors;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    /** The line takes colors[position % colors.length]. */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        bounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty()) {
            return;
        }
        Rect from = bounds.get(Math.min(position, bounds.size() - 1));
        Rect to = bounds.get(Math.min(position + 1, bounds.size() - 1));
        if (colors != null) {
            // The line's colour switches at once when the position changes here, while the library
            // blends from this position's colour to the next one's by positionOffset.
            paint.setColor(colors[position % colors.length]);
        }
        float left = from.left + (to.left - from.left) * offset;
        float right = from.right + (to.right - from.right) * offset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
