/*
 * Copies the body that a URL returns into outFile through one HttpURLConnection, in 8 KB reads,
 * and reports the result as a boolean instead of throwing. The finally block closes the connection
 * whether the copy succeeds or fails.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Writes what a URL answers into a file (called off the main thread); false when the download failed. */
public class FileDownloader {

    public static boolean downloadFile(String fileUrl, File outFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.connect();
            // An error status such as 404 makes getInputStream throw, so that answer also returns
            // false.
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
