/*
 * Loads a whole file into memory through an 8 KB buffer and returns its bytes, or null if opening
 * or reading fails. The finally block closes the stream in both cases.
 */
package in.nic.up.jansunwai.igrsofficials.volley_multipart_request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads a chosen file into the bytes of a multipart part. */
public class AppHelper {

    public static byte[] getFile(Context context, File file, String type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failure returns null instead of partial bytes, so callers must check for null
            // before building a multipart part.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.toByteArray();
    }
}
