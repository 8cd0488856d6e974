package com.ralnetix.photoeditor.photoeditorpro.photocollage.drawlib.brushstyles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BrushObject;

/** Shows a brush's sample stroke, scaled to the width and centred. */
public class PreviewCanvas extends View {
    private BrushObject brush;
    private BrushObject renderedBrush;
    private Bitmap preview;

    public PreviewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawingObject(BrushObject brush) {
        this.brush = brush;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rendered once per brush: some brushes add shapes on every renderPreview call.
        if (brush != renderedBrush) {
            renderedBrush = brush;
            preview = brush == null ? null : brush.renderPreview();
        }
        if (preview == null) {
            return;
        }
        float scale = (float) getWidth() / preview.getWidth();
        canvas.save();
        canvas.translate(0, (getHeight() - preview.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(preview, 0, 0, null);
        canvas.restore();
    }
}
