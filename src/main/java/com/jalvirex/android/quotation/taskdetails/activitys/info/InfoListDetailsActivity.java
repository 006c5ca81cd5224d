/*
 * Shows the details of one information item, either as text fetched from StockDetailInfoModuleImpl
 * or as a PDF downloaded and rendered in a PDFView. onCreate runs findViews, initObject,
 * initViews, initData and setListeners in order. initObject creates the service and controller and
 * applies the stored text size, and initViews reads the launch extras, picks PDF mode and fills
 * the header. initData then either requests storage permission and opens or downloads the PDF, or
 * fetches the text, switching loading and error panels through three helpers. The controller
 * receives events from the back image, swipe layout and both text-size buttons.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.download.DownloadDialog;
import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadListener;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.thinkive.framework.download.DownloadStatus;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.info.controller.InfoListDetailsController;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.StockDetailInfoModuleImpl;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InfoListDetailsActivity extends BaseQuotationActivity {

    private RelativeLayout mRlTopBar;// 顶部标题栏
    private TextView mContentTv;// 内容
    private TextView mTitleTv;// 标题
    private TextView mMediaTv;// 来源
    private TextView mPubDateTv;// 更新日期
    private ImageView mImageViewBig;// 图片
    private ImageView mBackImg;// 返回键
    private InfoListDetailsController mInfoListDetailsController;
    private LinearLayout mLoading;// 加载中进度条
    private LinearLayout mLoadingError;// 加载错误提示
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private StockDetailInfoModuleImpl mInfoService;// 详情接口
    private ProgressBar mProgressBar = null;
    private Dialog dialog;

    /**
     * Current content text size in sp; starts at SMILE_TEXT_SIZE and is replaced in initObject by
     * the stored preference.
     */
    private int textSizeTemp = 14;

    private RadioGroup mTextSizeRg;
    private RadioButton smileTextBT;
    private RadioButton bigTextBT;

    private PDFView mPDFView;
    private View mContentLL;
    private TextView mTitle;

    private String title;
    private String filepath;
    /**
     * Set only in initViews, so initData, which branches on it, must run after initViews.
     */
    private boolean isPDF=false;

    /**
     * Preferences key under which the chosen content text size is read in initObject.
     */
    public static final String PRE_KAY="InfoList_TextSize";

    private int serviceType;

    /**
     * changeTextBT recognizes only these two sizes; a stored value other than 14 or 18 still
     * resizes the text but leaves both buttons unchecked.
     */
    public static final int SMILE_TEXT_SIZE=14;
    public static final int BIG_TEXT_SIZE=18;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.release();
        // The service created in initObject is released and dropped here together with the
        // controller reference.
        mInfoService.onRelease();
        mInfoService=null;
        mInfoListDetailsController=null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list_details);
        findViews();
        // initObject needs findViews first, because applying the stored text size touches
        // mContentTv and both radio buttons.
        initObject();
        initViews();
        initData();
        setListeners();
    }

    private void initObject(){
        mInfoService = new StockDetailInfoModuleImpl();
        mInfoListDetailsController = new InfoListDetailsController(this);

        // Falls back to 14 when nothing is stored; for example, a stored 18 sets the content to
        // 18sp and checks the big-text button.
        textSizeTemp= PreferencesUtil.getInt(this,PRE_KAY,SMILE_TEXT_SIZE);
        changeTextSize(textSizeTemp);
        changeTextBT(textSizeTemp);
    }

    @Override
    protected void findViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_list_details);
        mContentTv = (TextView) findViewById(R.id.activity_info_list_details_content_tv);
        mTitleTv = (TextView) findViewById(R.id.activity_info_list_details_title_tv);
        mMediaTv = (TextView) findViewById(R.id.activity_info_list_details_media_tv);
        mPubDateTv = (TextView) findViewById(R.id.activity_info_list_details_publate_tv);
        mBackImg = (ImageView) findViewById(R.id.activity_info_list_details_back_img);
        mLoading = (LinearLayout) findViewById(R.id.activity_info_list_details_loading);
        mLoadingError = (LinearLayout) findViewById(R.id.activity_info_list_details_loading_error);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_details_ll);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_info_list_pb_progressbar_btn);
        mTextSizeRg=(RadioGroup) findViewById(R.id.activity_info_list_details_textsize);

        smileTextBT=(RadioButton) findViewById(R.id.activity_info_list_details_simtext);
        bigTextBT=(RadioButton) findViewById(R.id.activity_info_list_details_bigtext);

        mPDFView=(PDFView) findViewById(R.id.activity_info_list_details_pdfview);
        mContentLL=findViewById(R.id.activity_info_list_details_latout);

        mTitle=(TextView) findViewById(R.id.activity_info_list_details_total_title_tv);
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        String media = intent.getStringExtra("media");
        String updateTime = intent.getStringExtra("updateTime");
        String is_message = intent.getStringExtra("is_message");

        filepath = intent.getStringExtra("filepath");

        serviceType = intent.getIntExtra("serviceType", 0);

        // PDF mode needs both is_message equal to "1" and a non-empty filepath; then the PDF view
        // is shown and the text layout and size selector are hidden. In any other case the item is
        // shown as text, even if a filepath is present.
        if ("1".equals(is_message)){
            if(!VerifyUtils.isEmptyStr(filepath)){
                isPDF = true;

                if(mPDFView!=null){
                    mPDFView.setVisibility(View.VISIBLE);
                }
                if (mContentLL != null) {
                    mContentLL.setVisibility(View.GONE);
                }
                if (mTextSizeRg !=null){
                    mTextSizeRg.setVisibility(View.GONE);
                }

            }
        }


        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        if (!TextUtils.isEmpty(media)) {
            mMediaTv.setText(media);
        }
        // The header title follows serviceType: 6 and 4 each get their own string and format the
        // date with dateFormatNorHHmm, while any other value, including the default 0, uses the
        // news title and dateFormat. An empty updateTime clears the date text in every case.
        switch (serviceType) {
            case 6:
                mTitle.setText(getResources().getString(R.string.tk_hq_info_details_notice));
                if (!TextUtils.isEmpty(updateTime)) {
                    mPubDateTv.setText(DateFormantUtil.dateFormatNorHHmm(updateTime));
                } else {
                    mPubDateTv.setText("");
                }
                break;
            case 4:
                mTitle.setText(getResources().getString(R.string.tk_hq_info_details_export));
                if (!TextUtils.isEmpty(updateTime)) {
                    mPubDateTv.setText(DateFormantUtil.dateFormatNorHHmm(updateTime));
                } else {
                    mPubDateTv.setText("");
                }
                break;
            default:
                mTitle.setText(getResources().getString(R.string.tk_hq_info_details_news));
                if (!TextUtils.isEmpty(updateTime)) {
                    mPubDateTv.setText(DateFormantUtil.dateFormat(updateTime));
                } else {
                    mPubDateTv.setText("");
                }
                break;
        }

    }

    @Override
    protected void setListeners() {
        registerListener(ListenerController.LISTENER_ID_1, mBackImg, mInfoListDetailsController);
        // All four views share one controller; the swipe layout is registered under action id
        // 1000, the others under LISTENER_ID_1.
        registerListener(1000, mSwipeBackLinearLayout, mInfoListDetailsController);
        registerListener(ListenerController.LISTENER_ID_1, smileTextBT, mInfoListDetailsController);
        registerListener(ListenerController.LISTENER_ID_1, bigTextBT, mInfoListDetailsController);
    }

    @Override
    protected void initData() {
        // The loading panel shows first; the branches below later switch to the finished or error
        // state.
        showLoading();
        if(isPDF){
            if(!TextUtils.isEmpty(filepath)){
                // Reading the stored file needs READ_EXTERNAL_STORAGE: on grant the PDF is opened
                // from cache or downloaded, and in the rationale case the error panel is shown.
                TKPermission.with(this)
                        .callback(new IPermissionCallback() {
                            @Override
                            public void onGrant() {
                                sendMsgTo50240(filepath,title);
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {

                            }

                            @Override
                            public void needShowRationale(List<String> deniedList) {
                                showLoadingError();
                            }
                        })
                        .permissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                        .request();
            }else {
                showLoadingError();
            }
        }else{
            InfoParam infoParam = new InfoParam();
            // Text mode asks the service for the item identified by the serviceType and id extras.
            infoParam.setServiceType(getIntent().getIntExtra("serviceType", 0));
            infoParam.setId(getIntent().getStringExtra("id"));
            mInfoService.setDetailParam(infoParam);
            mInfoService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object data) {
                    // Assumes the service delivers an ArrayList<InfoBean>; only the first item's
                    // content is shown, and an empty list counts as a failure.
                    ArrayList<InfoBean> list = (ArrayList<InfoBean>) data;
                    if (list.size() > 0) {
                        mContentTv.setText(list.get(0).getContent());
                        showLoadingFinish();
                    } else {
                        showLoadingError();
                    }
                }
                @Override
                public void failCallBack(String errorNo, String errorInfo) {
                    showLoadingError();
                }
            });
        }
    }

    private void showLoading() {
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    private void showLoadingFinish() {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
    }

    /**
     * The error panel replaces the loading panel; it is used for a fetch failure, an empty result,
     * a missing filepath and the permission rationale case.
     */
    private void showLoadingError() {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }
    /**
     * Looks up any earlier download of this url: a finished record opens its saved file directly,
     * while no record or any unfinished status starts a fresh download.
     */
    private void sendMsgTo50240(String url,String title){
        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadItemBean itemBean = downloadManager.getDownloadItemInfo(url);
        if (itemBean == null || itemBean.getStatus() != DownloadStatus.STATUS_FINISHED){
            loadPdf(url,title);
        }else{
            String strPathOld = itemBean.getSavePath();
            openPDF(strPathOld,title);
        }
    }

    /**
     * Shared by newDownloadDialog and the download callbacks, which create it when it is still
     * null.
     */
    private DownloadDialog mDownloadDialog;

    private void newDownloadDialog(String url) {
        mDownloadDialog = new DownloadDialog(this, url);
        // The bar is scaled 0 to 100 to match the whole-number percent computed in
        // onProgressUpdate.
        mDownloadDialog.setProgressBarMax(100);
        mDownloadDialog.setProgressBarVaule(0);
        mDownloadDialog.show();
    }

    private void loadPdf(final String url, final String title){
        DownloadManager.getInstance().startDownloadTask(url, new DownloadListener() {
            @Override
            public void onDownloadStarted(DownloadItemBean downloadItemBean) {

            }

            @Override
            public void onProgressUpdate(DownloadItemBean downloadItemBean) {
                // Multiplies before dividing in long arithmetic so the percent keeps its value:
                // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                int percent = (int) (downloadItemBean.getFinishedSize() * 100 / downloadItemBean.getTotalSize());
                long finishedSize = downloadItemBean.getFinishedSize();
                long total = downloadItemBean.getTotalSize();
                if (mDownloadDialog != null) {
                    mDownloadDialog.setTitleContent("下载中...");
                    mDownloadDialog.setProgressBarVaule(percent);
                    mDownloadDialog.setDownLoadFinishedSize("已完成: " + FormatUtil.getAppSize(finishedSize) + "/" + FormatUtil.getAppSize(total));
                    mDownloadDialog.setDownloadPercent(FormatUtil.getPercent(finishedSize, total));
                } else {
                    // If no dialog exists yet when progress is reported, one is created here and
                    // filled with the same fields as above.
                    newDownloadDialog(url);
                    mDownloadDialog.setTitleContent("下载中...");
                    mDownloadDialog.setProgressBarVaule(percent);
                    mDownloadDialog.setDownLoadFinishedSize("已完成: " + FormatUtil.getAppSize(finishedSize) + "/" + FormatUtil.getAppSize(total));
                    mDownloadDialog.setDownloadPercent(FormatUtil.getPercent(finishedSize, total));
                }
            }

            @Override
            public void onDownloadPaused(DownloadItemBean downloadItemBean) {

            }

            @Override
            public void onDownloadResumed(DownloadItemBean downloadItemBean) {

            }

            @Override
            public void onDownLoadFinished(DownloadItemBean downloadItemBean) {
                // Closes the progress dialog, if it is showing, before rendering the saved file.
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
                String strPathOld = downloadItemBean.getSavePath();
                openPDF(strPathOld,title);
            }

            @Override
            public void onDownloadFailed(DownloadItemBean downloadItemBean, String s) {
                // On failure the dialog stays open with a failure title and an acknowledge button
                // label; the loading panel is left as it was.
                if (mDownloadDialog != null) {
                    mDownloadDialog.setTitleContent("下载失败");
                    mDownloadDialog.setRightButtonContent("我知道了");
                } else {
                    newDownloadDialog(url);
                    mDownloadDialog.setTitleContent("下载失败");
                    mDownloadDialog.setRightButtonContent("我知道了");
                }
            }

            @Override
            public void onDownloadCanceled(DownloadItemBean downloadItemBean) {
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
            }
        });
        // The dialog is created after the task starts; runOnUiThread runs it at once when already
        // on the UI thread and posts it otherwise.
        runOnUiThread(() -> newDownloadDialog(url));

    }
    private void openPDF(String savepath,String title){
        File pdfFile = new File(savepath);
        if(mPDFView !=null){
            try {
                // Renders from page 0 with swiping enabled; showLoadingFinish runs only if load
                // does not throw.
                mPDFView.fromFile(pdfFile)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .load();
                showLoadingFinish();
            }catch (Exception e){
                // Any exception while loading is treated as a damaged file: the user is told and
                // the activity closes.
                e.printStackTrace();
                ToastUtils.Toast(this,"打开PDF失败，文件已经损坏！");
                finish();
            }

        }else {
            // Without the PDF view nothing can be rendered, so the activity closes after the
            // message.
            ToastUtils.Toast(this,"打开PDF失败，请重试！");
            finish();
        }
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public ImageView getImageViewBig() {
        return mImageViewBig;
    }

    /**
     * Sets the content text size in sp, the unit TextView.setTextSize(float) uses.
     */
    public void changeTextSize(float size){
        getContentTv().setTextSize(size);
    }

    public int getTextSizeTemp() {
        return textSizeTemp;
    }

    /**
     * Only stores the value; applying it takes changeTextSize and changeTextBT, and nothing here
     * writes it to preferences.
     */
    public void setTextSizeTemp(int textSizeTemp) {
        this.textSizeTemp = textSizeTemp;
    }

    public void changeTextBT(int textSize){

        switch (textSize){
            case SMILE_TEXT_SIZE:
                smileTextBT.setChecked(true);
                break;
            case BIG_TEXT_SIZE:
                bigTextBT.setChecked(true);
                break;
        }
    }
}
