/*
 * Task that reads a stored compound file by numeric id in the background, then on the UI thread
 * extracts two strings from it and opens the compound in the activity.
 */
package com.zentetec.symmo.controllers;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenCompoundTask  extends AsyncTask<Integer, Void, String> {

	final BaseActivity activity;

	protected OpenCompoundTask(BaseActivity activity) {
		super();
		this.activity=activity;

	}

	@Override
	protected String doInBackground(Integer... params) {
		// Any other argument count returns a non-null string that is not a JSON array, which ends
		// in the decoding-error toast.
		if (params.length != 1) {
			return "";
		}

		int id = params[0];
		// Example: id 7 reads "compound_file_7"; a null result means there is no stored copy.
		return activity.readFile("compound_file_" + id);
	}

	@Override
	protected void onPostExecute(String filecontent) {
		super.onPostExecute(filecontent);
		if (filecontent == null) {
			activity.showCompoundError();		
		} else {
			try {			
				JSONArray json = new JSONArray(filecontent);

				// Only the first array element is used; an empty array or a missing key throws
				// JSONException and is reported the same way.
				JSONObject firstObject = json.getJSONObject(0);
				String symmoJson = firstObject.getString("symmoJSONstring");
				String animations = firstObject.getString("animations");

				activity.openCompound(symmoJson, animations);

			} catch (JSONException e) {
				Log.e(activity.tag, e.getMessage());
				Log.e(activity.tag, "Raw JSON:" + filecontent);
				Toast.makeText(activity.getApplicationContext(), "Error decoding compound", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
