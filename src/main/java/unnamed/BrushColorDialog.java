/*
 * Builds and drives a brush panel inflated from a layout: an HSV color picker with a hue strip, a
 * saturation/brightness square and an optional alpha strip, plus a size seek bar, a live preview
 * canvas and confirm/cancel buttons. The picked color lives in the hsv array and the alpha field.
 * Each touch handler writes there, moves its cursor and refreshes the swatch, and the hue, alpha
 * and saturation/brightness handlers then rebuild the brush object through selectBrush, which
 * hands it to the preview. Confirm passes the color to the listener and the current brush object
 * to the host, while cancel gives the host null. Two static flags, firstShown and panelVisible,
 * are shared by every instance. Cursor placement waits for the first global layout because it
 * needs measured view sizes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.photocollage.drawlib.ColorPickerSquare;
import com.ralnetix.photoeditor.photoeditorpro.photocollage.drawlib.brushstyles.PreviewCanvas;

public class BrushColorDialog implements SeekBar.OnSeekBarChangeListener,BrushSelectionListener{

	public interface BrushDialogListener {
		public void onBrushSelected(BrushColorDialog dialog, int color);
		public void onBrushCancelled(BrushColorDialog dialog);
	}
    /**
     * Shared by all instances. When true, the next constructor hides its root view and clears the
     * flag. Confirm and cancel set it back to true.
     */
    public static boolean firstShown = true ;
    /**
     * Shared by all instances. show, hide, confirm and cancel update it, and isPanelVisible reads
     * it.
     */
    public static boolean panelVisible;

	public final View           hueView;
	public final ColorPickerSquare     satBriView;
	public final ImageView      targetView;
	public final ImageView      hueCursor;
	public final View           overlay;
	public final ImageView      alphaCursor;
	public final ImageView      alphaCheckered;
	public final View           oldColorView;
	public final View           newColorView;
	public final ViewGroup      container;
    public BrushDialogHost host;
    public BrushSettings brushSettings;
	public PreviewCanvas  previewCanvas;


	public final BrushDialogListener listener;
	
	/**
	 * Current color as hue in degrees (0 to 360), then saturation and brightness (0 to 1). The
	 * setters below do not clamp, so the touch handlers clamp before writing.
	 */
	public final float[]         hsv       = new float[3];
	/**
	 * Alpha from 0 to 255. It is kept apart from hsv and packed into the top byte by getArgb.
	 */
	public int                   alpha;

	public LinearLayout dialogView;
	public LinearLayout lockLayout;
	public LinearLayout colorLockLayout;
	public SeekBar sizeSeekBar;
	public ImageView yesButton;
	public ImageView noButton;
	public LinearLayout naturalLayout1;
	public LinearLayout naturalLayout2;
	public LinearLayout naturalLayout3;
	
	public BrushObject brushObject;

	public int brushId;
	/**
	 * Starts at 15, inside the seek bar's range of 0 to 30. selectBrush uses it for both size and
	 * size scale.
	 */
	public int brushSize = 15;
	public final boolean showAlpha;

	public View rootView;
	public Context context;
	public int screenWidth;
	public int screenHeight;

	/**
	 * The color argument seeds hsv and alpha. brushSettings, when given, supplies the brush id,
	 * size and the brush's own color and alpha through loadBrush; otherwise brush 11 is built from
	 * the color argument.
	 */
	public BrushColorDialog(Context context, int color, boolean showAlpha, BrushDialogListener listener, BrushDialogHost host, BrushSettings brushSettings) {
		this.showAlpha = showAlpha;
		this.listener = listener;
		this.host = host;
		this.context = context;
		// don't show alpha if it is disabled by the caller
		if (!showAlpha) {
			// Forcing the top byte to 0xff makes alpha 255, so getArgb gives an opaque color while
			// the alpha strip is hidden.
			color = color | 0xff000000;
		}
		
		// get the HSV values from the desired color
		Color.colorToHSV(color, hsv);
		// Color.alpha reads the top byte. For example, 0x80FF0000 gives alpha 128 and hsv of
		// roughly (0, 1, 1).
		alpha = Color.alpha(color);
		
		// build the picker view
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.draw_on_photo_lib_ambilwarna_dialog, null);
		DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
		dialogView = (LinearLayout)rootView.findViewById(R.id.ambilwarna_dialogView);
		// These locals hide the fields of the same name. The fields are set a few lines below from
		// the same display metrics, and those are the values loadBrush and selectBrush pass to the
		// brushes that take screen sizes.
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		// Only the first dialog built while firstShown is true starts hidden. Later instances
		// start visible until confirm or cancel resets the flag.
		if(firstShown){
		    rootView.setVisibility(View.GONE);
            firstShown = false;
        }

		lockLayout = (LinearLayout)rootView.findViewById(R.id.seekbar_lock);
		colorLockLayout = (LinearLayout)rootView.findViewById(R.id.layout_lockcolor);
		sizeSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_size);
		// The size range is 0 to 30. Each progress change, including setProgress calls from code,
		// lands in onProgressChanged.
		sizeSeekBar.setMax(30);
		sizeSeekBar.setOnSeekBarChangeListener(this);
		yesButton = (ImageView) rootView.findViewById(R.id.imageYes);
		noButton = (ImageView) rootView.findViewById(R.id.imageNo);
		
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		
		hueView = rootView.findViewById(R.id.ambilwarna_viewHue);
		satBriView = (ColorPickerSquare) rootView.findViewById(R.id.ambilwarna_viewSatBri);
		hueCursor = (ImageView) rootView.findViewById(R.id.ambilwarna_cursor);
		oldColorView = rootView.findViewById(R.id.ambilwarna_oldColor);
		newColorView = rootView.findViewById(R.id.ambilwarna_newColor);
		targetView = (ImageView) rootView.findViewById(R.id.ambilwarna_target);
		container = (ViewGroup)rootView.findViewById(R.id.ambilwarna_viewContainer);
		overlay = rootView.findViewById(R.id.ambilwarna_overlay);
		alphaCursor = (ImageView) rootView.findViewById(R.id.ambilwarna_alphaCursor);
		alphaCheckered = (ImageView) rootView.findViewById(R.id.ambilwarna_alphaCheckered);
		// All three alpha views share one visibility rule. The alpha strip's touch listener is
		// only attached further down when showAlpha is true.
		overlay.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		alphaCursor.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		alphaCheckered.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
			
		// set the colour of the colour pick views
		satBriView.setHue(getHue());
		// Both swatches start with the same color. Only newColorView is repainted by the touch
		// handlers, so oldColorView keeps the starting color.
		oldColorView.setBackgroundColor(color);
		newColorView.setBackgroundColor(color);
		
		// set the listeners
		overlay.setOnTouchListener(new OverlayTouchListener());
		hueView.setOnTouchListener(new HueTouchListener());
		if (showAlpha) {
			alphaCheckered.setOnTouchListener(new AlphaTouchListener());
		}
		satBriView.setOnTouchListener(new SatBriTouchListener());

		yesButton.setOnClickListener(new ConfirmClickListener());
		// Cancel uses a touch listener and acts on ACTION_DOWN, while confirm uses a click
		// listener and so fires after release.
		noButton.setOnTouchListener(new CancelTouchListener());
		
		// invalidate all views when the hue view is loaded
		ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
		// Measured sizes are zero until layout, so the cursors can only be placed once the first
		// global layout has run.
		viewTreeObserver.addOnGlobalLayoutListener(new InitialLayoutListener());
		
		// previewCanvas must be found before the seek bar's setProgress below. If the progress
		// changes, onProgressChanged runs selectBrush, which draws into the preview.
		previewCanvas = (PreviewCanvas) rootView.findViewById(R.id.preview);
		
		//Initialise the brush
		if(brushSettings!=null){
			this.brushSettings = brushSettings;
			
			brushId = this.brushSettings.getBrushId();
			brushSize = this.brushSettings.getSize();
			
	        // If this changes the progress, onProgressChanged rebuilds the brush from the picker's
	        // color. loadBrush then runs after it, so the settings' own color, alpha and size
	        // scale are what remain.
	        sizeSeekBar.setProgress(this.brushSettings.getSize());
	        
			//Load the correct brush object. 
			loadBrush();
			
		}else{
	        // The default path builds brush 11 straight from the picker color and brushSize. With
	        // brushSize at 15, setProgress(15) may rebuild the same brush again through
	        // onProgressChanged.
	        brushId = R.drawable.draw_on_photo_lib_btn_brush_11_normal; //Default to brush11
			brushObject = new BrushDrawing();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int)getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_11_normal);
	        sizeSeekBar.setProgress(brushSize);
			previewCanvas.setDrawingObject(brushObject);
			previewCanvas.invalidate();
		    // Stores the selected icon of brush 11, while the brush object keeps the normal icon
		    // id.
		    ColorPreferences.saveBrushIcon(context, R.drawable.draw_on_photo_lib_btn_brush_11_selected);
		}
		
        naturalLayout1 = (LinearLayout)rootView.findViewById(R.id.linearLayout_natural1);
        // Each of the three rows is bound with this dialog as its BrushSelectionListener, so those
        // rows can drive selectBrush.
        NaturalLayoutHelper.bindNatural1(context, naturalLayout1, BrushColorDialog.this, TempData.naturalIcon1, TempData.naturalLabel1);
        naturalLayout2 = (LinearLayout)rootView.findViewById(R.id.linearLayout_natural2);
        NaturalLayoutHelper.bindNatural2(context, naturalLayout2, BrushColorDialog.this, TempData.naturalIcon2, TempData.naturalLabel2);
        naturalLayout3 = (LinearLayout)rootView.findViewById(R.id.linearLayout_natural3);
        NaturalLayoutHelper.bindNatural3(context, naturalLayout3, BrushColorDialog.this, TempData.naturalIcon3, TempData.naturalLabel3);
        
	}

	/**
	 * These static forwarders expose instance members for the inner listener classes below, which
	 * call them with BrushColorDialog.this.
	 */
	public static void refreshOverlayOf(BrushColorDialog dialog) {
		dialog.refreshOverlay();
	}

	public static void setHueOf(BrushColorDialog dialog, float hue) {
		dialog.setHue(hue);
	}

	public static View rootViewOf(BrushColorDialog dialog) {
		return dialog.rootView;
	}

	/**
	 * Returns the value it stored, so it can be used inside an expression.
	 */
	public static boolean setFirstShown(boolean value) {
		firstShown = value;
		return value;
	}

	public static boolean setPanelVisible(boolean value) {
		panelVisible = value;
		return value;
	}

	public static boolean isAlphaShownOf(BrushColorDialog dialog) {
		return dialog.showAlpha;
	}

	public static float getHueOf(BrushColorDialog dialog) {
		return dialog.getHue();
	}

	public static int getArgbOf(BrushColorDialog dialog) {
		return dialog.getArgb();
	}

	public static void setAlphaOf(BrushColorDialog dialog, int alpha) {
		dialog.setAlpha(alpha);
	}

	public static void setSaturationOf(BrushColorDialog dialog, float saturation) {
		dialog.setSaturation(saturation);
	}

	public static void setBrightnessOf(BrushColorDialog dialog, float brightness) {
		dialog.setBrightness(brightness);
	}

	public static int getBrushIdOf(BrushColorDialog dialog) {
		return dialog.brushId;
	}

	public static BrushObject getBrushOf(BrushColorDialog dialog) {
		return dialog.brushObject;
	}

	public static BrushDialogHost getHostOf(BrushColorDialog dialog) {
		return dialog.host;
	}

	/**
	 * Picks the brush class by comparing brushSettings' id against 18 drawable ids, and copies
	 * color, size, alpha and size scale from brushSettings rather than from the picker. Brushes
	 * 14, 16 and 17 lock the controls and the rest unlock them. If no id matches, brushObject and
	 * the control state stay as they were, and the preview still gets the current brushObject. It
	 * requires brushSettings and previewCanvas to be non-null.
	 */
	public void loadBrush() {
		if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_12_normal){
			brushObject = new FeatherBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_12_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_13_normal){
			brushObject = new GlowBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_13_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_14_normal){
			brushObject = new ConfettiRenderer();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_14_normal);
			disableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_15_normal){
			brushObject = new SprayBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_15_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_16_normal){
			// BubbleView and DrawingEngine are the only brushes given the screen size, so the
			// screen fields must be set before this runs.
			brushObject = new BubbleView(screenWidth, screenHeight);
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_16_normal);
			disableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_17_normal){
			brushObject = new DrawingEngine(screenWidth, screenHeight);
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_17_normal);
			disableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_18_normal){
			brushObject = new FadeBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_18_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_1_normal){
			brushObject = new MarkerBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_1_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_2_normal){
			brushObject = new NeonBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_2_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_3_normal){
			brushObject = new WaveBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_3_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_4_normal){
			brushObject = new ZigzagBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_4_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_5_normal){
			brushObject = new DottedBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_5_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_9_normal){
			brushObject = new EraserBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_9_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_7_normal){
			brushObject = new DashBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_7_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_8_normal){
			brushObject = new ShadowBrush();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_8_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_11_normal){
			brushObject = new BrushDrawing();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_11_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_10_normal){
			brushObject = new StrokeRenderer();
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_10_normal);
			enableControls();
		}else if(brushSettings.getBrushId() == R.drawable.draw_on_photo_lib_btn_brush_6_normal){
			// BlurBrush is the only brush that takes the Context.
			brushObject = new BlurBrush(context);
			brushObject.setColor(brushSettings.getColor());
			brushObject.setSize(brushSettings.getSize());
			brushObject.setAlpha(brushSettings.getAlpha());			
			brushObject.setSizeScale(brushSettings.getSizeScale());
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_6_normal);
			enableControls();
		}

		// Hands whichever brush was built to the preview and asks for a redraw.
		previewCanvas.setDrawingObject(brushObject);
		previewCanvas.invalidate();
	}

	/**
	 * Set the hue of the currently selected color.
	 */
	public final void setHue(float hue) {
		this.hsv[0] = hue;
	}
	
	/**
	 * Set the saturation of the currently selected color.
	 */
	public final void setSaturation(float saturation) {
		this.hsv[1] = saturation;
	}
	
	/**
	 * Set the brightness of the currently selected color.
	 */
	public final void setBrightness(float brightness) {
		this.hsv[2] = brightness;
	}
	
	/**
	 * Besides hiding the view, this clears the static flag for every instance.
	 */
	public void hide() {
	    panelVisible = false;
		rootView.setVisibility(View.GONE);
	}
	
	public void show() {
        panelVisible = true;
		rootView.setVisibility(View.VISIBLE);
	}
	
	public View getRootView() {
		return rootView;
	}

	/**
	 * Rebuild the brush and redraw the alpha overlay gradient for the current hue.
	 */
	public final void refreshOverlay() {
		selectBrush(brushId);
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
		int[] colors = new int[2];
		colors[0] = Color.HSVToColor(hsv);
		overlay.setBackgroundDrawable(new GradientDrawable(orientation, colors));
		BrushObject brush = this.brushObject;
		if (brush != null) {
			// selectBrush has already applied the same alpha. Doing it again here only repeats
			// that value before the redraw.
			brush.setAlpha((int) getAlpha());
			previewCanvas.invalidate();
		}
	}
	
	/**
	 * Listener for the alpha overlay view
	 */
	public class OverlayTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false even for the actions it handles, so the event is not consumed here.
			if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
				Log.e("AAAA","CCCCC");
				refreshOverlayOf(BrushColorDialog.this);
				
				return false;
			} else {
				return false;
			}
		}
		
	}
	
	/**
	 * Listener for the hue view
	 */
	public class HueTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
				float y = event.getY();
				if (y < 0.f) y = 0.f;
				// Values past the bottom are clamped just under the height, so the bottom edge
				// maps to a hue near 0 instead of exactly 0.
				if (y > hueView.getMeasuredHeight()) y = hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
				// Top to bottom runs from 360 down to 0. With a height of 360 px, y = 90 gives 360
				// − 90 = 270.
				float hue = 360.f - 360.f / hueView.getMeasuredHeight() * y;
				// At the top (y = 0) the formula gives 360, which is folded to 0, so both ends of
				// the strip give red.
				if (hue == 360.f) hue = 0.f;
				setHueOf(BrushColorDialog.this, hue);
				
				Log.e("AAAA",""+hue);
				// update view
				satBriView.setHue(getHueOf(BrushColorDialog.this));
				positionHueCursor();
				newColorView.setBackgroundColor(getArgbOf(BrushColorDialog.this));
				// refreshOverlay also rebuilds the brush, so a hue change reaches the preview
				// through this call.
				refreshOverlayOf(BrushColorDialog.this);
				
				return true;
			} else {
				return false;
			}
		}
		
	}
	
	/**
	 * Listener for the color picker view
	 */
	public class SatBriTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
				float x = event.getX();
				float y = event.getY();

				if (x < 0.f) x = 0.f;
				// Unlike the hue and alpha strips, x and y may reach the full width and height, so
				// saturation can be exactly 1 and brightness exactly 0.
				if (x > satBriView.getMeasuredWidth()) x = satBriView.getMeasuredWidth();
				if (y < 0.f) y = 0.f;
				if (y > satBriView.getMeasuredHeight()) y = satBriView.getMeasuredHeight();
				
				// Saturation is x divided by width, and brightness is 1 minus y divided by height.
				// With a 200 px square, x = 50 gives 0.25, and y = 150 gives 1 − 0.75 = 0.25.
				setSaturationOf(BrushColorDialog.this, 1.f / satBriView.getMeasuredWidth() * x);
				setBrightnessOf(BrushColorDialog.this, 1.f - (1.f / satBriView.getMeasuredHeight() * y));
				
				// update view
				selectBrush(getBrushIdOf(BrushColorDialog.this));
				positionTarget();
				newColorView.setBackgroundColor(getArgbOf(BrushColorDialog.this));
				
				return true;
			} else {
				return false;
			}
		}
		
	}
	
	/**
	 * Listener for the alpha pick view
	 */
	public class AlphaTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
				float y = event.getY();
				
				if (y < 0.f) y = 0.f;
				// Clamping just under the height keeps the bottom edge at alpha 0 after rounding
				// instead of letting it wrap.
				if (y > alphaCheckered.getMeasuredHeight()) y = alphaCheckered.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
				// Alpha falls from 255 at the top to 0 at the bottom. With a height of 255 px, y =
				// 100 gives round(255 − 100) = 155.
				int newAlpha = Math.round(255.f - ((255.f / alphaCheckered.getMeasuredHeight()) * y));
				
				// alpha must be stored before positionAlphaCursor, which reads it back through
				// getAlpha.
				setAlphaOf(BrushColorDialog.this, newAlpha);
				
				// update view
				positionAlphaCursor();
				// Puts the new alpha into the top byte of the picker's RGB. For example, alpha 155
				// (0x9B) with red 0xFFFF0000 gives 0x9BFF0000.
				int c = newAlpha << 24 | (getArgbOf(BrushColorDialog.this) & 0x00ffffff);
				newColorView.setBackgroundColor(c);
				refreshOverlayOf(BrushColorDialog.this);
				
				return true;
			} else {
				return false;
			}
		}
		
	}
	
	/**
	 * Clears the host's brush to null, hides the panel and resets the static flags, so the next
	 * dialog built starts hidden, once per tap, on its down event. Nothing happens without a
	 * listener. The touch is always consumed.
	 */
	public class CancelTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
				// The host is cleared, and the flags reset, only after the listener has been told
				// about the cancel.
				if (null != listener && event.getAction() == MotionEvent.ACTION_DOWN) {
					listener.onBrushCancelled(BrushColorDialog.this);
					getHostOf(BrushColorDialog.this).setBrush(null);
					rootViewOf(BrushColorDialog.this).setVisibility(View.GONE);
					firstShown = true;
					panelVisible = false;
				}
				return true;
		}
		
	}
	
	public class ConfirmClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
                if (null != listener) {
                    // Gives the listener the packed ARGB color and then gives the host the brush
                    // object that selectBrush or loadBrush built last.
                    listener.onBrushSelected(BrushColorDialog.this,getArgbOf(BrushColorDialog.this));
                    getHostOf(BrushColorDialog.this).setBrush(getBrushOf(BrushColorDialog.this));
                    rootViewOf(BrushColorDialog.this).setVisibility(View.GONE);
                    firstShown = true;
                    panelVisible = false;
                }
		}
		
	}
	
	/**
	 * Listener to correctly position the cursors, target and alpha layers after layout changes occur.
	 */
	public class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			positionHueCursor();
			// The alpha cursor and overlay are only placed when the alpha strip is shown.
			if (isAlphaShownOf(BrushColorDialog.this)) {
				positionAlphaCursor();
			}
			positionTarget();
			if (isAlphaShownOf(BrushColorDialog.this)) {
				refreshOverlayOf(BrushColorDialog.this);
			}
			
			// remove this GlobalLayoutListener to avoid multiple calls.
			ViewTreeObserver viewTreeObserver = rootViewOf(BrushColorDialog.this).getViewTreeObserver();
			// Positioning calls setLayoutParams, which asks for a new layout. Without this
			// removal, each of those passes would run the listener again.
			viewTreeObserver.removeGlobalOnLayoutListener(this);
		}
		
	}

	/**
	 * Update the alpha cursor position depending on the current selected alpha.
	 */
	public void positionAlphaCursor() {
		// Alpha 255 puts the cursor at the top and 0 puts it at the bottom. With a height of 255,
		// alpha 155 gives y = 255 − 155 = 100.
		float y = alphaCheckered.getMeasuredHeight() - ((getAlpha() * alphaCheckered.getMeasuredHeight()) / 0xff);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alphaCursor.getLayoutParams();
		// The cursor is centered on the strip's left edge. Container padding is subtracted because
		// the strip's left and top are measured from the container's own edge.
		layoutParams.leftMargin = (int) (alphaCheckered.getLeft() - Math.floor(alphaCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (alphaCheckered.getTop() + y - Math.floor(alphaCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		alphaCursor.setLayoutParams(layoutParams);
	}
	
	/**
	 * Update the hue cursor position depending on the current selected hue.
	 */
	public void positionHueCursor() {
		float hue = getHue();
		// This is the reverse of the hue touch formula. With a height of 360, hue 90 gives y =
		// 270.
		float y = hueView.getMeasuredHeight() - (hue * hueView.getMeasuredHeight() / 360);
		// Hue 0 would land on the bottom edge, so it is moved to the top, matching the touch
		// handler where the top gives hue 0.
		if (y == hueView.getMeasuredHeight()) y = 0.f;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hueCursor.getLayoutParams();
		layoutParams.leftMargin = (int) (hueView.getLeft() - Math.floor(hueCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (hueView.getTop() + y - Math.floor(hueCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		hueCursor.setLayoutParams(layoutParams);
	}
	
	/**
	 * Update the position of the target depending on the currently selected color.
	 */
	public void positionTarget() {
		float brightness = getBrightness();
		float saturation = getSaturation();
		// This is the reverse of the saturation/brightness touch mapping. In a 200 px square,
		// saturation 0.25 and brightness 0.25 place the target at x = 50, y = 150, before
		// centering on the target's own size.
		float x = saturation * satBriView.getMeasuredWidth();
		float y = (1.f - brightness) * satBriView.getMeasuredHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
		layoutParams.leftMargin = (int) (satBriView.getLeft() + x - Math.floor(targetView.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (satBriView.getTop() + y - Math.floor(targetView.getMeasuredHeight() / 2) - container.getPaddingTop());
		targetView.setLayoutParams(layoutParams);
	}

	@Override
	public void selectBrush(int brushId) {
		this.brushId = brushId;
		
        if(brushId == R.drawable.draw_on_photo_lib_btn_brush_1_normal){
			brushObject = new MarkerBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_1_normal);

			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_2_normal){
			brushObject = new NeonBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_2_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_3_normal){
			brushObject = new WaveBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_3_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_4_normal){
			brushObject = new ZigzagBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_4_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_5_normal){
			brushObject = new DottedBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_5_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_6_normal){
			brushObject = new BlurBrush(context);
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_6_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_7_normal){
			brushObject = new DashBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_7_normal);
					
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_8_normal){
			brushObject = new ShadowBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_8_normal);
					
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_9_normal){
			brushObject = new EraserBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_9_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_10_normal){
			brushObject = new StrokeRenderer();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_10_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_11_normal){
			brushObject = new BrushDrawing();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_11_normal);
				
			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_12_normal){
			brushObject = new FeatherBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_12_normal);

			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_13_normal){
			brushObject = new GlowBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_13_normal);

			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_14_normal){
			brushObject = new ConfettiRenderer();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_14_normal);
				
			disableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_15_normal){
			brushObject = new SprayBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_15_normal);

			enableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_16_normal){
			brushObject = new BubbleView(screenWidth,screenHeight);
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_16_normal);
				
			disableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_17_normal){
			brushObject = new DrawingEngine(screenWidth,screenHeight);
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_17_normal);
				
			disableControls();
        }else if(brushId == R.drawable.draw_on_photo_lib_btn_brush_18_normal){
			brushObject = new FadeBrush();
			brushObject.setColor(getArgb());
			brushObject.setSize(brushSize);
			brushObject.setAlpha((int) getAlpha());			
			brushObject.setSizeScale(brushSize);
			brushObject.setIconResId(R.drawable.draw_on_photo_lib_btn_brush_18_normal);

			enableControls();
        }

        previewCanvas.setDrawingObject(brushObject);
        previewCanvas.invalidate();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
			// Ignores fromUser, so progress set by code also rebuilds the brush. Progress stays
			// between 0 and 30 because of setMax.
			brushSize = progress;
			selectBrush(brushId);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	
	public final float getAlpha() {
		return alpha;
	}
	
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	
	public final int getArgb() {
		// Keeps only the RGB bits from HSVToColor and puts the stored alpha on top. With alpha 128
		// and hsv (0, 1, 1), this gives 0x80FF0000.
		return (alpha << 24) | (Color.HSVToColor(hsv) & 0x00ffffff);
	}
	
	public final float getHue() {
		return this.hsv[0];
	}
	
	public final float getSaturation() {
		return this.hsv[1];
	}
	
	public final float getBrightness() {
		return this.hsv[2];
	}
	
	/**
	 * Hides both lock layouts and re-enables every picker view and the size bar. Brushes other
	 * than 14, 16 and 17 call this.
	 */
	public final void enableControls(){
        lockLayout.setVisibility(View.GONE);
        colorLockLayout.setVisibility(View.GONE);
		sizeSeekBar.setEnabled(true);
		hueView.setEnabled(true);
		alphaCheckered.setEnabled(true);
		oldColorView.setEnabled(true);
		newColorView.setEnabled(true);
		satBriView.setEnabled(true);
		overlay.setEnabled(true);
		alphaCursor.setEnabled(true);
	}
	
	/**
	 * A disabled view does not pass touches to its OnTouchListener, so this stops the hue,
	 * saturation/brightness, alpha and overlay handlers. It also shows the lock layouts and
	 * disables the size bar.
	 */
	public final void disableControls(){
		alphaCheckered.setEnabled(false);
		colorLockLayout.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.VISIBLE);
		sizeSeekBar.setEnabled(false);
		hueView.setEnabled(false);
		oldColorView.setEnabled(false);
		newColorView.setEnabled(false);
		satBriView.setEnabled(false);
		overlay.setEnabled(false);
		alphaCursor.setEnabled(false);
	}

    /**
     * Reads the static flag, so every instance gives the same answer.
     */
    public boolean isPanelVisible() {
        return panelVisible;
    }
}
