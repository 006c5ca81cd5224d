/*
 * Builds its screen in code: a vertical white layout with the "title" extra as a heading and,
 * below it, an image of the QR code of the "content" extra. encode draws the code into a square
 * bitmap three quarters of the screen's shorter side. The bitmap stays plain white when the
 * content is missing or can't be encoded.
 */
package com.android.thinkive.codescan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.Log;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the QR code of the extra "content" under the extra "title" (plugin 50270).
 */
public class QRCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // 16 dp of padding in px, truncated: 16 x 2.75 gives 44 at density 2.75.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        ImageView code = new ImageView(this);
        // A 1080 x 2340 screen gives 1080 * 3 / 4 = 810 px; in whole numbers the multiplication
        // comes before the division.
        int size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 3 / 4;
        code.setImageBitmap(encode(getIntent().getStringExtra("content"), size));
        root.addView(code, new LinearLayout.LayoutParams(size, size));
        setContentView(root);
    }

    /** The QR code of text as a size x size black-on-white bitmap (empty when it can't be made). */
    static Bitmap encode(String text, int size) {
        // At least 1 x 1, since createBitmap rejects a zero or negative size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size), Math.max(1, size), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text == null || text.isEmpty()) {
            return bitmap;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // Only dark modules are painted over the white fill; the loops also stop at size in
            // case the matrix comes back larger than asked.
            for (int y = 0; y < matrix.getHeight() && y < size; y++) {
                for (int x = 0; x < matrix.getWidth() && x < size; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (WriterException e) {
            Log.e("QR code not made", e);
        }
        return bitmap;
    }
}
