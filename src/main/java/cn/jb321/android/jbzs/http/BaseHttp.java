/*
 * Each subclass supplies an endpoint path and a parser. getResponeObject builds the request's JSON
 * body, POSTs it as text through ConnectUtil, and hands any reply text to the subclass's parse.
 * The Context is passed through for parsers that need it, such as the install report.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.api.ApiConfig;
import cn.jb321.android.jbzs.http.request.BaseRequest;
import cn.jb321.android.jbzs.util.ConnectUtil;

/**
 * 旧接口的客户端基类：把请求体 POST 到 ApiConfig.baseUrl 下的接口路径，由应答正文生成返回对象。
 * 在后台线程调用。
 */
public abstract class BaseHttp<Q extends BaseRequest, R> {

	/** 接口路径，相对于 ApiConfig.baseUrl */
	protected abstract String getPath();

	protected abstract R parse(Context context, String res);

	/** 网络不通或服务端出错时返回 null */
	public R getResponeObject(Context context, Q request) {
		// The URL is plain concatenation, so each getPath value is relative to whatever ending
		// baseUrl has.
		String res = ConnectUtil.post(ApiConfig.baseUrl + getPath(), request.getBody().toString());
		// Only a null reply stops here; an empty reply still reaches parse.
		if (res == null) {
			return null;
		}
		return parse(context, res);
	}
}
