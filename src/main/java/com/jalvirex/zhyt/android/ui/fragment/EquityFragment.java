/*
 * Shows the member-benefits screen: the user's avatar and name, a membership badge with days left,
 * renewal or free-trial prompts, a scrolling purchase marquee and a grid of privilege icons. A
 * presenter created before the views makes the requests and calls back the on* methods.
 * onNewUserStatus and onRefreshVipStatus store day counts in static LoginConstant fields, set the
 * badge and prompts from them, then ask for purchase and privilege data. onShowPrivilegesInfo
 * reads those same static counts to pick lit or grey icons, so the status must be stored before
 * privileges are drawn. The marquee is started once and stopped when the view is destroyed.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.loginlib.helper.MemberStatusHelper;
import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.base.GlideImageLoader;
import com.jalvirex.zhyt.android.beans.PrivilegesInfoBean;
import com.jalvirex.zhyt.android.beans.PurchaseInfoBean;
import com.jalvirex.zhyt.android.contracts.IEquityContract;
import com.jalvirex.zhyt.android.contracts.impl.EquityPresenterImpl;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.helper.MemberJumpHelper;
import com.jalvirex.zhyt.android.views.EquityItemView;
import com.jalvirex.zhyt.android.views.PayPopupWindow;
import com.jalvirex.zhyt.android.views.VerticalScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EquityFragment extends BaseFragment implements IEquityContract.EquityView {
    @BindView(R.id.vertical_scroll_text_view)
    VerticalScrollTextView verticalScrollTextView;
    @BindView(R.id.tv_user_center_nickname)
    TextView tvUserCenterNickname;
    @BindView(R.id.img_is_member)
    ImageView imgIsMember;
    @BindView(R.id.civ_user_center)
    CircleImageView civUserCenter;
    @BindView(R.id.tv_open_member)
    TextView tvOpenMember;
    @BindView(R.id.free_seven)
    TextView freeSeven;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.member_note_ll)
    LinearLayout memberNoteLl;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.tv_equity_surplus_days)
    TextView tvEquitySurplusDays;
    /**
     * Created once in initBeforeViews and detached in onDestroy; every data request in this
     * fragment goes through it.
     */
    private EquityPresenterImpl presenter;
    private PrivilegesInfoBean.ResultsBean privilegeBean;
    /**
     * Kept after a click on the open-member view and also published through
     * ConstantHelper.payPopup.
     */
    private PayPopupWindow payPopupWindow;
    /**
     * Base address read in initData; onShowPrivilegesInfo puts it in front of every icon path.
     */
    private String fileUrl;
    //购买信息是否加载过标识
    private boolean purchaseInfoShown = false;
    //七天权益是否加载过标识
    private boolean freeSevenShown = false;


    @Override
    protected void initBeforeViews() {
        // The null check keeps a single attached presenter if this hook runs again on the same
        // fragment instance.
        if (presenter == null) {
            presenter = new EquityPresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equity;
    }

    @Override
    protected void initData() {

        // 设置滚动时间
        verticalScrollTextView.setAnimTime(300);
        // Each marquee entry sits on one line for 1500 ms and is replaced by a 300 ms animation,
        // drawn as size-12 grey text.
        verticalScrollTextView.setMaxLines(1);
        verticalScrollTextView.setTextStillTime(1500);
        verticalScrollTextView.setTextStyle(12, Color.parseColor("#999999"));

        //加载头像 用户名
        presenter.doLoadUserInfo();
        //用于加载特权项图标
        fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
        //请求会员接口
        presenter.doNewUserStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the link made in initBeforeViews; the check covers a fragment whose presenter
        // was never created.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.civ_user_center, R.id.tv_user_center_nickname, R.id.tv_open_member, R.id.free_seven})
    public void onViewClicked(View view) {
        // The avatar and nickname cases are bound but do nothing, so only the open-member and
        // free-trial views act.
        switch (view.getId()) {
            case R.id.civ_user_center: // 用户头像
                break;
            case R.id.tv_user_center_nickname: // 用户名称
                break;
            case R.id.tv_open_member: // 开通会员

                // Poster parameters are cleared, and the popup gets "0" as the phone number and
                // "1" as its last argument and is anchored to the avatar view; it is also stored
                // in ConstantHelper.payPopup so other code can reach it.
                LoginConstant.phoneNumber ="0";
                ConstantHelper.setPosterParamToNull();
                payPopupWindow = new PayPopupWindow(getActivity(), LoginConstant.phoneNumber,"1");
                payPopupWindow.showPopupWindow(civUserCenter);
                ConstantHelper.payPopup = payPopupWindow;

                break;
            case R.id.free_seven:
                presenter.doGetVipStatus();
                break;
        }
    }

    /**
     * 显示用户昵称
     *
     * @param userName
     */
    @Override
    public void onShowUserName(String userName) {
        tvUserCenterNickname.setText(userName);
    }

    /**
     * 显示用户头像
     *
     * @param headImgUrl
     */
    @Override
    public void onShowUserHeadImg(String headImgUrl) {
        GlideImageLoader.getInstance()
                .setImageView(getActivity(), civUserCenter, headImgUrl);
    }


    @Override
    public void onShowPurchaseInfo(List<PurchaseInfoBean.ResultsBean> purchaseList) {
        // 得到需要轮播的文本列表
        // 轮播所需要的数据
        String arrayListStr = purchaseList.get(0).getS();
        // The first entry's value is treated as a bracketed comma list: its first and last
        // characters are dropped and the rest is split on commas, so "[a,b]" gives "a" and "b",
        // and a space after a comma stays at the start of the next entry. Only get(0) is read, so
        // an empty list throws IndexOutOfBoundsException, and a value shorter than two characters
        // makes substring throw.
        String listStr = arrayListStr.substring(1, arrayListStr.length() - 1);
        String[] string = listStr.split(",");
        List<String> list = Arrays.asList(string);
        // The list is parsed on every call but set and started only the first time, because
        // onNewUserStatus asks for purchase info again on each status refresh.
        if (!purchaseInfoShown) {
            purchaseInfoShown = true;
            verticalScrollTextView.setTextList(list);
            // 开启轮播
            verticalScrollTextView.startAutoScroll();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag records that the marquee was started, so stopAutoScroll is called only in that
        // case.
        if (purchaseInfoShown) {
            verticalScrollTextView.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // LoginConstant.isVip is cleared first so the delayed refresh runs once each time the flag
        // is set; a plain thread sleeps one second and then posts the status request to the UI
        // thread, so onResume itself does not block.
        if (LoginConstant.isVip){
            LoginConstant.isVip =false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.doNewUserStatus();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }


    @Override
    public void onShowPrivilegesInfo(List<PrivilegesInfoBean.ResultsBean> privilegesList) {

        //初始化 itemLayout
        itemLayout.removeAllViews();
        //遍历集合  找出是会员特权的数据
        List<PrivilegesInfoBean.ResultsBean> menu_is_free =new ArrayList<>();
        // The rows from earlier calls were removed just above, so repeated status refreshes redraw
        // the grid instead of appending to it; only entries whose is_free value is "0" are kept,
        // in list order.
        for (PrivilegesInfoBean.ResultsBean resultsBean : privilegesList) {
            Log.e("MyTag","menu_name：" + resultsBean.getMenu_name() +
                    "，menu_code：" + resultsBean.getMenu_code() +
                    "，grey_icon：" + (fileUrl + resultsBean.getGrey_icon()) +
                    "，image_url：" + (fileUrl + resultsBean.getImage_url()) +
                    "，is_free：" + resultsBean.getIs_free() +
                    "，poster：" + (fileUrl + resultsBean.getPoster()) +
                    "，jump_param_value：" + resultsBean.getJump_param_value()
            );
            //查询是否为会员特权功能
            if (resultsBean.getIs_free().equals("0")){
                menu_is_free.add(resultsBean);
            }
        }

        // 获取列表的大小
        int itemCount = menu_is_free.size();
        // 动态创建, 每4个ResultsBean分为一组
        // 计算需要创建的层数
        int numLayouts = (itemCount - 1) / 4 + 1;
        // 通过循环来不断创建
        for (int i = 0; i < numLayouts; i++) {
            // 得到View的view对象
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.equity_item_layout, itemLayout, false);
            // 循环得到这一条中应该放入的子元素
            for (int j = 0; j < 4; j++) {
                // 从集合中得到对应的项
                int index = i * 4 + j;
                // The row count is itemCount/4 rounded up: 6 items give (6-1)/4+1 = 2 rows, and
                // the second row fills slots 0 and 1 with indices 4 and 5. With zero items,
                // (0-1)/4 is 0 in Java integer division, so one row is still inflated with no slot
                // filled. Slots past the last item keep what the row layout gives them.
                if (index < itemCount) {
                    // 得到具体的对象
                    PrivilegesInfoBean.ResultsBean item = menu_is_free.get(index);
                    // 子项与分隔View交替排列, 第j项位于 j * 2
                    EquityItemView itemView = (EquityItemView) layout.getChildAt(j * 2);
                    // 设置textView
                    itemView.setTxt(item.getMenu_name());
                    itemView.setVisibility(View.VISIBLE);

                    //判断是否有权限  改变灰图
                    if ((MemberJumpHelper.haveMod(item.getMenu_code())) || (LoginConstant.loginType >= 0 || LoginConstant.loginStatus >= 0)){
                        itemView.setImg(fileUrl + item.getImage_url());
                    }else {
                        itemView.setImg(fileUrl + item.getGrey_icon());
                    }

                    // item is a new local in each iteration, so each slot's listener passes its
                    // own entry to jumpToTarget.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MemberJumpHelper.jumpToTarget(item,getActivity());
                        }
                    });
                }
            }
            // A row is added even when only some of its four slots were filled.
            itemLayout.addView(layout);
        }
    }
    @Override
    public void onRefreshVipStatus(BaseBean.ResultsBean resultsBean) {
        // The server message is shown for every response, success or not, before the code is
        // checked.
        Toast.makeText(getContext(),resultsBean.getMsg(), Toast.LENGTH_SHORT).show();
        // 200 表示领取试用vip成功
        if (!resultsBean.getCode().equals("200")) {
            // Any code other than "200" leaves all views and counts unchanged.
            return;
        }else {
            //试用vip剩余天数为试用天数减一
            LoginConstant.loginStatus = LoginConstant.maxRetryCount - 1;
        }
        //刷新页面  隐藏领取按钮 刷新会员状态
        freeSeven.setVisibility(View.GONE);
        // The trial count set just above is maxRetryCount minus one, so a 7-day trial gives 6 and
        // the label below reads 剩余6天. Both buttons and the shared chat layout are hidden first,
        // and the branches below decide what is shown again.
        tvOpenMember.setVisibility(View.GONE);
        LoginConstant.chatLayout.setVisibility(View.GONE);

        int tryVip = LoginConstant.loginStatus;
        int Vip = LoginConstant.loginType;

        // The badge and the days label appear when either count is 0 or more. The trial count wins
        // over the VIP count, and 0 means less than a day is left. For tryVip -1 and Vip 5 the
        // label reads 剩余5天.
        if (tryVip >= 0 || Vip >= 0){
            imgIsMember.setImageResource(R.mipmap.icon_is_member);
            rightTxt.setText("尊敬的用户，您享有的特权如下");
            tvEquitySurplusDays.setVisibility(View.VISIBLE);

            if (tryVip > 0) {
                tvEquitySurplusDays.setText("剩余" + tryVip + "天");
            } else if (tryVip == 0) {
                tvEquitySurplusDays.setText("不足1天");
            } else if (Vip > 0) {
                tvEquitySurplusDays.setText("剩余" + Vip + "天");
            } else {
                tvEquitySurplusDays.setText("不足1天");
            }
        }
        // Only the first matching branch applies: a trial ending within 0 to 3 days, then a VIP
        // ending within 0 to 3 days, then the free-trial offer when tryVip is -1, Vip is under 3
        // and defaultMode is 0, then the open-member view alone when Vip is -1 and tryVip is under
        // 3.
        if (tryVip >= 1 && tryVip <= 3) {
            tvOpenMember.setText("您的会员还剩" + tryVip + "天到期，是否续约");
            tvOpenMember.setVisibility(View.VISIBLE);

        } else if (tryVip == 0) {
            tvOpenMember.setText("您的会员于今日到期，是否续约");

            tvOpenMember.setVisibility(View.VISIBLE);
        } else if (Vip >= 1 && Vip <= 3) {
            //显示剩余Vip天数
            tvOpenMember.setText("您的会员还剩" + Vip + "天到期，是否续约");
            tvOpenMember.setVisibility(View.VISIBLE);
        } else if (Vip == 0) {//Vip于今日到期
            tvOpenMember.setText("您的会员于今日到期，是否续约");
            tvOpenMember.setVisibility(View.VISIBLE);
        } else if ((tryVip == -1) && (Vip < 3) && (LoginConstant.defaultMode == 0)) {
            //显示领取7天vip权益按钮和开通会员按钮
            freeSeven.setVisibility(View.VISIBLE);
            tvOpenMember.setVisibility(View.VISIBLE);
            freeSevenShown = true;
        }else if ((Vip == -1) && (tryVip < 3)) {
            tvOpenMember.setVisibility(View.VISIBLE);
            freeSevenShown = true;
        }

        //将领取到的信息刷新
        presenter.doShowPrivilegesInfo();
    }

    @Override
    public void onNewUserStatus(List<NewUserStatusBean.ResultsBean> items) {

        // Only the first entry drives the state, though every entry is logged. Each count goes
        // through Integer.parseInt, so a non-numeric value throws NumberFormatException before any
        // view here changes.
        NewUserStatusBean.ResultsBean item = items.get(0);
        //模块权限开放
        MemberStatusHelper.OpeningModule(item);

        for (NewUserStatusBean.ResultsBean newUserStatusBean : items) {
            Log.e("MyTag",newUserStatusBean.toString());
        }

        //分别得到试用vip权益和vip权益到期天数
        LoginConstant.loginStatus = Integer.parseInt(item.getVipTry());
        LoginConstant.loginType =  Integer.parseInt(item.getVip());
        //是否禁用试用vip
        LoginConstant.defaultMode = Integer.parseInt(item.getDisableVipTry());
        //试用vip天数
        LoginConstant.maxRetryCount = Integer.parseInt(item.getTryVipDay());

        //刷新页面  隐藏领取按钮 刷新会员状态
        freeSeven.setVisibility(View.GONE);
        tvOpenMember.setVisibility(View.GONE);

        // The shared chat layout is hidden when the trial is -2, VIP has 3 or more days, or
        // defaultMode is 1; this method never shows it again.
        if (LoginConstant.loginStatus == -2 || LoginConstant.loginType >= 3 || LoginConstant.defaultMode == 1){
            LoginConstant.chatLayout.setVisibility(View.GONE);
        }

        int tryVip = LoginConstant.loginStatus;
        int Vip = LoginConstant.loginType;
        // These are the same badge and prompt rules as in onRefreshVipStatus, applied to the
        // counts just parsed.
        if (tryVip >= 0 || Vip >= 0){
            imgIsMember.setImageResource(R.mipmap.icon_is_member);
            rightTxt.setText("尊敬的用户，您享有的特权如下");
            tvEquitySurplusDays.setVisibility(View.VISIBLE);

            if (tryVip > 0) {
                tvEquitySurplusDays.setText("剩余" + tryVip + "天");
            } else if (tryVip == 0) {
                tvEquitySurplusDays.setText("不足1天");
            } else if (Vip > 0) {
                tvEquitySurplusDays.setText("剩余" + Vip + "天");
            } else {
                tvEquitySurplusDays.setText("不足1天");
            }
        }
        if (tryVip >= 1 && tryVip <= 3) {
            tvOpenMember.setText("您的会员还剩" + tryVip + "天到期，是否续约");
            tvOpenMember.setVisibility(View.VISIBLE);

        } else if (tryVip == 0) {
            tvOpenMember.setText("您的会员于今日到期，是否续约");

            tvOpenMember.setVisibility(View.VISIBLE);
        } else if (Vip >= 1 && Vip <= 3) {
            //显示剩余Vip天数
            tvOpenMember.setText("您的会员还剩" + Vip + "天到期，是否续约");
            tvOpenMember.setVisibility(View.VISIBLE);
        } else if (Vip == 0) {//Vip于今日到期
            tvOpenMember.setText("您的会员于今日到期，是否续约");
            tvOpenMember.setVisibility(View.VISIBLE);
        } else if ((tryVip == -1) && (Vip < 3) && (LoginConstant.defaultMode == 0)) {
            //显示领取7天vip权益按钮和开通会员按钮
            freeSeven.setVisibility(View.VISIBLE);
            tvOpenMember.setVisibility(View.VISIBLE);
            freeSevenShown = true;
        }else if ((Vip == -1) && (tryVip < 3)) {
            tvOpenMember.setVisibility(View.VISIBLE);
            freeSevenShown = true;
        }
        // 购买信息跑马灯只需要显示一次
        presenter.doShowPurchaseInfo();
        //根据 会员状态 设置权益图标是否点亮
        presenter.doShowPrivilegesInfo();
    }

    /**
     * Presenter failures are ignored here, and the views keep their previous state.
     */
    @Override
    public void onFailure(Throwable e) {

    }
}
