/*
 * Opens the system messaging screen from onCreate and returns a result once the user comes back.
 * The paused flag separates the first onResume, right after creation, from the onResume after the
 * messaging screen closes. Only the later one sets result -199 with the paramExt and content
 * extras and finishes.
 */
package com.jalvirex.framework.support.sim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 发短信的临时Activity<br/>
 */
public class SmsTempActivity extends Activity {

    /**
     * 标识是否已经执行了onPause函数
     */
    private boolean paused = false;

    /**
     * 短信的内容
     */
    private String content;

    /**
     * 短信的扩展参数
     */
    private String paramExt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The extras come from systemSendSMSForResult; telNo is not kept, because the result
            // carries only content and paramExt.
            String telNo = getIntent().getStringExtra("telNo");
            content = getIntent().getStringExtra("content");
            paramExt = getIntent().getStringExtra("paramExt");
            SendSmsHelper.getInstance().systemSendSMS(telNo, content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            Intent intent = new Intent();
            intent.putExtra("paramExt", paramExt);
            intent.putExtra("content", content);
            // -199 is returned whether or not a message was sent, since the messaging screen is
            // started without a result.
            setResult(-199, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

}
