package com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The shape-blur picture: shows the background bitmap and, through the chosen shape's mask, the
 * other bitmap. One finger moves the shape, two fingers scale it.
 */
public class TouchImageView extends ImageView {
    public PointF shapeCenter = new PointF(-5000, -5000);
    public Bitmap maskBitmap;
    public boolean shapeTouched;
    public int selectedShape = -1;
    public int blurRadius = 25;
    public Shader blurShader;
    public Shader originalShader;
    public boolean backgroundBlurred = true;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float shapeRotation;
    public int shapeSize;
    public float[] matrixValues = new float[9];
    public Bitmap shapeBitmap = emptyBitmap();
    public Bitmap borderBitmap;
    public int borderSource;

    private Bitmap shapeSource;
    private final PointF lastTouch = new PointF();
    private float startSpan;
    private int startSize;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The activity hands the view itself; it draws and moves its own shape, so nothing is kept. */
    public void setimageview(TouchImageView imageView) {
    }

    /** The view is a square as wide as its parent, so the picture's long side fits it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    private static Bitmap emptyBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    /** New shaders from the loaded pictures, an empty mask and no shape. */
    public void resetShape() {
        originalShader = new BitmapShader(ShapeBlurActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurShader = new BitmapShader(ShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        maskPaint.setShader(backgroundBlurred ? originalShader : blurShader);
        if (maskBitmap != null) {
            maskBitmap.eraseColor(0);
        }
        shapeSource = null;
        shapeBitmap = emptyBitmap();
        borderSource = 0;
    }

    /** Places shape p (ShapeBlurActivity's arrays) on the picture, at its centre when it has none. */
    public void selectShape(int position) {
        selectedShape = position;
        shapeSource = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeRawResources[position]);
        borderSource = ShapeBlurActivity.shapeBorderDrawables[position];
        getImageMatrix().getValues(matrixValues);
        float left = matrixValues[2];
        float top = matrixValues[5];
        float width = ShapeBlurActivity.imageWidth * matrixValues[0];
        float height = ShapeBlurActivity.imageHeight * matrixValues[4];
        if (shapeCenter.x < left || shapeCenter.x > left + width || shapeCenter.y < top || shapeCenter.y > top + height) {
            shapeCenter.set(left + width / 2, top + height / 2);
        }
        if (shapeSize <= 0) {
            shapeSize = Math.max(40, (int) (Math.min(width, height) / 2));
        }
        updateShape();
    }

    private void updateShape() {
        if (shapeSource != null) {
            shapeBitmap = Bitmap.createScaledBitmap(shapeSource, shapeSize, shapeSize, true);
        }
        stampMask();
        invalidate();
    }

    /** Draws the shape into the mask in image coordinates, as the saved picture does. */
    private void stampMask() {
        if (maskBitmap == null || selectedShape < 0) {
            return;
        }
        getImageMatrix().getValues(matrixValues);
        float scale = 1.0f / matrixValues[0];
        float size = shapeSize * scale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postRotate(shapeRotation, size / 2, size / 2);
        matrix.postTranslate((shapeCenter.x - matrixValues[2]) / matrixValues[0] - size / 2,
                (shapeCenter.y - matrixValues[5]) / matrixValues[4] - size / 2);
        maskBitmap.eraseColor(0);
        new Canvas(maskBitmap).drawBitmap(shapeBitmap, matrix, null);
    }

    /** The outline of the shape at the given size; transparent when no shape is chosen. */
    public Bitmap createBorderBitmap(Context context, int borderSource, int size) {
        size = Math.max(1, size);
        if (borderSource == 0) {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), borderSource), size, size, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getImageMatrix().getValues(matrixValues);
        if (selectedShape < 0 || maskBitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(getImageMatrix());
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restore();
        if (ShapeBlurActivity.borderCheckBox != null && ShapeBlurActivity.borderCheckBox.isChecked()) {
            borderBitmap = createBorderBitmap(getContext(), borderSource, shapeSize);
            canvas.drawBitmap(borderBitmap, shapeCenter.x - shapeSize / 2f, shapeCenter.y - shapeSize / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                shapeTouched = true;
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startSize = shapeSize;
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedShape < 0) {
                    break;
                }
                if (event.getPointerCount() > 1 && startSpan > 0) {
                    shapeSize = Math.max(40, Math.min(getWidth(), (int) (startSize * span(event) / startSpan)));
                } else {
                    shapeCenter.offset(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    lastTouch.set(event.getX(), event.getY());
                }
                updateShape();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startSpan = 0;
                int up = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(up), event.getY(up));
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
