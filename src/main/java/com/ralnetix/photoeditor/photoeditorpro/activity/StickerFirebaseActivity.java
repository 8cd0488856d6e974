/*
 * Lets the user pick a sticker category, fetches that category's photoset list as JSON through a
 * Volley queue into stickerItems, and shows the list in a grid. Tapping a grid item that is not
 * yet saved downloads it into the external sticker folder, with a progress dialog. The grid
 * adapter, the grid click listener and DownloadStickerTask all share stickerItems. clickedPosition
 * must be set before a task is created, because the task reads it during construction. Files
 * already in the folder are listed into localStickerPaths for a horizontal strip. Tapping one puts
 * its bitmap in TempData.stickerDrawable and finishes with RESULT_OK and its index.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.StickerCategoryAdapter;
import unnamed.Constants;
import unnamed.ItemClickSupport;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.LocalStickerAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import unnamed.StickerGridAdapter;
import unnamed.StickerItem;
import unnamed.TempData;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class StickerFirebaseActivity extends Activity {

    public RecyclerView categoryRecycler;
    public RecyclerView localStickerRecycler;
    public GridView stickerGrid;
    public ImageView backButton;

    /**
     * Backs the remote grid. It is cleared on every category load and filled by the Volley
     * response, so it stays empty while a request is pending.
     */
    public ArrayList<StickerItem> stickerItems = new ArrayList<StickerItem>();
    /**
     * Null until the first response arrives, and replaced by a new adapter on each response.
     */
    public StickerGridAdapter stickerAdapter;
    public RequestQueue requestQueue;
    /**
     * Rebuilt by each loadStickers call from the photoset id and the API key.
     */
    public String requestUrl;
    /**
     * Grid index of the last tap. Each new DownloadStickerTask reads it once, during construction.
     */
    public int clickedPosition;

    /**
     * Parallel to flickrSetIds: the category at index i loads the photoset at index i. Both arrays
     * must keep the same length and order as the list given to StickerCategoryAdapter.
     */
    public String[] categories = {"Words", "Style", "Roamntic", "Nature", "Hot", "Fun",
            "Food", "Festivals", "Cartoon"};

    /**
     * Index 0 is the category loaded by onCreate before any tap.
     */
    public String[] flickrSetIds = {"72157714537584628", "72157714536409471", "72157714538124642",
            "72157714538099282", "72157714538059502", "72157714536301276", "72157714536193901",
            "72157714537889772", "72157714537853967"};

    /**
     * Absolute paths of every file in stickerDirectory, rebuilt in onCreate and after each
     * successful download. LocalStickerAdapter shows this list, and the local click listener reads
     * it by the same index.
     */
    public ArrayList<String> localStickerPaths = new ArrayList<String>();
    /**
     * The same folder that loadStickers and DownloadStickerTask rebuild from the storage root on
     * their own.
     */
    public File stickerDirectory = new File(Environment.getExternalStorageDirectory(),
            Constants.STICKER_FOLDER);
    /**
     * Scratch listing reused by onCreate, loadStickers and onPostExecute; each call overwrites it.
     */
    public File[] localFiles;

    /**
     * Downloads the URL passed to execute into Constants.STICKER_FOLDER as "<title>.png", where
     * the title comes from the item at clickedPosition when the task is made.
     */
    public class DownloadStickerTask extends AsyncTask<String, String, String> {
        // Kept, so a later tap or another category does not change what this task names and marks.
        public final StickerItem item = stickerItems.get(clickedPosition);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                String stickerPath = root + "/" + Constants.STICKER_FOLDER;

                File stickerDir = new File(stickerPath);
                File stickerFile = new File(stickerDir,
                        item.getTitle() + ".png");
                // Canonical paths resolve "..", so a title such as "../x" lands outside the folder
                // and is rejected. The trailing separator also rejects a sibling folder whose name
                // only starts with the folder's name.
                if (!stickerFile.getCanonicalPath().startsWith(
                        stickerDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid sticker name");
                }

                URL url = new URL(f_url[0]);
                // Content length comes from this connection, but the bytes below are read through
                // url.openStream, which opens a connection of its own.
                URLConnection conection = url.openConnection();
                conection.connect();

                // getContentLength gives -1 when the server reports no length, which the check in
                // the loop relies on.
                int lenghtOfFile = conection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);

                output = new FileOutputStream(stickerFile);

                // Reads in chunks of up to 1024 bytes; count holds how many of them each read
                // filled.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage of the reported length, e.g. 4096 of 16384 bytes read gives 25.
                    // Without a reported length no progress is shown.
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                return stickerFile.getPath();
            } catch (Exception e) {
                // Every failure, including the name check above, is logged and returns null, so
                // onPostExecute leaves the item to be downloaded again.
                Log.e("Error: ", e.getMessage());
            } finally {
                // Closing is tried after success and failure alike, and an exception from close is
                // swallowed.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Each value is the decimal string built in doInBackground, so parseInt gives 0 to
            // 100, matching setMax(100).
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String file_url) {
            // Removing rather than dismissing makes the next showDialog(0) call onCreateDialog
            // again for a fresh dialog.
            removeDialog(0);
            if (file_url == null) {
                return;
            }

            // The replacement carries only the URL and the downloaded flag, so a later tap on it
            // shows the toast instead of starting another download.
            StickerItem stickerItem = new StickerItem();

            stickerItem.setDownloaded(true);
            stickerItem.setUrl(item.getUrl());

            // The item is gone when another category was loaded meanwhile.
            int position = stickerItems.indexOf(item);
            if (position >= 0) stickerItems.set(position, stickerItem);
            stickerAdapter.notifyDataSetChanged();

            //Refresh sticker recycler

            localStickerPaths.clear();

            // Relists the folder so the new file appears in the local strip; a new
            // LocalStickerAdapter is set instead of notifying the old one.
            if (stickerDirectory.isDirectory()) {
                localFiles = stickerDirectory.listFiles();

                for (int index = 0; index < localFiles.length; index++) {
                    localStickerPaths.add(localFiles[index].getAbsolutePath());
                }
            }

            LocalStickerAdapter localStickerAdapter = new LocalStickerAdapter
                    (StickerFirebaseActivity.this,
                            localStickerPaths);

            localStickerRecycler.setAdapter(localStickerAdapter);
        }
    }

    /**
     * Set only by onCreateDialog. It exists once dialog 0 has been shown and is what
     * onProgressUpdate updates.
     */
    public ProgressDialog progressDialog;

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.show();
                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticiker_firebase_activity);

        //init requestQueue
        requestQueue = Volley.newRequestQueue(this);

        categoryRecycler = (RecyclerView) findViewById(R.id.siticker_list_recycle);
        localStickerRecycler = (RecyclerView) findViewById(R.id.catagry_sticker);

        stickerGrid = (GridView) findViewById(R.id.sticker_list);

        backButton = (ImageView) findViewById(R.id.back);

        // Each RecyclerView gets its own LinearLayoutManager, since one manager cannot be attached
        // to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false);
        localStickerRecycler.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false);
        categoryRecycler.setLayoutManager(layoutManager);

        final StickerCategoryAdapter categoryAdapter = new StickerCategoryAdapter(this, categories);
        categoryRecycler.setAdapter(categoryAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // mkdirs creates the folder with its parents and returns false when it already
            // exists. The result is only logged.
            boolean success = stickerDirectory.mkdirs();
            if (success) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (stickerDirectory.isDirectory()) {
            localFiles = stickerDirectory.listFiles();

            for (int index = 0; index < localFiles.length; index++) {
                localStickerPaths.add(localFiles[index].getAbsolutePath());
            }
        }

        stickerItems.clear();

        stickerDirectory.canRead();
        // The first category loads only when the folder exists after the mkdirs attempt above.
        if (stickerDirectory.isDirectory()) {
            loadStickers(flickrSetIds[0], SplashActivity.apiKey);
        }

        // Marks the tapped category and loads its photoset by the same index; for example,
        // position 3 loads flickrSetIds[3].
        ItemClickSupport.addTo(categoryRecycler).setOnItemClickListener
                (new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        stickerItems.clear();
                        categoryAdapter.setSelectedPosition(position);
                        loadStickers(flickrSetIds[position], SplashActivity.apiKey);
                    }
                });

        LocalStickerAdapter localStickerAdapter = new LocalStickerAdapter(this, localStickerPaths);

        localStickerRecycler.setAdapter(localStickerAdapter);

        ItemClickSupport.addTo(localStickerRecycler).setOnItemClickListener
                (new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // The bitmap is passed back through the static TempData.stickerDrawable
                        // rather than the intent; only the index travels, as the "position" extra.
                        Bitmap myBitmap = BitmapFactory.decodeFile(localStickerPaths.get
                                (position));

                        TempData.stickerDrawable = new BitmapDrawable(getResources(), myBitmap);

                        Intent intent = new Intent();
                        intent.putExtra("position", position);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Clears the grid list, builds the request, collects the base names of saved files, then
     * queues the request. The response fills stickerItems and marks items whose title matches a
     * saved name. The grid listener is set again on every call.
     */
    public void loadStickers(String photoSetID, String apiKey) {
        final ArrayList<String> existingFileList = new ArrayList<String>();

        stickerItems.clear();
        // The grid shows this same list, so it is told now and offers no stale item until the
        // answer comes.
        if (stickerAdapter != null) stickerAdapter.notifyDataSetChanged();
        existingFileList.clear();

        // Asks for one page of up to 500 photos, with url_o and url_m as extras; only url_o is
        // read below.
        requestUrl = Constants.FLICKR_REST_URL + "?method=flickr.photosets.getPhotos&api_key="
                + apiKey +
                "&nojsoncallback=1&extras=url_o%2C+url_m&per_page=500&page=1&format=json&photoset_id="
                + photoSetID;

        File stickerFolder = new File(Environment.getExternalStorageDirectory(),
                Constants.STICKER_FOLDER);

        if (!stickerFolder.exists()) {
            stickerFolder.mkdirs();
        }

        // existingFileList was cleared just above, so this branch always runs. Each name loses its
        // last extension: "Heart.png" becomes "Heart", which is compared with photo titles.
        if (existingFileList.size() == 0) {
            if (stickerFolder.isDirectory()) {
                localFiles = stickerFolder.listFiles();

                for (int index = 0; index < localFiles.length; index++) {
                    existingFileList.add(localFiles[index].getName().substring(0, localFiles[index]
                            .getName().lastIndexOf(".")));
                }
            }
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray photoJsonArray = response.getJSONObject("photoset").getJSONArray
                            ("photo");

                    for (int i = 0; i < photoJsonArray.length(); i++) {
                        JSONObject photo = photoJsonArray.getJSONObject(i);

                        // A photo without url_o or title throws here. The catch below then skips
                        // the remaining photos and the adapter update, keeping the items already
                        // added.
                        String url = photo.getString("url_o");
                        photo.getString("id");

                        final StickerItem stickerItem = new StickerItem();

                        String file_title = photo.getString("title");
                        stickerItem.setTitle(file_title);
                        stickerItem.setUrl(url);

                        // Marks an item as downloaded when its title matches a saved file's base
                        // name.
                        if (existingFileList.contains(file_title)) {
                            stickerItem.setDownloaded(true);
                        } else {
                            stickerItem.setDownloaded(false);
                        }

                        stickerItems.add(stickerItem);
                    }

                    // The grid gets a new adapter over the same list on each response.
                    stickerAdapter = new StickerGridAdapter(StickerFirebaseActivity.this, stickerItems);
                    stickerGrid.setAdapter(stickerAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the grid keeps the empty list set at the
                // start of the call.
                AppLog.e(AppLog.TAG, "Error: " + error.getMessage());
            }
        });

        //Add Volley request to queue
        requestQueue.add(jsObjRequest);

        // Replaces any listener from an earlier call. It reads stickerItems at tap time, so it
        // always uses the current category's list.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                boolean isDownloaded = false;

                isDownloaded = stickerItems.get(position).isDownloaded();

                // A new DownloadStickerTask keeps the item at clickedPosition.
                clickedPosition = position;

                // A downloaded item only shows a short toast and starts no task.
                if (isDownloaded) {
                    Toast.makeText(StickerFirebaseActivity.this, "Download", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    new DownloadStickerTask().execute(stickerItems.get(position).getUrl());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent myintent = new Intent();
        myintent.putExtra("position", 0);
        setResult(RESULT_OK, myintent);

        finish();
    }
}
