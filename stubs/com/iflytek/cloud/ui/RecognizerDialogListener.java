// Stand-in for the iFlytek MSC speech SDK (not served by any registry): receives the results of
// a RecognizerDialog; isLast marks the final result of one recognition.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
