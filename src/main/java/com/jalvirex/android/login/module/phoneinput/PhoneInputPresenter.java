/*
 * Checks the entered number locally, then asks the repository whether the account exists and
 * branches on the page type given by the view. Registration, password reset and set-password flows
 * each react differently, and set-password makes a second request to see if a password already
 * exists. Every callback checks isViewAttached first, so a response arriving after detachView is
 * dropped.
 */
package com.jalvirex.android.login.module.phoneinput;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.SetPasswordStatus;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

public class PhoneInputPresenter extends BasePresenter<PhoneInputContract.IView> implements PhoneInputContract.IPresenter
{
	@Override
	public void next(final String pageType)
	{
		// A failed check shows its own error and sends no request.
		if(validatePhoneNum())
		{
			// 验证手机号是否注册过
			getView().showLoading();
			TKLogin.getInstance().getRepository().isAccountExists(
					"104",
					getView().getPhoneNum())
					.subscribe(new SSODisposableSubscriber<Boolean>()
					{
						@Override
						public void onFailed(NetResultErrorException ex)
						{
							if(isViewAttached())
							{
								getView().closeLoading();
								getView().showErrorInfo(ex.getError_info());
							}
						}

						@Override
						public void onNext(Boolean isRegister)
						{
							// Results after the view detached are ignored.
							if (isViewAttached())
							{
								getView().closeLoading();
								// 注册页面
								if("page_type_register".equals(pageType))
								{
									getView().closeLoading();
									if(isRegister)
									{
										//存在
										getView().showLoginTip();
									}
									else
									{
										getView().jumpNext();
									}
								}
								// 重置密码
								else if("page_type_reset".equals(pageType))
								{
									getView().closeLoading();
									//存在
									if(isRegister)
									{
										getView().jumpNext();
									}
									else
									{
										getView().showErrorInfo("当前手机号未激活，请重新输入");
									}
								}
								//设置密码
								else if("page_type_set_password".equals(pageType))
								{
									// Loading stays visible here because checkSetPassword closes
									// it in its own callbacks.
									if(isRegister)
									{
										//存在
										checkSetPassword();
									}
									else
									{
										getView().showErrorInfo("当前手机号未激活，请重新输入");
										getView().closeLoading();
									}
								}
							}
						}
					});
		}
	}

	//检查是否已经设置密码
	private void checkSetPassword() {
		TKLogin.getInstance().getRepository().checkHasSetPassword(getView().getPhoneNum())
				.subscribe(new SSODisposableSubscriber<SetPasswordStatus>() {
					@Override
					public void onFailed(NetResultErrorException ex) {
						if (isViewAttached()) {
							getView().showErrorInfo(ex.getError_info());
							getView().closeLoading();
						}
					}

					@Override
					public void onNext(SetPasswordStatus status) {
						if (isViewAttached()) {
							getView().closeLoading();
							//是否设置过密码
							if ("1".equals(status.getIs_set_pwd())) {
								//已设置，则反馈至界面
								getView().showErrorInfo("您已设置密码，无法再次设置密码");
							} else {
								//未设置,跳转至下一步
								getView().jumpNext();
							}
						}
					}
				});
	}

	private boolean validatePhoneNum()
	{
		// Trimmed length 0 shows the "enter a number" error; otherwise the error is cleared and
		// the length must be exactly 11, so a 10-character entry gets the format error.
		if(getView().getPhoneNum().length() == 0)
		{
			getView().showErrorInfo("请输入手机号");
			return false;
		}
		else
			getView().releaseError();

		if(getView().getPhoneNum().length() != 11)
		{
			getView().showErrorInfo("手机号格式有误，请重新输入");
			return false;
		}
		else
			getView().releaseError();
		return true;
	}

}
