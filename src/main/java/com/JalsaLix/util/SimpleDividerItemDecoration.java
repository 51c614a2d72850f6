/*
 * Draws a line under each visible row of a RecyclerView. The paint is built once from the divider
 * colour and width resources. Each pass then strokes one line per attached child, spanning the
 * list's width inside its padding.
 */
package com.JalsaLix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.JalsaLix.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private Context context;

    public SimpleDividerItemDecoration(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.divider_color));
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.divider_width));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float dY;

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line sits below the child's margin: a bottom of 200 with a margin of 8 gives y =
            // 208.
            dY = child.getBottom() + params.bottomMargin;

            c.drawLine(left, dY, right, dY, paint);
        }
    }

}
