/*
 * Turns each child of a row into a segment whose click reports its index to one listener. The view
 * itself keeps no selection.
 */
package com.ralnetix.photoeditor.photoeditorpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segments; a click on child i tells the listener i. The listener keeps the selection.
 */
public class SegmentedView extends LinearLayout {

    public interface OnSegmentSelectListener {
        void onSegmentSelected(int index);
    }

    private OnSegmentSelectListener listener;

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegmentedViewOnSelect(OnSegmentSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached once, after inflation, so children added later do not report
        // clicks.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index is looked up at click time, so it follows the child's current
                        // place in the row.
                        listener.onSegmentSelected(indexOfChild(v));
                    }
                }
            });
        }
    }
}
