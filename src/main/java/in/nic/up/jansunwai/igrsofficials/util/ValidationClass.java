/*
 * Rewrites the given image file in place as a smaller JPEG. A bounds-only decode reads the image
 * size, a power-of-two sample factor is chosen, and the sampled bitmap is compressed at quality 75
 * over the original. If decoding yields no bitmap, or any exception occurs, the same File object
 * is returned.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Shrinks a chosen photo so that it stays under the upload limit. */
public class ValidationClass {

    public static File saveBitmapToFile(File file) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            final int REQUIRED_SIZE = 75;
            int scale = 1;
            // Doubles the scale while both halved sides stay at least 75 px. For example, a 4000 x
            // 3000 photo stops at a scale of 32, which gives about 125 x 94 px.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(file);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(in, null, o2);
            in.close();
            if (selectedBitmap == null) {
                return file;
            }
            FileOutputStream out = new FileOutputStream(file);
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.close();
            return file;
        } catch (Exception e) {
            return file;
        }
    }
}
