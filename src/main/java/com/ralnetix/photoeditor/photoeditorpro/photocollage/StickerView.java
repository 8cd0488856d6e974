/*
 * Holds a collage canvas: a centered base bitmap, a list of stickers, text and decoration items
 * drawn above them, and freehand brush strokes on top, all clipped to a frame rectangle over a
 * tiled texture. onTouchEvent sends each touch down one of three paths. In freehand mode it builds
 * brush strokes. After a down on a selected sticker's corner handle, dragSelection resizes that
 * sticker. Otherwise the event goes to a GestureHandler, which calls back into getObjectAt,
 * readTransform, applyTransform and the press and touch callbacks. Those callbacks fill
 * selectedSticker, lastSticker and touchState, which onDraw, drawGuides and the drop-to-swap step
 * on ACTION_UP then read.
 */
package com.ralnetix.photoeditor.photoeditorpro.photocollage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlurBrush;
import unnamed.BrushDrawing;
import unnamed.BrushObject;
import unnamed.BubbleView;
import unnamed.ControlPoint;
import unnamed.DashBrush;
import unnamed.DecorationItem;
import unnamed.DottedBrush;
import unnamed.DrawingEngine;
import unnamed.EraserBrush;
import unnamed.FadeBrush;
import unnamed.FeatherBrush;
import unnamed.GestureHandler;
import unnamed.GlowBrush;
import unnamed.LayerItem;
import unnamed.MarkerBrush;
import unnamed.NeonBrush;
import unnamed.ConfettiRenderer;
import unnamed.ShadowBrush;
import unnamed.Sticker;
import unnamed.StrokeRenderer;
import unnamed.TextElement;
import unnamed.SprayBrush;
import unnamed.WaveBrush;
import unnamed.ZigzagBrush;

/**
 * Implements the GestureHandler callbacks. An ActionListener must be set before the first touch,
 * because the press and touch callbacks call it without a null check.
 */
@SuppressLint({"NewApi"})
public class StickerView extends View implements GestureHandler.TouchCallback {
    // Layer entries with 50x50 thumbnails, added only by the second branch of addSticker;
    // getLayers and setLayers share this list by reference.
    public ArrayList<LayerItem> layers = new ArrayList<LayerItem>();
    // Stickers in paint order: index 0 is painted first and lies at the bottom, so hit tests walk
    // the list from the end to reach the top-most one.
    public ArrayList<Sticker> stickers = new ArrayList<Sticker>();
    // Text and decoration items, painted after all stickers and so searched before them in
    // getObjectAt. onDraw casts any element that is not a TextElement to DecorationItem.
    public ArrayList<Object> decorations = new ArrayList();
    public ActionListener actionListener;
    public Bitmap bitmap;
    // Passes this view as the callback, so the handler's gesture results come back through
    // applyTransform, readTransform, getObjectAt and the press/touch methods.
    public GestureHandler gestureHandler = new GestureHandler(this);
    // Copy of the latest gesture touch state, refreshed by applyTransform and selectObject;
    // drawGuides reads pointer positions and pressures from it.
    public GestureHandler.TouchState touchState = new GestureHandler.TouchState();
    public boolean showGuides = true;
    // Bit flags read by readTransform: bit value 1 turns on the rotation flag, and bit value 2
    // switches from the averaged-scale flag to the separate x/y scale flag. The default 1 gives
    // averaged scale plus rotation.
    public int snapMode = 1;
    public Paint guidePaint = new Paint();
    // Corner handle picked on ACTION_DOWN by findHandleAt; dragSelection moves it while resizeMode
    // is on.
    public ControlPoint activeHandle;
    // Sticker most recently moved through applyTransform. On ACTION_UP it is dropped onto
    // whichever other sticker lies under the finger, then cleared.
    public Sticker lastSticker;
    public Context context;

    // Last pointer position seen by dragSelection, kept as ints so each move applies only the
    // delta since the previous event.
    public int touchX;
    public int touchY;


    // Once set by a handle press, this stays on until setResizeMode(false) is called; while it is
    // on, onTouchEvent routes events to dragSelection instead of the gesture handler.
    public boolean resizeMode = false;
    // View-wide baseline for sticker padding; setBlockPadding pushes only the change from this
    // value to each sticker.
    public int blockPadding;
    // View-wide baseline for sticker corner angle, applied to stickers as a difference in the same
    // way as blockPadding.
    public int cornerAngle;
    // Set by the press and touch callbacks when the target is a Sticker, and cleared for any other
    // target; its corner handles are the only ones findHandleAt tests.
    public Sticker selectedSticker;


    // When true, onTouchEvent consumes every event for drawing and stickers cannot be moved.
    public boolean freeHandDrawMode;
    // Stroke being drawn between ACTION_DOWN and ACTION_UP; it is null whenever no finger is
    // drawing.
    public BrushObject currentBrush;
    // Strokes in drawnStrokes are the ones onDraw paints, committed on ACTION_UP. undoneStrokes only
    // holds strokes taken off by undo() so redo() can bring them back.
    public ArrayList<BrushObject> undoneStrokes = new ArrayList();
    public List<BrushObject> drawnStrokes = new ArrayList();
    public Paint strokePaint;
    // Painted with strokePaint on every onDraw, after the committed strokes.
    public Path brushPath = new Path();
    // Colour of strokePaint only; brush objects take brushColor instead, which setDrawingObject
    // fills.
    public int drawColor = Color.WHITE;
    public int brushSize = 10;
    public int brushColor;
    public float drawHardness;
    public int brushAlpha;
    // Drawable resource id that picks the brush class on each ACTION_DOWN; it is copied from the
    // template passed to setDrawingObject.
    public int brushResId;
    public BitmapDrawable textureDrawable;

    // Starts empty, and onDraw clips to it, so nothing is painted until setFrameClipRect supplies
    // a real area.
    public RectF frameClipRect = new RectF();

    // Smallest frame width and height allowed while resizing; isOverlapping reports a smaller
    // frame as a conflict, so the resize is undone.
    public float minWidth = 50;
    public float minHeight = 50;

    // Set to every sticker tested in getObjectAt, including misses, so after a full miss it holds
    // the sticker at index 0.
    public Object hitObject;
    // Zoom applied around the canvas centre to the base bitmap, stickers and decorations, but not
    // to the texture or the strokes.
    public float scaleFactor = 1.0f;

    // Delegates to the three-argument constructor, which already sets context and the layer type.
    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    // Does the setup shared by both constructors: stores the context, picks the rendering mode and
    // builds strokePaint.
    public StickerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        // setLayerType exists from API 11, hence the version check; the software layer makes this
        // view draw without hardware acceleration.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // Must run here, because setBrushSize and setDrawColor write to strokePaint without a null
        // check.
        initStrokePaint();
    }

    @Override
    public boolean applyTransform(Object targetObject, DecorationItem.ItemCallback transform, GestureHandler.TouchState touchState) {
        // Keeps a copy of the gesture state, so the guides drawn in onDraw follow the fingers
        // during the transform.
        this.touchState.set(touchState);
        boolean handled = false;
        // Order matters: a Sticker can be held in a DecorationItem variable, so the Sticker test
        // must come before the DecorationItem test for lastSticker to be recorded.
        if (targetObject instanceof TextElement) {

            handled = ((TextElement) targetObject).applyTransform(transform);
        } else if (targetObject instanceof Sticker) {
            this.lastSticker = (Sticker) targetObject;
            handled = this.lastSticker.applyTransform(transform);


        } else if (targetObject instanceof DecorationItem) {
            handled = ((DecorationItem) targetObject).applyTransform(transform);

        }
        // Redraws even when the target rejected the transform or was of none of the three types.
        invalidate();
        return handled;
    }


    // Reports the target's current origin, scale and rotation to the gesture handler, together
    // with flags taken from snapMode.
    @Override
    public void readTransform(Object targetObject, DecorationItem.ItemCallback callback) {
        if (targetObject instanceof TextElement) {
            TextElement textElement = (TextElement) targetObject;
            // The single scale value is the mean of both axes. For example, scaleX 2.0 and scaleY
            // 1.0 give 1.5. With snapMode 1 the flags passed are true, false and true.
            callback.setValues(textElement.getOriginX(), textElement.getOriginY(), (this.snapMode & 2) == 0, (textElement.getScaleX() + textElement.getScaleY()) / 2.0f, (this.snapMode & 2) != 0, textElement.getScaleX(), textElement.getScaleY(), (this.snapMode & 1) != 0, textElement.getRotation());
        } else if (targetObject instanceof DecorationItem) {
            DecorationItem item = (DecorationItem) targetObject;
            callback.setValues(item.getOriginX(), item.getOriginY(), (this.snapMode & 2) == 0, (item.getScaleX() + item.getScaleY()) / 2.0f, (this.snapMode & 2) != 0, item.getScaleX(), item.getScaleY(), (this.snapMode & 1) != 0, item.getRotation());
        } else if (targetObject instanceof Sticker) {
            DecorationItem item = (Sticker) targetObject;
            callback.setValues(item.getOriginX(), item.getOriginY(), (this.snapMode & 2) == 0, (item.getScaleX() + item.getScaleY()) / 2.0f, (this.snapMode & 2) != 0, item.getScaleX(), item.getScaleY(), (this.snapMode & 1) != 0, item.getRotation());
        }


    }

    @Override
    public void onObjectPressed(Object targetObject, GestureHandler.TouchState touchState) {
        // A press on anything but a Sticker, including the null press from handleTouchState,
        // clears selectedSticker, so no corner handles can be grabbed afterwards.
        if (targetObject instanceof Sticker)
            selectedSticker = (Sticker) targetObject;
        else
            selectedSticker = null;
        // Forwards even a null target, so the listener learns when a press hit nothing.
        actionListener.onObjectPressed(targetObject, touchState);


    }


    // Finds the object under the touch point. It returns the top-most decoration first, then the
    // top-most sticker, or null if nothing is hit.
    @Override
    public Object getObjectAt(GestureHandler.TouchState touchState) {
        float x = touchState.getX();
        float y = touchState.getY();

        // Decorations are painted above stickers, so they win a shared point; walking backwards
        // finds the one painted last.
        for (int i = this.decorations.size() - 1; i >= 0; i--) {
            Object obj = this.decorations.get(i);
            if (obj instanceof TextElement) {
                if (((TextElement) obj).containsPoint(x, y))
                    return obj;

            } else if (obj instanceof DecorationItem && ((DecorationItem) obj).containsPoint(x, y)) {
                return obj;
            }

        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Object obj = stickers.get(i);

            if (obj instanceof Sticker) {
                hitObject = obj;
                // Stickers use hitTest, while decorations use containsPoint.
                boolean res = ((Sticker) obj).hitTest(x, y);
                if (res) {
                    return hitObject;
                }

            }
        }

        return null;


    }

    @Override
    public void onObjectTouched(Object targetObject, GestureHandler.TouchState touchState) {

        if (targetObject instanceof Sticker) {
            selectedSticker = (Sticker) targetObject;
        } else
            selectedSticker = null;

        actionListener.onObjectTouched(targetObject, touchState);
    }

    // Only refreshes the copied touch state and redraws; it does not change selectedSticker.
    @Override
    public void selectObject(Object targetObject, GestureHandler.TouchState touchState) {


        this.touchState.set(touchState);
        Log.e("lp", "selecte object");

        invalidate();


    }


    // Clears the selected flag on stickers only; decorations and the selectedSticker field are not
    // touched here.
    public void clearAllSelections() {
        for (Sticker image : stickers) {
            image.setSelected(false);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBlockPadding() {
        return blockPadding;
    }

    public int getCornerAngle() {
        return cornerAngle;
    }

    // Returns the live list, so changes made by callers show up in the next onDraw.
    public ArrayList<Sticker> getImages() {
        return stickers;
    }

    public ArrayList<LayerItem> getLayers() {
        return layers;
    }

    public int getLayersCount() {

        return layers.size();
    }

    // Renders the whole view into an offscreen bitmap, then crops the area where onDraw centres
    // the base bitmap. Requires a non-null bitmap that is no larger than the view.
    public Bitmap getSavedBitmap() {

        Bitmap temp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(temp);
        // draw runs onDraw, so strokes, scaling and guides, if a finger is down at that moment,
        // all end up in the result.
        draw(c);
        // Same centring as onDraw. For example, a 1080x1920 view and a 1000x1000 bitmap give a
        // crop starting at (40, 460) that is 1000 pixels square.
        return Bitmap.createBitmap(temp, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight());

    }

    @Deprecated
    public int getStickersCount() {

        return stickers.size();
    }

    // Swaps images with the first other sticker, in list order, whose bounds contain the drop
    // point; if none contains it, nothing changes.
    public void swapStickerAt(Sticker sticker, int x, int y) {
        for (int i = 0; i < stickers.size(); i++) {

            if (sticker != stickers.get(i)) {
                if (stickers.get(i).getBounds().contains(x, y)) {


                    swapStickers(sticker, stickers.get(i));
                    break;
                }


            }
        }

    }

    public final void drawTexture(Canvas canvas) {
        if (textureDrawable != null) {
            textureDrawable.draw(canvas);
        }
    }

    // Exchanges only the two bitmaps. Each sticker keeps its own bounds and is refit to them, so
    // the images trade cells while the cells stay where they are.
    public void swapStickers(Sticker sticker, Sticker sticker2) {
        Bitmap temp = sticker.getBitmap();
        sticker.setBitmap(sticker2.getBitmap());
        fitStickerToView(this.getResources(), sticker);

        sticker2.setBitmap(temp);
        fitStickerToView(this.getResources(), sticker2);
        invalidate();
    }

    // Tests the four corners in a fixed order, so where handles overlap the top-left one wins.
    public final ControlPoint findHandleAt(MotionEvent event) {
        if (selectedSticker != null) {
            if (this.selectedSticker.topLeftHandle.contains(event.getX(), event.getY())) {
                return this.selectedSticker.topLeftHandle;
            }
            if (this.selectedSticker.topRightHandle.contains(event.getX(), event.getY())) {
                return this.selectedSticker.topRightHandle;
            }
            if (this.selectedSticker.bottomRightHandle.contains(event.getX(), event.getY())) {
                return this.selectedSticker.bottomRightHandle;
            }
            if (this.selectedSticker.bottomLeftHandle.contains(event.getX(), event.getY())) {
                return this.selectedSticker.bottomLeftHandle;
            }
        }
        return null;
    }

    // A down on a corner handle turns on resize mode.
    // A down anywhere else clears all selections and reports a press on nothing.
    public final void handleTouchState(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeHandle = findHandleAt(event);
            if (activeHandle != null) {
                resizeMode = true;
            } else {
                clearAllSelections();
                onObjectPressed(null, null);

            }
        } else {
            // On lift, a sticker that was being moved is dropped onto any sticker under the
            // finger.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (lastSticker != null) {

                    swapStickerAt(lastSticker, (int) event.getX(), (int) event.getY());

                    // Cleared so that a later lift with no move in between does not swap again.
                    lastSticker = null;
                }

            }
        }
    }

    // Requires activeHandle and selectedSticker to be set, which a handle press in
    // handleTouchState provides.
    public final boolean dragSelection(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // Moves the grabbed corner by the distance since the last event; updateFrame then
                // rebuilds the sticker's frame from its handles.
                activeHandle.offset(event.getX() - touchX, event.getY() - touchY);
                selectedSticker.updateFrame();

                // A frame that now hits another sticker or falls below the minimum size is rolled
                // back by the same delta. For example, a move of (+10, -5) that collides is undone
                // with (-10, +5).
                if (isOverlapping(selectedSticker)) {

                    activeHandle.offset(-(event.getX() - touchX), -(event.getY() - touchY));
                    selectedSticker.updateFrame();

                }
                // Updated even after a rollback, so the blocked movement is dropped rather than
                // applied on the next event.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                break;

            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                break;


        }


        invalidate();

        // Always consumes the event, so the gesture handler sees nothing while resizing.
        return true;
    }

    public void addSticker(Sticker sticker) {

        if (sticker instanceof Sticker) {
            // A non-null Sticker is appended, so it is painted on top and tested first in
            // getObjectAt; no layer entry is made on this path.
            stickers.add(sticker);


        } else {

            LayerItem item = new LayerItem();


            // Insert at the first locked sticker, or at the last position
            int pos = 0;
            int i = 0;
            while (true) {
                if (i < this.stickers.size()) {
                    if (this.stickers.get(i).isLocked() || this.stickers.size() == i + 1) {
                        pos = i;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }


            if (pos != 0) {
                this.stickers.add(pos, sticker);

            } else {
                this.stickers.add(pos, sticker);

            }


            if (this.stickers.size() == 0) {
                this.stickers.add(sticker);

            }


            // The index is the layer count before the add minus one, with a floor of 0: the first
            // two entries both get 0, the third gets 1.
            item.setIndex(getLayers().size() != 0 ? getLayers().size() - 1 : 0);
            // Needs a non-null sticker bitmap; the thumbnail is a fixed 50x50 scaled copy.
            item.setThumbnail(Bitmap.createScaledBitmap(sticker.getBitmap(), 50, 50, true));
            getLayers().add(item);


        }


    }

    // Sets round joins and caps so brushPath segments meet without corners; the width and colour
    // come from brushSize and drawColor at call time.
    public final void initStrokePaint() {
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth((float) this.brushSize);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(this.drawColor);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases every sticker and recycles the base bitmap, so a view that is attached again
        // starts with no stickers and no bitmap.
        if (stickers.size() > 0) {
            for (Sticker sticker : stickers) {
                sticker.release();
            }
            stickers.clear();
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer save holds the clip. It is undone by the final restore at the end of onDraw.
        canvas.save();

        canvas.clipRect(frameClipRect);
        // Drawn before the scale is applied, so the texture fills the clip at its own size;
        // updateTextureBounds accounts for the zoom.
        drawTexture(canvas);
        canvas.save();
        // Zooms around the canvas centre, so a centred bitmap stays centred at any scaleFactor.
        canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2, null);
        }
        int count = stickers.size();


        // Painted in list order, with stickers before decorations, which is the reverse of the
        // hit-test order in getObjectAt.
        for (int i = 0; i < count; i++) {
            stickers.get(i).draw(canvas);
        }


        for (int i = 0; i < decorations.size(); i++) {
            if (decorations.get(i) instanceof TextElement)
                ((TextElement) decorations.get(i)).draw(canvas);
            else {
                ((DecorationItem) decorations.get(i)).draw(canvas);
            }
        }


        // Ends the zoom, so strokes are painted in plain view coordinates that match the raw touch
        // positions the brushes record.
        canvas.restore();
        for (BrushObject brush : this.drawnStrokes) {
            brush.draw(canvas);
        }
        if (this.currentBrush != null) {
            this.currentBrush.draw(canvas);
        }
        canvas.drawPath(this.brushPath, this.strokePaint);


        // Painted last so the touch circles sit above everything else.
        if (this.showGuides) {
            drawGuides(canvas);
        }
        canvas.restore();
    }

    // In freehand mode every event is consumed here and gestures never run. A down starts a new
    // brush chosen by brushResId. Unknown ids and brush 1 both get a MarkerBrush.
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        if (freeHandDrawMode) {


            // getAction is compared without masking, so secondary-pointer events match no case and
            // only cause a redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each down starts a fresh brush with the current colour and size. Some
                    // brushes also get alpha, a round cap or hardness, and two are given the view
                    // size.
                    switch (this.brushResId) {
                        case R.drawable.draw_on_photo_lib_btn_brush_10_normal:
                            this.currentBrush = new StrokeRenderer();
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_2_normal:
                            this.currentBrush = new NeonBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_3_normal:
                            this.currentBrush = new WaveBrush();
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_4_normal:
                            this.currentBrush = new ZigzagBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_5_normal:
                            this.currentBrush = new DottedBrush();
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_6_normal:
                            // Only this brush takes the context, and it also gets the alpha and a
                            // round stroke cap.
                            this.currentBrush = new BlurBrush(context);
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.setAlpha(this.brushAlpha);
                            this.currentBrush.setStrokeCap(Paint.Cap.ROUND);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_7_normal:
                            this.currentBrush = new DashBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.setAlpha(this.brushAlpha);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_8_normal:
                            this.currentBrush = new ShadowBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.setAlpha(this.brushAlpha);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_9_normal:
                            this.currentBrush = new EraserBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_11_normal:
                            this.currentBrush = new BrushDrawing();
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.setAlpha(this.brushAlpha);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_12_normal:
                            this.currentBrush = new FeatherBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_13_normal:
                            this.currentBrush = new GlowBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_14_normal:
                            this.currentBrush = new ConfettiRenderer();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_15_normal:
                            this.currentBrush = new SprayBrush();

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_16_normal:
                            // Built with the current view size, which is 0x0 before layout.
                            this.currentBrush = new BubbleView(getWidth(), getHeight());

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_17_normal:
                            this.currentBrush = new DrawingEngine(getWidth(), getHeight());

                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);

                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_18_normal:
                            this.currentBrush = new FadeBrush();
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            // Only this brush receives drawHardness.
                            this.currentBrush.setHardness(this.drawHardness);
                            this.currentBrush.handleTouch(event);
                            break;
                        case R.drawable.draw_on_photo_lib_btn_brush_1_normal:
                        default:
                            this.currentBrush = new MarkerBrush();
                            this.currentBrush.setColor(this.brushColor);
                            this.currentBrush.setSize(this.brushSize);
                            this.currentBrush.setAlpha(this.brushAlpha);
                            this.currentBrush.handleTouch(event);
                            break;

                    }
                    break;
                // The stroke is added to drawnStrokes before it gets the final event, so it stays
                // listed for onDraw and undo once currentBrush is cleared. undoneStrokes is left
                // as it is.
                case MotionEvent.ACTION_UP:
                    if (this.currentBrush != null) {
                        this.drawnStrokes.add(this.currentBrush);
                        this.currentBrush.handleTouch(event);
                        currentBrush = null;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.currentBrush != null) {
                        this.currentBrush.handleTouch(event);
                        break;
                    }
                    break;
            }

            invalidate();

            return true;
        }
        // Outside freehand mode, every event first passes through handle and drop handling, then
        // goes either to the resize logic or to the gesture handler.
        handleTouchState(event);

        if (resizeMode)
            return dragSelection(event);
        return gestureHandler.onTouchEvent(event);


    }

    // Returns true if the sticker's frame intersects any other sticker's frame, or if it is
    // narrower than minWidth or shorter than minHeight.
    public final boolean isOverlapping(Sticker sticker) {


        for (Sticker s : stickers) {
            if (sticker != s) {
                if (RectF.intersects(s.frame, sticker.frame))
                    return true;
            }
            // The size checks sit inside the loop, so they only run when the list holds at least
            // one sticker.
            if (sticker.frame.width() < minWidth) {
                return true;
            }
            if (sticker.frame.height() < minHeight)
                return true;

        }
        return false;
    }

    // Scales the sticker to cover its bounds and centres it there. The scale is width-based unless
    // that leaves the height short. For a 300x200 cell, a 600x600 bitmap gets 0.5, while a 600x200
    // bitmap gets 1.0 and overflows the width.
    public final void fitStickerToView(Resources resources, Sticker sticker) {


        RectF rect = sticker.getBounds();

        float height = (float) sticker.getBitmap().getHeight();
        float maxScale = rect.width() / ((float) sticker.getBitmap().getWidth());
        if (height * maxScale < rect.height()) {
            maxScale = rect.height() / height;
        }
        // Marks the sticker as filled to cover its cell before place uses the new scale.
        sticker.scaledToFill = true;
        sticker.place(resources, rect.centerX(), rect.centerY(), maxScale);

    }

    // Applies the same cover scale to the last sticker in the list, but centres it at (endX, endY)
    // instead of at the centre of its bounds. Requires at least one sticker.
    public void placeLastSticker(Context context, float endX, float endY, RectF rect) {

        Resources resources = context.getResources();
        if (this.stickers.get(this.stickers.size() - 1) instanceof Sticker) {

            RectF rect2 = this.stickers.get(this.stickers.size() - 1).getBounds();
            float height = (float) this.stickers.get(this.stickers.size() - 1).getBitmap().getHeight();
            float maxScale = rect2.width() / ((float) this.stickers.get(this.stickers.size() - 1).getBitmap().getWidth());
            if (height * maxScale < rect2.height()) {
                maxScale = rect2.height() / height;
            }
            this.stickers.get(this.stickers.size() - 1).place(resources, endX, endY, maxScale);
        }
    }

    // While a finger is down, draws a circle at each of up to two pointers and a line between them
    // when there are two.
    public final void drawGuides(Canvas canvas) {
        if (this.touchState.isDown()) {
            this.guidePaint.setColor(Color.BLACK);
            this.guidePaint.setStrokeWidth(1.0f);
            this.guidePaint.setStyle(Paint.Style.STROKE);
            this.guidePaint.setAntiAlias(true);
            float[] xPoses = this.touchState.getXs();
            float[] yPoses = this.touchState.getYs();
            float[] pressRanges = this.touchState.getPressures();
            int count = Math.min(this.touchState.getPointerCount(), 2);
            for (int i = 0; i < count; i++) {
                // The radius is pressure times 40. For example, pressure 0.5 gives a 20-pixel
                // circle.
                canvas.drawCircle(xPoses[i], yPoses[i], pressRanges[i] * 20.0f * 2.0f, this.guidePaint);
            }

            if (count == 2) {
                this.guidePaint.setStrokeWidth(2.0f);
                canvas.drawLine(xPoses[0], yPoses[0], xPoses[1], yPoses[1], this.guidePaint);
            }
        }
    }

    // Zeroes only the baseline without touching any sticker, so the next setBlockPadding adds its
    // full value to each sticker's current padding.
    public void resetBlockPadding() {
        blockPadding = 0;
    }

    // Moves the most recently undone stroke back onto drawnStrokes; it does nothing when there is
    // nothing to redo.
    public void redo() {
        if (this.undoneStrokes.size() > 0) {
            this.drawnStrokes.add(this.undoneStrokes.remove(this.undoneStrokes.size() - 1));
            invalidate();
        }
    }

    // Recycles the previous bitmap, so callers must stop using it. Passing the bitmap that is
    // already set recycles the one being installed.
    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();

        }
        this.bitmap = bitmap;
        invalidate();

    }

    // Applies the change from the stored baseline. For example, going from 4 to 10 adds 6 to each
    // sticker's padding, whatever that padding was.
    public void setBlockPadding(int padding) {

        int delta = padding - blockPadding;
        Log.e("pad", String.valueOf(delta) + " " + padding + " " + blockPadding);

        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) instanceof Sticker)
                stickers.get(i).setPadding(stickers.get(i).getPadding() + delta);
        }
        blockPadding = padding;

    }

    // New brush objects read brushSize on the next down; strokePaint is updated at once.
    public void setBrushSize(int size) {
        this.brushSize = size;
        this.strokePaint.setStrokeWidth((float) size);
        invalidate();
    }

    // Shifts every sticker's corner angle by the difference. For example, going from 10 to 25 adds
    // 15 to each.
    public void setCornerAngle(int newAngle) {

        int oldAngle = cornerAngle;

        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) instanceof Sticker)
                stickers.get(i).setCornerAngle(stickers.get(i).getCornerAngle() + (newAngle - oldAngle));
        }

        cornerAngle = newAngle;


    }

    // Affects strokePaint and brushPath only; brush strokes use brushColor.
    public void setDrawColor(int color) {
        this.drawColor = color;
        this.strokePaint.setColor(color);
        invalidate();
    }

    // Copies colour, size, hardness, alpha and resource id from a template brush, which must be a
    // BrushObject, and then drops the template.
    public void setDrawingObject(Object object) {

        currentBrush = ((BrushObject) object);
        brushColor = currentBrush.getColor();
        brushSize = currentBrush.getSize();
        drawHardness = currentBrush.getHardness();
        brushAlpha = currentBrush.getAlpha();
        brushResId = currentBrush.getResId();

        // Cleared so the template is neither drawn as an active stroke nor committed on the next
        // ACTION_UP.
        currentBrush = null;


    }

    // Stores the caller's rect itself, so later changes the caller makes to it change the clip on
    // the next draw.
    public void setFrameClipRect(RectF rect) {
        this.frameClipRect = rect;
    }

    public void setFreeHandDrawMode(boolean freeLineDraw) {
        freeHandDrawMode = freeLineDraw;
    }

    public void setLayers(ArrayList<LayerItem> layers) {
        this.layers = layers;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setResizeMode(boolean resizeMode) {
        this.resizeMode = resizeMode;
    }

    // Neither redraws nor refreshes the texture bounds; call updateTextureBounds and invalidate
    // afterwards.
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    // Tiles the texture in both directions across its bounds. Those bounds depend on the view
    // size, so before layout they are empty.
    public void setTexture(Bitmap texture) {
        this.textureDrawable = new BitmapDrawable(getResources(), texture);
        this.textureDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        updateTextureBounds();
    }

    // Divides the view rect by scaleFactor around its centre. For example, a 1080-wide view at
    // scale 0.5 gets bounds from -540 to 1620, and the clip trims the overflow.
    public final void updateTextureBounds() {
        if (this.textureDrawable != null) {
            RectF textureBounds = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            Matrix textureMatrix = new Matrix();
            textureMatrix.postScale(1.0f / this.scaleFactor, 1.0f / this.scaleFactor, textureBounds.centerX(), textureBounds.centerY());
            textureMatrix.mapRect(textureBounds);
            this.textureDrawable.setBounds((int) textureBounds.left, (int) textureBounds.top, (int) textureBounds.right, (int) textureBounds.bottom);
        }
    }

    // Moves the newest committed stroke to undoneStrokes; it does nothing when no strokes have
    // been drawn.
    public void undo() {
        if (this.drawnStrokes.size() > 0) {
            this.undoneStrokes.add(this.drawnStrokes.remove(this.drawnStrokes.size() - 1));
            invalidate();
        }
    }

    // Swaps in a new empty list: the stickers are not released, layers are kept, and lists
    // returned earlier by getImages still hold the old stickers.
    public void clearStickers() {

        stickers = new ArrayList<>();

    }

    // Receives the press and touch targets after selectedSticker is updated. A null target means
    // the touch hit nothing.
    public interface ActionListener {
        void onObjectTouched(Object object, GestureHandler.TouchState touchState);

        void onObjectPressed(Object object, GestureHandler.TouchState touchState);
    }

}
