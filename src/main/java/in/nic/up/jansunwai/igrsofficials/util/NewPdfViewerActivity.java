/*
 * onCreate resolves the "PATH" extra to a file and passes it to showPages. showPages opens the
 * file read-only with PdfRenderer and appends one screen-wide bitmap per page to the pdfView
 * container. The layout's web view is hidden. A failure to open or render shows a toast and keeps
 * any pages already added.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import in.nic.up.jansunwai.igrsofficials.R;

/**
 * Shows a downloaded PDF page by page with the platform's PdfRenderer.
 * Extra "PATH": a file name in getCacheDir(), or a full path from the callers that pass one.
 */
public class NewPdfViewerActivity extends AppCompatActivity {

    LinearLayout pdfView;
    WebView webViewpdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pdf_viewer);
        pdfView = findViewById(R.id.pdfView);
        webViewpdf = findViewById(R.id.webViewpdf);
        webViewpdf.setVisibility(View.GONE);

        String path = getIntent().getStringExtra("PATH");
        // A relative name is resolved against the cache directory. new File(null) throws, so the
        // extra must be present.
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(getCacheDir(), path);
        }
        showPages(this, pdfView, file);
    }

    /** Adds one ImageView per page of the file to the container; shared with OldPdfViewActivity. */
    static void showPages(AppCompatActivity activity, LinearLayout container, File file) {
        // try-with-resources closes the renderer before the descriptor, the reverse of the order
        // they were opened in.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage call.
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap;
                try {
                    // Keeps the page's aspect ratio at screen width: a 1080 px screen and a 612 x
                    // 792 page give 1080*792/612 = 1397 px after integer truncation. A zero-width
                    // page falls back to a square.
                    int height = page.getWidth() > 0 ? width * page.getHeight() / page.getWidth() : width;
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // The renderer draws only the page content, so the bitmap is filled with white
                    // first to avoid a transparent background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    page.close();
                }
                ImageView imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                container.addView(imageView);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(activity, "फ़ाइल नहीं खुल सकी", Toast.LENGTH_SHORT).show();
        }
    }
}
