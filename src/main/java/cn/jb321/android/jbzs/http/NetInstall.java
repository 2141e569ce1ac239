/*
 * Reports this installation to the server; the parsed reply is the result.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.NetInstallRequest;
import cn.jb321.android.jbzs.http.respone.NetInstallRespone;

/**
 * 上报安装信息；应答里的推送设置由 NetInstallRespone 生效
 */
public class NetInstall extends BaseHttp<NetInstallRequest, NetInstallRespone> {

	@Override
	protected String getPath() {
		return "jbzs/install.do";
	}

	@Override
	protected NetInstallRespone parse(Context context, String res) {
		// The only parser here that receives the Context, which NetInstallRespone needs in order
		// to apply its settings.
		return new NetInstallRespone(context, res);
	}
}
