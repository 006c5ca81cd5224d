package com.android.jalvirex.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.R;

import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 16: another program opens the PDF viewer with filePath and title; it shows the title and the page count. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pdfViewerShowsTitleAndPageCount() throws Exception {
        File pdf = folder.newFile("agreement.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(("%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n"
                    + "2 0 obj\n<< /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >>\nendobj\n"
                    + "3 0 obj\n<< /Type /Page /Parent 2 0 R >>\nendobj\n4 0 obj\n<< /Type /Page /Parent 2 0 R >>\nendobj\n"
                    + "5 0 obj\n<< /Type /Page /Parent 2 0 R >>\nendobj\ntrailer\n<< /Root 1 0 R >>\n%%EOF\n").getBytes("ISO-8859-1"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TkPDFActivity.class)
                .putExtra("filePath", pdf.getPath()).putExtra("title", "开户协议");
        TkPDFActivity viewer = Robolectric.buildActivity(TkPDFActivity.class, intent).setup().get();
        assertEquals("开户协议", ((TextView) viewer.findViewById(R.id.tv_pdf_title)).getText().toString());
        assertEquals("1/3", ((TextView) viewer.findViewById(R.id.tv_pageindex)).getText().toString());
    }

    @Test
    public void pdfViewerOnAMissingFileOpensWithNoPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TkPDFActivity.class)
                .putExtra("filePath", new File(folder.getRoot(), "missing.pdf").getPath()).putExtra("title", "开户协议");
        TkPDFActivity viewer = Robolectric.buildActivity(TkPDFActivity.class, intent).setup().get();
        assertEquals("开户协议", ((TextView) viewer.findViewById(R.id.tv_pdf_title)).getText().toString());
        assertNull(((ImageView) viewer.findViewById(R.id.pdfViewPager)).getDrawable());
    }

    @Test
    public void readTimeCountdownWithoutStatusColorEnablesOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TkPDFActivity.class)
                .putExtra("filePath", new File(folder.getRoot(), "missing.pdf").getPath()).putExtra("readTime", 2)
                .putExtra("okBtnReadText", "我已阅读").putExtra("okBtnReadBgColor", "#cccccc");
        TkPDFActivity viewer = Robolectric.buildActivity(TkPDFActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View ok = viewer.findViewById(R.id.fxc_kh_pdf_signed);
        assertEquals("我已阅读", ((TextView) ok).getText().toString());
        assertTrue(ok.isEnabled());
    }
}
