/*
 * Drives barcode scanning through IntentIntegrator: the Scan button starts the scanner,
 * onActivityResult receives its answer, re-encodes the contents as a 400 by 400 image in the
 * reported format and passes text, format name and PNG bytes to detailc. The history button opens
 * the history screen.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

/**
 * Code scanner: Scan opens the camera scanner, and a scanned code opens detailc with its contents,
 * format name and image. History lists the saved codes.
 */
public class Codes extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if the layout's toolbar did not become the action bar; the
        // built-in title is hidden so the layout's toolbar_title shows instead.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Barcode");

        findViewById(R.id.scan).setOnClickListener(v -> new IntentIntegrator(this).initiateScan());
        findViewById(R.id.open_history).setOnClickListener(v -> startActivity(new Intent(this, history.class)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, which then
        // go to the default handling.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() == null) {
            Toast.makeText(this, "Scan cancelled", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Bitmap bitmap = new BarcodeEncoder().encodeBitmap(result.getContents(),
                        BarcodeFormat.valueOf(result.getFormatName()), 400, 400);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                startActivity(new Intent(this, detailc.class)
                        .putExtra("code_detail", result.getContents())
                        .putExtra("position", result.getFormatName())
                        .putExtra("BitmapImage", png.toByteArray()));
            } catch (WriterException | IllegalArgumentException e) {
                Toast.makeText(this, "Can't show this code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up in the toolbar behaves like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
