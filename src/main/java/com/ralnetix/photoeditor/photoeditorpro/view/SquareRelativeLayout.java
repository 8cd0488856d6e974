/*
 * Forces a RelativeLayout into a square whose side is the smaller of the two offered sizes.
 */
package com.ralnetix.photoeditor.photoeditorpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout as tall as it is wide, at most the room it gets either way.
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read whatever the spec mode. An offer of 1080 wide by 1500 tall gives the
        // children an exact 1080x1080.
        int side = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        int spec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
