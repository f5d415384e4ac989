/*
 * Queues analytics work onto one background thread that starts on demand and ends when its queue
 * is empty or a stop is asked. toPostBuffer appends to the buffer on the caller's thread, commit
 * posts and trims that buffer on the sender thread, and post sends a pay record directly. lock
 * guards the file; the jobs list's monitor guards the queue, thread and stopping.
 */
package com.talvevio.analysis;

import android.content.Context;

import com.google.gson.Gson;
import com.talvevio.analysis.vo.Vo_Anlys;
import com.talvevio.analysis.vo.Vo_Inc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Sends analytics records as JSON on one sender thread. Buffered records wait in a file of the
 * app's private storage, one record a line, so that they outlive the process; a commit posts them
 * all as one JSON array, and they leave the file only when the server answers 200.
 */
public class Sender_Analysisor {

	private static final String BUFFER_FILE = "analysis_buffer";
	private static final Gson gSon = new Gson();
	/**
	 * Guards every access to the buffer file, so an append can't interleave with commit's read,
	 * trim and rewrite.
	 */
	private static final Object lock = new Object();

	private static Sender_Analysisor instance = null;
	private static final LinkedList<Runnable> jobs = new LinkedList<Runnable>();
	private static final List<Evt_OnThreadStop> stopEvts = new ArrayList<Evt_OnThreadStop>();
	private static Thread thread = null;
	private static boolean stopping = false;

	private String url;
	private Context context;

	private Sender_Analysisor() {
	}

	/** The one sender; it always works with the url and storage of the newest context. */
	public static synchronized Sender_Analysisor getInstance(String url, Context context) {
		if (instance == null) {
			instance = new Sender_Analysisor();
		}
		// Replaced on every call. Queued commit jobs read url when they run, so they use the
		// newest value.
		instance.url = url;
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void toPostBuffer(Vo_Anlys vo) {
		String line = gSon.toJson(vo) + "\n";
		synchronized (lock) {
			try {
				OutputStream out = new FileOutputStream(getBufferFile(), true);
				out.write(line.getBytes("UTF-8"));
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Posts the whole buffer on the sender thread. */
	public void commit() {
		run(new Runnable() {
			@Override
			public void run() {
				// Example: three lines are read and posted, and two more are appended meanwhile.
				// On success the reread finds five lines and writes back only the last two; on
				// failure all five stay.
				List<String> records = readBuffer();
				if (records.size() > 0) {
					String json = "[" + String.join(",", records) + "]";
					if (postJson(json, url)) {
						synchronized (lock) {
							List<String> all = readBuffer();
							writeBuffer(all.subList(records.size(), all.size()));
						}
					}
				}
			}
		});
	}

	/**
	 * This record is not buffered: it goes straight to the given url, and a failed post is
	 * dropped.
	 */
	public void post(final Vo_Inc vo, final String url) {
		run(new Runnable() {
			@Override
			public void run() {
				postJson(gSon.toJson(vo), url);
			}
		});
	}

	/**
	 * Ends the sender thread after its current job and then calls evt back; at once when no thread
	 * runs. Jobs still waiting are taken up by the next thread.
	 */
	public static void stopTheard(Evt_OnThreadStop evt) {
		synchronized (jobs) {
			if (thread != null) {
				stopping = true;
				stopEvts.add(evt);
				return;
			}
		}
		// Runs on the caller's thread when no sender exists; otherwise the sender thread runs it
		// as it exits.
		evt.onThreadStop();
	}

	private static void run(Runnable job) {
		synchronized (jobs) {
			jobs.add(job);
			// A thread starts only when none exists. work clears thread under the same lock before
			// it exits, so a job added while the thread is ending starts a new thread and is never
			// left waiting.
			if (thread == null) {
				thread = new Thread("Sender_Analysisor") {
					@Override
					public void run() {
						work();
					}
				};
				thread.start();
			}
		}
	}

	private static void work() {
		List<Evt_OnThreadStop> evts;
		while (true) {
			Runnable job;
			synchronized (jobs) {
				if (stopping || jobs.isEmpty()) {
					thread = null;
					stopping = false;
					evts = new ArrayList<Evt_OnThreadStop>(stopEvts);
					stopEvts.clear();
					break;
				}
				job = jobs.removeFirst();
			}
			try {
				job.run();
			} catch (Exception e) {
				// A failing job is printed and skipped, so the thread keeps serving the queue.
				e.printStackTrace();
			}
		}
		// The callbacks were copied, and they run after the lock is released, so a callback can
		// queue a job or ask for another stop without blocking.
		for (Evt_OnThreadStop evt : evts) {
			evt.onThreadStop();
		}
	}

	private File getBufferFile() {
		return new File(context.getFilesDir(), BUFFER_FILE);
	}

	private List<String> readBuffer() {
		synchronized (lock) {
			File f = getBufferFile();
			if (!f.exists()) {
				return new ArrayList<String>();
			}
			try {
				FileInputStream in = new FileInputStream(f);
				String text = new String(in.readAllBytes(), "UTF-8");
				in.close();
				List<String> lines = new ArrayList<String>(Arrays.asList(text.split("\n")));
				// An empty file reads as "" and splits into one empty string, which this line
				// removes to give an empty list.
				lines.remove("");
				return lines;
			} catch (IOException e) {
				e.printStackTrace();
				return new ArrayList<String>();
			}
		}
	}

	private void writeBuffer(List<String> records) {
		try {
			// Overwrites rather than appends, so an empty list leaves an empty file. Callers must
			// hold lock, as commit does.
			OutputStream out = new FileOutputStream(getBufferFile());
			for (String r : records) {
				out.write((r + "\n").getBytes("UTF-8"));
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** True when the server took the JSON (HTTP 200). */
	public static boolean postJson(String json, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			// Any code other than 200, including 204, counts as failure. The response body is
			// never read.
			return code == 200;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
