/*
 * Buffers serialised VANEvent records in a local file so they can be sent in batches. Each event
 * is appended after a comma, so the file reads like ",{...},{...}". getEventsBatch turns that into
 * a JSON array and remembers how much of the file it read. trimSentEvents later rewrites the file
 * with only what was appended after that point, and canWrite caps the file at 5 MB.
 */
package com.velnedex.vanEvents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.io.Closeable;
import java.io.FileWriter;
import java.io.IOException;

public class VANFileHandler implements Closeable {
	public static final String TAG = "VANFileHandler";
	private final String FILE_NAME = "van_events";
	public final int MAX_FILE_SIZE_KB = 5 * 1024;
	public boolean isLocalStorageAvailable = false;
	private FileHandle file;
	private Json json;
	private StringBuilder fileContent;
	private int sentContentLength = 0;

	/**
	 * If the appending writer cannot be opened, local storage is marked unavailable, so canWrite
	 * and hasContent return false.
	 */
	public VANFileHandler() {
	    {
			isLocalStorageAvailable = Gdx.files.isLocalStorageAvailable();
			file = Gdx.files.local(FILE_NAME + ".json");
			fileContent = new StringBuilder();
			json = new Json();
			json.setOutputType(OutputType.json);
			try {
				FileWriter fw = new FileWriter(file.file(), true);
				json.setWriter(fw);
			} catch (IOException e) {
				isLocalStorageAvailable = false;
				Gdx.app.error(TAG, "failed creation: " + e, e);
			}
		}
	}

	private void prepareForWriting() {
		try {
			json.getWriter().append(",");
		} catch (IOException e) {
			Gdx.app.error(TAG, "failed prepering for writing", e);
			e.printStackTrace();
		}
	}

	public boolean canWrite() {
		return isLocalStorageAvailable && (getFileSizeKb() < MAX_FILE_SIZE_KB);
	}

	@Override
	public void close() throws IOException {
		if (json.getWriter() != null) json.getWriter().close();
	}

	/**
	 * Example: a file holding ",{a},{b}" becomes "[{a},{b}]". Needs a non-empty file, since its
	 * first character is replaced.
	 */
	public String getEventsBatch() {
		fileContent.setLength(0);
		fileContent.append(file.readString());
		sentContentLength = fileContent.length();
		fileContent.setCharAt(0, '[');
		fileContent.append("]");
		return fileContent.toString();
	}

	public float getFileSizeKb() {
		return file.length() / 1024f;
	}

	public boolean hasContent() {
		return isLocalStorageAvailable && (file.length() > 0);
	}

	/**
	 * Reopening the writer without append empties the file. Any text past sentContentLength,
	 * meaning events written after the batch was read, is put back with its leading comma, which
	 * keeps the format getEventsBatch expects.
	 */
	public void trimSentEvents() {
		try {
			fileContent.setLength(0);
			fileContent.append(file.readString());
			if (json.getWriter() != null) json.getWriter().close();
			FileWriter fw = new FileWriter(file.file(), false);
			json.setWriter(fw);
			if (fileContent.length() > sentContentLength) {
				json.getWriter().append(fileContent.substring(sentContentLength));
				json.getWriter().getWriter().flush();
			}
			sentContentLength = 0;
		} catch (IOException e) {
			Gdx.app.error(TAG, "failed triming", e);
			e.printStackTrace();
		}
	}

	public void writeEvent(VANEvent event) {
		try {
			// Serialised first, so a serialisation error leaves no stray comma in the file.
			String value = new Json(OutputType.json).toJson(event, event == null ? null : event.getClass());
			prepareForWriting();
			json.getWriter().append(value);
			json.getWriter().getWriter().flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
