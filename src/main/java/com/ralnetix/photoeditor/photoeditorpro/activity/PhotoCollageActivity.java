/*
 * Builds a photo collage from the photos passed in the launching intent and saves it as a PNG.
 * Grid setup waits for the first layout pass of stickerView, because the cell frame is sized from
 * its measured width and height. It then places one Sticker per photo into the cells of a template
 * chosen by photo count and sets a random background texture. The bottom tabs reuse one
 * StickerAdapter, and its onTextureChanged callback either re-lays the cells or swaps the texture,
 * depending on isTextureMode. Image and text stickers are separate views added over the collage in
 * stickerLayout. SaveTask captures stickerLayout on the UI thread, writes the file in the
 * background and hands the path to SaveActivity.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.photocollage.StickerView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BrushColorDialog;
import unnamed.BrushDialogHost;
import unnamed.BrushDrawing;
import unnamed.BrushObject;
import unnamed.BrushSettings;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.ColorPreferences;
import unnamed.ControlPoint;
import androidx.fragment.app.FragmentTransaction;
import unnamed.GestureHandler;
import unnamed.GridFrameHelper;
import unnamed.GridLayout;
import unnamed.GridLayoutItem;
import unnamed.ImageSticker;
import unnamed.ImageUtils;
import unnamed.PhotoItem;
import unnamed.Sticker;
import unnamed.StickerAdapter;
import unnamed.TempData;
import unnamed.TextEditFragment;
import unnamed.TextSaveListener;
import unnamed.TextSticker;
import unnamed.TextureResources;

public class PhotoCollageActivity extends BaseActivity implements StickerView.ActionListener,
        StickerAdapter.CollageAdapterListener, BrushDialogHost, TextSaveListener {
    /**
     * One entry per incoming photo, filled once in initGridLayouts in the same order as
     * photoItems; the index of an entry decides which template cell its photo gets.
     */
    public List<GridLayoutItem> gridLayouts = new ArrayList<>();
    /**
     * Replaced in initViews by the intent's "bundle" extra; its size selects the template category
     * and is passed to every StickerAdapter built here.
     */
    public ArrayList<PhotoItem> photoItems = new ArrayList<>();
    public GridFrameHelper collageHelper;
    public StickerView stickerView;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * undoRedoLayout is shown only while free-hand drawing is on; every other tab hides it again.
     */
    public LinearLayout layoutTab, backgroundTab, stickerTab, spaceTab, textTab, filterTab, drawTab,undoRedoLayout,brushButton,undoButton,redoButton;
    public RelativeLayout stickerLayout;
    /**
     * tabViews lists the tabs that selectTab can highlight, in the order they are looked up in
     * initViews.
     */
    public View colorPickerView, tabViews[] = new View[6];
    /**
     * Last brush object received through setBrush; its values are copied into brushSettings.
     */
    public BrushObject drawingSettings;
    /**
     * Handed to each new BrushColorDialog so a reopened picker starts from the last chosen brush;
     * stays null until setBrush has run once.
     */
    public BrushSettings brushSettings;
    public Sticker selectedStickerItem;
    /**
     * The image sticker in edit mode; because every added image sticker is selected at once, this
     * is set before any of its listener callbacks can fire.
     */
    public ImageSticker currentImageSticker;
    /**
     * Holds both image and text sticker views; bring-to-front moves an entry to the end of this
     * list.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    public TextSticker currentTextSticker;
    public ArrayList<View> textViews = new ArrayList<>();
    public BrushColorDialog colorPicker;
    public TextView colorLabel;
    public RelativeLayout colorLayout;
    public LinearLayout seekbarContainer;
    public SeekBar thicknessSeekBar, radiusSeekBar;
    public MKLoader progressBar;
    /**
     * Set by saveBitmap; SaveTask reads null here as a failed write.
     */
    public File outputFile;
    /**
     * True after the background tab and false after the layout tab; onTextureChanged uses it to
     * decide what an adapter position means.
     */
    public boolean isTextureMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupListeners, since the listeners are attached to views that
        // initViews finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_collage);
        initViews();
        setupListeners();
    }


    public void initViews() {
        toolbar = findViewById(R.id.collage_toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar returns it
        // below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Finds the toolbar child whose text equals the activity title at this moment and restyles
        // it, stopping at the first match; the title is changed only afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++) {

            View view = toolbar.getChildAt(i);

            if (view instanceof TextView) {

                TextView textView = (TextView) view;

                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));

                if (textView.getText().equals(getTitle())) {


                    textView.setTypeface(myTypeface);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Photo Collage Maker");
        // The launching intent must carry extras with a serializable "bundle" list of PhotoItem,
        // or this line throws.
        photoItems = (ArrayList<PhotoItem>) getIntent().getExtras().getSerializable("bundle");

        undoRedoLayout=findViewById(R.id.undo_redo_layout);
        undoRedoLayout.setVisibility(View.GONE);


        brushButton=findViewById(R.id.layout_brush);
        undoButton=findViewById(R.id.layout_undo);
        redoButton=findViewById(R.id.layout_redo);


        stickerLayout = findViewById(R.id.sticker_layout);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        layoutTab = findViewById(R.id.layout_layout);
        backgroundTab = findViewById(R.id.layout_background);
        stickerTab = findViewById(R.id.layout_sticker);
        spaceTab = findViewById(R.id.layout_space);
        textTab = findViewById(R.id.layout_text);
        filterTab = findViewById(R.id.layout_filter);
        drawTab = findViewById(R.id.layout_draw);
        tabViews[0] = findViewById(R.id.layout_layout);
        tabViews[1] = findViewById(R.id.layout_background);
        tabViews[2] = findViewById(R.id.layout_sticker);
        tabViews[3] = findViewById(R.id.layout_space);
        tabViews[4] = findViewById(R.id.layout_text);
        tabViews[5] = findViewById(R.id.layout_draw);
        seekbarContainer = findViewById(R.id.layout_seekbar);
        // The thickness and radius bars stay hidden until the space tab is chosen.
        seekbarContainer.setVisibility(View.GONE);
        thicknessSeekBar = findViewById(R.id.seekbar_thickness);
        radiusSeekBar = findViewById(R.id.seekbar_radius);
        stickerView = findViewById(R.id.stickerview);
        colorLabel = findViewById(R.id.color);

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);


        // The list panel starts hidden and is sized to a tenth of the screen height, for example
        // 1920 px tall gives a 192 px row.
        recyclerView.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = displayMetrics.heightPixels / 10;
        Log.d("TAG", "init: " + (displayMetrics.widthPixels / 1.4) + "   " + displayMetrics.widthPixels);
        recyclerView.setLayoutParams(params);
        // Built with texture mode off, so the first list shown offers layout templates; this
        // activity is the adapter's listener.
        StickerAdapter mAdapter = new StickerAdapter(getApplicationContext(), this, photoItems.size());
        mAdapter.setTextureMode(false);
        recyclerView.setAdapter(mAdapter);
        // Grid setup is deferred until stickerView has been measured, because initGridLayouts
        // needs its real width and height.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoCollageActivity.LayoutListener());
        collageHelper = new GridFrameHelper();

        stickerView.setActionListener(this);

        // Thickness progress runs 0 to 50 and feeds setBlockPadding; radius progress runs 0 to 100
        // and feeds setCornerAngle.
        thicknessSeekBar.setMax(50);
        radiusSeekBar.setMax(100);

    }

    public final void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A fresh adapter with texture mode off makes later list taps re-lay the photo cells;
        // isTextureMode is cleared to match.
        layoutTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(R.id.layout_layout);

                stickerView.setFreeHandDrawMode(false);
                undoRedoLayout.setVisibility(View.GONE);
                isTextureMode = false;
                StickerAdapter mAdapter = new StickerAdapter(getApplicationContext(), PhotoCollageActivity.this, photoItems.size());
                mAdapter.setTextureMode(false);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
            }
        });
        // Only switches panels; the current adapter stays in the hidden list.
        spaceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(R.id.layout_space);

                stickerView.setFreeHandDrawMode(false);
                undoRedoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.VISIBLE);
            }
        });
        // Opens the sticker picker with request code 100, which onActivityResult turns into an
        // image sticker; the tab highlight is left unchanged.
        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                stickerView.setFreeHandDrawMode(false);
                undoRedoLayout.setVisibility(View.GONE);
                Intent intent = new Intent(PhotoCollageActivity.this, StickerFirebaseActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        // Adds the text editor as a tagged fragment with no container view; it reports back
        // through onTextSaved.
        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                stickerView.setFreeHandDrawMode(false);
                undoRedoLayout.setVisibility(View.GONE);

                FragmentTransaction transaction = PhotoCollageActivity.this.getSupportFragmentManager().beginTransaction();
                TextEditFragment fragment = TextEditFragment.newInstance();
                fragment.setSharedCallback(PhotoCollageActivity.this);

                transaction.add(fragment, "TextFragment");
                transaction.commit();
            }
        });
        // isTextureMode is set before the new adapter is shown, so the first tap in the list
        // already changes the texture.
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(R.id.layout_background);

                isTextureMode = true;

                stickerView.setFreeHandDrawMode(false);
                undoRedoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                StickerAdapter mAdapter = new StickerAdapter(getApplicationContext(), PhotoCollageActivity.this, photoItems.size());
                mAdapter.setTextureMode(true);
                recyclerView.setAdapter(mAdapter);
            }
        });
        // Also runs on calls to setProgress from code, so the programmatic resets in
        // initGridLayouts and applyTextureFrame pass through here too.
        thicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d("TAG", "onProgressChanged: " + i);
                stickerView.setBlockPadding(i);
                stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Progress is passed straight to setCornerAngle, then the view is redrawn.
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                stickerView.setCornerAngle(i);
                stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Turns on free-hand drawing, shows undo and redo, and opens a new colour picker.
        drawTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(R.id.layout_draw);
                undoRedoLayout.setVisibility(View.VISIBLE);

                stickerView.setFreeHandDrawMode(true);
                showColorPicker();
            }
        });

        // Same as the draw tab, but without changing the tab highlight.
        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                undoRedoLayout.setVisibility(View.VISIBLE);

                stickerView.setFreeHandDrawMode(true);
                showColorPicker();
            }
        });

        // Undo and redo are delegated to stickerView.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.redo();

            }
        });
    }

    /**
     * Highlights the tab whose id matches and clears every other one to transparent; an id not in
     * tabViews clears them all.
     */
    public void selectTab(int viewID) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == viewID) {
                tabViews[i].setBackgroundColor(getResources().getColor(R.color.gray));
            } else {
                tabViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Runs once: it unregisters itself first, since a later layout pass would otherwise add the
     * photos again.
     */
    public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {


            stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            initGridLayouts(stickerView.getMeasuredWidth(), stickerView.getMeasuredHeight());

            // Default brush before the user picks one: cyan, with size, alpha and radius all set
            // to 15.
            BrushDrawing object = new BrushDrawing();


            int backupColor = Color.CYAN;
            object.setColor(backupColor);
            object.setSize(15);
            object.setAlpha(15);
            int backupId = R.drawable.draw_on_photo_lib_btn_brush_11_normal;
            object.setIconResId(backupId);
            object.setRadius(15);
            stickerView.setDrawingObject(object);
            stickerView.invalidate();


        }
    }

    /**
     * Template name comes from the photo count, for example three photos load "category3". The
     * cells fill a square the width of the view, centred vertically: width 1080 and height 1500
     * give top (1500-1080)/2 = 210, so the frame spans 210 to 1290. If the template is missing or
     * has no cells, nothing is placed.
     */
    public final void initGridLayouts(float width, float height) {
        for (int i = 0; i < photoItems.size(); i++) {

            GridLayoutItem item = new GridLayoutItem();
            Log.d("TAG", "loadGridLayouts: " + photoItems.get(i).getPath());
            item.setImagePath(photoItems.get(i).getPath());
            gridLayouts.add(item);

        }

        if (gridLayouts != null && gridLayouts.size() > 0) {
            GridLayout gridLayout = collageHelper.loadGridLayout(getApplicationContext(), "rectangle", "category" + gridLayouts.size());
            if (gridLayout != null && gridLayout.cells.size() > 0) {
                // square frame of the view's width, centered vertically
                collageHelper.applyLayout(gridLayout, width, width, 0, (height - width) / 2);

                // Clips drawing to the same square the cells were fitted into.
                stickerView.setFrameClipRect(new RectF(0, (height - width) / 2, width, (height - width) / 2 + width));


                addGridImages(gridLayouts, gridLayout.cells);


                // Each collage starts with a random entry from TextureResources.TEXTURES.
                stickerView.setTexture(BitmapFactory.decodeResource(getResources(), pickRandom(TextureResources.TEXTURES)));

                // Starting padding 5 and corner angle 15; the bars are set to the same values so
                // they match what is drawn.
                stickerView.setBlockPadding(5);
                stickerView.setCornerAngle(15);
                thicknessSeekBar.setProgress(5);
                radiusSeekBar.setProgress(15);
            }
        }
    }

    /**
     * Pairs the i-th item with the i-th cell and stops at the shorter list, so photos beyond the
     * template's cell count are not placed. The source path is read from the gridLayouts field,
     * which is the same list that initGridLayouts passes in.
     */
    public final void addGridImages(List<GridLayoutItem> gridLayoutItems, List<List<ControlPoint>> categoryLayoutList) {
        for (int i = 0; i < gridLayoutItems.size() && i < categoryLayoutList.size(); i++) {
            Sticker sticker = new Sticker(ImageUtils.loadBitmap(getApplicationContext(), gridLayoutItems.get(i).getImagePath(), 500, 500), getResources());
            sticker.setPoints(getResources(), categoryLayoutList.get(i), 1000, 1000);
            sticker.setSource(gridLayouts.get(i).getImagePath());
            stickerView.addSticker(sticker);
            // Places the sticker just added using its own centre and bounds, which were set from
            // the cell points above.
            stickerView.placeLastSticker(getApplicationContext(), sticker.getCenterX(), sticker.getCenterY(), sticker.getBounds());
        }
        // One redraw after all stickers are added.
        stickerView.invalidate();
    }


    /**
     * Runs on SaveTask's background thread. It writes into a folder named after the app under
     * external storage, named by the current time in milliseconds. The mkdirs result is not
     * checked, so a missing folder shows up as a write exception.
     */
    public final void saveBitmap(Bitmap bitmap) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name);

        File file = new File(path);

        file.mkdirs();

        String fName = System.currentTimeMillis() + ".png";
        outputFile = new File(file, fName);

        if (outputFile.exists()) {
            outputFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            // The inner finally closes the stream even when compress or flush throws; the outer
            // catch then marks the save as failed.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            // A failed write clears outputFile and skips the media scan broadcast.
            e.printStackTrace();
            outputFile = null;
            return;
        }

        // Asks the media scanner to index the new file so it shows up in gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(outputFile)));

    }


    /**
     * Clears every selection first, so at most one Sticker is selected; pressing anything else,
     * including null, selects nothing and turns resize mode off.
     */
    @Override
    public void onObjectPressed(Object o, GestureHandler.TouchState touchState) {
        stickerView.clearAllSelections();

        if (o instanceof Sticker) {
            selectedStickerItem = ((Sticker) o);
        } else {
            selectedStickerItem = null;
        }

        if (selectedStickerItem != null) {
            ((Sticker) o).setSelected(true);
        } else {
            stickerView.setResizeMode(false);
        }

        stickerView.invalidate();
    }

    @Override
    public void onObjectTouched(Object o, GestureHandler.TouchState touchState) {

    }

    /**
     * In layout mode pos picks a template variant for the current sticker count; in texture mode
     * it indexes TEXTURES directly and must be within that array.
     */
    @Override
    public void onTextureChanged(int pos, int textureResId) {


        if (!isTextureMode) {
            applyTextureFrame(pos, stickerView.getWidth(), stickerView.getHeight());
        } else {

            stickerView.setTexture(BitmapFactory.decodeResource(getResources(), TextureResources.TEXTURES[pos]));
        }
        stickerView.invalidate();


    }

    public void addImageSticker(int pos, String url) {

        final ImageSticker sticker = new ImageSticker(this);
        // -1 means url is a file path from the text editor; any other value takes the bitmap held
        // in TempData.stickerDrawable, falling back to a_1 if that is missing or not a BitmapDrawable.
        if (pos == -1) {
            Bitmap myBitmap = BitmapFactory.decodeFile(url);
            sticker.setImageBitmap(myBitmap);
        } else {


            try {
                sticker.setBitmap(((BitmapDrawable) TempData.stickerDrawable).getBitmap());
            } catch (Exception e) {
                sticker.setImageResource(R.drawable.a_1);
            }
        }


        // onDelete removes the sticker from both the list and the layout. onBringToFront returns
        // when the sticker is already last; otherwise it removes it and appends it, for example
        // index 1 of 3 moves to index 2. onEdit moves edit mode to the tapped sticker.
        sticker.setOperationListener(new ImageSticker.ImageStickerListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                stickerLayout.removeView(sticker);
            }

            @Override
            public void onBringToFront(ImageSticker sticker) {
                final int currentIndex = stickerViews.indexOf(sticker);

                if (currentIndex == stickerViews.size() - 1) return;

                final ImageSticker sticker2 = (ImageSticker) stickerViews.remove(currentIndex);

                stickerViews.add(stickerViews.size(), sticker2);

            }

            @Override
            public void onEdit(ImageSticker sticker) {
                currentImageSticker.setInEdit(false);
                currentImageSticker = sticker;
                currentImageSticker.setInEdit(true);
            }
        });
        // MATCH_PARENT makes each sticker view cover the whole stickerLayout, so its position
        // comes from its own drawing rather than from layout params.
        RelativeLayout.LayoutParams stickerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerLayout.addView(sticker, stickerLayoutParams);
        stickerViews.add(sticker);
        // Selecting the new sticker sets currentImageSticker, which onEdit relies on.
        selectImageSticker(sticker);
    }

    /**
     * The text comes from the "textimgurl" extra of a request-555 result; the listener keeps the
     * same list and layout bookkeeping as image stickers.
     */
    public void addTextSticker(String url) {


        final TextSticker sticker = new TextSticker(this);
        sticker.setText(url);

        sticker.setOperationListener(new TextSticker.TextStickerListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                stickerLayout.removeView(sticker);

            }

            @Override
            public void onEditFinished(TextSticker textSticker) {

            }

            @Override
            public void onSelect(TextSticker textSticker) {
                // Moves edit mode from the current text sticker to the selected one;
                // currentTextSticker is set when a text sticker is added.
                currentTextSticker.setInEdit(false);
                currentTextSticker = textSticker;
                currentTextSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(TextSticker sticker) {
                final int currentIndex = stickerViews.indexOf(sticker);

                if (currentIndex == stickerViews.size() - 1) return;

                final TextSticker sticker2 = (TextSticker) stickerViews.remove(currentIndex);

                stickerViews.add(stickerViews.size(), sticker2);
            }

        });

        RelativeLayout.LayoutParams stickerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerLayout.addView(sticker, stickerLayoutParams);
        stickerViews.add(sticker);
        selectTextSticker(sticker);

    }


    /**
     * Leaves the previous image sticker out of edit mode, so at most one is in edit at a time.
     */
    public final void selectImageSticker(ImageSticker sticker) {
        if (currentImageSticker != null) {
            currentImageSticker.setInEdit(false);
        }
        currentImageSticker = sticker;
        currentImageSticker.setInEdit(true);
    }

    /**
     * Same single-edit rule as selectImageSticker, applied to text stickers.
     */
    public final void selectTextSticker(TextSticker sticker) {

        if (currentTextSticker != null) {
            currentTextSticker.setInEdit(false);
        }
        currentTextSticker = sticker;
        currentTextSticker.setInEdit(true);

    }

    /**
     * A new picker is built on each call with the saved colour and the last brushSettings.
     */
    public void showColorPicker() {
        // The saved colour and brushSettings seed the new dialog; results come back through
        // ColorPickerListener and setBrush.
        colorPicker = new BrushColorDialog(getApplicationContext(),
                ColorPreferences.getSavedColor(getApplicationContext()),
                true,
                new PhotoCollageActivity.ColorPickerListener(),
                this,
                brushSettings);

        if (colorPicker.isPanelVisible()) {
            colorPicker.hide();

        } else {
            // The dialog's root view is added to colorRelative, and the layout stays clickable
            // until ColorPickerListener resets it.
            colorPickerView = colorPicker.getRootView();
            colorLayout = findViewById(R.id.colorRelative);
            colorLayout.addView(colorPickerView);
            colorPicker.show();
            colorLayout.setClickable(true);

        }


    }


    /**
     * Both outcomes release colorLayout; only a selection saves the colour.
     */
    public class ColorPickerListener implements BrushColorDialog.BrushDialogListener {

        @Override
        public void onBrushSelected(BrushColorDialog dialog, int color) {
            // Saving here makes the next showColorPicker start from this colour.
            ColorPreferences.saveColor(getApplicationContext(), color);
            colorLayout.setClickable(false);
        }

        @Override
        public void onBrushCancelled(BrushColorDialog dialog) {
            colorLayout.setClickable(false);
        }
    }


    /**
     * Called by the colour dialog with the chosen tool; null is ignored and anything else must be
     * a BrushObject. Its values are copied into a new BrushSettings for the next picker, with
     * alpha cut to an int and the size scale stored as the radius.
     */
    @Override
    public void setBrush(Object toolObject) {
        if (toolObject != null) {
            stickerView.setDrawingObject(toolObject);
            drawingSettings = (BrushObject) toolObject;
            int color = drawingSettings.getColor();
            int size = drawingSettings.getSize();
            int alpha = (int) drawingSettings.getAlpha();
            float radius = drawingSettings.getSizeScale();
            int shape = drawingSettings.getResId();

            brushSettings = new BrushSettings();
            brushSettings.setColor(color);
            brushSettings.setSize(size);
            brushSettings.setAlpha(alpha);
            brushSettings.setSizeScale(radius);
            brushSettings.setBrushId(shape);

        }

    }

    /**
     * The first back press only hides the list panel; the next one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Builds a new SaveTask on each tap, since an AsyncTask instance can run only once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.save:
                SaveTask task2 = new SaveTask();
                task2.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the spinner and captures the collage, writes it in the background, then opens
     * SaveActivity with the written path and closes this screen; a failed write shows a message
     * and stays.
     */
    public class SaveTask extends AsyncTask<String, Void, String> {
        /**
         * Captured in onPreExecute on the UI thread, because it is taken from the view's drawing
         * cache, then written from the background thread.
         */
        Bitmap shot;

        // Runs in UI before background thread is called
        @Override
        public void onPreExecute() {
            // The capture happens after the spinner is set visible, on the UI thread before
            // doInBackground starts.
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            shot = saveCollageImage();

        }

        // This is run in a background thread
        @Override
        public String doInBackground(String... params) {

            saveBitmap(shot);


            return "Executed";
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        // This runs in UI when background thread finishes
        @Override
        public void onPostExecute(String result) {
            // Hides the spinner on both outcomes.
            progressBar.setVisibility(View.GONE);
            // outputFile is assigned by saveBitmap during doInBackground, which runs before this,
            // and is null when the write failed.
            if (outputFile == null) {
                Toast.makeText(PhotoCollageActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the written file as "path", then finishes so going back from SaveActivity
            // does not return here.
            Intent intent = new Intent(PhotoCollageActivity.this, SaveActivity.class);
            intent.putExtra("path", outputFile.getAbsolutePath());
            startActivity(intent);
            finish();

        }
    }

    /**
     * Takes the current image sticker out of edit mode before capture, then returns
     * stickerLayout's drawing cache bitmap.
     */
    public final Bitmap saveCollageImage() {

        if (currentImageSticker != null) {
            currentImageSticker.setInEdit(false);
        }

        stickerLayout.setDrawingCacheEnabled(true);
        stickerLayout.buildDrawingCache();

        Bitmap finalBitmap = stickerLayout.getDrawingCache();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return finalBitmap;

    }

    /**
     * Picks a uniform index from 0 to length - 1; an empty array makes nextInt throw
     * IllegalArgumentException.
     */
    public static int pickRandom(int[] source) {
        return source[new Random().nextInt(source.length)];
    }

    /**
     * Re-lays the existing photos into template variant position for their count, for example four
     * stickers load "category4" at that position. Each bitmap and source is copied into a new
     * Sticker for the next cell in order, and stickers beyond the cell count are dropped. An empty
     * collage or a missing template leaves the stickers as they are.
     */
    public final void applyTextureFrame(int position, float width, float height) {

        List<Sticker> sticker = stickerView.getImages();
        GridLayout gridLayout = null;
        if (sticker != null && sticker.size() > 0) {
            gridLayout = collageHelper.loadGridLayout(getApplicationContext(), "rectangle", "category" + sticker.size(), position);
            if (gridLayout == null || gridLayout.cells.size() <= 0) {
                return;
            }
            // The same centred square as initGridLayouts, so the clip rectangle below matches the
            // new cells.
            collageHelper.applyLayout(gridLayout, width, width, 0, (height - width) / 2);

            stickerView.clearStickers();
            int temp = 0;
            for (int i = 0; i < sticker.size() && temp < gridLayout.cells.size(); i++) {
                Sticker temp_sticker = new Sticker(sticker.get(i).getBitmap(), getResources());
                temp_sticker.setPoints(getResources(), gridLayout.cells.get(temp), 1000, 1000);
                temp_sticker.setSource(sticker.get(i).getSource());
                stickerView.addSticker(temp_sticker);
                stickerView.placeLastSticker(getApplicationContext(), temp_sticker.getCenterX(), temp_sticker.getCenterY(), temp_sticker.getBounds());
                temp = temp + 1;

            }


            stickerView.setFrameClipRect(new RectF(0, (height - width) / 2, width, (height - width) / 2 + width));


            // A layout change also draws a new random texture.
            stickerView.setTexture(BitmapFactory.decodeResource(getResources(), pickRandom(TextureResources.TEXTURES)));

            stickerView.getBlockPadding();
            stickerView.resetBlockPadding();
            // keep the user's corner angle across the layout change
            int cornerangle = stickerView.getCornerAngle();
            stickerView.cornerAngle = 0;
            stickerView.setBlockPadding(5);
            thicknessSeekBar.setProgress(5);
            radiusSeekBar.setProgress(cornerangle);
            stickerView.setCornerAngle(cornerangle);

        }

        stickerView.invalidate();
    }

    /**
     * Request 100 comes from the sticker tab and 555 carries a text path; a 555 result must
     * include data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {


                // Position 0 makes addImageSticker read the bitmap left in
                // TempData.stickerDrawable.
                int position = getIntent().getExtras().getInt("position", 0);
                position = TempData.stickerPosition;
                // Position 0 makes addImageSticker read the bitmap left in TempData.stickerDrawable by
                // the sticker screen.
                addImageSticker(0, "");
            }
        } else {

            if (resultCode == RESULT_OK && requestCode == 555) {

                String path = data.getStringExtra("textimgurl");
                addTextSticker(path);
            }
        }
    }

    /**
     * The text editor fragment hands back a file path; -1 makes addImageSticker decode it from
     * disk.
     */
    @Override
    public void onTextSaved(String imgurl) {

        Log.d("TAG", "ontextsave: " + imgurl);

        addImageSticker(-1, imgurl);

    }
}
