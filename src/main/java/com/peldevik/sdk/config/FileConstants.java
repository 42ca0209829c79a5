/*
 * Fixed relative data-file paths and a tag string shared by file-handling code.
 */
package com.peldevik.sdk.config;

public class FileConstants {
	
	public static final String NDQ_FILE_PATH = "/Android/data/code/NDQ.DAT";
	public static final String CAS_FILE_PATH = "/Android/data/code/cmge/CAS.DAT";
	
	public static final String FILE_TAG = "ndq";
}
