// Stand-in for AndroidPdfViewer (not served for the support library this project uses): told
// while pages scroll.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
