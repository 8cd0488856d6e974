/*
 * Shows a full-width dialog in which the user types text and styles it with fonts, color, opacity,
 * shadow, alignment, bold, underline and size. It then draws the text view into a bitmap, trims
 * the transparent edges, saves the result as a PNG in the cache directory and passes the path to a
 * static listener. onCreateView inflates the layout, and bindViews then wires every control. The
 * segment bar chooses which menu panel is visible and whether the keyboard shows. Colors and
 * shadow settings are kept in fields so that later moves of a seek bar can combine them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.view.SegmentedView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * This one object listens to segment taps, to all six color and shadow seek bars and to font
 * picks. onSegmentSelected therefore routes by index, and onProgressChanged routes by view id.
 */
public class TextEditFragment extends DialogFragment implements SegmentedView.OnSegmentSelectListener,
        SeekBar.OnSeekBarChangeListener, OnFontSelectListener {
    /**
     * The field is static, so every instance shares one listener and the last setSharedCallback
     * call wins. It also outlives any single fragment.
     */
    public static TextSaveListener sharedCallback;
    public RelativeLayout textMenuContent;
    public View colorMenuView;
    public View fontMenuView;
    public View shadowMenuView;
    public View rootView;
    public SeekBar colorSeekBar;
    public SeekBar colorOpacitySeekBar;
    public SeekBar shadowColorSeekBar;
    public SeekBar shadowOffsetSeekBar;
    public SeekBar colorTempSeekBar;
    public SeekBar shadowColorTempSeekBar;
    public ImageButton colorButton;
    public ImageButton keyboardButton;
    public ImageButton fontStyleButton;
    public ImageButton shadowButton;
    public TextView textContent;
    public ImageButton sizeButton;
    public SegmentedView segmentedView;
    public LinearLayout settingsLayout;

    public Typeface currentTypeface;

    public FontPagerAdapter fontAdapter;
    public ViewPager fontViewPager;

    /**
     * textColor and shadowColor start at 0, which is a fully transparent color, until their color
     * bars are moved. textColorWithAlpha is textColor combined with the opacity bar's alpha.
     */
    public int textColor, textColorWithAlpha, shadowColor;
    public float shadowRadius;

    public ImageView leftAlignView;
    public ImageView centerAlignView;
    public ImageView rightAlignView;
    public ImageView normalStyleView;
    public ImageView underlineView;
    public ImageView boldView;

    public SeekBar textSizeSeekBar;
    /**
     * Assigned only after a successful write. Before the first save it is null.
     */
    public String imagePath;

    /**
     * Static accessor that the size button's click listener uses to reach settingsLayout.
     */
    public static LinearLayout getSettingsLayout(TextEditFragment fragment) {
        return fragment.settingsLayout;
    }

    /**
     * Returns the sub-bitmap spanning non-transparent pixels, using width maxX - minX + 1 and
     * height maxY - minY + 1. For example, opaque pixels in columns 2 to 9 give x 2 and width 8.
     */
    public static Bitmap cropTransparentBorder(Bitmap source) {
        // Min starts at the size and max at 0, so the first opaque pixel sets both. With no opaque
        // pixel the width and height come out zero or negative and the source is returned.
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = 0;
        int maxY = 0;

        // Scans column by column over every pixel, so the cost is one getPixel call per pixel,
        // width times height in total.
        for (int x = 0; x < source.getWidth(); x++) {
            for (int y = 0; y < source.getHeight(); y++) {
                // The whole ARGB value is compared with 0, so a pixel with zero alpha but nonzero
                // color channels still counts as content.
                if (source.getPixel(x, y) != Color.TRANSPARENT) {
                    if (minY > y) {
                        minY = y;
                    }
                    if (maxY < y) {
                        maxY = y;
                    }
                    if (minX > x) {
                        minX = x;
                    }

                    if (maxX < x) {
                        maxX = x;
                    }
                }
            }
        }

        int boundingWidth = maxX - minX + 1;
        int boundingHeight = maxY - minY + 1;

        // A fully transparent bitmap returns the source uncropped.
        if (boundingWidth <= 0 || boundingHeight <= 0) {
            return source;
        } else {
            // The rectangle always lies inside the source, because min and max come only from
            // valid pixel indices.
            return Bitmap.createBitmap(
                    source,
                    minX,
                    minY,
                    boundingWidth,
                    boundingHeight);
        }
    }

    public static TextEditFragment newInstance() {
        return new TextEditFragment();
    }

    @Override
    public void onResume() {
        // Runs each time the dialog comes back to the foreground, so the keyboard is requested
        // again after returning from another screen.
        super.onResume();
        showKeyboard();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // An empty layout serves as the dialog's initial content. The fragment's real view comes
        // from onCreateView.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Asks for the soft keyboard to be visible when the window opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // A transparent window background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stretches the window across the screen width, while its height follows the content.
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Back button path. The keyboard is hidden first, while the fragment's view and its window
     * token still exist.
     */
    public void closeTextMenu() {
        hideKeyboard();
        dismiss();
    }

    /**
     * Needs an attached activity and a created view, because getView supplies the window token the
     * keyboard is attached to.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Called from onCreateView right after rootView is inflated, and every lookup here depends on
     * that. It finds the controls, sets the range of the color bars, sets default values,
     * registers listeners and starts on the font panel, the same state that segment 1 produces.
     */
    public final void bindViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("key_chooser");
        }

        textMenuContent = rootView.findViewById(R.id.text_menu_content_view);
        keyboardButton = rootView.findViewById(R.id.ivKeyboard);
        fontStyleButton = rootView.findViewById(R.id.ivFontStyle);
        colorButton = rootView.findViewById(R.id.ivColor);
        shadowButton = rootView.findViewById(R.id.ivShadow);
        sizeButton = rootView.findViewById(R.id.ivsize);
        textContent = rootView.findViewById(R.id.text_content);

        colorTempSeekBar = rootView.findViewById(R.id.text_seek_bar_color_temp);
        colorOpacitySeekBar = rootView.findViewById(R.id.text_seek_bar_color_opacity);
        colorSeekBar = rootView.findViewById(R.id.text_seek_bar_color);
        shadowColorSeekBar = rootView.findViewById(R.id.text_seek_bar_shadow_color);
        shadowColorTempSeekBar = rootView.findViewById(R.id.text_seek_bar_shadow_color_temp);
        shadowOffsetSeekBar = rootView.findViewById(R.id.text_seek_bar_shadow_offset);
        fontViewPager = rootView.findViewById(R.id.text_font_view_pager);
        segmentedView = rootView.findViewById(R.id.segmentView);

        colorMenuView = rootView.findViewById(R.id.text_menu_color_view);
        fontMenuView = rootView.findViewById(R.id.text_menu_font_view);
        shadowMenuView = rootView.findViewById(R.id.text_menu_shadow_view);

        // The max is the last index of the colors table, so any progress can index
        // TextureResources.colors directly. The thumb starts on color 0.
        colorSeekBar.setMax(TextureResources.colors.length - 1);
        colorSeekBar.setThumb(TextureResources.colorThumb(getResources(), 0));

        // The temp bars use the same range, so their progress maps one to one onto the main bars.
        // They show an empty thumb.
        colorTempSeekBar.setMax(TextureResources.colors.length - 1);
        colorTempSeekBar
                .setThumb(getResources().getDrawable(R.drawable.empty_bg));

        shadowColorSeekBar.setMax(TextureResources.colors.length - 1);
        shadowColorSeekBar.setThumb(TextureResources.colorThumb(getResources(), 0));

        shadowColorTempSeekBar.setMax(TextureResources.colors.length - 1);
        shadowColorTempSeekBar
                .setThumb(getResources().getDrawable(R.drawable.empty_bg));

        // These defaults are set before the listeners are registered below, so they do not trigger
        // onProgressChanged. As a result, no alpha or shadow is applied at start.
        colorOpacitySeekBar.setProgress(100);
        shadowOffsetSeekBar.setProgress(50);

        segmentedView.setSegmentedViewOnSelect(this);
        colorSeekBar.setOnSeekBarChangeListener(this);
        colorTempSeekBar.setOnSeekBarChangeListener(this);
        colorOpacitySeekBar.setOnSeekBarChangeListener(this);
        shadowColorSeekBar.setOnSeekBarChangeListener(this);
        shadowColorTempSeekBar.setOnSeekBarChangeListener(this);
        shadowOffsetSeekBar.setOnSeekBarChangeListener(this);

        FrameLayout ivBack = rootView.findViewById(R.id.ivBackText);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTextMenu();
            }
        });

        FrameLayout ivDone = rootView.findViewById(R.id.ivDone);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyText();
            }
        });

        // The initial selection matches segment 1: the font button is selected and only the font
        // panel is visible.
        keyboardButton.setSelected(false);
        colorButton.setSelected(false);
        fontStyleButton.setSelected(true);
        shadowButton.setSelected(false);

        colorMenuView.setVisibility(View.GONE);
        fontMenuView.setVisibility(View.VISIBLE);
        shadowMenuView.setVisibility(View.GONE);
        textMenuContent.setVisibility(View.VISIBLE);

        // The pager's adapter reports font picks back to onFontSelected.
        fontAdapter = new FontPagerAdapter(getActivity());
        fontViewPager.setAdapter(fontAdapter);
        fontAdapter.setOnFontSelectListener(this);
        // Must run after sizeButton has been found above, because bindAlignmentViews sets its
        // click listener.
        bindAlignmentViews();
    }

    /**
     * Binds the text settings panel and its controls. The size button shows the panel, and any
     * segment change hides it again.
     */
    public final void bindAlignmentViews() {
        settingsLayout = rootView.findViewById(R.id.layout_stting);
        leftAlignView = rootView.findViewById(R.id.img_left_alignment);
        centerAlignView = rootView.findViewById(R.id.img_center_alignment);
        rightAlignView = rootView.findViewById(R.id.img_right_alignment);
        normalStyleView = rootView.findViewById(R.id.imag_normal);
        underlineView = rootView.findViewById(R.id.img_underline);
        boldView = rootView.findViewById(R.id.img_bold);
        textSizeSeekBar = rootView.findViewById(R.id.seekbar_text_size);
        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditFragment.getSettingsLayout(TextEditFragment.this).setVisibility(View.VISIBLE);
            }
        });

        // The progress value is used directly as the text size in scaled pixels. For example,
        // progress 24 gives 24sp, and 0 gives text of zero size.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d("TAG", "onProgressChanged: " + i);
                textContent.setTextSize((float) i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        leftAlignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The horizontal side is combined with vertical centering, so the text stays
                // centered top to bottom. The right option works the same way.
                textContent.setGravity(Gravity.LEFT
                        | Gravity.CENTER_VERTICAL);
            }
        });
        centerAlignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textContent.setGravity(Gravity.CENTER);
            }
        });
        rightAlignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textContent.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);
            }
        });

        normalStyleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A typeface made from the current one keeps its family and changes only the style.
                textContent.setTypeface(Typeface.create(textContent.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
        });

        boldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the current typeface together with BOLD keeps the chosen family, and the
                // text view can simulate bold if the font has no bold face.
                textContent.setTypeface(textContent.getTypeface(), Typeface.BOLD);
            }
        });

        underlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ORs in the underline flag so that any paint flags already set stay on.
                textContent.setPaintFlags(textContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        });

    }

    /**
     * Crops, writes, then notifies. If writing fails, a toast says so and the callback is not
     * called.
     */
    public final void saveBitmapAndNotify(Bitmap bitmap) {
        // The bitmap is trimmed first, so the saved PNG is only as large as the drawn text.
        bitmap = cropTransparentBorder(bitmap);

        // Makes sure the cache directory exists before the file is opened.
        File cacheDir = new File(getActivity().getCacheDir().getPath());
        cacheDir.mkdirs();
        // Its own file, apart from the editor's image.png; each save replaces the previous text.
        File file = new File(cacheDir, "text_sticker.png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG keeps the alpha channel, so the area around the letters stays transparent in the
            // saved sticker.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

            // The path is recorded only after compress and flush have returned without an
            // exception.
            imagePath = file.getPath();
        } catch (Exception e) {
            // Returning here skips the callback, while the finally block still closes the stream.
            Toast.makeText(getActivity(), "Can't save the picture", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            try {
                // Errors while closing are ignored, because at that point the data has already
                // been flushed or the save has already failed.
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
        // The listener is optional. Without one, the file is still written and imagePath is still
        // set.
        if (sharedCallback != null) {
            sharedCallback.onTextSaved(imagePath);
        }
    }

    /**
     * This instance method writes the static field, so it changes the listener for every
     * TextEditFragment, not only this one.
     */
    public void setSharedCallback(TextSaveListener sharedCallback) {
        TextEditFragment.sharedCallback = sharedCallback;
    }

    /**
     * toggleSoftInput switches the keyboard's state, which brings it up when it is hidden.
     * ADJUST_RESIZE then shrinks the dialog window to sit above the keyboard instead of being
     * covered by it. requireDialog throws if the fragment has no dialog.
     */
    public final void showKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Done button path. If the text is empty, the keyboard is hidden and the method returns
     * without saving or dismissing, so the dialog stays open. Otherwise the text view is drawn at
     * its current laid-out size, the result is saved, and the dialog is dismissed even when saving
     * showed its failure toast.
     */
    public void applyText() {
        hideKeyboard();
        if (TextUtils.isEmpty(textContent.getText().toString())) {
            return;
        }

        // An ARGB_8888 bitmap starts fully transparent, so only what the text view draws ends up
        // visible, and cropTransparentBorder trims around that.
        Bitmap b = Bitmap.createBitmap(textContent.getWidth(), textContent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        textContent.draw(c);

        saveBitmapAndNotify(b);

        dismiss();
    }

    @Override
    public void onFontSelected(int position) {
        // The position indexes TextureResources.fontFiles, and the font is loaded from the fonts
        // folder of the app's assets.
        currentTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + TextureResources.fontFiles[position]);
        textContent.setTypeface(currentTypeface);
    }

    /**
     * Index 0 shows the keyboard and hides every panel, 1 shows fonts, 2 shows colors and 3 shows
     * the shadow panel. Each of these four cases hides settingsLayout and marks exactly one of the
     * four buttons as selected. Any other index changes nothing.
     */
    @Override
    public void onSegmentSelected(int index) {
        switch (index) {
            case 0:
                showKeyboard();
                settingsLayout.setVisibility(View.GONE);
                textMenuContent.setVisibility(View.GONE);
                colorButton.setSelected(false);
                keyboardButton.setSelected(true);
                fontStyleButton.setSelected(false);
                shadowButton.setSelected(false);

                colorMenuView.setVisibility(View.GONE);
                fontMenuView.setVisibility(View.GONE);
                shadowMenuView.setVisibility(View.GONE);
                break;
            case 1:
                hideKeyboard();
                settingsLayout.setVisibility(View.GONE);
                keyboardButton.setSelected(false);
                colorButton.setSelected(false);
                fontStyleButton.setSelected(true);
                shadowButton.setSelected(false);

                colorMenuView.setVisibility(View.GONE);
                fontMenuView.setVisibility(View.VISIBLE);
                shadowMenuView.setVisibility(View.GONE);
                textMenuContent.setVisibility(View.VISIBLE);

                // A new adapter is built on each visit to the font panel, so the font listener has
                // to be registered again on it.
                fontAdapter = new FontPagerAdapter(getActivity());
                fontViewPager.setAdapter(fontAdapter);
                fontAdapter.setOnFontSelectListener(this);
                break;
            case 2:
                hideKeyboard();
                settingsLayout.setVisibility(View.GONE);
                keyboardButton.setSelected(false);
                colorButton.setSelected(true);
                fontStyleButton.setSelected(false);
                shadowButton.setSelected(false);

                colorMenuView.setVisibility(View.VISIBLE);
                fontMenuView.setVisibility(View.GONE);
                shadowMenuView.setVisibility(View.GONE);
                textMenuContent.setVisibility(View.VISIBLE);

                break;
            case 3:
                hideKeyboard();
                settingsLayout.setVisibility(View.GONE);
                colorButton.setSelected(false);
                keyboardButton.setSelected(false);
                fontStyleButton.setSelected(false);
                shadowButton.setSelected(true);

                colorMenuView.setVisibility(View.GONE);
                fontMenuView.setVisibility(View.GONE);
                shadowMenuView.setVisibility(View.VISIBLE);
                textMenuContent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Routes by view id. Each color bar's progress is an index into TextureResources.colors,
        // which is in range because bindViews set every max to the last index.
        switch (seekBar.getId()) {
            case R.id.text_seek_bar_color:
                colorSeekBar.setThumb(TextureResources.colorThumb(getResources(), progress));
                // Picking a color sets the text to the plain textColor, so an opacity chosen
                // earlier is not applied again until the opacity bar moves.
                textColor = TextureResources.colors[progress];
                textContent.setTextColor(textColor);
                break;
            case R.id.text_seek_bar_color_opacity:
                if (!TextUtils.isEmpty(textContent.getText().toString())) {
                    // Example: progress 50 gives alpha 100 out of 255, combined with the red,
                    // green and blue of the last picked textColor. This step is skipped while the
                    // text is empty.
                    textColorWithAlpha = Color.argb(progress * 2, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
                    textContent.setTextColor(textColorWithAlpha);
                }
                break;
            case R.id.text_seek_bar_color_temp:
                // Mirrors the temp bar onto the main bar. setProgress on the main bar calls this
                // method again with the main bar's id, and that call applies the color. The
                // inequality check avoids setting a value the bar already has.
                if (colorSeekBar.getProgress() != progress) {
                    colorSeekBar.setProgress(progress);
                }
                break;
            case R.id.text_seek_bar_shadow_color:
                shadowColorSeekBar.setThumb(TextureResources.colorThumb(getResources(), progress));
                // The color is only stored here. The shadow is redrawn with it the next time the
                // offset bar moves.
                shadowColor = TextureResources.colors[progress];
                break;
            case R.id.text_seek_bar_shadow_color_temp:
                if (shadowColorSeekBar.getProgress() != progress) {
                    shadowColorSeekBar.setProgress(progress);
                }
                break;
            case R.id.text_seek_bar_shadow_offset:
                // Example: progress 50 gives a radius of 12.5. The shadow offset stays fixed at 6
                // pixels up and to the left, and the bar sets only the blur radius.
                shadowRadius = progress / 4.0f;
                textContent.setShadowLayer(shadowRadius, -6, -6, shadowColor);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        // Inflated without attaching to the parent, and bindViews has to run on it before it is
        // returned.
        rootView = layoutInflater.inflate(R.layout.fragment_add_text, parent, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard using textContent's window token as the fragment goes away.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textContent.getWindowToken(), 0);
    }

    /**
     * Touch start and stop need no handling, because all the work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
