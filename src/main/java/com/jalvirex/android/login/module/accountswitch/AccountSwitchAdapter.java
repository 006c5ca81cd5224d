/*
 * Binds each SwitchAccount to a list row: client name, a masked account number, a selection mark
 * on the account flagged as the current login, and a face-login badge. AccountSwitchDialogFragment
 * later reads the badge's visibility to choose between face login and a plain switch.
 */
package com.jalvirex.android.login.module.accountswitch;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginConfigHelper;
import com.jalvirex.android.loginlib.data.bean.SwitchAccount;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class AccountSwitchAdapter extends BaseRvAdapter<SwitchAccount> {


    private int currentPosition = -1;
    private final String accountType;

    public AccountSwitchAdapter(Context context,String accountType) {
        super(context, R.layout.login_item_account_switch);
        this.accountType = accountType;
    }

    @Override
    protected void convert(ViewHolder holder, SwitchAccount item, final int position) {
        holder.setText(R.id.tv_name,item.getClient_name()).setText(R.id.tv_account,maskAccount(item.getAcct_value()));
        if(item.isIs_current_login()) {
            currentPosition = position;
            holder.setVisible(R.id.iv_select, true);
        } else {
            holder.setVisible(R.id.iv_select, false);
        }
        // The badge needs three things: face login opened for this exact account type and value, a
        // login param, and that param's module listed as face-capable.
        boolean isOpenFace = FaceHelper.getInstance().hasOpenFaceLogin(item.getAcct_type(),item.getAcct_value());
        holder.setVisible(R.id.tv_face,isOpenFace && TKLogin.getInstance().getLoginParam() != null && TKLoginConfigHelper.isFaceSupportModule(TKLogin.getInstance().getLoginParam().getModuleName()));
    }

    /**
     * Keeps the first and last four characters of values with 8 or more characters, or the first
     * and last three for 6 or 7 characters, with four stars between. For example, 12345678901
     * becomes 1234****8901 and 123456 becomes 123****456; null, empty or shorter values come back
     * unchanged.
     */
    private String maskAccount(String acct) {
        if(!TextUtils.isEmpty(acct) && acct.length() >= 8){
            acct = acct.substring(0,4) + "****" + acct.substring(acct.length() - 4,acct.length()) ;
        } else if(!TextUtils.isEmpty(acct) && acct.length() >= 6){
            acct = acct.substring(0,3) + "****" + acct.substring(acct.length() - 3,acct.length()) ;
        }
        return acct;
    }

}
