/*
 * Drives the price-by-volume list: loads rows for the fragment's stock, derives each row's bar
 * percentage, keeps the server order, and sorts the fragment's list by price or volume in either
 * direction. The fragment registers its views through registerListener, so clicks, item clicks and
 * pull-to-refresh all arrive here. A header click updates sortBy and orderBy and re-sorts, and
 * each load re-applies the current sort so it survives refreshes. Timed reloads come from
 * RxRefreshMangerHelper between onResume and onPause or release. The fragment is cast to
 * SharePriceListFragment for list access, so only that class works here.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drateto.core.response.MorePriceResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.level2.LevelTwoListsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.SharePriceListBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 分价列表
 */
public class SharePriceListPresenter implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        RxRefreshMangerHelper.RxRefreshCall,
        StockSharePriceFragmentTaskContract.LevelPresenter,
        PullToRefreshBase.OnRefreshListener {
    /**
     * The first load therefore shows the largest volume first with the volume arrow pointing down.
     */
    private int orderBy = 0;	// 0 降序 1 升序 其他 原始顺序
    private int sortBy = 1;	// 0 价格 1 总量
    private StockSharePriceFragmentTaskContract.LevelFragment mLevelFragment;
    /**
     * Holds rows in server order; sorting works on the fragment's own copy, so this list keeps
     * that order.
     */
    private ArrayList<SharePriceListBean> unSortTempList = new ArrayList<SharePriceListBean>();

    /**
     * Registers itself with the fragment at once, so the fragment's mPresenter is set before the
     * caller even stores the returned object.
     */
    public SharePriceListPresenter(StockSharePriceFragmentTaskContract.LevelFragment levelFragment) {
        mLevelFragment = levelFragment;
        mLevelFragment.setPresenter(this);
    }


    /**
     * 组件需要注册监听器的操作,如点击事件等
     */
    @Override
    public void registerListener(int type, View view) {
        // Codes match the fragment's setListeners; code 4 must get a ListView and code 8 a
        // PullToRefreshBase or the cast fails, and unknown codes are ignored.
        switch (type) {
            case 1:
                view.setOnClickListener(this);
                break;
            case 4:
                ((ListView )view).setOnItemClickListener(this);
                break;
            case 8:
                ((PullToRefreshBase)view).setOnRefreshListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        if (null != this.mLevelFragment) {
            // The market is lower-cased before the request; results come back through the callback
            // below.
            SzyRequestUtil.getInstance().requestSharePriceList(mLevelFragment.getStockMarket().toLowerCase(),
                    mLevelFragment.getStockCode(), new ICallBack() {

                    @Override
                    public void successCallBack(Object object) {
                        if (object == null) return;

                        MorePriceResponse morePriceResponse = (MorePriceResponse) object;
                        if (morePriceResponse.priceRows == null) return;
                        ArrayList<SharePriceListBean> dataList = new ArrayList<SharePriceListBean>();

                        String price,vol;
                        // sum ends as the largest volume, not a total; starting at -1 lets any
                        // non-negative volume replace it.
                        double sum = -1;
                        for(int i=0; i<morePriceResponse.priceRows.length; i++) {
                            SharePriceListBean sharePriceListBean = new SharePriceListBean();
                            price = morePriceResponse.priceRows[i][0];
                            vol = morePriceResponse.priceRows[i][1];
                            double v = NumberUtils.parseDouble(vol);
                            if(v > sum) {
                                sum = v;
                            }
                            sharePriceListBean.setPrice(NumberUtils.parseFloat(price));
                            sharePriceListBean.setVolume(NumberUtils.parseFloat(vol));
                            dataList.add(sharePriceListBean);
                        }

                        // 以最大成交量为基准计算占比
                        for (SharePriceListBean sharePriceListBean : dataList) {
                            // Example: volumes 200, 500 and 100 give a maximum of 500 and
                            // percentages 0.4, 1.0 and 0.2; when all volumes are zero the divisor
                            // falls back to 1, so bars are 0 rather than NaN.
                            sharePriceListBean.setPercentage((float) (sharePriceListBean.getVolume() / ((sum > 0) ? sum : 1)));
                        }

                        // setDataList copies into the fragment's list, so the in-place sort that
                        // follows leaves unSortTempList in server order; a response with no rows
                        // clears the display.
                        unSortTempList = dataList;
                        ((SharePriceListFragment) mLevelFragment).setDataList(unSortTempList);
                        sortList(sortBy);
                        mLevelFragment.refreshComplete();
                    }

                    @Override
                    public void failCallBack(String code, String errMsg) {
                        // Existing rows stay shown; only the refresh animation stops.
                        mLevelFragment.refreshComplete();
                    }
                });
        }
    }

    @Override
    public void onResume() {
        // While registered, RxRefreshMangerHelper calls refreshable; pause and release both
        // unregister.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void release() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //刷新
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_level_share_price_list_layout_price
                || id == R.id.fragment_level_share_price_list_layout_price_arrow) {
            //点击价格按钮：如果是按价格排序，切换升降序，否则按价格降序
            if (0 == sortBy) {
                // Clicking the column already sorted flips 0 and 1: price descending, click gives
                // ascending, click again gives descending.
                orderBy = (orderBy + 1) % 2;
            } else if (1 == sortBy) {
                // Switching from volume to price starts at descending.
                orderBy = 0;
                sortBy = 0;
            }
            sortList(sortBy);
        } else if (id == R.id.fragment_level_share_price_list_layout_volume
                || id == R.id.fragment_level_share_price_list_layout_volume_arrow) {
            //点击总量按钮：如果是按总量排序，切换升降序，否则按总量降序
            if (1 == sortBy) {
                orderBy = (orderBy + 1) % 2;
            } else if (0 == sortBy) {
                orderBy = 0;
                sortBy = 1;
            }
            sortList(sortBy);
        } else if (id == R.id.fragment_level_share_price_list_layout_click) {
            //Jump2Detail
            jump2Detail();
        }
    }

    /**
     * Sorts the fragment's adapter list in place, then updates the arrows and notifies the
     * adapter. Comparators return the sign of the float difference, and Collections.sort is
     * stable, so equal values keep their order. Example, price descending: lhs 10.2 and rhs 10.5
     * give 0.3, which returns 1 and puts 10.5 first.
     */
    private void sortList(int sortBy) {
        if (0 == sortBy) {
            ArrayList<SharePriceListBean> mArrayList = ((SharePriceListFragment) mLevelFragment).getDataList();
            if (0 == orderBy) {
                Collections.sort(mArrayList, (lhs, rhs) -> {
                   float less = rhs.getPrice() - lhs.getPrice();
                   if (less > 0) {
                       return 1;
                   } else if (less < 0) {
                       return -1;
                   }
                   return 0;
               });
            } else if (1 == orderBy) {
                Collections.sort(mArrayList, (lhs, rhs) -> {
                    float less = lhs.getPrice() - rhs.getPrice();
                    if (less > 0) {
                        return 1;
                    } else if (less < 0) {
                        return -1;
                    }
                    return 0;
                });
            } else {
                //按照初始化数据来排列，和获取的原始相同
                mArrayList.clear();
                mArrayList.addAll(unSortTempList);
            }
            //切换箭头状态显示
            ((SharePriceListFragment) mLevelFragment).changeArrowImg(sortBy, orderBy);
            ((SharePriceListFragment) mLevelFragment).notifyAdapterChange();
        } else if (1 == sortBy) {
            // Same scheme as the price branch, applied to volume.
            ArrayList<SharePriceListBean> mArrayList = ((SharePriceListFragment) mLevelFragment).getDataList();
            if (0 == orderBy) {
                Collections.sort(mArrayList, (lhs, rhs) -> {
                    float less = rhs.getVolume() - lhs.getVolume();
                    if (less > 0) {
                        return 1;
                    } else if (less < 0) {
                        return -1;
                    }
                    return 0;
                });

            } else if (1 == orderBy) {
                Collections.sort(mArrayList, ((lhs, rhs) -> {
                    float less = lhs.getVolume() - rhs.getVolume();
                    if (less > 0) {
                        return 1;
                    } else if (less < 0) {
                        return -1;
                    }
                    return 0;
                }));
            } else {
                //按照初始化数据来排列，和获取的原始相同
                mArrayList.clear();
                mArrayList.addAll(unSortTempList);
            }
            //切换箭头状态显示
            ((SharePriceListFragment) mLevelFragment).changeArrowImg(sortBy, orderBy);
            ((SharePriceListFragment) mLevelFragment).notifyAdapterChange();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        jump2Detail();
    }

    private void jump2Detail() {
        // Navigates only in mode 0, passing the stock's market, code, name and type plus position
        // 4; FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an
        // Activity.
        if (null != mLevelFragment && mLevelFragment.getLevelShowType() == 0) {
            Intent intent = new Intent(mLevelFragment.getContext(), LevelTwoListsActivity.class);
            intent.putExtra("stockMarket", mLevelFragment.getStockMarket());
            intent.putExtra("stockCode", mLevelFragment.getStockCode());
            intent.putExtra("stockName", mLevelFragment.getStockName());
            intent.putExtra("stockType", mLevelFragment.getStockType());
            intent.putExtra("position", 4);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mLevelFragment.getContext().startActivity(intent);
        }
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Both arguments are ignored and the current time is checked with DateUtils.isRefreshTime;
        // exceptions from starting the load are caught so the timer callback does not throw.
        if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB", false)){
            try {
                loadData();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
