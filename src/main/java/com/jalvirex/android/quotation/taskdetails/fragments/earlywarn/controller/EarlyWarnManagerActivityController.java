/*
 * Handles input on the alert manager screen, EarlyManagerActivity: back, select-all, batch delete
 * and taps on list rows. A row tap opens EarlyWarnActivity for the first alert in the tapped
 * group. Select-all flips the checkALL flag and the adapter's check map together, and setDelALL
 * reads that flag to decide whether every group or only the checked ones are deleted. Batch delete
 * builds a confirmation text and a '|'-joined code list, shows a dialog, and on confirm asks the
 * alert service to delete; a reply with error_no 0 removes the groups from the adapter and
 * refreshes the activity.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyManagerActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyWarnActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBean;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBeans;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class EarlyWarnManagerActivityController extends ListenerControllerAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeBackLinearLayout.OnSwipeListener {

    public final static int ON_SWIPE_BACK = 1001;
    public final static int ON_TOGGLE = 1000;

    EarlyManagerActivity earlyManagerActivity;


    public EarlyWarnManagerActivityController(EarlyManagerActivity earlyManagerActivity) {

        this.earlyManagerActivity = earlyManagerActivity;

    }

    @Override
    public void register(int id, View view) {
        // The LISTENER_ID_4 case has no break and runs into default, which only breaks. ON_TOGGLE
        // is not handled here, so a view registered with it gets no listener.
        switch (id) {
            case ListenerController.LISTENER_ID_1:
                view.setOnClickListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            case ListenerController.LISTENER_ID_4:
                ((ListView) view).setOnItemClickListener(this);

            default:
                break;
        }
    }


    @Override
    public void onSwip() {

    }

    @Override
    public void onClick(View v) {
        if (earlyManagerActivity == null) {
            return;
        }

        if (v.getId() == R.id.activity_earlymanager_layout_rl_back) {//退回到上级页面
            earlyManagerActivity.finish();

        } else if (v.getId() == R.id.activity_earlymanager_layout_checkall) {//选中全部
            setCheckALL();
        } else if (v.getId() == R.id.activity_earlymanager_layout_del) {//批量删除
            setDelALL();
        }

    }
    /**
     * ListView的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens when the activity or adapter is missing, or when the tapped group holds
        // no alerts.
        if (checkingManagerActivity()) return;
        if (earlyManagerActivity.getEarlyManagerAdapter() != null) {
            EarlyWarnBeans earlyWarnBeans = (EarlyWarnBeans) earlyManagerActivity.getEarlyManagerAdapter().getItem(position);
            if (earlyWarnBeans.getEarlyWarnBeanList().size() > 0) {
                EarlyWarnBean earlyWarnBean = (EarlyWarnBean) earlyWarnBeans.getEarlyWarnBeanList().get(0);
                String stockCode = earlyWarnBean.getStockCode();
                // The stored stock code must be in market:code form, e.g. SH:600000 gives
                // stockMarket SH and stockCode 600000. A value without ':' leaves stock with one
                // element, and stock[1] throws.
                String[] stock = stockCode.split(":");
                Intent intent =  new Intent(earlyManagerActivity, EarlyWarnActivity.class);
                intent.putExtra("stockName",earlyWarnBean.getName());
                intent.putExtra("stockCode",stock[1]);
                intent.putExtra("stockMarket",stock[0]);
                // The group's type is turned into its string form by concatenation, e.g. 1 becomes
                // "1".
                intent.putExtra("type",earlyWarnBeans.getType()+"");
                earlyManagerActivity.startActivityForResult(intent, 0);
            }


        }
    }



    //checkALL默认为false,点击事件之后取反
    private boolean checkALL = false;

    /**
     * 全选
     */
    private void setCheckALL() {
        if (checkingManagerActivity())
            return;
        if (earlyManagerActivity.getEarlyManagerAdapter() != null) {
            // The adapter gets the negated value first and checkALL is then flipped to match, so
            // both stay in step. For example, starting from false, the adapter is set to all
            // checked, checkALL becomes true, and the button takes the selected colour.
            earlyManagerActivity.getEarlyManagerAdapter().setCheckMapALL(!checkALL);
            checkALL=!checkALL;
            if (checkALL) {
                checkBackground(R.color.tk_hq_optional_edit_selected_all_bg, 0);
            } else {
                checkBackground(R.color.tk_hq_optional_edit_select_all_bg, 0);
            }
        }

    }

    /**
     * Colours the select-all view from the skin resources; nothing happens if the activity has no
     * such view.
     */
    private void checkBackground(int checkAll_bg, int check) {


        if (earlyManagerActivity.getCheckAll() != null) {
            earlyManagerActivity.getCheckAll().setBackgroundColor(SkinCompatResources.getInstance().getColor(checkAll_bg));
        }
    }

    /**
     * Does the same for the delete-all view. deleteOptional uses it to mark the delete button
     * while the confirmation dialog is open and to reset it afterwards.
     */
    final void delBackground(int del_all_bg, int delet1) {
        if (earlyManagerActivity.getDelAll() != null) {
            earlyManagerActivity.getDelAll().setBackgroundColor(SkinCompatResources.getInstance().getColor(del_all_bg));

        }

    }

    /**
     * 批量删除，删除用户选中的预警信息
     */
    private void setDelALL() {
        if (checkingManagerActivity())
            return;
        if (earlyManagerActivity.getEarlyManagerAdapter() != null) {
            ArrayList<EarlyWarnBeans> earlyWarnBeanses = new ArrayList<>();//传递的数据的对象
            // With checkALL set, every group the adapter holds is taken regardless of individual
            // checks; otherwise only the checked groups are taken.
            if (checkALL) {
                earlyWarnBeanses.addAll(earlyManagerActivity.getEarlyManagerAdapter().getEarlyWarnBeanses());//getEarlyWarnBeanses()返回的列表中的所有内容

            } else {

                earlyWarnBeanses.addAll(earlyManagerActivity.getEarlyManagerAdapter().getCheckEarlyWarnBeans());

            }
            // With nothing to delete, the user is told to pick items and no dialog is shown.
            if (earlyWarnBeanses.size() == 0) {
                ToastUtils.Toast(earlyManagerActivity, "请选择需要删除的数据！");
                return;
            }
            StringBuilder textBuilder = new StringBuilder();
            if (earlyWarnBeanses.size() == 0) {
                textBuilder.append("");//此处负责输入框中的文本
            } else {
                textBuilder.append("确认删除");
                // At most three names are quoted. For example, groups named A, B, C and D give
                // 确认删除"A","B","C"等？, while A and B alone give 确认删除"A","B"？.
                for (int i = 0; i < earlyWarnBeanses.size(); i++) {//显示预警数量最多为3，数量多从0开始
                    if (i > 2) {//如果是第四个以上，则显示第一个，第二个，第三个之后，后面的显示"等"
                        break;
                    }
                    textBuilder.append("\"");
                    textBuilder.append(earlyWarnBeanses.get(i).getName());
                    textBuilder.append("\"");
                    textBuilder.append(",");
                }
                // The loop always appends at least one name, so the last character here is the
                // trailing comma.
                textBuilder.deleteCharAt(textBuilder.length() - 1);//移除最后一个逗号
                if (earlyWarnBeanses.size() > 3) {
                    textBuilder.append("等");
                }

                textBuilder.append("？");
            }


            StringBuilder codeBuilder = new StringBuilder();//股票代码集合
            StringBuilder stockBuilder = new StringBuilder();//股票（市场+股票代码）集合
            // Each group gives its first alert's stock code, and groups that are empty or start
            // with null are skipped. code joins entries with "|", e.g. "c1|c2"; stock joins
            // market plus stock code with "/".
            for (EarlyWarnBeans earlyWarnBeans : earlyWarnBeanses) {
                if (earlyWarnBeans.getEarlyWarnBeanList().size() > 0 && earlyWarnBeans.getEarlyWarnBeanList().get(0) != null) {
                    EarlyWarnBean earlyWarnBean = earlyWarnBeans.getEarlyWarnBeanList().get(0);
                    earlyWarnBean.getName();
                    String stockCode = earlyWarnBean.getStockCode();
                    codeBuilder.append(stockCode);
                    String market = earlyWarnBean.getMarket();
                    codeBuilder.append("|");
                    stockBuilder.append(market);
                    stockBuilder.append(stockCode);
                    stockBuilder.append("/");

                }
            }
            // Each loop pass leaves a trailing separator, which is removed here. When every group
            // was skipped, both builders stay empty and an empty code list is passed on.
            if (codeBuilder.length() > 0) {

                codeBuilder.deleteCharAt(codeBuilder.length() - 1);
            }
            if (stockBuilder.length() > 0) {

                stockBuilder.deleteCharAt(stockBuilder.length() - 1);
            }


            deleteOptional(textBuilder.toString(), codeBuilder.toString(), stockBuilder.toString(), earlyWarnBeanses);


        }

    }

    /**
     * @param text   确认删除的提示文本
     * @param code   股票代码集合
     * @param stock  股票（市场+股票代码）集合
     * @param stocks 准备删除的
     */
    public void deleteOptional(String text, final String code, final String stock, final ArrayList<EarlyWarnBeans> stocks) {

        // The delete button is highlighted before the dialog appears. Cancel, or a reply that
        // parses as JSON, switches it back to the plain colour.
        delBackground(R.color.tk_hq_optional_edit_selected_all_bg, 0);
        SelfAdaptionDialog dialog = new SelfAdaptionDialog(earlyManagerActivity, R.layout.fragment_optional_delete_dialog, false);
        View download_dialog_view = dialog.getView();
        dialog.showDialog();

        TextView del = download_dialog_view.findViewById(R.id.theme_circle_optional_dialog_del);
        TextView cancel = download_dialog_view.findViewById(R.id.theme_circle_optional_dialog_cancel);
        TextView confirm = download_dialog_view.findViewById(R.id.theme_circle_optional_dialog_confirm);
        cancel.setOnClickListener(v -> {//取消按钮
            dialog.dismiss();
            delBackground(R.color.tk_hq_optional_edit_select_all_bg, 0);//取消后，删除按钮没有背景
        });

        confirm.setOnClickListener(v -> {//确定按钮
            // With no alert service, the confirm button does nothing and the dialog stays open.
            if (earlyManagerActivity.getEarlyWarnService() != null) {
                // The service's own param is reused and not null-checked. Its stock list is
                // overwritten with the '|'-joined codes, e.g. c1|c2, so all selected codes go in a
                // single deleteWarn call.
                EarlyWarnParam param = (EarlyWarnParam) earlyManagerActivity.getEarlyWarnService().getDetailParam();

                param.setStockCodeList(code);//用户选中的
                try {
                    // If reading the current user id throws, the error is printed and the param
                    // keeps whatever user ID it already had.
                    param.setUserID(earlyManagerActivity.getCurrentUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                earlyManagerActivity.getEarlyWarnService().setDetailParam(param);//预警设置，设置股票代码用“|”分割
                earlyManagerActivity.getEarlyWarnService().deleteWarn(new ICallBack() {
                    @Override
                    public void successCallBack(Object result) {
                        try {
                            // The reply is parsed as JSON. error_no "0" removes the groups from
                            // the adapter and refreshes the screen, any other error_no shows a
                            // failure toast, and a reply without error_no does neither. In all
                            // three cases the delete button colour is reset and the dialog closed.
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (jsonObject.has("error_no")) {
                                if ("0".equals(jsonObject.optString("error_no"))) {
                                    // The adapter is handed the same list of groups collected in
                                    // setDelALL, including the entries beyond the three named in
                                    // the prompt.
                                    earlyManagerActivity.getEarlyManagerAdapter().delUpdata(stocks);//更新
                                    if (earlyManagerActivity != null) {
                                        earlyManagerActivity.reFreshUi();//刷新
                                    }

                                } else {
                                    ToastUtils.Toast(earlyManagerActivity, "删除预警失败！");

                                }

                            }
                            delBackground(R.color.tk_hq_optional_edit_select_all_bg, 0);

                        } catch (JSONException e) {
                            // A reply that is not valid JSON counts as a failure. The button
                            // colour is not reset on this path, but the dialog still closes.
                            e.printStackTrace();
                            ToastUtils.Toast(earlyManagerActivity, "删除预警失败！");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorMsg) {
                        // A failed request only shows a toast and closes the dialog; the adapter
                        // and the list are left untouched.
                        ToastUtils.Toast(earlyManagerActivity, "删除预警失败！");
                        dialog.dismiss();

                    }
                });
            }
        });

        // The prompt built in setDelALL is placed in the dialog's text view after the buttons are
        // wired.
        del.setText(text);

    }

    /**
     * Returns true when the activity is missing, so callers stop early.
     */
    private boolean checkingManagerActivity() {
        return earlyManagerActivity == null;
    }

    /**
     * Only changes the flag; the adapter's check map and the select-all colour are left as they
     * are. The next select-all click negates this new value.
     */
    public void setCheckALL(boolean checkALL) {
        this.checkALL = checkALL;
    }

}
