package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BlurBrush;
import unnamed.BottomPropertiesFragment;
import unnamed.BrushDrawing;
import unnamed.BrushObject;
import unnamed.BrushSelectionListener;
import unnamed.BubbleView;
import unnamed.ConfettiRenderer;
import unnamed.DashBrush;
import unnamed.DottedBrush;
import unnamed.DrawingEngine;
import unnamed.EraserBrush;
import unnamed.FadeBrush;
import unnamed.FeatherBrush;
import unnamed.GlowBrush;
import unnamed.MarkerBrush;
import unnamed.NaturalLayoutHelper;
import unnamed.NeonBrush;
import unnamed.ShadowBrush;
import unnamed.SprayBrush;
import unnamed.StrokeRenderer;
import unnamed.TempData;
import unnamed.WaveBrush;
import unnamed.ZigzagBrush;

/**
 * Free-hand drawing over the photo at extra "path". Save writes photo and strokes to
 * cache/image.png and answers RESULT_OK; Back answers RESULT_CANCELED.
 */
public class BrushActivity extends BaseActivity implements BrushSelectionListener, BottomPropertiesFragment.PropertyListener {
    public CanvasView canvasView;
    public int brushId = R.drawable.draw_on_photo_lib_btn_brush_11_normal;
    public int color = Color.RED;
    public int opacity = 255;
    public int size = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush);
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (photo == null) {
            Toast.makeText(this, "Can't open the photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        canvasView = new CanvasView(this, photo);
        ((FrameLayout) findViewById(R.id.brush_canvas)).addView(canvasView);
        LinearLayout row = findViewById(R.id.brush_row);
        NaturalLayoutHelper.bindNatural1(this, row, this, TempData.naturalIcon1, TempData.naturalLabel1);
        NaturalLayoutHelper.bindNatural2(this, row, this, TempData.naturalIcon2, TempData.naturalLabel2);
        NaturalLayoutHelper.bindNatural3(this, row, this, TempData.naturalIcon3, TempData.naturalLabel3);
        findViewById(R.id.brush_properties).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPropertiesFragment properties = new BottomPropertiesFragment();
                properties.setPropertyListener(BrushActivity.this);
                properties.show(getSupportFragmentManager(), "properties");
            }
        });
        findViewById(R.id.brush_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void save() {
        File file = new File(getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            canvasView.render().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Can't save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void selectBrush(int brushId) {
        this.brushId = brushId;
    }

    @Override
    public void onSizeChanged(int size) {
        this.size = size;
    }

    /** The colour callback of the properties sheet. */
    @Override
    public void onColorChanged(int colorCode) {
        color = colorCode;
    }

    @Override
    public void onOpacityChanged(int opacity) {
        this.opacity = opacity;
    }

    /** A new stroke of the chosen brush with the current colour, opacity and size. */
    public BrushObject newBrush(int width, int height) {
        BrushObject brush = createBrush(this, brushId, width, height);
        brush.setColor(color);
        brush.setSize(size);
        brush.setAlpha(opacity);
        brush.setIconResId(brushId);
        return brush;
    }

    /** The brush kind of a brush id, as the brush panel maps them; the plain pen for others. */
    public static BrushObject createBrush(Context context, int brushId, int width, int height) {
        switch (brushId) {
            case R.drawable.draw_on_photo_lib_btn_brush_1_normal: return new MarkerBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_2_normal: return new NeonBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_3_normal: return new WaveBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_4_normal: return new ZigzagBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_5_normal: return new DottedBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_6_normal: return new BlurBrush(context);
            case R.drawable.draw_on_photo_lib_btn_brush_7_normal: return new DashBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_8_normal: return new ShadowBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_9_normal: return new EraserBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_10_normal: return new StrokeRenderer();
            case R.drawable.draw_on_photo_lib_btn_brush_12_normal: return new FeatherBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_13_normal: return new GlowBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_14_normal: return new ConfettiRenderer();
            case R.drawable.draw_on_photo_lib_btn_brush_15_normal: return new SprayBrush();
            case R.drawable.draw_on_photo_lib_btn_brush_16_normal: return new BubbleView(width, height);
            case R.drawable.draw_on_photo_lib_btn_brush_17_normal: return new DrawingEngine(width, height);
            case R.drawable.draw_on_photo_lib_btn_brush_18_normal: return new FadeBrush();
            default: return new BrushDrawing();
        }
    }

    /** The photo fitted into the view, with the strokes on a layer of their own above it. */
    public static class CanvasView extends View {
        public final Bitmap photo;
        public final ArrayList<BrushObject> strokes = new ArrayList<>();
        public final Matrix photoMatrix = new Matrix();
        private final BrushActivity activity;

        public CanvasView(BrushActivity activity, Bitmap photo) {
            super(activity);
            this.activity = activity;
            this.photo = photo;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            photoMatrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, photoMatrix, null);
            drawStrokes(canvas);
        }

        /** On a layer, so the eraser clears strokes and not the photo. */
        private void drawStrokes(Canvas canvas) {
            canvas.saveLayer(null, null);
            for (BrushObject stroke : strokes) {
                stroke.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                strokes.add(activity.newBrush(getWidth(), getHeight()));
            }
            if (!strokes.isEmpty()) {
                strokes.get(strokes.size() - 1).handleTouch(event);
                invalidate();
            }
            return true;
        }

        /** The photo at its own size with the strokes mapped onto it. */
        public Bitmap render() {
            Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Matrix toPhoto = new Matrix();
            photoMatrix.invert(toPhoto);
            canvas.concat(toPhoto);
            drawStrokes(canvas);
            return result;
        }
    }
}
