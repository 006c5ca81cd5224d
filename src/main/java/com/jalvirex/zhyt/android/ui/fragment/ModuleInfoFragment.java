/*
 * Builds one text block for an address key: first the address currently in use according to
 * ConfigManager, then every other non-empty configured value, one per line. The key reaches the
 * fragment only through its arguments, which getInstance sets.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;

import java.util.List;

/**
 * One page of the run info screen: the configured addresses of one address key (news, quotes,
 * socket...), with the one in use first.
 */
public class ModuleInfoFragment extends BaseFragment {
    private static final String KEY_ADDRESS_NAME = "address_name";

    /**
     * The system keeps arguments when it re-creates a fragment, so the key is stored there rather
     * than in a field.
     */
    public static ModuleInfoFragment getInstance(String addressName) {
        ModuleInfoFragment fragment = new ModuleInfoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ADDRESS_NAME, addressName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module_info;
    }

    @Override
    protected void initData() {
        String addressName = getArguments() == null ? null : getArguments().getString(KEY_ADDRESS_NAME);
        ((TextView) rootView.findViewById(R.id.tv_module_info_name)).setText(addressName);
        StringBuilder builder = new StringBuilder();
        // An empty or missing key, or a key ConfigManager doesn't know, leaves the address text
        // empty.
        AddressConfigBean bean = TextUtils.isEmpty(addressName) ? null : ConfigManager.getInstance().getAddressConfigBean(addressName);
        if (bean != null) {
            String current = ConfigManager.getInstance().getAddressConfigValue(addressName);
            builder.append(current);
            List<String> values = bean.getValue();
            if (values != null) {
                for (String value : values) {
                    // Skips blank values and the one equal to the current address, so that address
                    // isn't listed twice. For current a and values [a, b, "", c], the text is a, b
                    // and c on three lines.
                    if (!TextUtils.isEmpty(value) && !value.equals(current)) {
                        builder.append('\n').append(value);
                    }
                }
            }
        }
        ((TextView) rootView.findViewById(R.id.tv_module_info_address)).setText(builder.toString());
    }
}
