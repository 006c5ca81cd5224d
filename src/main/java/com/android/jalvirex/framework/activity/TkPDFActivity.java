/*
 * Shows a local PDF file with a title bar, a page counter and an optional confirm button, then
 * reports whether the user finished reading. onCreate sets the layout and then must call
 * findViews, initData and setListeners in that order, because initData fills views found earlier
 * and setListeners opens the path initData read. With a positive readTime, the confirm button
 * stays disabled while a main-thread Handler counts down once a second. The back controls send
 * flag "0" and the confirm button sends flag "1" with message 50117 before closing.
 */
package com.android.jalvirex.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.view.CustomButton;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TkPDFActivity extends Activity {

    private static final int MSG_COUNTDOWN = 17;
    private static final int COUNTDOWN_DELAY_MS = 1000;

    /**
     * Seconds left on the countdown, taken from the "readTime" extra, which reads as 0 when
     * absent.
     */
    private int readTime = 0;
    private String okBtnReadText;
    private String okBtnReadBgColor;
    private String titleColor;
    private String statusColor;
    private String filePath;
    private String btnMode;

    private PDFView pdfView;
    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView backText;
    private TextView backIcon;

    private TextView pageIndexText;
    private CustomButton okButton;

    /**
     * Each MSG_COUNTDOWN decrements readTime. Above zero, the button shows the remaining seconds
     * and the next tick comes one second later; at zero, the text, background and enabled state
     * are restored. With readTime 3, the first message arrives at once and shows "2s", then "1s" a
     * second later, and the button unlocks after about two seconds.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                readTime = --readTime;

                if (readTime > 0) {
                    okButton.setText(readTime + "s");
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_DELAY_MS);
                } else {
                    okButton.setText(okBtnReadText);
                    // Fallback color when statusColor is empty or cannot be parsed.
                    int color = 0xff3e6193;
                    if (!TextUtils.isEmpty(statusColor)) {
                        try {
                            color = Color.parseColor(statusColor);
                        } catch (Exception e) {
                            // 颜色格式错误时使用默认颜色
                        }
                    }
                    okButton.setBgcDrawable(color,R.color.tk_custombutton_blue,
                            20, 1);
                    okButton.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_framework_activity_pdf);

        this.findViews();
        this.initData();
        this.setListeners();
    }

    protected void findViews() {
        pdfView = findViewById(R.id.pdfViewPager);
        titleBar = findViewById(R.id.rl_pdf);
        titleText = findViewById(R.id.tv_pdf_title);
        backIcon = findViewById(R.id.iv_pdf_back_icon);
        backText = findViewById(R.id.iv_pdf_back_text);

        pageIndexText = findViewById(R.id.tv_pageindex);
        okButton = findViewById(R.id.fxc_kh_pdf_signed);
    }

    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        filePath = bundle.getString("filePath");
        String title = bundle.getString("title");
        titleColor = bundle.getString("titleColor");
        statusColor = bundle.getString("statusColor");
        btnMode = bundle.getString("btnMode");
        readTime = bundle.getInt("readTime");
        okBtnReadText = bundle.getString("okBtnReadText");
        okBtnReadBgColor = bundle.getString("okBtnReadBgColor");

        // The title bar is made visible in both branches; only a non-empty title sets its text.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

        // One color serves the status bar and the title bar; setStatusBarColor needs API 21 and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        int color = 0xff3e6193;
        if (!TextUtils.isEmpty(statusColor)) {
            try {
                color = Color.parseColor(statusColor);
            } catch (Exception e) {
                // 颜色格式错误时使用默认颜色
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        titleBar.setBackgroundColor(color);

        if (!TextUtils.isEmpty(titleColor)) {
            int titleColorInt = Color.parseColor(titleColor);
            titleText.setTextColor(titleColorInt);
            backText.setTextColor(titleColorInt);
        }

        // "1" shows the icon only and "2" shows both; anything else, including null, shows the
        // text only, so here the default is text.
        if ("1".equals(btnMode)) {
            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
        } else if ("2".equals(btnMode)) {
            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
            backText.setVisibility(View.VISIBLE);
        }

        // The confirm button appears only when okBtnReadText is given.
        if (!TextUtils.isEmpty(okBtnReadText)) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(okBtnReadText);

            // With readTime above zero, the button starts disabled on the okBtnReadBgColor
            // background and the first countdown message is sent immediately; otherwise it takes
            // the status color and no countdown runs.
            if (readTime > 0) {
                okButton.setBgcDrawable(Color.parseColor(okBtnReadBgColor),R.color.tk_custombutton_blue, 20,
                        1);
                okButton.setEnabled(false);
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
            } else {
                okButton.setText(okBtnReadText);
                okButton.setBgcDrawable(color,R.color.tk_custombutton_blue,
                        20, 1);
            }

        }
    }

    protected void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReadResult("0");
                finish();
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReadResult("0");
                finish();
            }
        });
        // Loads from the filePath set in initData with vertical scrolling, the first page, double
        // tap on, no annotations, no password and no scroll handle; each page change refreshes the
        // counter.
        pdfView.fromFile(new File(filePath)).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true)
                .defaultPage(0).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                updatePageIndex(page, pageCount);
            }
        }).onPageScroll(new OnPageScrollListener() {

            @Override
            public void onPageScrolled(int page, float positionOffset) {
            }
        }).enableAnnotationRendering(false).password(null).scrollHandle(null).enableAntialiasing(true).
                spacing(0).load();
        // Reports "1", and can be clicked only once enabled, which with a countdown means after it
        // ends.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReadResult("1");
                finish();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updatePageIndex(int page, int pageCount) {
        // page is zero-based, so the first of 5 pages shows "1/5".
        pageIndexText.setText(page + 1 + "/" + pageCount);
    }

    private void sendReadResult(String flag) {
        JSONObject json = new JSONObject();
        try {
            //是否阅读完： 0：没读完 1：读完了
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without choosing a target module, unlike the web activities' calls.
        TkPluginMsgHelper.getInstance().call(50117, json);
    }

}
