/*
 * Renders the file named by the "PATH" extra into this layout's pdfView through
 * NewPdfViewerActivity.showPages. The path is used exactly as given, with no fallback to the cache
 * directory.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import in.nic.up.jansunwai.igrsofficials.R;

/** Shows a downloaded PDF below Android 10. Extra "PATH": the file's full path. */
public class OldPdfViewActivity extends AppCompatActivity {

    LinearLayout pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_pdf_view);
        pdfView = findViewById(R.id.pdfView);
        NewPdfViewerActivity.showPages(this, pdfView, new File(getIntent().getStringExtra("PATH")));
    }
}
