/*
 * Shows a bottom dialog for choosing whether to remember the account and how long a login stays
 * online. The current choices are loaded from the settings manager when the view is bound, and
 * each matching item is marked as the default. SecuritySettingAdapter tracks what the user taps in
 * the dialog. Confirm reads the adapter's selected positions and writes them back to the settings
 * manager, while cancel discards them.
 */
package com.jalvirex.android.login.module.accountlogin.security;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.TKLoginSettingManager;
import com.jalvirex.framework.support.dialog.BaseNiceDialog;
import com.jalvirex.framework.support.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecuritySettingDialogFragment extends BaseNiceDialog {

  /**
   * Timeouts in milliseconds: 3,600,000, 7,200,000 and 10,800,000. They are stored as decimal
   * strings in the item values and parsed back on confirm.
   */
  public static final  long   TIMEOUT_60_MIN      = 60 * 60 * 1000;
  public static final  long   TIMEOUT_120_MIN     = 60 * 60 * 1000 * 2;
  public static final  long   TIMEOUT_180_MIN     = 60 * 60 * 1000 * 3;
  public static final  String SAVE_SETTING_KEY    = "saveSetting";
  public static final  String TIMEOUT_SETTING_KEY = "timeoutSetting";
  public static final  String REMEMBER_KEY        = "remember";
  public static final  String UN_REMEMBER_KEY     = "unRemember";
  Unbinder unbinder;
  private SecuritySettingAdapter adapter;
  @BindView(R.id.recy)
  RecyclerView mRecy;
  @BindView(R.id.tv_cancel)
  TextView     mTvCancel;
  @BindView(R.id.tv_confirm)
  TextView     mTvConfirm;

  public SecuritySettingDialogFragment() {
    setOutCancel(true);
    setShowBottom(true);
    setAnimStyle(R.style.login_security_setting_anim);
  }

  @Override
  public int intLayoutId() {
    return R.layout.login_dialog_fragment_security_setting;
  }

  @Override
  public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
    // The unbinder kept here is released in onDestroyView. The list can only be filled after this
    // call, because it needs mRecy.
    unbinder = ButterKnife.bind(this, holder.getConvertView());
    applyWindowParams();
  }

  private void applyWindowParams() {
    long timeoutSetting = TKLoginSettingManager.getInstance().getTimeout();
    boolean rememberAccount = TKLoginSettingManager.getInstance().isRememberAccount();
    adapter = new SecuritySettingAdapter(getContext());
    List<SecurityGroupBean> data = new ArrayList<>();
    List<SecurityItemBean> saveSettings = new ArrayList<>();
    List<SecurityItemBean> timeoutSettings = new ArrayList<>();
    saveSettings.add(new SecurityItemBean("记住账号", REMEMBER_KEY, rememberAccount));
    saveSettings.add(new SecurityItemBean("不记住账号", UN_REMEMBER_KEY, !rememberAccount));
    // An item is default only if its constant equals the saved timeout exactly. A saved value such
    // as 5,400,000 marks none, so the timeout group has no selection, taps in it cannot choose an
    // item, and confirm leaves the timeout unchanged.
    timeoutSettings.add(
        new SecurityItemBean("60分钟", TIMEOUT_60_MIN + "", TIMEOUT_60_MIN == timeoutSetting));
    timeoutSettings.add(
        new SecurityItemBean("120分钟", TIMEOUT_120_MIN + "", TIMEOUT_120_MIN == timeoutSetting));
    timeoutSettings.add(
        new SecurityItemBean("180分钟", TIMEOUT_180_MIN + "", TIMEOUT_180_MIN == timeoutSetting));
    SecurityGroupBean saveSecurityGroupBean
        = new SecurityGroupBean("登录保存设置", SAVE_SETTING_KEY, saveSettings);
    SecurityGroupBean timeoutGroupBean
        = new SecurityGroupBean("保持在线时长设置", TIMEOUT_SETTING_KEY, timeoutSettings);

    data.add(saveSecurityGroupBean);
    data.add(timeoutGroupBean);

    adapter.setSecurityData(data);
    mRecy.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecy.setAdapter(adapter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.tv_cancel)
  public void onMTvCancelClicked() {
    dismiss();
  }

  @OnClick(R.id.tv_confirm)
  public void onMTvConfirmClicked() {
    List<SecurityItemBean> dataList = adapter.getDataList();
    Map<String, Integer> selectIndexes = adapter.getSelectIndexes();

    // The stored index is a position in the adapter's flat list, headers included, so it is used
    // directly on dataList.
    Integer rememberIndex = selectIndexes.get(SAVE_SETTING_KEY);
    if (rememberIndex != null) {
      SecurityItemBean rememberSettingItem = dataList.get(rememberIndex);
      String value = rememberSettingItem.getValue();
      // Any chosen value other than the un-remember key saves remember as true.
      if (UN_REMEMBER_KEY.equals(value)) {
        TKLoginSettingManager.getInstance().saveRememberSetting(false);
      } else {
        TKLoginSettingManager.getInstance().saveRememberSetting(true);
      }
    }

    Integer timeOutIntegerIndex = selectIndexes.get(TIMEOUT_SETTING_KEY);

    if (timeOutIntegerIndex != null) {
      SecurityItemBean securityItemBean = dataList.get(timeOutIntegerIndex);
      String timeOut = securityItemBean.getValue();
      if (!TextUtils.isEmpty(timeOut)) {
        // Example: choosing the 120-minute row yields the value "7200000", which is parsed and
        // saved as 7,200,000 ms.
        long time = Long.parseLong(timeOut);
        TKLoginSettingManager.getInstance().saveTimeoutSetting(time);
      }
    }
    dismiss();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // The isAdded check skips a second add while the dialog is showing. Running the pending
    // transactions at once makes isAdded true right away, so a quick repeated show is also
    // skipped.
    if (!isAdded()) {
      super.show(manager, tag);
      manager.executePendingTransactions(); //立即提交事务
    }
  }
}
