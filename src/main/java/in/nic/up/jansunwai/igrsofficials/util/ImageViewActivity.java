package in.nic.up.jansunwai.igrsofficials.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import in.nic.up.jansunwai.igrsofficials.R;

/** Shows an image handed over as the path, in the extra "BitmapImage", of the file that keep wrote. */
public class ImageViewActivity extends AppCompatActivity {

    ImageView image_view;

    /**
     * Writes the image's bytes to the app's cache and returns the file's path. An intent extra is limited to
     * about 1 MB, less than a camera photo of a few megabytes.
     */
    public static String keep(Context ctx, byte[] imageBytes) {
        File file = new File(ctx.getCacheDir(), "attachment_image");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(imageBytes);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        image_view = findViewById(R.id.image_view);
        String imagePath = getIntent().getStringExtra("BitmapImage");
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            image_view.setImageBitmap(bitmap);
        }
    }
}
