/*
 * Binds the rows of an editable watchlist in a RecyclerView. Each OptionalBean row shows its name,
 * its code, up to four tag labels, and controls for checking, pinning to top, dragging and opening
 * alert settings. The container keeps the bean list and a position-keyed checked map. Checkbox
 * taps and select-all update both that map and the presenter's selected-for-delete list, while
 * pinning and dragging go through the presenter, after which the map is rebuilt from the selected
 * beans by market plus code. The optionalType filter hides non-matching rows by shrinking them to
 * zero size rather than removing them, so adapter positions always match indexes in the bean list.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DataUtil;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyWarnActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.ITkOptionalEditTaskContract;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchABEntranceFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchIndexSettingFragment;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.List;

/**
 * 文件名称：EditableListContainer<br>
 * 文件描述：自选编辑列表显示<br>
 */

public class EditableListContainer extends RecyclerListAdapter.RecyclerGeneralContainer<OptionalBean> {

    /**
     * List passed to setData. It is bound by index and reordered in place when a row is pinned,
     * and it is handed to the presenter for selection and sort updates. It stays null until
     * setData runs, and getCount reports 0 in that case.
     */
    private List<OptionalBean> optionalBeans;
    /**
     * Select-all flag stored by putToCheckAllMap and read back through isCheck(). bindView does
     * not consult it; each row's checkbox comes from isCheckMap.
     */
    private boolean            isCheck = false;
    /**
     * Active filter tab, ALL by default. bindView hides rows outside it, putToCheckAllMap leaves
     * those rows out of the presenter's list, and pin-to-top passes it to the presenter when
     * saving the new order.
     */
    private OptionalType       optionalType =  OptionalType.ALL;
    private SelfAdaptionDialog dialog = null;
    /**
     * Checked flags keyed by row position, where a missing key reads as false. Because the keys
     * are positions rather than stocks, any reorder must be followed by updateCheckMap so the
     * flags follow their beans.
     */
    private SparseBooleanArray isCheckMap  = new SparseBooleanArray();


    /**
     * Presenter that owns the selected-for-delete list, the select-all state, sort persistence,
     * drag start and list refresh.
     */
    private ITkOptionalEditTaskContract.IOptionalEditPresenter<OptionalBean> mPresenter;

    /**
     * Takes a raw presenter type and stores it in the generic field, so the element type is not
     * checked at this point.
     */
    public EditableListContainer(ITkOptionalEditTaskContract.IOptionalEditPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Only stores the filter. Rows are not re-laid out until the next bind, so the caller has to
     * trigger a refresh.
     */
    public void setOptionalType(OptionalType optionalType) {
        this.optionalType = optionalType;
    }

    /**
     * Writes false for positions 0 through getCount()-1. It leaves the presenter's selected list
     * untouched, and keys at or beyond the current count stay as they were.
     */
    public void notCheckAll() {
        for (int i = 0; i < getCount(); i++) {
            isCheckMap.put(i, false);
        }
    }

    /**
     * Keeps the given list reference as the bound data, then clears the check flags for the new
     * size. Call this before any bind, because bindView and putToCheckAllMap read optionalBeans
     * directly.
     */
    @Override
    public void setData(List dataList) {
        optionalBeans = dataList;
        notCheckAll();
    }

    /**
     * Returns the same list reference the container binds and reorders, typed as a raw List.
     */
    public List getData() {
        return optionalBeans;
    }

    /**
     * Fills one row. It applies the filter visibility, then the tags, the alert and pin buttons,
     * and the click, pin, drag and alert listeners. It then restores the checkbox from isCheckMap
     * and sets the name and code. Every listener is set on every bind, so a recycled holder never
     * keeps handlers from another row.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "CheckResult", "SetTextI18n"})
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        // Assumes every holder was created by newHolder in this container.
        final EditableDragHolder dragHolder = (EditableDragHolder) holder;
        // Positions at or past the list size bind nothing, leaving the holder as it was.
        if(optionalBeans.size() > position) {
            final OptionalBean bean = optionalBeans.get(position);
            ((EditableDragHolder) holder).getCheckBox().setVisibility(View.VISIBLE);
            // HS shows only types where isAB is true. HK shows types that are HK or GGT. CC shows
            // every row but makes its checkbox invisible. ALL and any other value show every row.
            switch (optionalType) {
                case ALL:
                    ((EditableDragHolder) holder).setVisibility(true);
                    break;
                case HS:
                    if (StockTypeUtils.isAB(bean.getType())) {
                        ((EditableDragHolder) holder).setVisibility(true);
                    } else {
                        ((EditableDragHolder) holder).setVisibility(false);
                    }
                    break;
                case HK:
                    if (StockTypeUtils.isHK(bean.getType()) || StockTypeUtils.isGGT(bean.getType())) {
                        ((EditableDragHolder) holder).setVisibility(true);
                    } else {
                        ((EditableDragHolder) holder).setVisibility(false);
                    }
                    break;
                case CC:
                    ((EditableDragHolder) holder).setVisibility(true);
                    ((EditableDragHolder) holder).getCheckBox().setVisibility(View.INVISIBLE);
                    break;
                default:
                    ((EditableDragHolder) holder).setVisibility(true);
                    break;
            }
            // Tag labels are set first, then the alert button's alpha and visibility from config,
            // then the pin button's visibility from config.
            this.showWhichIcon(bean, dragHolder);
            setWarn(dragHolder, bean);
            setZD(dragHolder);

            // Toggles through the whole hot area rather than the checkbox alone. Unchecking sets
            // the flag false, removes the bean from the presenter's list and clears select-all.
            // Checking adds the bean and reports select-all once the selected count equals the
            // full list size, which also counts rows hidden by the filter. For example, with 5
            // rows and 4 already selected, checking the fifth gives 5 == 5, so checkedAll fires.
            dragHolder.getCheckHotAreaRl().setOnClickListener(v -> {
                if (dragHolder.getCheckBox().isChecked()) {
                    dragHolder.getCheckBox().setChecked(!dragHolder.getCheckBox().isChecked());
                    isCheckMap.put(position, false);
                    mPresenter.reMoveSelectedDeleteList(optionalBeans, bean);
                    mPresenter.checkedNotAll();
                } else {
                    dragHolder.getCheckBox().setChecked(!dragHolder.getCheckBox().isChecked());
                    isCheckMap.put(position, true);
                    this.mPresenter.addSelectedDeleteList(optionalBeans,bean);
                    if (this.mPresenter.getSelectedDeleteList().size() == optionalBeans.size()) {
                        mPresenter.checkedAll();
                    }
                }
            });

            // With a single row there is nothing to reorder, so the pin button is dimmed to half
            // alpha and its listener is cleared. Clearing matters because a recycled view would
            // otherwise keep an older row's handler.
            if (getCount() == 1) {
                dragHolder.getSetTopIv().setAlpha(0.5f);
                dragHolder.getSetTopIv().setOnClickListener(null);
            } else {
                dragHolder.getSetTopIv().setAlpha(1.0f);
                // Shows a toast with the row name, then calls DataUtil.upDateList with the row's
                // position and 0. Next it has the presenter persist the sort order for the current
                // tab and refresh the list. Last, updateCheckMap re-keys the checked flags,
                // because every row above the pinned one has shifted down by one.
                dragHolder.getSetTopIv().setOnClickListener(view -> {
                    ToastUtils.Toast(view.getContext(), optionalBeans.get(position).getName() + "  已置顶", 0);
                    DataUtil.upDateList(optionalBeans, position, 0);
                    mPresenter.updateSortValue(optionalBeans, optionalType);
                    mPresenter.notifyDataSetChanged();
                    updateCheckMap();
                });
            }

            // The drag handle is dimmed and inert when there is only one row. Otherwise any touch
            // on it starts a presenter drag for this holder and is consumed by returning true.
            if (getCount() == 1) {
                dragHolder.getDragIv().setAlpha(0.5f);
                dragHolder.getDragIv().setOnTouchListener(null);
            } else {
                dragHolder.getDragIv().setAlpha(1.0f);
                dragHolder.getDragIv().setOnTouchListener((v, event) -> {
                    mPresenter.startDrag(dragHolder);
                    return true;
                });
            }
            // Does nothing for HK, third, board or NDO types, which are the same types setWarn
            // dims. When USE_SMART_WARN is "true", index types open the host activity with the
            // index settings fragment and all other types open it with the smart-watch entrance
            // fragment. Any other config value takes the older alert activity path.
            dragHolder.getWarnIv().setOnClickListener(view -> {
                if (!StockTypeUtils.isHK(bean.getType()) && !StockTypeUtils.isThird(bean.getType())) {
                    if ((StockTypeUtils.isBk(bean.getType()) || StockTypeUtils.isNDO(bean.getType()))) {
                        //没有板块买卖点
                    } else if ("true".equals(QuotationConfigUtils.getConfigValue("USE_SMART_WARN"))) {
                        //新智能异动逻辑 true
                        if (StockTypeUtils.isIndex(bean.getType())) {
                            Intent intent = new Intent(view.getContext(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", SmartWatchIndexSettingFragment.class.getName());
                            intent.putExtra("title", "指数提醒");
                            intent.putExtra("isNeedRefresh", false);
                            intent.putExtra("stockCode", bean.getCode());
                            intent.putExtra("stockMarket", bean.getMarket());
                            intent.putExtra("stockName", bean.getName());
                            intent.putExtra("stockType", bean.getType());
                            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                            // application-wide context, not an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            JalvirexInitializer.getInstance().getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(view.getContext(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", SmartWatchABEntranceFragment.class.getName());
                            intent.putExtra("title", "智能盯盘");
                            intent.putExtra("isNeedRefresh", false);
                            intent.putExtra("stockCode", bean.getCode());
                            intent.putExtra("stockMarket", bean.getMarket());
                            intent.putExtra("stockName", bean.getName());
                            intent.putExtra("stockType", bean.getType());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            JalvirexInitializer.getInstance().getContext().startActivity(intent);
                        }
                    } else {
                        //旧 false
                        //未登录时先登录，登录成功后再进入预警页面
                        if (TextUtils.isEmpty(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())) {
                            // An empty login phone is treated as logged out. The login screen is
                            // requested first, and the alert activity is opened only from the
                            // success callback.
                            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(new String[]{
                                    "tk_hq_create_group_key"}, new String[]{
                                    "tk_hq_early_warn"});
                            // The callback releases itself before starting the activity, so it
                            // handles only one login success.
                            GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                                GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                                Intent earlyWarnIntent = new Intent(JalvirexInitializer.getInstance().getContext(), EarlyWarnActivity.class);
                                earlyWarnIntent.putExtra("stockName", bean.getName());
                                earlyWarnIntent.putExtra("stockCode", bean.getCode());
                                earlyWarnIntent.putExtra("stockMarket", bean.getMarket());
                                // Unlike the smart-watch path, this path sends the type as a
                                // string built by concatenation.
                                earlyWarnIntent.putExtra("type", bean.getType() + "");
                                earlyWarnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                JalvirexInitializer.getInstance().getContext().startActivity(earlyWarnIntent);
                            });
                        } else {
                            // This is the logged-in branch. It sends the same extras and flags as
                            // the callback above, without the login detour.
                            Intent shareIntent = new Intent(JalvirexInitializer.getInstance().getContext(), EarlyWarnActivity.class);
                            shareIntent.putExtra("stockName", bean.getName());
                            shareIntent.putExtra("stockCode", bean.getCode());
                            shareIntent.putExtra("stockMarket", bean.getMarket());
                            shareIntent.putExtra("type", bean.getType() + "");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            JalvirexInitializer.getInstance().getContext().startActivity(shareIntent);
                        }
                    }
                }
            });

            // A recycled view still carries the checked state of the row it last showed, so the
            // flag is re-applied here. A position with no entry is written as false, so every
            // bound position ends up with an explicit entry.
            if (isCheckMap != null) {
                if (isCheckMap.get(position, false)) {
                    dragHolder.getCheckBox().setChecked(isCheckMap.get(position));
                } else {
                    isCheckMap.put(position, false);
                    dragHolder.getCheckBox().setChecked(false);
                }
            }

            // Shows "--" when the name is empty or is the literal text "null".
            if (!TextUtils.isEmpty(bean.getName()) && !"null".equals(bean.getName())) {
                dragHolder.getStockNameTv().setText(bean.getName());
            } else {
                dragHolder.getStockNameTv().setText("--");
            }
            // Type 71 shows market and code joined together; for example, market "XX" and code
            // "123" display as "XX123". Every other type shows the code alone.
            if (bean.getType() == 71) {
                dragHolder.getStockCodeTv().setText(bean.getMarket() + bean.getCode());
            } else {
                dragHolder.getStockCodeTv().setText(bean.getCode());
            }

        }
    }

    /**
     * Fills the four tag slots: tag0 from the financing state, tag1 or tag2 from the type, and
     * tag3 from the CDR state. Later steps may overwrite earlier ones: fund transfer types replace
     * tag1, and a "K" subtype replaces tag3. All slots are hidden first so a recycled row never
     * keeps another stock's tags. A null bean returns early and leaves the slots hidden.
     */
    @SuppressLint("SetTextI18n")
    private void showWhichIcon(OptionalBean bean, EditableDragHolder holder) {
        if (bean == null) {
            return;
        }
        //设置其他时候无意义的tag，在下面匹配到的时候tag会显示指定的样式
        holder.mTag0Tv.setVisibility(View.GONE);
        holder.mTag1Tv.setVisibility(View.GONE);
        holder.mTag2Tv.setVisibility(View.GONE);
        holder.mTag3Tv.setVisibility(View.GONE);

        /********************************************** 融 **********************************************/
        String financingState = bean.getFinancingState() + "";
        switch (financingState) {
            case "1":
            case "2":
            case "3":
                holder.mTag0Tv.setText("融");
                holder.mTag0Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                holder.mTag0Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                holder.mTag0Tv.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mTag0Tv.setText("");
                holder.mTag0Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                holder.mTag0Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                holder.mTag0Tv.setVisibility(View.GONE);
                break;
        }
        /********************************************** tag1 **********************************************/
        switch (bean.getType()) {
            case 71: // 板块
                holder.mTag1Tv.setVisibility(View.VISIBLE);
                holder.mTag1Tv.setText("板块");
                holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                holder.mTag1Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case 18:
                holder.mTag1Tv.setVisibility(View.VISIBLE);
                holder.mTag1Tv.setText("创");
                holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                holder.mTag1Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                break;
            case 99: // 港股通
                holder.mTag1Tv.setVisibility(View.VISIBLE);
                holder.mTag1Tv.setText("沪港");
                holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                holder.mTag1Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case 98: // 港股通
                holder.mTag1Tv.setVisibility(View.VISIBLE);
                holder.mTag1Tv.setText("深港");
                holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                holder.mTag1Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                holder.mTag1Tv.setVisibility(View.VISIBLE);
                holder.mTag1Tv.setText("HK");
                holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                holder.mTag1Tv.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                // Like the financing state, the value is turned into a string before switching.
                String isGzfc = bean.getGzfc() + "";
                switch (isGzfc) {
                    case "1":
                        holder.mTag2Tv.setText("基础");
                        ViewCompat.setBackground(holder.mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        holder.mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        holder.mTag2Tv.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        holder.mTag2Tv.setText("创新");
                        ViewCompat.setBackground(holder.mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        holder.mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        holder.mTag2Tv.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        holder.mTag2Tv.setText("精选");
                        ViewCompat.setBackground(holder.mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        holder.mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        holder.mTag2Tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.mTag2Tv.setText("");
                        ViewCompat.setBackground(holder.mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        holder.mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        holder.mTag2Tv.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                holder.mTag2Tv.setVisibility(View.GONE);
                break;
        }

        /********************************************** 交易状态 **********************************************/
        String isCdrState = bean.getCdrState() + "";
        switch (isCdrState) {
            case "1":
                holder.mTag3Tv.setVisibility(View.VISIBLE);
                holder.mTag3Tv.setText(holder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_cq));
                holder.mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                holder.mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case "2": //CDR
                holder.mTag3Tv.setVisibility(View.VISIBLE);
                holder.mTag3Tv.setText(holder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_cdr));
                holder.mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                holder.mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case "3":
                holder.mTag3Tv.setVisibility(View.VISIBLE);
                holder.mTag3Tv.setText(holder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_hlt));
                holder.mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                holder.mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            default:
                holder.mTag3Tv.setVisibility(View.GONE);
                break;
        }

        /********************************************** Fund **********************************************/
        switch (bean.getType()) {
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                String sellType = bean.getTransferType() + "";
                switch (sellType) {
                    case "C":
                        holder.mTag1Tv.setText("集合");
                        ViewCompat.setBackground(holder.mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                        holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                        holder.mTag1Tv.setVisibility(View.VISIBLE);
                        break;
                    case "B":
                        holder.mTag1Tv.setText("连续");
                        ViewCompat.setBackground(holder.mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                        holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                        holder.mTag1Tv.setVisibility(View.VISIBLE);
                        break;
                    case "M":
                        holder.mTag1Tv.setText("做市");
                        ViewCompat.setBackground(holder.mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_zs_bg));
                        holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_zs_icon_text_color));
                        holder.mTag1Tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.mTag1Tv.setText("");
                        ViewCompat.setBackground(holder.mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        holder.mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        holder.mTag1Tv.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                /********************************************** K模式 **********************************************/
                if ("K".equals(bean.getSubType())) {
                    holder.mTag3Tv.setVisibility(View.VISIBLE);
                    holder.mTag3Tv.setText(holder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_kcb));
                    holder.mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_kc_market_color));
                    holder.mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_kc_bg));
                } else {
                    holder.mTag2Tv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getCount() {
        // Returns 0 before setData, so the loops and the single-row checks treat a missing list as
        // empty.
        return optionalBeans == null ? 0 : optionalBeans.size();
    }

    /**
     * Row taps are ignored here; all interaction goes through the row's child views.
     */
    @Override
    public void onItemClickListener(View view, int position) {

    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets RecyclerView layout params without attaching
        // it. setVisibility relies on those params when it casts to RecyclerView.LayoutParams.
        return new EditableDragHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_optional_editable_item, parent, false));
    }

    /**
     * When IS_WARN is "false" the button is made INVISIBLE, so it keeps its space. Any other
     * value, including a missing one, shows the button. It is dimmed to half alpha for the types
     * whose click handler does nothing, and shown at full alpha otherwise.
     */
    private void setWarn(EditableDragHolder holder, OptionalBean bean) {
        if("false".equals(QuotationConfigUtils.getConfigValue("IS_WARN"))){
            //配置false的时候不显示预警按钮
            holder.getWarnIv().setVisibility(View.INVISIBLE);
        } else {
            if (StockTypeUtils.isHK(bean.getType())
                    || StockTypeUtils.isThird(bean.getType())) {
                //港股不需要提醒
                holder.getWarnIv().setAlpha(0.5f);
            } else if ((StockTypeUtils.isBk(bean.getType()) || StockTypeUtils.isNDO(bean.getType()))) {
                //没有板块买卖点
                holder.getWarnIv().setAlpha(0.5f);
            } else {
                holder.getWarnIv().setAlpha(1.0f);
            }
            holder.getWarnIv().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the pin button only when IS_STICK is "false". This method never makes the button
     * visible again.
     */
    private void setZD(EditableDragHolder holder) {
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_STICK"))) {
            //配置false的时候不显示置顶按钮
            holder.getSetTopIv().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the row's child views once at creation, so binding does not repeat the view lookups.
     */
    private static class EditableDragHolder extends RecyclerListAdapter.RecyclerGeneralHolder {

        private ImageView mDragIv;
        private TextView  mStockCodeTv;
        private TextView  mStockNameTv;
        private TextView  mTag0Tv;
        private TextView  mTag1Tv;
        private TextView  mTag2Tv;
        private TextView  mTag3Tv;

        private ImageView mSetTopIv;
        private ImageView mWarnIv;
        private CheckBox  mCheckBox;
        private RelativeLayout mCheckHotAreaRl;

        private EditableDragHolder(View view) {
            super(view);
            this.mDragIv = (ImageView) view.findViewById(R.id.fragment_optional_editable_item_drag);

            this.mStockCodeTv = (TextView) view.findViewById(R.id.hq_fragment_optional_item_code);
            this.mStockNameTv = (TextView) view.findViewById(R.id.hq_fragment_optional_item_name);

            this.mTag0Tv = (TextView) view.findViewById(R.id.hq_fragment_optional_item_tag0);
            this.mTag1Tv = (TextView) view.findViewById(R.id.hq_fragment_optional_item_tag1);
            this.mTag2Tv = (TextView) view.findViewById(R.id.hq_fragment_optional_item_tag2);
            this.mTag3Tv = (TextView) view.findViewById(R.id.hq_fragment_optional_item_tag3);

            this.mSetTopIv = (ImageView) view.findViewById(R.id.fragment_optional_editable_item_set_top);
            this.mWarnIv = (ImageView) view.findViewById(R.id.fragment_optional_editable_item_set_warn);
            this.mCheckBox = (CheckBox) view.findViewById(R.id.fragment_optional_editable_item_check);
            this.mCheckHotAreaRl = (RelativeLayout) view.findViewById(R.id.fragment_optional_editable_item_rl);
        }

        private ImageView getDragIv() {
            return mDragIv;
        }

        private TextView getStockNameTv() {
            return this.mStockNameTv;
        }

        private TextView getStockCodeTv() {
            return this.mStockCodeTv;
        }

        private ImageView getSetTopIv() {
            return mSetTopIv;
        }

        private ImageView getWarnIv() {
            return mWarnIv;
        }

        private CheckBox getCheckBox() {
            return mCheckBox;
        }

        private RelativeLayout getCheckHotAreaRl() {
            return mCheckHotAreaRl;
        }

        public void setVisibility(boolean visible) {//如果一个item隐藏，不留空白空间，并且将其的高和宽都设为0；如果不隐藏，需要还原item的高宽
            // The params are changed in place and then set back, because the change takes effect
            // only through setLayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the last value set by setCheck or putToCheckAllMap.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Sets select-all across the whole list. Every position gets the flag in the map, but rows
     * outside the current filter are not added to or removed from the presenter's list. For
     * example, on the HS tab with three rows where row 1 is not A/B, all three flags become true,
     * yet only rows 0 and 2 are added. An empty list changes nothing, not even the isCheck flag,
     * and optionalBeans must not be null here.
     */
    public void putToCheckAllMap(boolean isCheck) {
        if(isCheckMap != null && optionalBeans.size() > 0){
            setCheck(isCheck);
            for(int i = 0; i < optionalBeans.size(); i++){
                final OptionalBean bean = optionalBeans.get(i);
                int type = bean.getType();
                isCheckMap.put(i, isCheck);
                if ((optionalType == OptionalType.HS
                        && !StockTypeUtils.isAB(type)) ||
                        (optionalType == OptionalType.HK
                        && (!StockTypeUtils.isHK(type) && !StockTypeUtils.isGGT(type)))) {
                    continue;
                }
                if (isCheck) {
                    if (this.mPresenter != null) {
                        mPresenter.addSelectedDeleteList(optionalBeans, bean);
                    }
                } else {
                    if (this.mPresenter != null) {
                        mPresenter.reMoveSelectedDeleteList(optionalBeans, bean);
                    }
                }
            }
        }
    }

    /**
     * 更新checkbox isCheckMap
     */
    public void updateCheckMap() {
        isCheckMap.clear();
        int size = this.getCount();
        for (int i = 0; i < size; i++) {
            boolean isContains = false;
            for(OptionalBean bean : this.mPresenter.getSelectedDeleteList()){
                String s = bean.getMarket() + bean.getCode();
                if(optionalBeans.get(i) != null && (s.equals(optionalBeans.get(i).getMarket() + optionalBeans.get(i).getCode()))){
                    isContains = true;
                    isCheckMap.put(i, true);
                    break;
                }
            }
            if(!isContains) {
                isCheckMap.put(i, false);
            }
        }
    }

    /**
     * Passes release on to ToastUtils so it can free whatever the toast helper holds.
     */
    public void release(){
        ToastUtils.release();
    }

}
