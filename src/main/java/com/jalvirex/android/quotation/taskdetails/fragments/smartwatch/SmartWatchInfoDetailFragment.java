/*
 * Shows one information article by sending a GET to the URL passed in the arguments. It parses the
 * first entry of the JSON "results" array and puts its content, title, source and publish date
 * into text views, with loading and error panels shown around the request. The reader can switch
 * the body between two text sizes, and the choice is stored in preferences so it carries over to
 * the next opening. initObject already touches the body text view and radio buttons, so it depends
 * on findViews having run first. The pending request is kept as a Disposable and cancelled in
 * onDestroyView.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class SmartWatchInfoDetailFragment extends BaseTkHqFragment implements
        View.OnClickListener, BackPressInterface{

    private ImageView mBackImg;
    private String url;
    private String title;
    private String source;
    private String infopubldate;
    private String baseURL;
    private String[] paramSrc;
    /**
     * Sent empty with the request; nothing in this class adds values to it.
     */
    private Parameter parameter = new Parameter();

    private TextView mContentTv;
    private TextView mTitleTv;
    private TextView mMediaTv;
    private TextView mPubDateTv;
    private LinearLayout mLoading;
    private LinearLayout mLoadingError;
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private String content;
    private ProgressBar mProgressBar;
    private RadioGroup mTextSizeRg;
    private RadioButton smileTextBT;
    private RadioButton bigTextBT;
    /**
     * Last applied size in sp, kept in step with the stored preference.
     */
    private int textSizeTemp;
    /**
     * Preference key under which the chosen body text size is stored.
     */
    public static final String PRE_KAY = "InfoList_TextSize";
    /**
     * Only 14 and 18 are matched by changeTextBT, and the default read in initObject is also 14.
     */
    public static final int SMILE_TEXT_SIZE = 14;
    public static final int BIG_TEXT_SIZE = 18;
    private RelativeLayout mRlTopBar;
    private PDFView mPDFView;
    private View mContentLL;
    private TextView mTitle;
    private Disposable mRequestDisposable;

    @Override
    public int obtainLayoutId() {
        return R.layout.activity_info_list_details;
    }

    @Override
    public void initObject() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Concatenating with "" means a missing key yields the text "null" rather than a null
            // reference; with no arguments at all, url stays null.
            url = bundle.getString("url") + "";
        }
        // A stored value other than 14 or 18 still sets the text size but leaves both radio
        // buttons unchecked.
        textSizeTemp = PreferencesUtil.getInt(mContext, PRE_KAY, 14);
        changeTextSize(textSizeTemp);
        changeTextBT(textSizeTemp);

    }
    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    public void changeTextSize(float textSize) {
        // The single-float setTextSize overload interprets the value in sp.
        mContentTv.setTextSize(textSize);
    }

    /**
     * 改变文本大小按钮图标状态
     */
    public void changeTextBT(int checked) {
        // Any other value matches no case and leaves the buttons unchanged.
        switch (checked) {
            case SMILE_TEXT_SIZE:
                smileTextBT
                        .setChecked(true);
                break;
            case BIG_TEXT_SIZE:
                bigTextBT
                        .setChecked(true);
                break;
        }
    }
    @Override
    protected void findViews() {
        mRlTopBar = root.findViewById(R.id.rl_title_list_details);
        mContentTv = (TextView) root.findViewById(R.id.activity_info_list_details_content_tv);
        mTitleTv = (TextView) root.findViewById(R.id.activity_info_list_details_title_tv);
        mMediaTv = (TextView) root.findViewById(R.id.activity_info_list_details_media_tv);
        mPubDateTv = (TextView) root.findViewById(R.id.activity_info_list_details_publate_tv);
        mBackImg = (ImageView) root.findViewById(R.id.activity_info_list_details_back_img);
        mLoading = (LinearLayout) root.findViewById(R.id.activity_info_list_details_loading);
        mLoadingError = (LinearLayout) root.findViewById(R.id.activity_info_list_details_loading_error);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) root.findViewById(R.id.activity_info_list_details_ll);
        mProgressBar = (ProgressBar)root. findViewById(R.id.activity_info_list_pb_progressbar_btn);
        mTextSizeRg =  root.findViewById(R.id.activity_info_list_details_textsize);
        smileTextBT =  root.findViewById(R.id.activity_info_list_details_simtext);
        bigTextBT =  root.findViewById(R.id.activity_info_list_details_bigtext);
        mPDFView =   root.findViewById(R.id.activity_info_list_details_pdfview);
        mContentLL = root.findViewById(R.id.activity_info_list_details_latout);
        // This view first gets the fixed label from initViews and is later overwritten with the
        // article title.
        mTitle = root. findViewById(R.id.activity_info_list_details_total_title_tv);
    }

    @Override
    protected void setListeners() {
        mBackImg.setOnClickListener(this);
        smileTextBT.setOnClickListener(this);
        bigTextBT.setOnClickListener(this);

    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // Shows the loading panel and hides the error panel before the request starts.
        showLoading();
        // Work runs on the io scheduler and results come back on the ui scheduler, so the text
        // views can be set directly in the callback. The Disposable is stored so onDestroyView can
        // cancel it.
        mRequestDisposable = RequestObservableHelper.requestCustomHttpStr(
                false, CacheType.DISK_W, false, false,
                url,
                RequestMethod.GET, parameter).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe((response) -> {
                    try {
                        // json值转换异常,显示加载错误页面
                        JSONObject object =
                                new JSONObject((String) response);
                        // If "results" is missing or empty, optJSONArray or optJSONObject returns
                        // null and the next call throws, which the catch turns into the error
                        // panel.
                        JSONObject jsonObject = object.optJSONArray("results").optJSONObject(0);
                        // optString gives an empty string for a missing key, so absent fields show
                        // as blank rather than failing.
                        content = jsonObject.optString("content");
                        title = jsonObject.optString("title");
                        source = jsonObject.optString("source");
                        infopubldate = jsonObject.optString("infopubldate");
                        mContentTv.setText(content);
                        mTitle.setText(title);
                        mMediaTv.setText(source);
                        mPubDateTv.setText(infopubldate);
                        // The loading panel is hidden only after all four fields are set.
                        showLoadingFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLoadingError();
                    }
                });
    }

    @Override
    protected void initViews() {
        // Placeholder heading shown until a response replaces it.
        mTitle.setText("资 讯");
    }


    /**
     * Across the three state helpers, the loading and error panels are never both visible.
     */
    private void showLoading() {
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    private void showLoadingFinish() {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
    }

    private void showLoadingError() {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        // Disposing stops the callback from touching views after they are destroyed; clearing the
        // field keeps a second call from disposing again.
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
            mRequestDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back image finishes the whole host activity instead of only removing this fragment.
        if (id == R.id.activity_info_list_details_back_img) {
            if (null != getActivity()) {
                getActivity().finish();
            }
        } else if (id == R.id.activity_info_list_details_simtext) {
            // Saves the size first so the next initObject restores it. It then checks the button,
            // resizes the text, updates the field and logs an event with i_type set to 小.
            PreferencesUtil.putInt(mContext, PRE_KAY, SMILE_TEXT_SIZE);
            changeTextBT(SMILE_TEXT_SIZE);
            changeTextSize(SMILE_TEXT_SIZE);
            textSizeTemp = SMILE_TEXT_SIZE;
            EventHelper.getInstance()
                    .setObjID("tk.hq.app.1.100008")
                    .setActionID("tk.hq.app.1.10007")
                    .addEventParamValue("i_type", "小")
                    .putEvent(1);
        } else if (id == R.id.activity_info_list_details_bigtext) {
            // Same sequence as the small button, using 18 and i_type 大.
            PreferencesUtil.putInt(mContext, PRE_KAY, BIG_TEXT_SIZE);
            changeTextBT(BIG_TEXT_SIZE);
            changeTextSize(BIG_TEXT_SIZE);
            textSizeTemp = BIG_TEXT_SIZE;
            EventHelper.getInstance()
                    .setObjID("tk.hq.app.1.100008")
                    .setActionID("tk.hq.app.1.10007")
                    .addEventParamValue("i_type", "大")
                    .putEvent(1);
        }
    }




}
