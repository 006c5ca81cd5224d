/*
 * Routing interceptor that puts every route whose path starts with "/p" behind a phone login. When
 * TKLogin reports no phone login, it asks LoginHelper to check login and resumes navigation from
 * that callback; otherwise it continues at once. None of the shown paths calls onInterrupt.
 */
package com.jalvirex.zhyt.android.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.utils.LoginHelper;

/**
 * 自定义登录拦截器
 */
@Interceptor(name = "SocialLoginInterceptor", priority = 1000)
public class SocialLoginInterceptor implements IInterceptor {
    /**
     * No setup is needed; the interceptor keeps no state.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        String routePath = postcard.getPath();
        // Matching is a plain prefix test, so "/p/detail" and "/pro" both match.
        if (!TextUtils.isEmpty(routePath) && routePath.startsWith("/p")) {
            if (!TKLogin.getInstance().isPhoneLogin()) {
                postcard.getExtras().getString("module_name");
                // Navigation stays paused until LoginHelper calls one of these callbacks.
                LoginHelper.getInstance().checkLogin("1", new LoginHelper.LoginCallBack() {
                    @Override
                    public void onLoginSuccess() {
                        if (postcard != null && callback != null) {
                            callback.onContinue(postcard);
                        }
                    }

                    @Override
                    public void onLoginTypeError() {
                        if (postcard != null && callback != null) {
                            callback.onContinue(postcard);
                        }
                    }

                });
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}
