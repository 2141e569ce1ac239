/*
 * Prepares files on storage. createOuterFile makes the jbzs folder under the SD card path.
 * GetAssetsFile copies a bundled asset to a given path in 8 KB blocks and reports whether the
 * target file ends up in place.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：SD 卡上的应用目录，从 assets 拷贝文件
 */
public class FileUtil {

	/** SD 卡上的 jbzs 目录（下载的安装包放在这里）；没有 SD 卡时什么也不做 */
	public static void createOuterFile() {
		String sd = BiJiaoVersionHaveSDPath.getSDPath();
		if (sd != null) {
			File dir = new File(sd + "/jbzs");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	/**
	 * 把 assets 里的 name 拷到 path；overwrite 为假且目标已存在时不拷
	 * 
	 * @return 目标文件是否就绪
	 */
	public static boolean GetAssetsFile(Context context, String name, String path, boolean overwrite) {
		File target = new File(path);
		// An existing file is kept as it is, so repeated calls with overwrite false cost only this
		// check.
		if (target.exists() && !overwrite) {
			return true;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(name);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			LogUtil.DLYL("copy asset " + name + " failed: " + e);
			// A failed copy can leave part of a file behind, so the target is removed and the
			// caller sees false.
			target.delete();
			return false;
		} finally {
			// Closing runs after success and failure alike; errors from closing are ignored and do
			// not change the returned value.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
