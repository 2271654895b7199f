package com.renverix.ydxh.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

/**
 * 文件缓存（应用缓存目录下，重启后仍在），可设保存秒数，过期或不存在时返回 null
 */
public class CacheManager {
	private static final String CHARSET = "utf-8";
	/**
	 * Each file holds the expiry time in epoch milliseconds (0 means never) on its first line,
	 * then the value.
	 */
	private final File cacheDir;

	private CacheManager(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static CacheManager getInstance(Context ctx) {
		// Creates a new instance on every call. All instances share one directory, so the state
		// lives only on disk.
		return new CacheManager(new File(ctx.getCacheDir(), "CacheManager"));
	}

	public void put(String key, String value) {
		put(key, value, -1);
	}

	/**
	 * @param saveSeconds 保存秒数，小于等于 0 为不过期
	 */
	public void put(String key, String value, int saveSeconds) {
		// For example, saveSeconds 60 stores now + 60000. The 1000L keeps the multiplication in
		// long.
		long expires = saveSeconds > 0 ? System.currentTimeMillis() + saveSeconds * 1000L : 0;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			// Overwrites any earlier value for the key. Write errors are only printed.
			out.write((expires + "\n" + value).getBytes(CHARSET));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public void put(String key, JSONObject value) {
		put(key, value.toString());
	}

	public void put(String key, JSONObject value, int saveSeconds) {
		put(key, value.toString(), saveSeconds);
	}

	public void put(String key, JSONArray value) {
		put(key, value.toString());
	}

	public void put(String key, JSONArray value, int saveSeconds) {
		put(key, value.toString(), saveSeconds);
	}

	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, count);
			}
			String text = bytes.toString(CHARSET);
			int newline = text.indexOf('\n');
			// A file without a newline gives indexOf -1, so substring throws and null is returned.
			long expires = Long.parseLong(text.substring(0, newline));
			if (expires > 0 && System.currentTimeMillis() > expires) {
				// Closed before the delete so the file is not held open. The second close in
				// finally has no effect.
				close(in);
				f.delete();
				return null;
			}
			return text.substring(newline + 1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public JSONObject getAsJSONObject(String key) {
		try {
			String value = getAsString(key);
			return value == null ? null : new JSONObject(value);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONArray getAsJSONArray(String key) {
		try {
			String value = getAsString(key);
			return value == null ? null : new JSONArray(value);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	private File file(String key) {
		// Files are named by key.hashCode(), so two keys with equal hashes share one file.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
