/*
 * Turns a list of OptionalBean search results into ListView rows. Each row shows the name, the
 * code with the search keyword highlighted, a market-type label, up to four status tags, and
 * either an add button or an "added" marker. setDataList supplies the rows and the keyword, and
 * getView binds each row from them. When no external callback is set, the add button saves the
 * stock on an io scheduler and shows a toast dialog on the ui scheduler. That dialog leads to a
 * group-selection dialog and, from there, to a new-group dialog that may first send the user to
 * log in. Every subscription goes into one CompositeDisposable, which release() clears.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkOptionalListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：自定义股票搜索列表
 */
public class StockCodeSearchAdapter extends BaseAdapter {
    /**
     * Gates only the Log.i calls inside the subscription callbacks below; it changes no behaviour
     * otherwise.
     */
    private boolean debug = QuotationConfigUtils.DEBUG;
    // 存放的是自定义list<OptionalBean>对象 用于展示搜索后显示的信息
    private ArrayList<OptionalBean> mDataList = new ArrayList<OptionalBean>();
    private LayoutInflater mInflater;
    /**
     * When false and tagName is null, the end of getView hides both the add image and the added
     * marker, overriding whatever the bind set. The one-argument constructor passes true.
     */
    private boolean isNeedAddImg = true;
    /**
     * When non-null, rows inflated after it is set show mUnaddZXG with this text in place of the
     * add image, and getView skips the added-or-not check. It is applied only when a row is
     * inflated, so recycled rows keep the state they were created with.
     */
    private String tagName;
    private String linkString;//搜索关键字
    private Context mContext;
    /**
     * Toast dialog shown after a successful add; its close callback closes it and sets this back
     * to null.
     */
    private SelfAdaptionDialog dialog = null;
    /**
     * Dialog for typing a new group name; it is set to null after it closes on success or cancel.
     */
    private Dialog mAddDialog = null;
    /**
     * Group-selection dialog; non-null means it is open. The cancel path of showAddCustomizeDialog
     * checks it before reloading group data after a login.
     */
    private Dialog mSelectDialog = null;
    /**
     * Row item whose toast was tapped to open group selection. It is kept so the group list can be
     * rebuilt for it after a login round trip.
     */
    private OptionalBean clickBean;
    /**
     * Group-list adapter that showCustomizeSelectDialog hands back through its last callback. The
     * confirm handler reads its data, and a newly created group replaces it. It stays null until
     * the selection dialog has delivered it.
     */
    private BaseQuickAdapter<CustomizeBean, BaseViewHolder> quickAdapter;
    /**
     * Set true when a finished login reopens the new-group dialog, and false when that dialog
     * confirms or cancels. The host reads and writes it through the accessors at the end of the
     * class.
     */
    private boolean isShowDialog;
    /**
     * Collects every subscription made by this adapter so that release() can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CustomizeModuleImpl customizeModule;
    private OptionalModuleImpl optionalModule;

    /**
     * Same as the two-argument constructor with isNeedAddImg set to true, so the add controls stay
     * visible.
     */
    public StockCodeSearchAdapter(Context context) {
        this(context, true);
    }

    public StockCodeSearchAdapter(Context context, boolean isNeedAddImg) {
        this.isNeedAddImg = isNeedAddImg;
        this.mInflater = LayoutInflater.from(context);
        mContext = context;

        // Module singletons are looked up once here and shared by every row's click handlers.
        customizeModule = CustomizeModuleImpl.getInstance();
        optionalModule = OptionalModuleImpl.getInstance();
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * When set, a tap on the add image calls only this listener, and the built-in add, toast and
     * group flow is not run.
     */
    private View.OnClickListener mAddImgClickCallBack;


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on the list's own bounds check; a position outside 0..size-1 throws from
        // ArrayList.get.
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when setDataList replaces the
        // data.
        return position;
    }

    /**
     * 列表生成
     */
    @Override
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are cached once in a ViewHolder stored as the
        // row's tag. A recycled row gets the same holder back, so each view is looked up only once
        // per row.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_stock_code_search_item,
                    parent, false);
            holder.mStockTypeTag = (TextView) convertView
                    .findViewById(R.id.market_tag);
            holder.mName = (TextView) convertView
                    .findViewById(R.id.hq_fragment_optional_item_name);
            holder.mCode = (TextView) convertView
                    .findViewById(R.id.hq_fragment_optional_item_code);
            holder.mCodeTag0 = (TextView) convertView
                    .findViewById(R.id.hq_fragment_optional_item_tag0);
            holder.mCodeTag1 = (TextView) convertView
                    .findViewById(R.id.hq_fragment_optional_item_tag1);
            holder.mCodeTag2 = (TextView) convertView
                    .findViewById(R.id.hq_fragment_optional_item_tag2);
            holder.mCodeTag3 = (TextView) convertView
                    .findViewById(R.id.hq_fragment_optional_item_tag3);
            holder.mAddZXG = (ImageView) convertView
                    .findViewById(R.id.search_add);
            holder.mUnaddZXG = (TextView) convertView
                    .findViewById(R.id.search_unadd);

            // The tagName mode is decided only here, at inflate time, which is why a recycled row
            // never switches between modes.
            if (tagName != null) {
                holder.mAddZXG.setVisibility(View.GONE);
                holder.mUnaddZXG.setVisibility(View.VISIBLE);
                holder.mUnaddZXG.setText(tagName);
            }
            holder.mLine = convertView
                    .findViewById(R.id.search_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four tags start hidden on every bind, because a recycled row may still show tags
        // from the item it displayed before. The branches below turn on only the tags that apply.
        holder.mCodeTag0.setVisibility(View.GONE);
        holder.mCodeTag1.setVisibility(View.GONE);
        holder.mCodeTag2.setVisibility(View.GONE);
        holder.mCodeTag3.setVisibility(View.GONE);
        final OptionalBean item = (OptionalBean) getItem(position);
        // The group name is rewritten on every bind from the fragment's static state. Any optional
        // type other than OTHER maps to the default group "我的自选", and OTHER uses the fragment's
        // current group name. This name feeds isAddedOptional, addOptional and the toast text.
        if (TkOptionalListFragment.mOptionalType != OptionalType.OTHER) {
            item.setCustomizeName("我的自选");
        } else {
            item.setCustomizeName(TkOptionalListFragment.mCustomizeName);
        }

        if (item != null) {
            holder.mName.setText(item.getName());

            // For type 71 the displayed and highlighted string is market plus code. For example,
            // market "AB" and code "123" give "AB123", so a keyword that matches the market part
            // is coloured as well.
            if (item.getType() == 71) {
                textHighlight(holder.mCode, item.getMarket() + item.getCode(), linkString);
            } else {
                textHighlight(holder.mCode, item.getCode(), linkString);
            }
            //顶部标签
            switch (item.getGzfc() + "") {
                // getGzfc is concatenated with "" so that its value is compared as text. "0"
                // styles tag2 but leaves it hidden, "1" to "3" show it with their label, and any
                // other value hides it. The transfer-type default branch further down can
                // overwrite tag2 again.
                case "0":
                    holder.mCodeTag2.setVisibility(View.GONE);
                    holder.mCodeTag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                    ViewCompat.setBackground(holder.mCodeTag2, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                    holder.mCodeTag2.setText("其他");
                    break;
                case "1": // 基础
                    holder.mCodeTag2.setVisibility(View.VISIBLE);
                    holder.mCodeTag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                    ViewCompat.setBackground(holder.mCodeTag2, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                    holder.mCodeTag2.setText("基础");
                    break;
                case "2": // 创新
                    holder.mCodeTag2.setVisibility(View.VISIBLE);
                    holder.mCodeTag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                    ViewCompat.setBackground(holder.mCodeTag2, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                    holder.mCodeTag2.setText("创新");
                    break;
                case "3": // 精选
                    holder.mCodeTag2.setVisibility(View.VISIBLE);
                    holder.mCodeTag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                    ViewCompat.setBackground(holder.mCodeTag2, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                    holder.mCodeTag2.setText("精选");
                    break;
                default:
                    holder.mCodeTag2.setVisibility(View.GONE);
                    break;
            }

            //市场类型标签
            int type = item.getType();
            // The first condition that matches picks the market label. The "T" and "N"
            // second-optional flags win over any type, and every branch makes the label visible,
            // ending with "其他". The suspend switch and the old-name flag later in this method can
            // still replace the text.
            if ("T".equals(item.getSecondOptional())) {
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("次新");
            } else if ("N".equals(item.getSecondOptional())) {
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("新股");
            } else if (type == 18) { //创业板
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("创");
            } else if (type == 71) { //板块
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("板块");
            } else if (type == 99) { //沪股通
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("沪港");
            } else if (type == 98) { //深股通
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("深港");
            } else if (type == 1) { // 深市B股
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("深B");
            } else if (type == 10) { // 沪市B股
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("沪B");
            } else if (type == 0) { // 深证A股
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("深A");
            } else if (type == 9) { // 沪市A股
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("沪A");
            } else if (StockTypeUtils.isSZIndex(type + "")) { // 深证指数
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("指数");
            } else if (StockTypeUtils.isHK(type + "")) { // 港股
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("HK");
            } else if (StockTypeUtils.isfound(type + "")) { // 基金
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("基金");
            } else if (StockTypeUtils.isbond(type + "")) { // 债券
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("债券");
            } else if (type == 2) {
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("深A");
            } else if (StockTypeUtils.isThird(type)) {
                // 新三板
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("新三板");
            } else if (StockTypeUtils.isNDO(type)) {
                //期权
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("期权");
            } else if (type == 64 || type == 65) {
                // 已退市
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag
                        .setText("退市");
            } else {
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("其他");
            }
            // The old-name flag replaces the label with "曾用". The same check runs again after the
            // suspend switch so that "曾用" also wins over a "退市" set there.
            if ("1".equals(item.getOldNameFlag())) {
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("曾用");
            }

            //第一个标签
            try {
                // The financing state must parse as an integer greater than zero to show "融". "2"
                // shows it, while "0" or an empty value hides it. Non-numeric text throws
                // NumberFormatException, and the catch below hides the tag instead of failing the
                // bind.
                if (!VerifyUtils.isEmptyStr(item.getFinancingState()) && Integer.parseInt(item.getFinancingState()) > 0) {
                    holder.mCodeTag0.setVisibility(View.VISIBLE);
                    holder.mCodeTag0.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                    ViewCompat.setBackground(holder.mCodeTag0, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                    holder.mCodeTag0.setText("融");
                } else {
                    holder.mCodeTag0.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.mCodeTag0.setVisibility(View.GONE);
            }

            //第二个标签
            String transferType = item.getTransferType() + "";
            // The transfer type is compared as a string. "C", "M" and "B" show tag1 with their
            // string resources and leave tag2 as the gzfc switch set it. Any other value,
            // including "null" from a null reference, keeps tag1 hidden and decides tag2 from the
            // sub-type instead.
            switch (transferType) {
                case "C":
                    holder.mCodeTag1.setVisibility(View.VISIBLE);
                    holder.mCodeTag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                    ViewCompat.setBackground(holder.mCodeTag1, SkinCompatResources.getInstance()
                            .getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                    holder.mCodeTag1.setText(mContext.getResources().getString(R.string.tk_hq_details_trade_status_jj));
                    break;
                case "M":
                    holder.mCodeTag1.setVisibility(View.VISIBLE);
                    holder.mCodeTag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_zs_icon_text_color));
                    ViewCompat.setBackground(holder.mCodeTag1, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_zs_bg));
                    holder.mCodeTag1.setText(mContext.getResources().getString(R.string.tk_hq_details_trade_status_zs));
                    break;
                case "B":
                    holder.mCodeTag1.setVisibility(View.VISIBLE);
                    holder.mCodeTag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_zs_icon_text_color));
                    ViewCompat.setBackground(holder.mCodeTag1, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_zs_bg));
                    holder.mCodeTag1.setText(mContext.getResources().getString(R.string.tk_hq_details_trade_status_lxjj));
                    break;
                default:
                    //第三个标签
                    if ("K".equals(item.getSubType())) {
                        // In the default transfer branch, sub-type "K" replaces whatever the gzfc
                        // switch did to tag2, and anything else hides tag2 even if gzfc had shown
                        // it.
                        holder.mCodeTag2.setVisibility(View.VISIBLE);
                        holder.mCodeTag2.setText(holder.mCodeTag2.getResources()
                                .getString(R.string.tk_hq_details_trade_status_kcb));
                        holder.mCodeTag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_kc_market_color));
                        holder.mCodeTag2.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_kc_bg));
                    } else {
                        holder.mCodeTag2.setVisibility(View.GONE);
                    }
                    break;
            }
            //第四个标签
            Object cdrState = item.getCdrState() + "";
            // The CDR state is compared as text. "3", "2" and "1" each show tag3 with their own
            // string, colour and background, and other values hide it. The text is read through
            // mCodeTag1's resources, which share the row's context.
            switch (cdrState + "") {
                case "3":
                    holder.mCodeTag3.setVisibility(View.VISIBLE);
                    holder.mCodeTag3.setText(holder.mCodeTag1.getResources()
                            .getString(R.string.tk_hq_details_trade_status_hlt));
                    holder.mCodeTag3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                    holder.mCodeTag3.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                    break;
                case "2":
                    holder.mCodeTag3.setVisibility(View.VISIBLE);
                    holder.mCodeTag3.setText(holder.mCodeTag1.getResources()
                            .getString(R.string.tk_hq_details_trade_status_cdr));
                    holder.mCodeTag3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                    holder.mCodeTag3.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                    break;
                case "1":
                    holder.mCodeTag3.setVisibility(View.VISIBLE);
                    holder.mCodeTag3.setText(holder.mCodeTag1.getResources()
                            .getString(R.string.tk_hq_details_trade_status_cq));
                    holder.mCodeTag3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                    holder.mCodeTag3.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                    break;
                default:
                    holder.mCodeTag3.setVisibility(View.GONE);
                    break;

            }
            //已退市
            switch (item.getIsSuspend()) {
                // Only suspend value "0" changes the row, setting the market label to "退市". Values
                // "1" to "4" and any unlisted value leave the label as chosen above.
                case "0":
                    holder.mStockTypeTag.setVisibility(View.VISIBLE);
                    holder.mStockTypeTag.setText("退市");
                    break;
                case "1":
                    break;
                case "2":
                    break;
                case "3":
                    break;
                case "4":
                    break;
            }

            if ("1".equals(item.getOldNameFlag())) {
                holder.mStockTypeTag.setVisibility(View.VISIBLE);
                holder.mStockTypeTag.setText("曾用");
            }
            // The added check runs only without tagName. Market, code and the group name set at
            // the top of this bind decide whether the add image or the added marker is shown. The
            // clickable flags mirror that visibility, so only the visible control takes taps.
            if (tagName == null) {
                if (optionalModule.isAddedOptional(item.getMarket(), item.getCode(), item.getCustomizeName())) {
                    //已添加
                    holder.mAddZXG.setClickable(false); //不可点击
                    holder.mUnaddZXG.setClickable(true);
                    holder.mAddZXG.setVisibility(View.GONE);
                    holder.mUnaddZXG.setVisibility(View.VISIBLE);
                } else {
                    holder.mAddZXG.setClickable(true);
                    holder.mUnaddZXG.setClickable(false); //不可点击
                    holder.mAddZXG.setVisibility(View.VISIBLE);
                    holder.mUnaddZXG.setVisibility(View.GONE);
                }
            }

            // The listener is replaced on every bind and captures this bind's item, so a recycled
            // row acts on the item it currently shows.
            holder.mAddZXG.setOnClickListener(v -> {
                if (mAddImgClickCallBack != null) {
                    mAddImgClickCallBack.onClick(v);
                } else {
                    // take(1) keeps only the first emission. Work runs on io and results are
                    // observed on ui, because the success path shows a dialog and calls
                    // notifyDataSetChanged to flip the row to its added state.
                    compositeDisposable.add(optionalModule.addOptional(OptionalType.ALL, item.getMarket(),
                            item.getCode(), item.getName(), String.valueOf(item.getType()), item.getCustomizeName(), true)
                            .take(1)
                            .subscribeOn(SchedulerProvider.getInstance().io())
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(integer -> {
                                // The toast dialog gets two callbacks: the first closes it and
                                // clears the field, and the second opens group selection for this
                                // item.
                                dialog = DialogUtils.showToastDialog(mContext, "已添加至“" + item.getCustomizeName() + "”", () -> {
                                    DialogUtils.closeDialog(dialog);
                                    dialog = null;
                                }, v1 -> {
                                    // The soft keyboard is hidden only when the context is the
                                    // search activity; other hosts skip this step.
                                    if (mContext instanceof StockSearchActivityT) {
                                        ((StockSearchActivityT) mContext).hideKeyboard();
                                    }
                                    // Remembers the tapped item for the post-login reload in
                                    // showAddCustomizeDialog.
                                    clickBean = item;
                                    // The selection dialog takes four callbacks: confirm, cancel,
                                    // new group, and one that hands over its list adapter, which
                                    // this code stores in quickAdapter. The confirm handler reads
                                    // quickAdapter.getData, so that adapter must already have been
                                    // delivered.
                                    mSelectDialog = DialogUtils.showCustomizeSelectDialog(mContext, item, view -> {
                                        final List<CustomizeBean> list = quickAdapter.getData();
                                        // Each checked group adds "group@market:code-type" to this
                                        // string, with "我的自选" sent as "Main" and entries joined by
                                        // "$$". For example, checked "我的自选" and "G1" for market
                                        // "X", code "1", type 9 give "Main@X:1-9$$G1@X:1-9".
                                        StringBuilder updateOptionSb = new StringBuilder();
                                        for (CustomizeBean customizeBean : list) {
                                            String check;
                                            // A checked group gets a local database insert of the
                                            // stock on io. An unchecked group gets deleteOptional
                                            // for that group, so the stock ends up only in the
                                            // groups left checked.
                                            if (customizeBean.isChecked()) {
                                                check = customizeBean.getCustomizeName();
                                                //将选中的分组加入到自选
                                                compositeDisposable.add(optionalModule
                                                        .optionalDbInsert(OptionalType.ALL,
                                                                customizeBean.getCustomizeName(),
                                                                item.getMarket(), item.getCode(), item.getName(), item.getType() + "")
                                                        .subscribeOn(SchedulerProvider.getInstance().io())
                                                        .subscribe(aBooleans -> {
                                                            if (debug) {
                                                                Log.i("@@@", "------添加该股票到分组-----" + check);
                                                            }
                                                        }));
                                                if (updateOptionSb.length() == 0) {
                                                    //同步更新自选股
                                                    updateOptionSb.append("我的自选".equals(check) ? "Main" : check).append("@").
                                                            append(item.getMarket()).append(":").
                                                            append(item.getCode()).append("-").append(item.getType());
                                                } else {
                                                    updateOptionSb.append("$$").
                                                            append("我的自选".equals(check) ? "Main" : check).append("@").
                                                            append(item.getMarket()).append(":").
                                                            append(item.getCode()).append("-").append(item.getType());
                                                }
                                            } else {
                                                check = customizeBean.getCustomizeName();
                                                //未选中的分组中删除该股票
                                                compositeDisposable.add(optionalModule
                                                        .deleteOptional(OptionalType.ALL,
                                                                item.getMarket(), item.getCode(),
                                                                item.getType() + "", check, true)
                                                        .take(1)
                                                        .subscribeOn(SchedulerProvider.getInstance().io())
                                                        .subscribe(integer1 -> {
                                                            if (debug) {
                                                                Log.i("@@@", "------删除该股票所属这个分组-----");
                                                            }
                                                        }));
                                            }
                                        }
                                        //同步更新接口
                                        if (updateOptionSb.length() > 0) {
                                            // The sync request is sent only when at least one
                                            // group was checked, as one call for all of them. Its
                                            // result is observed on the computation scheduler and
                                            // is only logged.
                                            compositeDisposable.add(OptionalModuleImpl
                                                    .getInstance().optionalSynAdd(updateOptionSb.toString())
                                                    .take(1)
                                                    .observeOn(SchedulerProvider.getInstance().computation())
                                                    .subscribe(resultCodeBean -> {
                                                        if (debug) {
                                                            Log.i("@@@", "-------同步自选股------" + resultCodeBean.getErrorInfo());
                                                        }
                                                    }));
                                        }
                                        // The rows refresh right after the insert and delete work
                                        // is queued. Those subscriptions are asynchronous, so
                                        // their completion is not awaited before the dialog
                                        // closes.
                                        notifyDataSetChanged();
                                        DialogUtils.closeDialog(mSelectDialog);
                                        mSelectDialog = null;
                                    }, v3 -> {
                                        // Cancel closes the selection dialog without touching any
                                        // group.
                                        DialogUtils.closeDialog(mSelectDialog);
                                        mSelectDialog = null;
                                    }, v4 -> {
                                        // Opens the new-group flow, which may first require a
                                        // login.
                                        showAddCustomizeDialog();
                                    }, (adapter, dialog) -> quickAdapter = adapter);
                                });
                                // Refreshes all rows so that this row re-runs isAddedOptional and
                                // shows the added marker.
                                notifyDataSetChanged();
                            }));
                }
            });

        }

        // Runs after all binding, so with isNeedAddImg false and no tagName both controls end up
        // hidden whatever the added check chose.
        if (!isNeedAddImg && tagName == null) {
            holder.mAddZXG.setVisibility(View.GONE);
            holder.mUnaddZXG.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 显示新增股票分组弹窗
     */
    private void showAddCustomizeDialog() {
        // An empty login phone starts a login with a key array and a value array, and registers a
        // one-shot success callback. That callback releases itself, marks the login-phone flag,
        // sets isShowDialog and calls this method again, which then opens the dialog if a phone is
        // now available.
        String loginPhone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (TextUtils.isEmpty(loginPhone)) {
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(
                    new String[]{"tk_hq_create_group_key"}, new String[]{"tk_hq_create_group"});
            GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                GlobalLoginSuccess.getInstance().setLoginPhone(true);
                isShowDialog = true;
                showAddCustomizeDialog();
            });
        } else {
            // The confirm callback takes the typed name from view[0] and looks it up. An empty
            // name on the returned bean means the name is free, so a CustomizeBean is inserted
            // with the OTHER type value and the current millis as a string. Otherwise an empty
            // list is emitted, which the subscriber treats as a repeated name.
            mAddDialog = DialogUtils.showCustomizeDialog(
                    mContext, mContext.getResources().getString(R.string.tk_hq_optional_customize_setting_new_group),
                    null, (content, tv_show_tip, view) -> {
                        isShowDialog = false;
                        String customizeName = String.valueOf(view[0]);
                        compositeDisposable.add(customizeModule.queryCustomizeByName(customizeName)
                                .take(1)
                                .flatMap(customizeBean -> {
                                    if (TextUtils.isEmpty(customizeBean.getCustomizeName())) {
                                        return customizeModule.insert(new CustomizeBean(customizeName, OptionalType.OTHER.getValue(), System.currentTimeMillis() + ""), true)
                                                .take(1);
                                    } else {
                                        return Flowable.just(new ArrayList<CustomizeBean>());
                                    }
                                })
                                .observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(customizeBeans -> {
                                    // An empty result shows the repeated-name message in the
                                    // content view and keeps the dialog open for another try.
                                    if (customizeBeans.isEmpty()) {
                                        tv_show_tip.setVisibility(View.GONE);
                                        content.setVisibility(View.VISIBLE);
                                        ((TextView) content).setText(R.string.tk_hq_optional_customize_setting_name_repeat);
                                    } else {
                                        if (quickAdapter != null) {
                                            // The inserted list is shown only when the selection
                                            // adapter exists, with the default group put back in
                                            // front first. The dialog closes in either case.
                                            customizeBeans = createOptionalGroup(customizeBeans);
                                            quickAdapter.replaceData(customizeBeans);
                                        }
                                        DialogUtils.closeDialog(mAddDialog);
                                        mAddDialog = null;
                                    }
                                }));
                    }, view1 -> {
                        // Cancel clears isShowDialog. If the flag set by the login callback is on
                        // and the selection dialog is still open, the flag is reset and group data
                        // is reloaded for the remembered item through a new OptionalBean built
                        // from its name, market, code and type.
                        isShowDialog = false;
                        //判断来自谁
                        if (GlobalLoginSuccess.getInstance().isLoginPhone()) {
                            if (mSelectDialog != null) {
                                GlobalLoginSuccess.getInstance().setLoginPhone(false);
                                OptionalBean bean = new OptionalBean(clickBean.getName(), clickBean.getMarket(), clickBean.getCode(), clickBean.getType());
                                DialogUtils.setGroupData(bean, quickAdapter);
                            }
                        }
                        DialogUtils.closeDialog(mAddDialog);
                        mAddDialog = null;
                    });
        }
    }

    /**
     * 默认创建我的自选分组
     */
    private List<CustomizeBean> createOptionalGroup(List<CustomizeBean> customizeBeans) {
        // Changes the passed list in place by inserting, at index 0, an entry named "我的自选" with
        // the ALL type value, an empty third argument and true, then returns that same list.
        customizeBeans.add(0, new CustomizeBean("我的自选", OptionalType.ALL.getValue(), "", true));
        return customizeBeans;
    }

    /**
     * 设置搜索关键字变色
     *
     * @param textView 需要变色的文本框
     * @param text     需要显示的文本
     * @param light    需要高亮的文本
     */
    private void textHighlight(TextView textView, String text, String light) {
        // The match ignores case and colours only the first occurrence. For example, text "AB123"
        // with light "b1" finds index 1 and colours characters 1 to 2 ("B1"). An empty keyword or
        // no match sets plain text, and any exception also falls back to plain text.
        try {
            if (TextUtils.isEmpty(light)) {
                textView.setText(text);
            } else {
                int lightIndex = text.toLowerCase().indexOf(light.toLowerCase());
                if (lightIndex >= 0) {
                    SpannableStringBuilder color = new SpannableStringBuilder(text);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.tk_hq_theme_color));
                    color.setSpan(redSpan, lightIndex, lightIndex + light.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(color);
                } else {
                    textView.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(text);
        }
    }

    /**
     * Holds one row's views; getView creates it once per inflated row and stores it in the row's
     * tag.
     */
    public final class ViewHolder {
        TextView mStockTypeTag;
        TextView mName;
        TextView mCode;
        TextView mCodeTag0;
        TextView mCodeTag1;
        TextView mCodeTag2;
        TextView mCodeTag3;
        ImageView mAddZXG;
        TextView mUnaddZXG;
        View mLine;
    }

    /**
     * Copies the given items into the adapter's own list and stores the keyword for later binds.
     * It does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setDataList(ArrayList<OptionalBean> data, String linkString) {
        // 设置数据源
        mDataList.clear();
        mDataList.addAll(data);
        this.linkString = linkString;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it alter the rows
     * shown.
     */
    public ArrayList<OptionalBean> getDataList() {
        return mDataList;
    }

    /**
     * CompositeDisposable.clear cancels every pending subscription but keeps the container usable,
     * so later clicks can still add work. The adapter should be released when its screen is torn
     * down.
     */
    public void release() {
        compositeDisposable.clear();
        ToastUtils.release();
    }

    /**
     * Pass null to go back to the built-in add flow.
     */
    public void setAddImgClickCallBack(View.OnClickListener addImgClickCallBack) {
        this.mAddImgClickCallBack = addImgClickCallBack;
    }

    /**
     * Read by the host to learn whether a login has reopened the new-group dialog and it has not
     * been confirmed or cancelled yet.
     */
    public boolean isShowDialog() {
        return isShowDialog;
    }

    /**
     * Lets the host reset or set that state directly.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
