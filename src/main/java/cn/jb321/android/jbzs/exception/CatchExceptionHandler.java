/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it
 * appends a timestamped header and the stack trace to crash.log in the app's files directory. It
 * then hands the same thread and throwable to the handler that was installed before it. init must
 * run before any crash, because saveLog reads the stored context.
 */
package cn.jb321.android.jbzs.exception;

import android.content.Context;

import cn.jb321.android.jbzs.http.JsonJBUtil;
import cn.jb321.android.jbzs.util.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获异常的处理：把异常记进 files/crash.log，再交给原来的处理器（系统照常结束进程）
 */
public class CatchExceptionHandler implements Thread.UncaughtExceptionHandler {
	public static final String LOG_NAME = "crash.log";

	private static CatchExceptionHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CatchExceptionHandler() {
	}

	public static synchronized CatchExceptionHandler getInstance() {
		if (instance == null) {
			instance = new CatchExceptionHandler();
		}
		return instance;
	}

	/** 设为默认处理器；已经是时只换 context */
	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// When init runs a second time, this guard stops the instance from saving itself as its
		// own previous handler, which would make uncaughtException call itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveLog(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveLog(Thread thread, Throwable ex) {
		PrintWriter out = null;
		try {
			// The true argument opens the file in append mode, so earlier crash entries stay in
			// the file.
			out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), LOG_NAME), true));
			out.println(DateUtil.formatDateDT(System.currentTimeMillis()) + " version "
					+ JsonJBUtil.getVersion(context) + " thread " + thread.getName());
			ex.printStackTrace(out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
