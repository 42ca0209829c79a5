/*
 * Writes and checks files under the external storage root. filePath is appended straight onto the
 * root's string, so it needs a leading separator; for example, "/dl" and "a.apk" give
 * <root>/dl/a.apk. The two writing methods act only when the storage state is "mounted", create
 * any missing parent directories and replace an existing file. They return null on any failure.
 */
package com.peldevik.sdk.login.account;

import android.os.Environment;

import com.peldevik.sdk.common.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtil
{

    /**
     * Copies the whole stream into the file in 4096-byte chunks and returns the file. On an error
     * it deletes the partial file and returns null. Closing the buffered wrapper also closes the
     * caller's stream.
     */
    public static File saveStreamToSdCard(InputStream is, String filePath, String fileName)
    {
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            File file = new File(Environment.getExternalStorageDirectory().toString() + filePath, fileName);
            try
            {
                File dir = file.getParentFile();
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                if (file.exists())
                {
                    file.delete();
                }
                file.createNewFile();
                byte buffer[] = new byte[4096];
                try (BufferedInputStream bis = new BufferedInputStream(is);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file)))
                {
                    do
                    {
                        // read returns -1 only at the end of the stream; a short read just writes
                        // fewer bytes.
                        int len = bis.read(buffer, 0, buffer.length);
                        if (len == -1)
                        {
                            break;
                        }
                        bos.write(buffer, 0, len);
                    } while (true);
                    bos.flush();
                }
                return file;
            }
            catch (Exception e)
            {
                Logger.log(e.getLocalizedMessage());
                if (file.exists())
                {
                    file.delete();
                }
            }
        }
        return null;
    }

    public static String getFileNameFromUrl(String url)
    {
        try
        {
            URL u = new URL(url);
            File fileName = new File(u.getFile());
            return fileName.getName();
        }
        catch (MalformedURLException e)
        {
            return null;
        }
    }

    /**
     * Checks only whether the file exists, without checking the mounted state.
     */
    public static boolean sdCardFileExists(String filePath, String fileName)
    {
        File file = new File(Environment.getExternalStorageDirectory().toString() + filePath, fileName);
        return file.exists();
    }

    /**
     * Returns a buffered stream on a new, empty file, and the caller has to close it so the buffer
     * is flushed.
     */
    public static OutputStream openSdCardOutputStream(String filePath, String fileName)
    {
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            try
            {
                File file = new File(Environment.getExternalStorageDirectory().toString() + filePath, fileName);
                File dir = file.getParentFile();
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                if (file.exists())
                {
                    file.delete();
                }
                file.createNewFile();
                return new BufferedOutputStream(new FileOutputStream(file));
            }
            catch (Exception e)
            {
                Logger.log(e.getLocalizedMessage());
            }
        }
        return null;
    }
}
