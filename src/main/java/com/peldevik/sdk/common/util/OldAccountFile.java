package com.peldevik.sdk.common.util;

import android.os.Environment;
import android.util.Pair;

import com.peldevik.sdk.config.FileConstants;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads the account an older SDK left in NDQ.DAT on external storage: "username:password" text
 * encoded like CAS.DAT.
 */
public class OldAccountFile {

	/**
	 * @return the pair (username, password), or null when the file is absent or unreadable
	 */
	public static Pair readAccount() {
		try {
			File file = new File(Environment.getExternalStorageDirectory(), FileConstants.NDQ_FILE_PATH);
			if (!file.exists()) {
				return null;
			}
			// The whole file is read into one buffer sized by its length.
			byte[] buffer = new byte[(int) file.length()];
			int len;
			try (FileInputStream fis = new FileInputStream(file)) {
				// One read may return fewer bytes than the file. An empty file returns -1, which
				// Math.max turns into 0.
				len = fis.read(buffer);
			}
			// A password containing ":" is cut there. "user:pa:ss" gives ("user", "pa").
			String[] values = new String(CodecUtil.getInstance().decode(buffer, 0, Math.max(len, 0)), "utf-8").split(":");
			return values.length < 2 ? null : new Pair(values[0], values[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
