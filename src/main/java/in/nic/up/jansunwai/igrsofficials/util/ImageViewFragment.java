/*
 * Inflates fragment_image_view, sets the title from the arguments, decodes the Base64 argument
 * into a bitmap and wires the close icon to dismiss(). The arguments are read once, when the view
 * is created.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.nic.up.jansunwai.igrsofficials.R;

/**
 * Dialog that shows an image. Arguments: "BitmapImage" (the bytes in Base64), "AkhyaDoc" ("Doc" when
 * it is an attached document) and "fileName" (shown as the title).
 */
public class ImageViewFragment extends DialogFragment {

    ImageView image_view, ivClose;
    TextView tv_toolbar;

    /**
     * The fragment manager recreates the fragment through this empty public constructor, so its
     * data must travel in the arguments Bundle rather than in constructor parameters.
     */
    public ImageViewFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        image_view = view.findViewById(R.id.image_view);
        ivClose = view.findViewById(R.id.ivClose);
        tv_toolbar = view.findViewById(R.id.tv_toolbar);

        Bundle args = getArguments();
        if (args != null) {
            tv_toolbar.setText(args.getString("fileName", ""));
            // Without "BitmapImage" the image view stays empty while the title is still set; a
            // missing fileName gives an empty title.
            String encoded = args.getString("BitmapImage");
            if (encoded != null) {
                byte[] imageBytes = Base64.decode(encoded, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view blank instead of failing.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                image_view.setImageBitmap(bitmap);
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
