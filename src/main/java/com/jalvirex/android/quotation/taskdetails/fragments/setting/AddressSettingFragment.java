/*
 * Settings screen that picks which server address each of four socket configurations uses: push,
 * SZ, HK and global. initData reads a saved index for each configuration from preferences,
 * defaulting to 0, and passes it to the matching change method. That method ticks the matching
 * radio button, clears the others and writes a priority address into the ConfigManager entry. Each
 * option's row layout and its radio button are registered with AddressSettingController, which
 * handles the clicks. The change methods dereference the radio button fields, so findViews must
 * have filled them before initData or any later call.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.controller.AddressSettingController;
import com.jalvirex.android.tk_hq_quotation.R;

public class AddressSettingFragment extends BaseTkHqFragment implements BackPressInterface {

    /**
     * Created once in initObject with this fragment, and needed before setListeners registers
     * anything.
     */
    private AddressSettingController mAddressController;
    private RadioButton szPushCouldRb;
    private RadioButton szPushTestRb;
    private RadioButton szCouldRb;
    private RadioButton szTestRb;
    private RadioButton inTestRb;
    private RadioButton hkCouldRb;
    private RadioButton hkTestRb;
    private RadioButton globalCouldRb;
    private RadioButton globalTestRb;


    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_address_setting_layout;
    }

    @Override
    public void initObject() {
        if(mAddressController == null){
            mAddressController = new AddressSettingController(this);
        }
    }

    @Override
    protected void findViews() {
        // With root null every radio button field stays null, and a later change method call would
        // throw NullPointerException.
        if(root != null){
            szPushCouldRb = root.findViewById(R.id.fragment_address_setting_layout_sz_push_could_rb);
            szPushTestRb = root.findViewById(R.id.fragment_address_setting_layout_sz_push_test_rb);
            szCouldRb = root.findViewById(R.id.fragment_address_setting_layout_sz_could_rb);
            szTestRb = root.findViewById(R.id.fragment_address_setting_layout_sz_test_rb);
            inTestRb = root.findViewById(R.id.fragment_address_setting_layout_in_test_rb);
            hkCouldRb = root.findViewById(R.id.fragment_address_setting_layout_hk_could_rb);
            hkTestRb = root.findViewById(R.id.fragment_address_setting_layout_hk_test_rb);
            globalCouldRb = root.findViewById(R.id.fragment_address_setting_layout_global_could_rb);
            globalTestRb = root.findViewById(R.id.fragment_address_setting_layout_global_test_rb);
        }
    }

    @Override
    protected void setListeners() {
        // Each option registers both its row layout and its radio button under LISTENER_ID_1, so a
        // tap on either reaches the controller. Nothing is registered if the controller or root is
        // missing.
        if(mAddressController != null && root != null){
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_sz_push_could_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,szPushCouldRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_sz_push_test_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,szPushTestRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_sz_could_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,szCouldRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_in_test_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,inTestRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_sz_test_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,szTestRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_hk_could_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,hkCouldRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_hk_test_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,hkTestRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_global_could_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,globalCouldRb);
            mAddressController.register(ListenerController.LISTENER_ID_1,(LinearLayout) root.findViewById(R.id.fragment_address_setting_layout_global_test_lt));
            mAddressController.register(ListenerController.LISTENER_ID_1,globalTestRb);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Each stored value selects one option; a missing key gives 0, the first option of each
        // group.
        changePushCheck(PreferencesUtil.getInt(mContext, "TK_HQ_SZ_PUSH_ADDRESS", 0));
        changeSZCheck(PreferencesUtil.getInt(mContext, "TK_HQ_SZ_ADDRESS", 0));
        changeHKCheck(PreferencesUtil.getInt(mContext, "TK_HQ_HK_ADDRESS", 0));
        changeGlobalCheck(PreferencesUtil.getInt(mContext, "TK_HQ_GLOBAL_ADDRESS", 0));

    }

    /**
     * Index 0 selects the first push option; any other value selects the second. Both buttons are
     * set explicitly so exactly one stays checked, and the chosen address becomes the priority
     * value of the "HQ_PUSH_SOCKET" entry.
     */
    public void changePushCheck(int index){
        AddressConfigBean pushAddressConfigBean = ConfigManager.getInstance().getAddressConfigBean("HQ_PUSH_SOCKET");
        if(index == 0){
            szPushCouldRb.setChecked(true);
            szPushTestRb.setChecked(false);
            pushAddressConfigBean.setPriorityValue("203.0.113.1:10003");
        }else {
            szPushTestRb.setChecked(true);
            szPushCouldRb.setChecked(false);
            pushAddressConfigBean.setPriorityValue("203.0.113.2:10003");
        }
    }

    /**
     * Three choices: 0 ticks szCouldRb, 1 ticks szTestRb and 2 ticks inTestRb, each with its own
     * "HQ_URL_SOCKET" address. Any other index changes neither the buttons nor the address.
     */
    public void changeSZCheck(int index){
        AddressConfigBean szAddressConfigBean = ConfigManager.getInstance().getAddressConfigBean("HQ_URL_SOCKET");
        if(index == 0){
            szCouldRb.setChecked(true);
            inTestRb.setChecked(false);
            szTestRb.setChecked(false);
            szAddressConfigBean.setPriorityValue("203.0.113.1:10000");
        }else if(index == 1){
            szCouldRb.setChecked(false);
            inTestRb.setChecked(false);
            szTestRb.setChecked(true);
            szAddressConfigBean.setPriorityValue("203.0.113.2:20000");
        }else if(index == 2){
            szCouldRb.setChecked(false);
            szTestRb.setChecked(false);
            inTestRb.setChecked(true);
            szAddressConfigBean.setPriorityValue("192.168.1.244:10000");
        }
    }

    /**
     * Same two-way pattern as the push setting: 0 for the first button, anything else for the
     * second, written to "HQ_HK_URL_SOCKET".
     */
    public void changeHKCheck(int index){
        AddressConfigBean hkAddressConfigBean = ConfigManager.getInstance().getAddressConfigBean("HQ_HK_URL_SOCKET");
        if(index == 0){
            hkCouldRb.setChecked(true);
            hkTestRb.setChecked(false);
            hkAddressConfigBean.setPriorityValue("203.0.113.3:10000");
        }else {
            hkCouldRb.setChecked(false);
            hkTestRb.setChecked(true);
            hkAddressConfigBean.setPriorityValue("203.0.113.2:40000");
        }
    }

    /**
     * Same two-way rule as the HK setting, and it writes the same two address values, but to the
     * "HQ_WI_URL_SOCKET" entry.
     */
    public void changeGlobalCheck(int index){
        AddressConfigBean WiAddressConfigBean = ConfigManager.getInstance().getAddressConfigBean("HQ_WI_URL_SOCKET");
        if(index == 0){
            globalCouldRb.setChecked(true);
            globalTestRb.setChecked(false);
            WiAddressConfigBean.setPriorityValue("203.0.113.3:10000");
        }else {
            globalCouldRb.setChecked(false);
            globalTestRb.setChecked(true);
            WiAddressConfigBean.setPriorityValue("203.0.113.2:40000");
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    /**
     * Returns true for every activity, without doing any other work.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public void onRefresh() {

    }


}
