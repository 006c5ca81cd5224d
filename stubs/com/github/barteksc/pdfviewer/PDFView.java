// Stand-in for AndroidPdfViewer's PDFView (not served for the support library this project uses;
// the real one renders with native Pdfium). This one reads the page count from the file's page tree
// (its /Type /Pages nodes, also inside Flate-compressed object streams) and shows one blank page at a
// time, drawing no content; a fling (when swiping is enabled) turns the page. A file that cannot be read
// or has no page tree is logged, as the library does when no error listener is set, and shows no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends ImageView {

    private static final String TAG = PDFView.class.getSimpleName();

    /** A page tree node's /Count, whichever of /Type and /Count comes first in its dictionary. */
    private static final Pattern PAGES = Pattern.compile(
            "/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private OnPageChangeListener pageChangeListener;
    private final GestureDetector gestureDetector;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setBackgroundColor(0xFFEEEEEE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeHorizontal ? velocityX : velocityY;
                jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Shows the given page (0-based), if the document has it.
     */
    public void jumpTo(int page) {
        if (page < 0 || page >= pageCount) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        setImageBitmap(bitmap);
        currentPage = page;
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public void recycle() {
        pageCount = 0;
    }

    private void load(File file, int defaultPage) {
        recycle();
        try {
            pageCount = countPages(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            Log.e(TAG, "load pdf error", e);
            return;
        }
        if (pageCount == 0) {
            Log.e(TAG, "load pdf error: no page tree in " + file);
            return;
        }
        jumpTo(defaultPage);
    }

    /** The root of the page tree counts every page: the largest /Count of the /Type /Pages nodes. */
    static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder(text);
        for (int at = text.indexOf("stream"); at >= 0; at = text.indexOf("stream", at + 6)) {
            all.append(inflate(pdf, at + 6 + (text.startsWith("\r\n", at + 6) ? 2 : 1)));
        }
        int count = 0;
        Matcher node = PAGES.matcher(all);
        while (node.find()) {
            count = Math.max(count, Integer.parseInt(node.group(1) != null ? node.group(1) : node.group(2)));
        }
        return count;
    }

    /** The Flate-decoded stream starting at start, or what decoded before the data stopped being Flate. */
    private static String inflate(byte[] pdf, int start) {
        Inflater inflater = new Inflater();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            inflater.setInput(pdf, Math.min(start, pdf.length), Math.max(0, pdf.length - start));
            for (int n; !inflater.finished() && (n = inflater.inflate(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException notFlate) {
            // an image, a font in another filter, or the "stream" of "endstream"
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Options of one document; load() opens and shows it.
     */
    public class Configurator {
        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipeEnabled = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage);
        }
    }
}
