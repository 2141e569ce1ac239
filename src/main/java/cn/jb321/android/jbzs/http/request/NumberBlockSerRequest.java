/*
 * Sends the numbers to look up as a "numbers" array.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询号码的标记
 */
public class NumberBlockSerRequest extends BaseRequest {
	private final List<String> numbers;

	public NumberBlockSerRequest(Context context, List<String> numbers) {
		super(context);
		this.numbers = numbers;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		// Copies the list into a JSON array of strings in the same order, e.g. ["123","456"].
		body.put("numbers", new JSONArray(numbers));
	}
}
