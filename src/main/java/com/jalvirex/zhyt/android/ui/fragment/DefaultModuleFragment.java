/*
 * Lets the user choose which module the app opens on. The choice is stored as an int under the
 * "cache_default_module" preference. initViews builds the label of the default button and checks
 * the radio that matches the saved value. Each newly checked button saves its index and posts
 * EventDefaultModule on RxBus so the main screen can switch.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.event.EventDefaultModule;
import com.jalvirex.zhyt.android.utils.HtmlUtil;

/**
 * 默认模块设置
 */
public class DefaultModuleFragment extends BaseFragment{

    @BindView(R.id.rb_chance_module)
    RadioButton mRbChance;
    @BindView(R.id.rb_optional_module)
    RadioButton mRbOptional;
    @BindView(R.id.rb_hq_module)
    RadioButton mRbHq;
    @BindView(R.id.rb_home_module)
    RadioButton mRbHome;
    @BindView(R.id.rg_change_default_module)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_default_module)
    RadioButton mRbDefault;

    @Override
    protected void initViews() {
        // The title and its description are combined, each with its own color and size, into the
        // text of a single radio button.
        mRbDefault.setText(HtmlUtil.formatHtml(getString(R.string.string_default_set),
                "#000000","36px",getString(R.string.string_default_set_desc),
                "#999999","24px"));

        // If the checked-change listener is already attached at this point, restoring the
        // selection saves the same value again and posts the event.
        selectSavedModule();
    }

    /**
     * 选中保存的值，共计4个值，分别是
     * 0：首页
     * 1：行情
     * 2：自选股
     * 3：机会
     */
    private void selectSavedModule() {
        // With nothing saved, this reads 0, so the home button is checked the first time.
        int moduleType = PreferencesUtil.getInt(getContext(),"cache_default_module",0);
        switch (moduleType) {
            case 0:
                mRbHome.setChecked(true);
                break;
            case 1:
                mRbHq.setChecked(true);
                break;
            case 2:
                mRbOptional.setChecked(true);
                break;
            case 3:
                mRbChance.setChecked(true);
                break;
                // Any stored value outside 0 to 3 checks the default button instead.
                default:
                    mRbDefault.setChecked(true);
                    break;
        }
    }

    @OnCheckedChanged({R.id.rb_chance_module, R.id.rb_optional_module,
            R.id.rb_hq_module,R.id.rb_home_module, R.id.rb_default_module})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rb_chance_module:
                // The handler also fires for the button being unchecked, with checked false. The
                // guard makes only the newly checked button save.
                if (checked) {
                    //机会
                    saveDefaultModule(3);
                }
                break;
            case R.id.rb_optional_module:
                if (checked) {
                    //自选股
                    saveDefaultModule(2);
                }
                break;
            case R.id.rb_hq_module:
                if (checked) {
                    //行情
                    saveDefaultModule(1);
                }
                break;
            case R.id.rb_home_module:
                if (checked) {
                    //首页
                    saveDefaultModule(0);
                }
                break;
            case R.id.rb_default_module:
                // The default button also saves 0, so after reopening the screen the home button
                // is the one checked, not the default button.
                if (checked) {
                    //首页
                    saveDefaultModule(0);
                }
                break;
                default:
                    break;
        }
    }

    private void saveDefaultModule(int moduleIndex) {
        // The value is saved before the event is posted because the event carries no data, so
        // subscribers have to read the preference.
        PreferencesUtil.putInt(getContext(), "cache_default_module",moduleIndex);
        //通知主页切换默认模块
        RxBus.get().post(new EventDefaultModule());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_module;
    }
}
