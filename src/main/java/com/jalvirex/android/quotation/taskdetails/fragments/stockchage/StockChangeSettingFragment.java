/*
 * Settings screen with 23 switches, each tied to exactly one numeric change-type code, that shows
 * and edits a change-type selection held by a presenter. initObject creates the default presenter
 * unless setPresenter has already supplied one, and setListeners hands every clickable view to the
 * presenter with one of two codes, so the presenter handles all clicks and keeps the selection.
 * initData reads the selection string and runs initViews again to turn on the matching switches.
 * On finish or back press, the fragment posts a StockChangeEvent with the presenter's current
 * selection on the default EventBus, so subscribers to that event receive the chosen types.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.event.StockChangeEvent;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;

public class StockChangeSettingFragment extends BaseTkHqFragment implements BackPressInterface,
        StockChangeSettingTaskContract.StockChangeSettingView {

    private View backImg;
    private TextView mIntroduceTv;
    private SwitchView hjfsSW;
    private SwitchView gttsSW;
    private SwitchView ksftSW;
    private SwitchView jsxdSW;
    private SwitchView dbmrSW;
    private SwitchView dbmcSW;
    private SwitchView fztbSW;
    private SwitchView fdtbSW;
    private SwitchView dkdtbSW;
    private SwitchView dkztbSW;
    private SwitchView ydmp_SellSW;
    private SwitchView ydmp_BuySW;
    private SwitchView jjszSW;
    private SwitchView jjxdSW;
    private SwitchView gkwrxSW;
    private SwitchView dkwrxSW;
    private SwitchView xsqkSW;
    private SwitchView xxqkSW;
    private SwitchView xg60SW;
    private SwitchView xd60SW;
    private SwitchView dfszSW;
    private SwitchView dfxdSW;
    private SwitchView zsjdz;

    /**
     * Colon-separated list of change-type codes read from the presenter. It stays null until
     * initData runs.
     */
    private String selectChangeType;

    private StockChangeSettingTaskContract.IStockChangeSettingPresenter presenter;

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_stock_change_setting_fragment_layout;
    }

    @Override
    public void initObject() {
        // The null check keeps a presenter injected through setPresenter instead of overwriting
        // it.
        if (presenter == null) {
            presenter = new StockChangeSettingPresenter(this);
        }
    }

    @Override
    public void setPresenter(StockChangeSettingTaskContract.IStockChangeSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void findViews() {
        backImg = root.findViewById(R.id.tk_hq_stockChange_back_img);
        mIntroduceTv = (TextView) root.findViewById(R.id.tk_hq_stockChange_setting_img);
        hjfsSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_hjfs);
        gttsSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_gtts);
        ksftSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_ksft);
        jsxdSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_jsxd);
        dbmrSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dbmr);
        dbmcSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dbmc);
        fztbSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_fztb);
        fdtbSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_fdtb);
        dkdtbSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dkdtb);
        dkztbSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dkztb);
        ydmp_SellSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_ydmp_sell);
        ydmp_BuySW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_ydmp_buy);
        jjszSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_jjsz);
        jjxdSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_jjxd);
        gkwrxSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_gkwrx);
        dkwrxSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dkwrx);
        xsqkSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_xsqk);
        xxqkSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_xxqk);
        xg60SW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_xg60);
        xd60SW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_xd60);
        dfszSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dfsz);
        dfxdSW = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_dfxd);
        zsjdz = (SwitchView)root.findViewById(R.id.tk_hq_stock_change_setting_zsjdz);
    }

    @Override
    protected void setListeners() {
        // The back image and the intro text are registered with code 1, and every switch is
        // registered with 2456. How each code is handled is decided entirely by the presenter.
        presenter.registerListener(1, backImg);
        presenter.registerListener(1, mIntroduceTv);
        presenter.registerListener(2456, hjfsSW);
        presenter.registerListener(2456, gttsSW);
        presenter.registerListener(2456, ksftSW);
        presenter.registerListener(2456, jsxdSW);
        presenter.registerListener(2456, dbmrSW);
        presenter.registerListener(2456, dbmcSW);
        presenter.registerListener(2456, fztbSW);
        presenter.registerListener(2456, fdtbSW);
        presenter.registerListener(2456, dkdtbSW);
        presenter.registerListener(2456, dkztbSW);
        presenter.registerListener(2456, ydmp_SellSW);
        presenter.registerListener(2456, ydmp_BuySW);
        presenter.registerListener(2456, jjszSW);
        presenter.registerListener(2456, jjxdSW);
        presenter.registerListener(2456, gkwrxSW);
        presenter.registerListener(2456, dkwrxSW);
        presenter.registerListener(2456, xsqkSW);
        presenter.registerListener(2456, xxqkSW);
        presenter.registerListener(2456, xg60SW);
        presenter.registerListener(2456, xd60SW);
        presenter.registerListener(2456, dfszSW);
        presenter.registerListener(2456, dfxdSW);
        presenter.registerListener(2456, zsjdz);
    }

    @Override
    protected void initData() {
        // initViews only has an effect once selectChangeType is set; with a null or empty value it
        // skips everything. That is why it is called again here after the value is read.
        selectChangeType = presenter.getSelectChangeType();
        initViews();
    }

    @Override
    protected void initViews() {
        if (!VerifyUtils.isEmptyStr(selectChangeType)) {
            // Each code turns on one switch. For example "1:13:5" checks hjfsSW, gttsSW and
            // dkdtbSW.
            String[] changeTypes = selectChangeType.split(":");
            int length = changeTypes.length;
            for (int index=0; index<length; index++) {
                // Codes 1–11 turn on the first switch of each layout pair and 13–23 turn on its
                // partner, except for the ydmp pair, where 6 is Buy and 18 is Sell. Code 12 turns
                // on zsjdz. So all 23 switches have a code.
                switch (NumberUtils.parseInt(changeTypes[index])) {
                    case 1:
                        hjfsSW.setChecked(true, false);
                        break;
                    case 2:
                        ksftSW.setChecked(true, false);
                        break;
                    case 3:
                        dbmrSW.setChecked(true, false);
                        break;
                    case 4:
                        fztbSW.setChecked(true, false);
                        break;
                    case 5:
                        dkdtbSW.setChecked(true, false);
                        break;
                    case 6:
                        ydmp_BuySW.setChecked(true, false);
                        break;
                    case 7:
                        jjszSW.setChecked(true, false);
                        break;
                    case 8:
                        gkwrxSW.setChecked(true, false);
                        break;
                    case 9:
                        xsqkSW.setChecked(true, false);
                        break;
                    case 10:
                        xg60SW.setChecked(true, false);
                        break;
                    case 11:
                        dfszSW.setChecked(true, false);
                        break;
                    case 12:
                        zsjdz.setChecked(true, false);
                        break;
                    case 13:
                        gttsSW.setChecked(true, false);
                        break;
                    case 14:
                        jsxdSW.setChecked(true, false);
                        break;
                    case 15:
                        dbmcSW.setChecked(true, false);
                        break;
                    case 16:
                        fdtbSW.setChecked(true, false);
                        break;
                    case 17:
                        dkztbSW.setChecked(true, false);
                        break;
                    case 18:
                        ydmp_SellSW.setChecked(true, false);
                        break;
                    case 19:
                        jjxdSW.setChecked(true, false);
                        break;
                    case 20:
                        dkwrxSW.setChecked(true, false);
                        break;
                    case 21:
                        xxqkSW.setChecked(true, false);
                        break;
                    case 22:
                        xd60SW.setChecked(true, false);
                        break;
                    case 23:
                        dfxdSW.setChecked(true, false);
                        break;
                    // Unknown codes are ignored. The loop only ever checks switches and never
                    // unchecks them, so a switch that is already on stays on even if its code is
                    // missing.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void finish() {
        // Without a context nothing happens: no event is posted and no activity is finished.
        if (mContext != null) {
            // The selection is read from the presenter rather than from selectChangeType, so
            // changes made on this screen are what get posted.
            EventBus.getDefault().post(new StockChangeEvent(presenter.getSelectChangeType()));
            ((Activity)mContext).finish();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Back press posts the same event as finish, so the current selection is published
        // whichever way the screen is left.
        EventBus.getDefault().post(new StockChangeEvent(presenter.getSelectChangeType()));
        return true;
    }
}
