/*
 * Checks BeanUtils filling beans from a field map. A JSONArray row is read by column index, and a
 * comma list of indexes fills a list property. A JSONArray of objects is read by key, with text
 * converted to the property's type.
 */
package com.jalvirex.android.aqf.utils;

import static org.junit.Assert.assertEquals;

import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.OptionalBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The field mapping of the object and list analyses: socket rows by index, HTTP rows by key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BeanMappingTest {

    @Test
    public void socketRowsMapByIndexAndIndexLists() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        // Indexes 1, 2 and 3 of [7.2, 7.3, 7.31, 7.29] give [7.3, 7.31, 7.29]; yesterdayPrice at
        // index 0 gets 7.2.
        fields.put("dealPriceList", "1,2,3");
        fields.put("yesterdayPrice", 0);
        DealDetailsBean bean = BeanUtils.createBean(fields, DealDetailsBean.class, new JSONArray("[7.2, 7.3, 7.31, 7.29]"));
        assertEquals(Arrays.asList(7.3, 7.31, 7.29), bean.getDealPriceList());
        assertEquals(7.2, bean.getYesterdayPrice(), 1e-9);
    }

    @Test
    public void httpRowsMapByKeyWithTypeConversion() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", "StockName");
        fields.put("type", "StockType");
        fields.put("userId", "UserId");
        List<OptionalBean> beans = BeanUtils.createBeanList(fields, OptionalBean.class, new JSONArray(
                "[{\"StockName\":\"浦发银行\",\"StockType\":\"9\",\"UserId\":\"u1\"},{\"StockName\":\"五粮液\"}]"));
        assertEquals(2, beans.size());
        assertEquals("浦发银行", beans.get(0).getName());
        // The "9" text is converted to the int property.
        assertEquals(9, beans.get(0).getType());
        assertEquals("u1", beans.get(0).getUserId());
        // A missing key keeps the bean's default.
        assertEquals("", beans.get(1).getUserId());
    }
}
