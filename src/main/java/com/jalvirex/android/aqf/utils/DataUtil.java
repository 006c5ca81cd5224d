/*
 * Moves list elements and builds the list of quote groups: built-in groups switched on by flags in
 * QuotationConfigUtils.sCustomizeSetting, followed by the caller's custom groups, with matching
 * entries checked. createOptionalGroup picks its match from the shared
 * QuotationConfigUtils.sOptionalGroupType string and may write a default into it, while
 * createSelfOptionalGroup matches by a given name.
 */
package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import com.jalvirex.android.aqf.bean.CustomizeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据工具类
 */
public class DataUtil {

    /**
     * 对集合中的数据进行位置交换
     */
    public static void upDateList(List list,int from,int to){
        if(null == list){
            return;
        }

        int len = list.size();
        // Out-of-range indices make the call a no-op instead of throwing.
        if (from < 0 || from >= len || to < 0 || to >= len) {
            return;
        }

        if(from == to){
            return;
        }

        Object value = list.get(from);
        // This removes by index, so the element at from goes even when equal copies exist.
        list.remove(from);
        // The insert uses indices of the shortened list, so the element lands at index to: for
        // [A,B,C] with from 0 and to 2, removal gives [B,C] and the add gives [B,C,A].
        list.add(to,value);
    }


    /**
     * 生成自选中的数据
     */
    public static List<CustomizeBean> createOptionalGroup(List<CustomizeBean> sanplsList){
        // The value holds a group name and a group id separated by '|'; an empty value is replaced
        // by the default for this and later calls.
        String strOptional = QuotationConfigUtils.sOptionalGroupType;
        if(TextUtils.isEmpty(strOptional)){
            strOptional = "我的自选" + "|0";
            QuotationConfigUtils.sOptionalGroupType = strOptional;
        }
        String[] arrSegments = strOptional.split("\\|");
        // The setting must split into at least three segments, because indexes 0 to 2 are read
        // below, each enabling a built-in group when equal to "1".
        String[] arrCustomize = QuotationConfigUtils.sCustomizeSetting.split("\\|");
        
        List<CustomizeBean> list = new ArrayList<CustomizeBean>(sanplsList.size() + 4);
        list.add(new CustomizeBean("我的自选", 0, "" + System.currentTimeMillis()));
        if("1".equals(arrCustomize[0])) {
            list.add(new CustomizeBean("沪深", 1, "" + System.currentTimeMillis()));
        }
        if("1".equals(arrCustomize[1])){
            list.add(new CustomizeBean("港股", 2, "" + System.currentTimeMillis()));
        }
        if("1".equals(arrCustomize[2])){
            // The holdings group is added unless this config value is "false", in any letter case.
            if(!"false".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_NEED_OPTIONAL_CHICANG"))){
                list.add(new CustomizeBean("我的持仓", 3, "" + System.currentTimeMillis()));
            }
        }
        list.addAll(sanplsList);
        boolean isCheck = false;
        for(CustomizeBean item: list){
            if(arrSegments[0].equals(item.getCustomizeName())){
                // For this name the id segment also has to match: "我的自选|0" checks only the entry
                // with group id 0.
                if("我的自选".equals(item.getCustomizeName())){
                    if(item.getCustomizeGroupId() == NumberUtils.parseInt(arrSegments[1])){
                        item.setChecked(true);
                        isCheck = true;
                    }else{
                        item.setChecked(false);
                    }
                }else{
                    item.setChecked(true);
                    isCheck = true;
                }
            }else{
                item.setChecked(false);
            }
        }
        // When nothing matched, the first entry, the built-in "我的自选" group, is checked.
        if(!isCheck){
            list.get(0).setChecked(true);
        }
        return list;
    }

    /***
     * 生成自选分组数据，并选中名称为optionName的分组
     * @param sanplsList
     * @param optionName
     * @return
     */
    public static List<CustomizeBean> createSelfOptionalGroup(List<CustomizeBean> sanplsList,String
            optionName){
        String currentOption = optionName;
        // A null or empty name falls back to selecting the built-in "我的自选" group.
        if(TextUtils.isEmpty(optionName)){
            currentOption = "我的自选";
        }
        String[] arrCustomize = QuotationConfigUtils.sCustomizeSetting.split("\\|");

        List<CustomizeBean> list = new ArrayList<CustomizeBean>(sanplsList.size() + 4);
        list.add(new CustomizeBean("我的自选", 0, "" + System.currentTimeMillis()));
        if("1".equals(arrCustomize[0])) {
            list.add(new CustomizeBean("沪深", 1, "" + System.currentTimeMillis()));
        }
        if("1".equals(arrCustomize[1])){
            list.add(new CustomizeBean("港股", 2, "" + System.currentTimeMillis()));
        }
        if("1".equals(arrCustomize[2])){
            if(!"false".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_NEED_OPTIONAL_CHICANG"))){
                list.add(new CustomizeBean("我的持仓", 3, "" + System.currentTimeMillis()));
            }
        }
        list.addAll(sanplsList);
        boolean isCheck = false;
        for(CustomizeBean item: list){
            // Entries that don't match are unchecked here, so items from sanplsList drop
            // their earlier checked state.
            if(currentOption.equals(item.getCustomizeName())){
                item.setChecked(true);
                isCheck = true;
            }else{
                item.setChecked(false);
            }
        }
        if(!isCheck){
            list.get(0).setChecked(true);
        }
        return list;
    }
}
