/*
 * Shows up to twelve images, given as file paths in the launching intent, in a grid of three per
 * row under a toolbar whose back arrow closes the screen. onCreate sets the layout first, then
 * runs addToolbar and initialization, because both look up views in that layout. Each path is
 * shrunk by decodeScaled before it goes into an ImageView. Four row layouts are built and all of
 * them are added to the parent.
 */
package in.nic.up.jansunwai.igrsofficials.marg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.nic.up.jansunwai.igrsofficials.R;

import java.util.ArrayList;

public class ImageGalleryActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the caller must put an ArrayList of image file paths.
     */
    public static final String KEY_GALLERY = "gallery";
    private Toolbar toolbar;
    private Context ctx;
    private LinearLayout parent;

    /**
     * Must run after setContentView, since it finds the toolbar and its title view in the inflated
     * layout.
     */
    public void addToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Hides the default title so the text set on tv_toolbar serves as the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView)findViewById(R.id.tv_toolbar))
                .setText("मार्ग सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_image_gallery);
        addToolbar();
        initialization();
    }

    /**
     * Decodes in two passes. The first pass reads only the image size. The sample factor then
     * doubles while halving once more would stay at or above a third of the screen width. Example:
     * a 4000 px wide image on a 1080 px screen gives a target of 360. Sample goes 1, 2, 4, 8
     * (4000/16 = 250 < 360 stops it), so the image decodes at about 500 px wide.
     */
    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int target = Math.max(1, getResources().getDisplayMetrics().widthPixels / 3);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= target) sample *= 2;
        opts.inSampleSize = sample;
        // Cleared so the second decode returns pixels and not just bounds.
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    private void initialization() {
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra(KEY_GALLERY);
        parent =(LinearLayout) findViewById(R.id.parent);
        LinearLayout row1 = new LinearLayout(this);

        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setPadding(10,10,10,10);
        LinearLayout row2 = new LinearLayout(this);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setPadding(10,10,10,10);
        LinearLayout row3 = new LinearLayout(this);
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3.setPadding(10,10,10,10);
        LinearLayout row4 = new LinearLayout(this);
        row4.setOrientation(LinearLayout.HORIZONTAL);
        row4.setPadding(10,10,10,10);
        // One params object is shared by every image. Weight 1 splits a row's width equally among
        // the images in it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
        );

        // Images fill a grid of three per row in list order: indexes 0-2 go to row1, 3-5 to row2, 6-8
        // to row3 and 9-11 to row4. Paths from index 12 on are not shown. With 7 paths, the rows hold
        // 3, 3, 1 and 0 images.
        for (int i=0; i<imagePaths.size(); i++){
            if (i<3){
                ImageView iv = new ImageView(this);
                iv.setImageBitmap(decodeScaled(imagePaths.get(i)));
                iv.setLayoutParams(lp);
                iv.setAdjustViewBounds(true);
                iv.setPadding(10,10,10,10);
                row1.addView(iv);
            } else if (i<6){
                ImageView iv = new ImageView(this);
                iv.setImageBitmap(decodeScaled(imagePaths.get(i)));
                iv.setLayoutParams(lp);
                iv.setAdjustViewBounds(true);
                iv.setPadding(10,10,10,10);
                row2.addView(iv);
            } else if (i<9){
                ImageView iv = new ImageView(this);
                iv.setImageBitmap(decodeScaled(imagePaths.get(i)));
                iv.setLayoutParams(lp);
                iv.setAdjustViewBounds(true);
                iv.setPadding(10,10,10,10);
                row3.addView(iv);
            } else if (i<12){
                ImageView iv = new ImageView(this);
                iv.setImageBitmap(decodeScaled(imagePaths.get(i)));
                iv.setLayoutParams(lp);
                iv.setAdjustViewBounds(true);
                iv.setPadding(10,10,10,10);
                row4.addView(iv);
            }
        }
        // Rows are added top to bottom in index order. A row with no images is still added but
        // stays empty apart from its padding.
        parent.addView(row1);
        parent.addView(row2);
        parent.addView(row3);
        parent.addView(row4);


    }
}
