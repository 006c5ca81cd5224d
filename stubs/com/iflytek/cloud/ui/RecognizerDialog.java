// Stand-in for the iFlytek MSC speech SDK's recogniser dialog (not served by any registry; the
// real one records the microphone and needs a native library). This dialog takes the words to
// "recognise" from a text field: on OK it hands them to the listener as one result, followed by
// an empty last result, the way the real dialog ends a recognition with a punctuation result.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;
    private EditText input;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(getContext());
        input.setHint("language " + parameters.get("language"));
        layout.addView(input);
        Button ok = new Button(getContext());
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            recognize(input.getText().toString());
            dismiss();
        });
        layout.addView(ok);
        TextView link = new TextView(getContext());
        link.setTag("textlink");
        link.setText("voice input");
        layout.addView(link);
        setContentView(layout);
    }

    /**
     * Delivers the given words as the result of one recognition.
     */
    public void recognize(String words) {
        if (listener == null) {
            return;
        }
        listener.onResult(new RecognizerResult(toJson(words)), false);
        listener.onResult(new RecognizerResult(toJson("")), true);
    }

    private static String toJson(String words) {
        try {
            JSONObject candidate = new JSONObject().put("w", words);
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(candidate));
            return new JSONObject().put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
