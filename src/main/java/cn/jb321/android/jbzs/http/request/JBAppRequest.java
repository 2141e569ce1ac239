/*
 * Sends the details of a reported app next to the common fields.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报应用
 */
public class JBAppRequest extends BaseRequest {
	private final String mobile;
	private final String fileMd5;
	private final String pkg;
	private final String softName;
	private final String vcode;
	private final String size;
	private final String signInfo;
	private final String setupTime;
	private final String descr;

	public JBAppRequest(Context context, String mobile, String fileMd5, String pkg, String softName, String vcode, String size, String signInfo, String setupTime, String descr) {
		super(context);
		this.mobile = mobile;
		this.fileMd5 = fileMd5;
		this.pkg = pkg;
		this.softName = softName;
		this.vcode = vcode;
		this.size = size;
		this.signInfo = signInfo;
		this.setupTime = setupTime;
		this.descr = descr;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		// Some keys differ from the field names: fileMd5 is sent as "md5", softName as "name",
		// signInfo as "sign" and setupTime as "setuptime". All values are strings, including vcode
		// and size, and a null field is omitted rather than sent.
		body.put("mobile", mobile);
		body.put("md5", fileMd5);
		body.put("pkg", pkg);
		body.put("name", softName);
		body.put("vcode", vcode);
		body.put("size", size);
		body.put("sign", signInfo);
		body.put("setuptime", setupTime);
		body.put("descr", descr);
	}
}
