/*
 * Shows a read-only diagnostics page for the push SDK. onCreate first looks up the views and wires
 * the token copy action. It then reads the config manager, the push support options and the
 * connection options built from the config file, and writes each value into its row as text. The
 * connection status is the only value fetched asynchronously, and its callback posts the result to
 * the UI thread. Tapping the third-party token field copies its text to the clipboard.
 */
package jalvirex.com.push_ui_lib.module.config;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jalvirex.framework.util.NetWorkUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.im.push.TKConfigManager;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.utils.DeviceUtils;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKPushConnection;
import com.jalvirex.push.TKValueCallBack;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.ui.BaseToolBarActivity;
import jalvirex.com.push_ui_lib.core.ui.IToolBar;
import jalvirex.com.push_ui_lib.core.utils.NetUtils;

public class ConfigActivity extends BaseToolBarActivity {

    private TextView appIdView;
    private TextView userIdView;
    private TextView userNameView;
    private TextView phoneInfoView;
    private TextView userTypeView;
    private TextView onlineTimeView;
    private TextView sdkVersionView;
    private TextView pushShowView;
    private TextView reconnectView;
    private TextView pushTypeView;
    private EditText tokenEditText;
    private TextView connectionStatusView;
    private TextView emqAddressView;
    private TextView networkStatusView;
    private TextView webBusView;
    private TextView webProtocolView;
    private View thirdPartyTokenRow;

    @Override
    protected View createPageContent() {
        return View.inflate(this, R.layout.activity_config,null);
    }

    @Override
    protected void onToolBarReady(IToolBar toolBar) {
        toolBar.setBackground(getResources().getColor(R.color.push_toolBar_BackgroundColor));
        toolBar.setTitle("运行信息",R.color.push_toolBar_TextColor);
        toolBar.setNavigationIcon(R.drawable.tkpus_ic_arrow_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // findViews must run before initCopyListen, which attaches a listener to tokenEditText and
        // would otherwise hit a null field.
        findViews();
        initCopyListen();
        TKConfigManager config = TKPush.getInstance().getConfigManager();
        TKPushSupportOptions supportOptions = TKConfigManager.getInstance().getPushOptions();
        // Built from the config file. It supplies the reconnect flag here and the server host and
        // port shown further down.
        TKConnectionOptions options = TKConnectionOptions.createByConfigFile(this);
        boolean autoReconnect = options.isReconnectionAllowed();
        // An empty network protocol shows the C-access label, and any non-empty value shows the
        // http label.
        String webprotocol = TextUtils.isEmpty(config.getNetworkProtocol())?"C接入":"http请求" ;
        appIdView.setText(getPackageName());
        webProtocolView.setText(webprotocol);

        phoneInfoView.setText(Build.BRAND+" "+Build.MODEL+" - Android"+Build.VERSION.RELEASE);
        // Falls back to the no-account text when no user name is stored under that key.
        String userName = PreferencesUtil.getString(this,"TKPush_UserName","没有账号");
        userNameView.setText(userName);
        userIdView.setText(config.getCurrentUserId());
        // USER and VISITOR map to their labels; any other user type leaves the row empty.
        userTypeView.setText(config.getUserType()== TKConfigManager.UserType.USER? "用户登录" : config.getUserType()== TKConfigManager.UserType.VISITOR? "游客登录":"");
        // Online time is read as milliseconds and cut to whole minutes by integer division. For
        // example, 150000 ms gives 150 s, then 2 minutes.
        onlineTimeView.setText((config.getUserOnlineTime()/1000/60)+"分钟");
        sdkVersionView.setText(config.getSDKVersion());
        NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        boolean notificationEnable = manager.areNotificationsEnabled();
        // Catching Throwable rather than Exception also covers linkage errors such as
        // NoSuchMethodError. An SDK without these option getters then leaves the rows it could not
        // fill unset instead of crashing the page.
        try {
            pushShowView.setText("系统允许通知:"+notificationEnable+", 前台时显示通知:"+supportOptions.isAllowForeNotifyShow());
            reconnectView.setText(autoReconnect+", 保活措施:"+supportOptions.isAllowKeepLive()+",显示正在运行:" + supportOptions.isUserForgroundService());
        }catch (Throwable e){
            Log.e("tkpush","sdk1.4没有configOptions方法新增的值,防止崩溃");
        }

        // The enum's string form is kept if resolving the constants below throws.
        String pushType ="" + config.getPushType();
        try {
            // Known vendor types get their names; any other value, NORMAL included, gets the
            // sample-push label.
            pushType= config.getPushType()== TKConfigManager.PushType.HUAWEIPUSH? "HuaweiPush" : config.getPushType()== TKConfigManager.PushType.MIPUSH? "MIPush"
                    :config.getPushType()== TKConfigManager.PushType.MEIZU? "MeiZu" :config.getPushType()== TKConfigManager.PushType.VIVO? "VIVO"
                    :config.getPushType()== TKConfigManager.PushType.OPPO? "OPPO" : "示例推送" ;
        }catch (Throwable e){
            Log.e("tkpush","sdk1.4没有configManager.getPushType()新增的值,防止崩溃");
        }
        pushTypeView.setText(pushType);
        tokenEditText.setText(config.getThirdPartyPushToken());
        // The token row is hidden only for the NORMAL push type.
        thirdPartyTokenRow.setVisibility(config.getPushType()!= TKConfigManager.PushType.NORMAL?View.VISIBLE:View.GONE);
        // The status arrives through a callback. Both branches post to the UI thread, so the view
        // is only touched there, whichever thread calls back.
        TKPush.getInstance().getConnection().getConnectionStatus(new TKValueCallBack<Integer>() {
            @Override
            public void onSuccess(final Integer status) {
                final String statusStr;
                // The integer status is compared with the enum ordinals, so this matching relies
                // on the SDK reporting ordinals. An unmatched value is shown raw after the generic
                // disconnected label.
                if(status== TKPushConnection.ConnectionStatus.CONNECTING.ordinal()){
                    statusStr = "连接中:connecting";
                }else if(status== TKPushConnection.ConnectionStatus.CONNECTED.ordinal()){
                    statusStr = "连接正常connected";
                }else if(status== TKPushConnection.ConnectionStatus.CONFLICT.ordinal()){
                    statusStr = "被挤下线,不连接 disconnected";
                }else {
                    statusStr = "其他错误,不连接 disconnected:"+status;
                }
                ConfigActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectionStatusView.setText(statusStr);
                    }
                });
            }

            @Override
            public void onError(final int errorCode, final String message) {
                ConfigActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectionStatusView.setText(message+","+errorCode);
                    }
                });
            }
        });

        // Host and port come from the same config-file options read above.
        emqAddressView.setText(options.getServerHostName()+":"+options.getServerPort());
        webBusView.setText(supportOptions.getBusServiceUrl());
        String netStatusTxt = NetWorkUtil.getNetWorkStatusTypeText(this);
        // The row joins network availability, the network type text and the city code with
        // underscores.
        networkStatusView.setText(NetUtils.isNetAvailable(this)+"_"+netStatusTxt+"_"+ DeviceUtils.getCityCode());
    }

    private void findViews(){
         appIdView = (TextView) findViewById(R.id.tv_appid);
         userNameView = (TextView) findViewById(R.id.tv_user_name);
         webProtocolView = (TextView) findViewById(R.id.tv_web_protocol);
         phoneInfoView = (TextView) findViewById(R.id.tv_phone_info);
         userIdView = (TextView) findViewById(R.id.tv_user_id);
         userTypeView = (TextView) findViewById(R.id.tv_user_type);
         onlineTimeView = (TextView) findViewById(R.id.tv_user_online_time);
         sdkVersionView = (TextView) findViewById(R.id.tv_sdk_version);
         pushShowView = (TextView) findViewById(R.id.tv_push_show);
         pushTypeView = (TextView) findViewById(R.id.tv_push_type_platform);
         reconnectView = (TextView) findViewById(R.id.tv_reconnect);
         connectionStatusView = (TextView) findViewById(R.id.tv_connection_status);
         networkStatusView = (TextView) findViewById(R.id.tv_network_status);
         tokenEditText = (EditText) findViewById(R.id.tv_token);
         thirdPartyTokenRow = findViewById(R.id.row_third_party_token);
         emqAddressView = (TextView) findViewById(R.id.tv_emq_address);
         webBusView = (TextView) findViewById(R.id.tv_web_bus);
    }

    /**
     * A click copies the field's text, read at click time, to the system clipboard.
     */
    private void initCopyListen(){
        tokenEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tokenEditText.getText().toString());//设置剪贴版内容
            }
        });
    }
}
