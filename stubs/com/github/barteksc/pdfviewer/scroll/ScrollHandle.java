// Stand-in for AndroidPdfViewer (not served for the support library this project uses): the
// optional scroll handle beside the pages.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
