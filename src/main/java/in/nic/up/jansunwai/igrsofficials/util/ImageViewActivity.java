package in.nic.up.jansunwai.igrsofficials.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import in.nic.up.jansunwai.igrsofficials.R;

/** Shows an image handed over as bytes in the extra "BitmapImage". */
public class ImageViewActivity extends AppCompatActivity {

    ImageView image_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        image_view = findViewById(R.id.image_view);
        byte[] imageBytes = getIntent().getByteArrayExtra("BitmapImage");
        if (imageBytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image_view.setImageBitmap(bitmap);
        }
    }
}
