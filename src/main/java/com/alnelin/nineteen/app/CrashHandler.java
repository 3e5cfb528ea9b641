/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it appends
 * the stack trace, plus the device model, release and fingerprint, to a per-day crash file and
 * dumps logcat to a per-day file. It then hands the exception to the handler that was installed
 * before it. The static initializer creates the 19bo, _crash and _logcat folders under external
 * storage at class load, and uncaughtException rebuilds the same paths, so the two must stay in
 * step. The RandomAccessFile is static, opened on the first crash write and reused after that.
 */
package com.alnelin.nineteen.app;

import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.alnelin.nineteen.util.Logger;
import com.alnelin.nineteen.util.LogcatUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Captures uncaught exception and writes to disk
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Handler that was the default when this instance was built; uncaughtException always forwards
	 * to it last, so the platform's own crash handling still runs.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static RandomAccessFile crashFile;

	public CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	static {
		// Runs once when the class loads, which install() triggers, so the folders exist before
		// any crash; mkdirs also creates missing parents.
		String rootPath = Environment.getExternalStorageDirectory().getPath();
		File rootDir = new File(rootPath + "/19bo");
		File crashDir = new File(rootPath + "/19bo/_crash");
		File logcatDir = new File(rootPath + "/19bo/_logcat");
		if (!rootDir.exists())
			rootDir.mkdirs();
		if (!crashDir.exists())
			crashDir.mkdirs();
		if (!logcatDir.exists())
			logcatDir.mkdirs();
	}

	/**
	 * The constructor captures whatever handler is the default at that moment, so a second call
	 * would wrap the first CrashHandler inside a new one.
	 */
	public static void install() {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	private static void writeCrashLog(File crashFile, String exceptionMessage) {
		try {
			if (CrashHandler.crashFile == null) {
				CrashHandler.crashFile = new RandomAccessFile(crashFile, "rw");
			}
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		    Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
		    String timeStr = formatter.format(curDate); 
			// Seeking to the current length makes every write an append, so earlier crashes in the
			// same file are kept.
			long pos = CrashHandler.crashFile.length();
			CrashHandler.crashFile.seek(pos);
			// Each entry is a separator line, then the HH:mm:ss time followed directly by the
			// trace text.
			CrashHandler.crashFile.write(("19bo========================================\n" + timeStr + exceptionMessage + "\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void saveLogcat(String path) {
		// The name carries only the day, as logcat_yyyy-MM-dd.log, so every dump on one day
		// targets the same path.
		CharSequence timestamp = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
		path = path + "/logcat_" + timestamp + ".log";
		try {
			LogcatUtils.dumpLogcat(path);
		} catch (IOException e) {
			Logger.logError("19play/CrashHandler", "Cannot write logcat to disk");
		}
	}
	
	private void saveCrash(String exceptionMessage, String path) {
		File crashFile;
		CharSequence timestamp = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
		// One crash file per day, named crash_yyyy-MM-dd.log; all crashes on that day are appended
		// to it.
		path = path + "/crash_" + timestamp + ".log";
		try {
			crashFile = new File(path);
	        if (!crashFile.exists()) {
	        	crashFile.createNewFile();
	        }
	        writeCrashLog(crashFile, exceptionMessage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable tr) {
		String exceptionMessage;
		String rootPath;
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		StackTraceElement[] trace = tr.getStackTrace();
		// Three frames are added after the real ones. For a 10-frame trace the array has 13 slots,
		// and indices 10 to 12 hold model, release and fingerprint with line number -1, so
		// printStackTrace lists them like call sites.
		StackTraceElement[] extendedTrace = new StackTraceElement[trace.length + 3];
		System.arraycopy(trace, 0, extendedTrace, 0, trace.length);
		extendedTrace[trace.length + 0] = new StackTraceElement("Android", "MODEL",
				Build.MODEL, -1);
		extendedTrace[trace.length + 1] = new StackTraceElement("Android", "VERSION",
				Build.VERSION.RELEASE, -1);
		extendedTrace[trace.length + 2] = new StackTraceElement("Android",
				"FINGERPRINT", Build.FINGERPRINT, -1);
		// This replaces the throwable's own trace, so the default handler called at the end also
		// sees the added frames.
		tr.setStackTrace(extendedTrace);
		tr.printStackTrace(pw);
		exceptionMessage = sw.toString();
		pw.close();
		Logger.logError("19play/CrashHandler", exceptionMessage);
		String state = Environment.getExternalStorageState();
		// Files are written only while external storage is mounted; otherwise the trace goes only
		// to Logger.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			rootPath = Environment.getExternalStorageDirectory().getPath();
			saveCrash(exceptionMessage, rootPath + "/19bo/_crash");
			saveLogcat(rootPath + "/19bo/_logcat");
		}
		defaultHandler.uncaughtException(thread, tr);
	}

}
