/*
 * Requests run through this AsyncTask: execute is given the callbacks, doInBackground posts the
 * JSON body and returns the reply text or null, and onPostExecute, on the main thread, closes the
 * dialog, copies the reply into resultCode, msg and data, lets a subclass's parse fill its own
 * fields and then calls each callback. Subclasses override only parse, and data is filled before
 * parse runs, so parse may read it. An AsyncTask runs once, so data is never reused across
 * requests.
 */
package task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import callback.TaskCallback;
import config.AppConfig;
import model.StringMap;

/**
 * POSTs one JSON request to the server on a background thread and hands the answer to its
 * callbacks on the main thread. The answer's "code" is kept in resultCode: 1000 done, 1001 nothing
 * or no more; those call onSuccess, any other code or no answer calls onFailure. The hint, when
 * there is one, shows while the request runs.
 */
public class NetworkTask extends AsyncTask<TaskCallback, Void, String> {
	public int resultCode;
	public String msg;
	/** The answer's fields, nested values as JSON text. */
	public StringMap<String, String> data = new StringMap<String, String>();

	protected final Context context;
	protected final ViewGroup host;
	private final String hint;
	private final String json;
	private final String url;
	private TaskCallback[] callbacks;
	private ProgressDialog dialog;

	public NetworkTask(String hint, Context context, ViewGroup host, String json) {
		this(hint, context, host, json, null);
	}

	public NetworkTask(String hint, Context context, ViewGroup host, String json, String url) {
		this.hint = hint;
		this.context = context;
		this.host = host;
		this.json = json;
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		// ProgressDialog needs an Activity; with a null or empty hint, or any other context, the
		// request runs with no dialog.
		if (hint != null && hint.length() != 0 && context instanceof Activity) {
			dialog = ProgressDialog.show(context, null, hint);
		}
	}

	@Override
	protected String doInBackground(TaskCallback... params) {
		// Kept for onPostExecute, which receives only the answer text; execute with no callbacks
		// gives an empty array, so none is called.
		callbacks = params;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url != null ? url : AppConfig.serverUrl)
					.openConnection();
			// Ten seconds to connect and twenty to read; a timeout throws and ends as a null
			// answer.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			// A null json throws here and is caught below, failing like a network error.
			out.write(json.getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, and the loop stops there.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Every failure, including an HTTP error status (getInputStream throws for those),
			// becomes null, which onPostExecute treats as code 0.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		JSONObject result = null;
		try {
			// Text that is not a JSON object also counts as no answer.
			result = answer == null ? null : JSON.parseObject(answer);
		} catch (Exception e) {
			result = null;
		}
		if (result == null) {
			// 0 is neither 1000 nor 1001, so parse is skipped, msg stays null and every callback
			// gets onFailure.
			resultCode = 0;
		} else {
			// getIntValue gives 0 when "code" is absent, so such an answer fails too.
			resultCode = result.getIntValue("code");
			msg = result.getString("msg");
			for (Map.Entry<String, Object> entry : result.entrySet()) {
				Object value = entry.getValue();
				// Strings go in unchanged, other values as JSON text: {"code":1000,"list":[1]}
				// puts "1000" under "code" and "[1]" under "list".
				data.put(entry.getKey(), value == null ? null : value instanceof String ? (String) value
						: JSON.toJSONString(value));
			}
			if (resultCode == 1000 || resultCode == 1001) {
				parse(result);
			}
		}
		// Callbacks run after parse, so onSuccess finds the subclass's fields filled, and every
		// callback gets the same outcome.
		for (TaskCallback callback : callbacks) {
			if (resultCode == 1000 || resultCode == 1001) {
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		}
	}

	/** Takes the fields its callbacks read out of an answer coded 1000 or 1001. */
	protected void parse(JSONObject answer) {
	}
}
