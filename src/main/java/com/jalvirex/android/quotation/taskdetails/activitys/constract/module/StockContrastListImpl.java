/*
 * Supports a stock comparison list: it reads and writes the stored comparison stocks through
 * ContrastDBManager, turns those records into display rows and fills the rows with percentage
 * returns taken from chart price lines. Rows must first be built by
 * TransData(ArrayList<OptionalBean>, int), which fills every cell with "--" and grey.
 * TransData(rows, chart, isToday) then overwrites cells in place through parsData. Every database
 * method shares the single manager obtained in the constructor and does nothing useful when it is
 * null.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.module;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.db.manager.ContrastDBManager;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 *  股票对比相关逻辑实现
 */

public class StockContrastListImpl extends BaseDetailService {
    private static final String TAG = "zk_StockContrastListImpl_";
    private final ContrastDBManager dbManager;
    public StockContrastListImpl(){
        super();
        dbManager = ContrastDBManager.getInstance(JalvirexInitializer.getInstance().getContext());
    }


    public void getListData(ArrayList<TwoWayItemBean> twoWayItemBeans, ICallBack callBack) {
        if(twoWayItemBeans!=null){
            twoWayItemBeans.size();
        }
    }

    /**
     * 将dbbean转换成bean只有name code type market，其他填空
     */
    public ArrayList<TwoWayItemBean> TransData(ArrayList<OptionalBean> dbBean, int columns){
        // Null or empty input gives null, not an empty list, so callers must check for null.
        if (dbBean != null && dbBean.size() > 0) {
            ArrayList<TwoWayItemBean> itemList=new ArrayList<>();
            for (OptionalBean b : dbBean) {
                TwoWayItemBean twoBean = new TwoWayItemBean();
                twoBean.setName(b.getName());
                twoBean.setCode(b.getCode());
                twoBean.setType(b.getType());
                twoBean.setMarket(b.getMarket());
                ArrayList<String> dataList=new ArrayList<>();
                ArrayList<String> colorList=new ArrayList<>();
                // The number of columns matters later: parsData maps a 6- or 5-column row to its
                // fixed set of periods.
                for(int i=0;i<columns;i++){
                    dataList.add("--");
                    colorList.add("#999999");
                }
                twoBean.setItemDatas(dataList);
                twoBean.setColors(colorList);
                itemList.add(twoBean);
            }
            return itemList;
        }else{
            return null;
        }
    }

    /**
     * 给twoBean填充数据
     */
    public ArrayList<TwoWayItemBean> TransData(ArrayList<TwoWayItemBean> twoBean, ContrastChartBean data,boolean isToday){
        if(data!=null&&twoBean!=null){
            HashMap<String,ContrastLineBean> lines = data.getLines();
            Set<String> keys = lines.keySet();
            for(int i=0;i<twoBean.size();i++){
                ArrayList<String> dataList=twoBean.get(i).getItemDatas();
                ArrayList<String> colorList=twoBean.get(i).getColors();
                // Rows are matched to chart lines by "market:code". For example, market "SH" and
                // code "600000" give "SH:600000". Rows with no matching line keep their
                // placeholders.
                String key=twoBean.get(i).getMarket()+":"+twoBean.get(i).getCode();
                if(keys.contains(key)){
                    ContrastLineBean b = lines.get(key);
                    parsData(isToday,dataList,colorList,b);
                }
                // The lists were changed in place by parsData, so setting them back only stores
                // the same objects again.
                twoBean.get(i).setItemDatas(dataList);
                twoBean.get(i).setColors(colorList);
            }
            return twoBean;
        }else{
            return null;
        }
    }

    /**
     * 计算各周期收益率
     */
    private void parsData(boolean isToday,ArrayList<String> dataList,ArrayList<String> colorList,ContrastLineBean lineBean){
        float[] f = lineBean.getPrice();
        if(f==null){
            return;
        }
        // The effective index supplies a fallback base price when a period's starting price is 0.
        int newDatasPostion=lineBean.getEffectiveIndex();
        int size = f.length;
        int itemSize = dataList.size();
        int count =0;
        // count shifts a column index into the period table 0 (today), 5, 30, 90, 180, 365. Six
        // columns start at today. Five columns skip today, so column 0 shows 5 days. Any other
        // size also uses count 0.
        if(itemSize==6){
            count=0;
        }else if(itemSize==5){
            count=1;
        }
        // Any exception, such as an index past the price array, silently stops the remaining
        // columns. Cells already written keep their new values.
        try{
            int type=0;
            float syl=0;
            // i runs from count to itemSize+count-1 and writes to column i-count.
            for(int i=0+count;i<dataList.size()+count;i++){
                type=0;
                switch (i){
                    case 0:type=0;break;
                    case 1:type=5;break;
                    case 2:type=30;break;
                    case 3:type=90;break;
                    case 4:type=180;break;
                    case 5:type=365;break;
                    default:type=0;break;
                }

                // With isToday only the today column is computed, against yesterday's close.
                // Without isToday that column is skipped and only the period columns are computed.
                if(isToday){
                    if(type==0){
                        if(lineBean.getYesterdayClose()==0){
                            syl=0;
                        }else {
                            // For example, a last price of 10.5 against a close of 10 gives 0.05,
                            // which is scaled to 5 before formatting.
                            syl=(f[size-1]-lineBean.getYesterdayClose())/lineBean.getYesterdayClose();
                        }
                        // The sign picks the colour: up colour with a "+" prefix, neutral colour
                        // for exactly 0, down colour otherwise.
                        if(syl>0){
                            dataList.set(i-count,"+"+ NumberUtils.format(syl * 100, 2, true)+"%");
                            colorList.set(i-count, QuotationConfigUtils.sPriceUpColor);
                        }else  if(syl==0){
                            dataList.set(i-count,NumberUtils.format(syl * 100, 2, true)+"%");
                            colorList.set(i-count,QuotationConfigUtils.sPriceNorColor);
                        }else {
                            dataList.set(i-count,NumberUtils.format(syl * 100, 2, true)+"%");
                            colorList.set(i-count,QuotationConfigUtils.sPriceDownColor);
                        }
                        continue;
                    }
                }else  if(type!=0){
                    // The base price lies `type` points before the last one. With 400 prices and
                    // type 30 it is index 370, giving (f[399]-f[370])/f[370]. If fewer than `type`
                    // prices exist, the index is negative and the catch ends the loop.
                    int npostion = size-type;

                    // A zero base price would divide by zero, so f[newDatasPostion] is used as the
                    // base instead.
                    if (f[npostion]==0) {
                        syl=(f[size-1]-f[newDatasPostion])/f[newDatasPostion];
                    }else {
                        syl=(f[size-1]-f[npostion])/f[npostion];
                    }
                    if(syl>0){
                        dataList.set(i-count,"+"+ NumberUtils.format(syl * 100, 2, true)+"%");
                        colorList.set(i-count, QuotationConfigUtils.sPriceUpColor);
                    }else  if(syl==0){
                        dataList.set(i-count,NumberUtils.format(syl * 100, 2, true)+"%");
                        colorList.set(i-count,QuotationConfigUtils.sPriceNorColor);
                    }else {
                        dataList.set(i-count,NumberUtils.format(syl * 100, 2, true)+"%");
                        colorList.set(i-count,QuotationConfigUtils.sPriceDownColor);
                    }
                }  // end if
            } //end for
        }catch (Exception e){
        };
    }


    @Override
    public void getDataList(ICallBack callBack) {

    }

    @Override
    public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {

    }

    /**
     *   查询数据库
     */
    public List<OptionalBean> getDBList(){
        // Returns null instead of an empty list when there is no manager.
        return dbManager!=null?dbManager.query(10):null;
    }

    public void getDBList(ICallBack callBack){
        if(dbManager!=null){
            callBack.successCallBack(dbManager.query(10));
        }else{
            // Without a manager the failure callback receives nulls for both arguments.
            callBack.failCallBack(null,null);
        }
    }

    /**
     * 新增当前股票到数据库
     */
    public void addPresentData(String code,String name,String market,String stkType){
        // Exceptions are swallowed. A failure after the delete can leave the stock removed and not
        // inserted again.
        try{

            if(dbManager!=null){
                // An existing record with the same type and code is deleted first, so the stock is
                // not stored twice. The lookup uses the string type, while the insert stores
                // StockTypeUtils.type2int(stkType).
                if(dbManager.query(stkType, code)!=null){
                    dbManager.delete(name,stkType,code);
                }
                OptionalBean option = new OptionalBean();
                option.setMarket(market);
                option.setType(StockTypeUtils.type2int(stkType));
                option.setName(name);
                option.setCode(code);
                dbManager.insert(option);
            }
        }catch (Exception e){

        }
    }

    /**
     * 清空数据库
     */
    public void cleanDBlist(){
        // Removes every stored comparison stock. Nothing happens when the manager is null.
        if(dbManager!=null){
            dbManager.deleteAll();
        }
    }


}
