/*
 * Loads compound and point-group data as JSON text, and images, from the app's private file
 * storage, falling back to resources bundled in res/raw. It parses that JSON into the static
 * ItemRepository and CompoundRepository. readFile and loadImage both try the private file first
 * and use the bundled copy only when that gives nothing. Point groups must be processed before
 * compounds, because processCompoundJson links each compound to a group already registered by
 * name. The class also supplies the options menu, a Home action, and empty hooks onDataLoaded and
 * onFileWritten.
 */
package com.zentetec.symmo.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.zentetec.symmo.R;
import com.zentetec.symmo.common.NamedBase;
import com.zentetec.symmo.models.CompoundItem;
import com.zentetec.symmo.models.CompoundRepository;
import com.zentetec.symmo.models.ItemRepository;
import com.zentetec.symmo.models.PointGroup;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {

    /**
     * Resolved at run time, so log lines carry the concrete subclass's simple name rather than
     * BaseActivity.
     */
    String tag = getClass().getSimpleName();
    NamedBase helper = new NamedBase();

    /**
     * Empty hook with no default behaviour.
     */
    public void onDataLoaded() {
    }

    /*****
     * Parsing actions
     */

    private String readCompoundJson(int index) {

        // Finds the entry of the bundled all_compounds array whose "index" equals the argument, so
        // index 12 yields "[{...}]" holding just that entry. It is wrapped in brackets so
        // processCompoundJson can parse it like a full list. The result stays null when nothing
        // matches or when reading or parsing fails.
        String json = null;

        // Read the input file into a buffer
        try {

            // Get the resource
            int id = getResources().getIdentifier("all_compounds", "raw", getPackageName());
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws
            // Resources.NotFoundException. The generic catch handles that, so the method returns
            // null.
            InputStream inputStream = getResources().openRawResource(id);

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int i;

            // Copies the stream in 16 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[16384];
            while ((i = inputStream.read(buf, 0, buf.length)) != -1) {
                byteStream.write(buf, 0, i);
            }

            inputStream.close();
            byteStream.flush();

            // ByteArrayOutputStream.toString decodes with the platform default charset.
            String fileContents = byteStream.toString();

            JSONArray compounds = new JSONArray(fileContents);

            // Search for input
            for (int c = 0; c < compounds.length(); c++) {

                JSONObject compound = compounds.getJSONObject(c);

                if (index == compound.getInt("index")) {
                    return "[" + compound.toString() + "]";
                }

            }


            // Reached only when no entry has the requested index.
            return json;

        } catch (FileNotFoundException fnf) {
            Log.e(tag, "FileNotFoundException, Reading failed: " + fnf.getMessage());
            fnf.printStackTrace();
        } catch (IOException io) {
            Log.e(tag, "IOException, Reading failed: " + io.getMessage());
            io.printStackTrace();
        } catch (JSONException e) {
            Log.e(tag, "JSONException, Reading failed: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(tag, "Generic Exception, Reading failed: " + e.getMessage());
            e.printStackTrace();
        }

        return json;
    }

    /*****
     * Activity communication and data messages
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*****
     * Menu Settings
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP returns to an existing HomeActivity in the task, finishing the
                // activities above it, instead of stacking a new copy.
                final Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        // Home is still passed to super, so the return value always comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    /*****
     * Storage access actions
     */

    void showLoadError() {
        // Posted to the UI thread so it can be called from a background loading thread.
        runOnUiThread(new DownloadFailedToast(this));
    }

    void showCompoundError() {
        runOnUiThread(new CompoundErrorToastRunnable(this));
    }


    private Bitmap readPreloadedImage(String src) {

        // Raw resource names carry no extension, so everything from the first dot is dropped:
        // "img_file_h2o.png" becomes "img_file_h2o".
        String resource = src.split("\\.")[0];
        Log.e(tag, "Reading image from preloaded: " + resource);

        Bitmap bitmap = null;

        // Read the input file into a buffer
        try {

            // Get the resource
            int id = getResources().getIdentifier(resource, "raw", getPackageName());
            InputStream inputStream = getResources().openRawResource(id);

            // decodeStream returns null for data it cannot decode, so this method can return null
            // without any exception.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (FileNotFoundException fnf) {
            Log.e(tag, "FileNotFoundException, Reading failed: " + fnf.getMessage());
            fnf.printStackTrace();
        } catch (IOException io) {
            Log.e(tag, "IOException, Reading failed: " + io.getMessage());
            io.printStackTrace();
        } catch (Exception e) {
            Log.e(tag, "Generic Exception, Reading failed: " + e.getMessage());
            e.printStackTrace();
        }

        return bitmap;
    }

    private String readPreloadedResource(String src) {

        // Stays null unless a resource is found and read.
        String json = null;

        Log.e(tag, "Reading from preloaded: " + src);

        // Names of the form "compound_file_<n>" are served from the single bundled compound list,
        // not from a resource of that name.
        if (src.startsWith("compound_file_")) {

            // Compound json
            try {
                // "compound_file_7" gives 7; a non-numeric suffix is logged and the result stays
                // null.
                int index = Integer.parseInt(src.replace("compound_file_", ""));
                json = readCompoundJson(index);

            } catch (NumberFormatException n) {
                Log.e(tag, "Compound index parse failed.");
            }

        } else {

            // Read the input file into a buffer
            try {

                // Get the resource
                int id = getResources().getIdentifier(src, "raw", getPackageName());
                // As in readCompoundJson, an unknown name gives id 0 and a NotFoundException
                // handled by the generic catch.
                InputStream inputStream = getResources().openRawResource(id);

                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                int i;

                byte[] buf = new byte[16384];
                while ((i = inputStream.read(buf, 0, buf.length)) != -1) {
                    byteStream.write(buf, 0, i);
                }

                inputStream.close();
                byteStream.flush();

                // Whole resource returned as text; it is not parsed here.
                json = byteStream.toString();

                return json;

            } catch (FileNotFoundException fnf) {
                Log.e(tag, "FileNotFoundException, Reading failed: " + fnf.getMessage());
                fnf.printStackTrace();
            } catch (IOException io) {
                Log.e(tag, "IOException, Reading failed: " + io.getMessage());
                io.printStackTrace();
            } catch (Exception e) {
                Log.e(tag, "Generic Exception, Reading failed: " + e.getMessage());
                e.printStackTrace();
            }

        }

        return json;
    }


    void processPointGroupJson(String input) {

        // Expects a JSON array of objects with _id, name, pointgrouptype and charTableImgPath,
        // plus an optional index. A null or unparsable input is only logged.
        if (input != null) {

            try {
                JSONArray pointGroupJSON = new JSONArray(input);

                // Check that result given
                if (pointGroupJSON.length() != 0) {
                    Log.e(tag, "pgArr: " + pointGroupJSON);
                } else {
                    Log.e(tag, "pgArr empty");
                }

                /**
                 * Parsing JSON and saving data
                 */
                if (pointGroupJSON.length() > 0) {

                    // Clear all groups data first
                    ItemRepository.init();

                    // ItemRepository is re-initialised only inside this non-empty branch, so an
                    // empty array leaves previously loaded groups in place.
                    int n = pointGroupJSON.length();

                    for (int i = 0; i < n; i++) {

                        JSONObject pgJSON = pointGroupJSON.getJSONObject(i);

                        int pgIndex;
                        if (pgJSON.has("index")) {
                            pgIndex = pgJSON.getInt("index");
                        } else {
                            // Groups without an index get 9999, which PointGroup.compareWith
                            // places after groups with smaller indexes.
                            pgIndex = 9999;
                        }

                        // A missing field throws JSONException and ends the loop; groups added
                        // before it stay registered.
                        String pgId = pgJSON.getString("_id");
                        String pgName = pgJSON.getString("name");
                        String pgType = pgJSON.getString("pointgrouptype");
                        String charTableImageUrl = pgJSON.getString("charTableImgPath");

                        PointGroup pg = new PointGroup(pgIndex, pgName, pgType, pgId, charTableImageUrl);
                        ItemRepository.addPointGroup(pg);

                    }

                }

            } catch (JSONException e) {
                Log.e(tag, "processCompoundListFromJSON failed");
                Log.e(tag, e.getMessage());
            }
        } else {
            Log.e(tag,"JSON null for processPGFromJSON");
        }

    }

    void processCompoundJson(String input) {

        // Each entry needs index, name, formula, pointgrouptype, pointgroup, animations and
        // updated_at. animations is a string holding a JSON object with a default_image array.
        if (input != null) {

            try {
                // To get json from results
                JSONArray compoundsJSON = new JSONArray(input);

                // Check that result given
                if (compoundsJSON.length() != 0) {
                    Log.e(tag, "compoundsArr: " + compoundsJSON);
                } else {
                    Log.e(tag, "compoundsArr empty");
                }

                /**
                 * Parsing JSON and saving data
                 */
                if (compoundsJSON.length() > 0) {

                    // CompoundRepository is cleared here, but point groups keep compounds linked
                    // earlier unless processPointGroupJson has re-initialised ItemRepository
                    // since.
                    CompoundRepository.clear();

                    int n = compoundsJSON.length();

                    for (int i = 0; i < n; i++) {

                        JSONObject cpdJSON = compoundsJSON.getJSONObject(i);

                        int cpdIndex = cpdJSON.getInt("index");
                        String cpdName = cpdJSON.getString("name");
                        String formula = cpdJSON.getString("formula");
                        String pointGroupType = cpdJSON.getString("pointgrouptype");
                        String pointGroup = cpdJSON.getString("pointgroup");

                        String animUrl = cpdJSON.getString("animations");
                        // The animations field is a string, so its contents are parsed as a second
                        // JSON object.
                        JSONObject animationsJson = new JSONObject(animUrl);
                        JSONArray defaultImageArr = animationsJson.getJSONArray("default_image");
                        // Stays empty when default_image has no entries; only the first entry is
                        // used.
                        String defaultImageUrl = "";
                        if (defaultImageArr.length() > 0) {
                            defaultImageUrl = defaultImageArr.getString(0);

                        }

                        // Required: a missing updated_at throws and stops the loop at this entry.
                        String updatedAt = cpdJSON.getString("updated_at");

                        CompoundItem compound = new CompoundItem(cpdIndex, cpdName, formula, animationsJson, defaultImageUrl);

                        CompoundRepository.addCompound(compound);
                        // If pointgroup names no registered group, the compound remains in
                        // CompoundRepository but is linked to no group.
                        ItemRepository.addCompound(compound, pointGroup);

                    }

                }

            } catch (JSONException e) {
                Log.e(tag, "processCompoundListFromJSON failed");
                Log.e(tag, e.getMessage());
            }
        } else {
            Log.e(tag,"JSON null for processCompoundListFromJSON");

        }

    }

    /**
     * Loads an image from internal storage as img_file_<name>,
     * falling back to the preloaded resource.
     */
    public Bitmap loadImage(String url) {

        // The name is built from the last path segment, prefixed with img_file_. Spaces, commas
        // and hyphens become underscores, parentheses and backslashes are removed, and the result
        // is lowercased. Example: "imgs/C2H4 (cis)-1.PNG" becomes "img_file_c2h4_cis_1.png".
        String[] urlSplit = url.split("/");
        String fileName = urlSplit[urlSplit.length - 1];
        String freshFileName = ("img_file_" + fileName).replace(" ", "_").replace(",", "_").replace("-", "_")
                .replace("(", "").replace(")", "").toLowerCase();

        freshFileName = freshFileName.replace("\\", "");

        Log.e(tag, "Reading: " + freshFileName);
        Bitmap bitmap = null;

        try {
            FileInputStream fis = openFileInput(freshFileName);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (FileNotFoundException fnf) {
            Log.e(tag, "Reading failed: " + fnf.getMessage());
            fnf.printStackTrace();
        } catch (IOException io) {
            Log.e(tag, "Reading failed: " + io.getMessage());
            io.printStackTrace();
        }

        // The bundled image is used when the file is missing, unreadable or undecodable.
        if (bitmap == null) {
            bitmap = readPreloadedImage(freshFileName);
        }

        return bitmap;
    }

    public void openCompound(String jsonString, String animations) {
        // Both strings travel as extras under the keys "symmoJSONstring" and "animations".
        Intent intent = new Intent(this, CompoundActivity.class);
        intent.putExtra("symmoJSONstring", jsonString);
        intent.putExtra("animations", animations);
        startActivity(intent);
    }

    public void onFileWritten(String fileName, String result) {
    }

    protected void writeFile(final String fileName, final String contents) {

        Log.e(tag, "Writing: " + fileName);

        // MODE_PRIVATE replaces any existing file of this name; try-with-resources closes the
        // stream even when write fails. Failures are only logged, and onFileWritten is not called
        // here.
        try (FileOutputStream newFile = openFileOutput(fileName, Context.MODE_PRIVATE)) {
            newFile.write(contents.getBytes());
        } catch (FileNotFoundException fnf) {
            Log.e(tag, "Exporting failed: " + fnf.getMessage());
            fnf.printStackTrace();

        } catch (IOException io) {
            Log.e(tag, "Exporting failed: " + io.getMessage());
            io.printStackTrace();
        }

    }

    /**
     * Falls back to the preloaded resource if the file cannot be read.
     */
    protected String readFile(String fileName) {

        Log.e(tag, "Reading: " + fileName);
        String json = null;

        // The whole file is read into memory before decoding it as text with the default charset.
        try (FileInputStream fis = openFileInput(fileName)) {

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int i;

            byte[] buf = new byte[16384];
            while ((i = fis.read(buf, 0, buf.length)) != -1) {
                byteStream.write(buf, 0, i);
            }

            byteStream.flush();

            json = byteStream.toString();

        } catch (FileNotFoundException fnf) {
            Log.e(tag, "Reading failed: " + fnf.getMessage());
            fnf.printStackTrace();
        } catch (IOException io) {
            Log.e(tag, "Reading failed: " + io.getMessage());
            io.printStackTrace();
        }

        // Only a missing or failed read gives null; an empty file yields "" and does not fall back
        // to the bundled resource.
        if (json == null) {
            json = readPreloadedResource(fileName);
        }

        return json;

    }

}
