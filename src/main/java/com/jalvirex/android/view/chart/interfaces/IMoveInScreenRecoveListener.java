package com.jalvirex.android.view.chart.interfaces;

/**
 * Called when the K line starts to move back into the screen after it was dragged past an end.
 */
public interface IMoveInScreenRecoveListener {
    void startRecove();
}
