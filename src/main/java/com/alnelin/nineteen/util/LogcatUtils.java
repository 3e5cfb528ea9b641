/*
 * Copies the current logcat buffer, with timestamps, into the file at the given path by running
 * the logcat command and writing its output line by line.
 */
package com.alnelin.nineteen.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LogcatUtils {

	/**
	 * 收集log到指定路径
	 */
	public static void dumpLogcat(String path) throws IOException {
		// set logcat command
		String cmd[] = new String[] { "logcat", "-v", "time", "-d", };
		// run logcat command
		Process process = Runtime.getRuntime().exec(cmd);
		// The -d flag makes logcat dump what is buffered and exit, so the read loop below ends
		// when that output stream closes.
		InputStreamReader stdin = new InputStreamReader(process.getInputStream());

		File logFile = new File(path);
		if (!logFile.exists()) {
			logFile.createNewFile();
		}

		// FileOutputStream truncates an existing file, so each dump replaces the previous contents
		// rather than appending to them.
		OutputStreamWriter stdout = new OutputStreamWriter(new FileOutputStream(path));

		String line;
		BufferedReader reader = new BufferedReader(stdin);
		BufferedWriter writer = new BufferedWriter(stdout);

		while ((line = reader.readLine()) != null) {
			writer.write(line);
			writer.newLine();
		}
		
		// Closing the BufferedWriter flushes any buffered lines to the file.
		writer.close();
		stdout.close();
		reader.close();
		stdin.close(); 
	}
}
