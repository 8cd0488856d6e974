/*
 * Shows sticker categories as tabs over a ViewPager, with one StickerFragment per category.
 * loadStickerAssets fills tabTitles from the entries under the sticker asset folder and tabIcons
 * from the files under stickercategory. The pager adapter and the custom tab views both read those
 * lists by index, so the assets must be loaded before the adapter is attached. Back returns
 * selectedPosition in a RESULT_CANCELED intent, while the toolbar's navigation button finishes
 * without setting a result.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StickerFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentPagerAdapter;

public class StickerActivity extends BaseActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ArrayList<Drawable> tabIcons = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Sent back as the "position" extra when Back is pressed.
     */
    public int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        setupViews();
    }

    /**
     * Must run after setupWithViewPager, which creates one tab per adapter page; tab i takes icon
     * i, so tabIcons needs at least as many entries as tabTitles.
     */
    public final void setupTabViews() {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                ((ImageView) inflate.findViewById(R.id.nav_icon)).setImageDrawable(this.tabIcons.get(i));
                ((TextView) inflate.findViewById(R.id.nav_label)).setText("" + this.tabTitles.get(i));
                tabAt.setCustomView(inflate);
            }
        }
    }

    /**
     * Titles and icons come from two separate asset listings and are paired only by index. An
     * IOException stops loading, and entries read before it are kept.
     */
    public void loadStickerAssets() {
        try {
            for (String str : getAssets().list("sticker")) {
                Log.v("names", str);
                tabTitles.add(str);
            }
            ArrayList<String> newCategoryList = new ArrayList<>(Arrays.asList(getAssets().list("stickercategory")));
            for (int i = 0; i < newCategoryList.size(); i++) {
                InputStream open = getAssets().open("stickercategory/" + newCategoryList.get(i));
                try {
                    this.tabIcons.add(Drawable.createFromStream(open, null));
                } finally {
                    open.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setupViews() {
        toolbar = findViewById(R.id.sticker_toolbar);
        setSupportActionBar(toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            //get the child from toolbar
            View view = toolbar.getChildAt(i);
            //check if its TextView or not
            if (view instanceof TextView) {
                //cast the child to textview
                TextView textView = (TextView) view;
                Typeface stcBold = Typeface.createFromAsset(getAssets()
                        , "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(stcBold);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18);
                    break;
                }
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Stickers");
        viewPager = findViewById(R.id.sticker_viewpager);
        tabLayout = findViewById(R.id.tab_sticker);

        // Loaded before the adapter is created, since getCount and getPageTitle read tabTitles.
        loadStickerAssets();

        StickerPagerAdapter myPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setupTabViews();
        // A limit equal to the page count keeps every category page alive, so switching tabs does
        // not recreate fragments.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        // Finishes directly, which skips onBackPressed and its result intent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("position", selectedPosition);
        // Set before super finishes the screen, so the result reaches the caller.
        setResult(Activity.RESULT_CANCELED, resultIntent);
        super.onBackPressed();
        finish();
    }
    /**
     * Builds pages from tabTitles; FragmentPagerAdapter calls getItem only for positions whose
     * fragment the FragmentManager does not already hold.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            // The category name is given through a setter after construction, taken from the title
            // at the same position.
            StickerFragment stickerFragment = new StickerFragment(StickerActivity.this);
            String stickerCategory = tabTitles.get(position);
            stickerFragment.setCategory(stickerCategory);
            return stickerFragment;
        }
    }
}
