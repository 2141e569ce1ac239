/*
 * Sends the details of one call being reported next to the common fields.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报号码：来电号码、来电时间、通话时长、本机号码、标记；calltype 1 为诈骗，2 为骚扰
 */
public class MarkRequeset extends BaseRequest {
	private final String destnumber;
	private final String ldtime;
	private final String duration;
	private final String usernumber;
	private final String bdmark;
	private final int calltype;

	public MarkRequeset(Context context, String destnumber, String ldtime, String duration, String usernumber, String bdmark, int calltype) {
		super(context);
		this.destnumber = destnumber;
		this.ldtime = ldtime;
		this.duration = duration;
		this.usernumber = usernumber;
		this.bdmark = bdmark;
		this.calltype = calltype;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("destnumber", destnumber);
		body.put("ldtime", ldtime);
		body.put("duration", duration);
		body.put("usernumber", usernumber);
		// The bdmark field is sent under the key "mark".
		body.put("mark", bdmark);
		// calltype is a primitive, so it is always sent, while null string fields are omitted.
		body.put("calltype", calltype);
	}
}
