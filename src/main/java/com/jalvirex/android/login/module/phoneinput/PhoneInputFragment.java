/*
 * Drives a phone-number entry screen: it reads title, tip, preset number and flow type from its
 * arguments, keeps the clear icon and next button in step with the typed text, and hands each next
 * tap to the presenter. The presenter answers through the view methods here to show loading,
 * errors or confirmation dialogs, or to move to the SMS step through the hosting activity, which
 * must implement IPageNext. setPresenter has to run before onCreateView, and onDestroyView
 * detaches the presenter and unbinds the views.
 */
package com.jalvirex.android.login.module.phoneinput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.module.loginexception.HintMessageDialog;
import com.jalvirex.android.login.module.register.RegisterActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.KeyBoardHelper;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

/**
 * 输入手机号的fragment
 */
public class PhoneInputFragment extends SSOBaseFragment implements PhoneInputContract.IView
{

	/**
	 * Filled by the binding class during onCreateView and set back to null by unbind in
	 * onDestroyView, so they are only usable between those two calls.
	 */
	@BindView(R2.id.tv_title) TextView   mTvTitle;
	@BindView(R2.id.edt_phone) EditText   mEdtPhone;
	@BindView(R2.id.iv_phone_clear)
	ImageView    mIvPhoneClear;
	@BindView(R2.id.btn_next) Button     mBtnNext;
	@BindView(R2.id.tv_tip) TextView     mTvTip;
	@BindView(R2.id.error_line) ErrorLine mErrorLine;

	/**
	 * Copied from the arguments in initData; phoneNum and pageType fall back to empty strings when
	 * absent, while pageTitle and pageTip may be null.
	 */
	private String pageTitle;
	private String pageTip;
	private String phoneNum;
	/**
	 * When true the field is disabled, the clear icon stays hidden and no custom keyboard is
	 * created.
	 */
	private boolean noModifyPhone;
	private String pageType;

	/**
	 * Given through setPresenter; onCreateView calls attachView on it at once, so it must be set
	 * before the view is created.
	 */
	private PhoneInputContract.IPresenter presenter;
	Unbinder unbinder;
	/**
	 * Cached by refreshHasPhoneNum and read by updateNextButton, which is why callers always
	 * refresh it first.
	 */
	private boolean hasPhoneNum;
	private LoginProgressDialog loadingDialog;
	private View rootView;

	//页面跳转接口
	IPageNext pageNavigator;
	/**
	 * Only created when the number is editable, so keyBoardHelper stays null otherwise, hence the
	 * null check in onDestroyView.
	 */
	private KeyboardManager keyboardManager;
	private KeyBoardHelper keyBoardHelper;


	/**
	 * Stores the bundle as fragment arguments, which initData reads and which survive fragment
	 * recreation.
	 */
	public static PhoneInputFragment newFragment(Bundle bundle)
	{
		PhoneInputFragment fragment = new PhoneInputFragment();
		fragment.setArguments(bundle);
		return fragment;
	}



	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		pageNavigator = (IPageNext) activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle
			savedInstanceState)
	{
		presenter.attachView(this);
		rootView = inflater.inflate(R.layout.login_fragment_phone_input, container, false);

		// Binding must come before initData and initViews, since both touch bound views such as
		// mEdtPhone and mBtnNext.
		unbinder = ButterKnife.bind(this, rootView);

		findViews();
		initData();
		initViews();
		setListeners();

		return rootView;
	}


	@Override
	protected void setListeners()
	{
		mEdtPhone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			// Runs on every edit, including setText from setPhoneNum and from the clear icon, so
			// programmatic changes refresh the UI too.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				//监听编辑器，更新界面
				updateClearIcon(s);
				refreshHasPhoneNum();
				updateNextButton();
			}

			@Override
			public void afterTextChanged(Editable editable)
			{

			}
		});
	}

	private void refreshHasPhoneNum()
	{
		// Uses the trimmed text, so input of only spaces counts as no number and keeps the next
		// button disabled.
		hasPhoneNum = !TextUtils.isEmpty(getPhoneNum());
	}

	private void updateClearIcon(CharSequence str)
	{
		// 图标的显示
		if(!TextUtils.isEmpty(str) && !noModifyPhone){
			mIvPhoneClear.setVisibility(View.VISIBLE);
		}else{
			mIvPhoneClear.setVisibility(View.GONE);
		}
	}


	private void updateNextButton()
	{
		//下一步按钮的状态
		if(hasPhoneNum){
			mBtnNext.setEnabled(true);
		}else{
			mBtnNext.setEnabled(false);
		}
	}

	@Override
	protected void initData()
	{
		//获取上个页面传递下来的参数
		Bundle arguments = getArguments();
		pageTitle = arguments.getString("page_title");
		pageTip = arguments.getString("page_tip");
		phoneNum = arguments.getString("phone_num","");
		pageType = arguments.getString("page_type","");
		//是否允许修改手机号，true表示不允许修改
		noModifyPhone = arguments.getBoolean("page_no_modify_phone",false);

		// The custom keyboard is attached to the phone field and the next button only when the
		// number can be edited.
		if(!noModifyPhone)
		{
			keyboardManager = KeyboardTools.initKeyBoard(activity, mEdtPhone, (short) 10);
			keyBoardHelper = new KeyBoardHelper(activity);
			keyBoardHelper.onCreate(rootView, mBtnNext, keyboardManager);
		}
	}

	@Override
	protected void initViews()
	{
		loadingDialog = new LoginProgressDialog();

		mTvTitle.setText(pageTitle);
		mTvTip.setText(pageTip);

		// Moving focus to the error line and disabling the field keeps the preset number fixed.
		if(noModifyPhone)
		{
			mErrorLine.requestFocus();
			mEdtPhone.setEnabled(false);
		}

		// The text watcher is only added later in setListeners, so the icon and button state for
		// the initial number are set here by hand.
		setPhoneNum(phoneNum);

		updateClearIcon(phoneNum);

		refreshHasPhoneNum();

		updateNextButton();
	}

	@Override
	protected void findViews()
	{

	}

	@Override
	public void setPresenter(PhoneInputContract.IPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if(null != keyBoardHelper){
			keyBoardHelper.onDestroy();
		}

		// unbind may only run once per binding; a second call throws.
		presenter.detachView();
		unbinder.unbind();
	}


	/**
	 * Finishes the whole activity, not just this fragment.
	 */
	@OnClick(R2.id.iv_close)
	public void onMIvCloseClicked()
	{
		//关闭界面
		activity.finish();
	}

	@OnClick(R2.id.iv_phone_clear)
	public void onMIvPhoneClearClicked()
	{
		//清空手机号
		mEdtPhone.setText("");
	}

	/**
	 * Validation and the network check happen in the presenter; the statistic event below is sent
	 * on every tap, whatever the page type or outcome.
	 */
	@OnClick(R2.id.btn_next)
	public void onMBtnNextClicked()
	{
		//进入下一步
		presenter.next(pageType);
		//  埋点
		TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(
				TkLoginStatisticEvent.O_LOGIN_1058(),
				"2",
				TkLoginStatisticEvent.A_LOGIN_103(),
				TKLoginStatisticParams.addAttrs_103("忘记密码-获取短信验证码"));
	}

	@Override
	public String getPhoneNum()
	{
		// The presenter's length checks and every value passed onward use this trimmed text.
		return mEdtPhone.getText().toString().trim();
	}


	@Override
	public void setPhoneNum(String numStr)
	{
		// numStr must not be null because its length places the cursor at the end; initData
		// guarantees this with an empty-string default.
		mEdtPhone.setText(numStr);
		mEdtPhone.setSelection(numStr.length());
	}

	@Override
	public void showToast(String msg)
	{
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void jumpNext()
	{
		//跳转下一步
		Bundle bundle = new Bundle();
		// The next step always gets page "page_type_sms" and the trimmed number under "phone_num".
		bundle.putString("phone_num", getPhoneNum());
		pageNavigator.next("page_type_sms", bundle);
	}


	/**
	 * 显示加载动画
	 */
	@Override
	public void showLoading()
	{
		// loadingDialog is only created in initViews, so calls before then do nothing.
		if (loadingDialog != null)
		{
			loadingDialog.show(getActivity().getSupportFragmentManager(), "phoneInput");
		}
	}

	/**
	 * 关闭加载动画
	 */
	@Override
	public void closeLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showLoginTip()
	{
		// Confirming returns result code 1 with the number to the caller and finishes the
		// activity.
		HintMessageDialog mHintMessageDialog = new HintMessageDialog(activity);
		mHintMessageDialog.setContentText("您所输入的手机号已经注册，是否立即登录？");
		mHintMessageDialog.setConfirmText("立即登录");
		mHintMessageDialog.setTitleText("温馨提示");

		mHintMessageDialog.setOnConfirmListener(new HintMessageDialog.OnConfirmListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent();
				intent.putExtra("phone_num", getPhoneNum());
				activity.setResult(1, intent);
				activity.finish();
			}
		});

		mHintMessageDialog.show();
	}

	@Override
	public void showRegisterTip()
	{
		HintMessageDialog mHintMessageDialog = new HintMessageDialog(activity);
		mHintMessageDialog.setContentText("您所输入的手机号尚未注册，是否立即注册？");
		mHintMessageDialog.setConfirmText("立即注册");
		mHintMessageDialog.setTitleText("温馨提示");

		// Sends the same result code and extra as showLoginTip, so the caller cannot tell the two
		// dialogs apart from the result alone.
		mHintMessageDialog.setOnConfirmListener(new HintMessageDialog.OnConfirmListener(){
			@Override
			public void onClick() {
				//setResult到主页面
				Intent intent = new Intent();
				intent.putExtra("phone_num", getPhoneNum());
				activity.setResult(1, intent);
				activity.finish();
			}
		});

		mHintMessageDialog.show();
	}

	@Override
	public void showErrorInfo(String error_info)
	{
		mErrorLine.setErrorInfo(error_info);
	}

	@Override
	public void releaseError()
	{
		mErrorLine.release();
	}

	//跳转注册
	private void jumpToRegister() {
		Intent intent = new Intent(activity, RegisterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("phone_num", getPhoneNum());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
