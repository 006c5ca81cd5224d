package com.jalvirex.android.view.quotationchartviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.StockHsChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 9, intraday chart: minute rows of the quote service become a time-sharing bean that SimpleChartView draws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeShareChartTest {

    /** one row a minute from 9:30: [day, minute, -, -, price, -, preClose, volume, amount, average] */
    private static JSONArray minuteRows(int count) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < count; i++) {
            double price = 10 + 0.5 * Math.sin(i / 10.0);
            rows.put(new JSONArray().put("20240102").put(570 + i).put(0).put(0).put(price).put(0).put(10.0)
                    .put(1000 + i).put(price * (1000 + i)).put(10.1));
        }
        return rows;
    }

    private static int countColor(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if ((bitmap.getPixel(x, y) & 0xffffff) == (color & 0xffffff)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 480);
        Bitmap bitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void minuteRowsAreParsedAndThePriceLineIsDrawn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeSharingBean bean = (TimeSharingBean) new StockHsChartModuleImpl()
                .figureDataParsing(minuteRows(120), 0, 10.5f, 9.5f);
        assertEquals(120, bean.getPrices().length);
        assertEquals(10f, (float) bean.getYesterday(), 1e-4);
        assertEquals("09:30", bean.getDates().get(0));
        assertEquals(120, bean.getTurnovers().size());

        SimpleChartView chart = new SimpleChartView(activity);
        chart.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
        activity.setContentView(chart);
        int priceLine = chart.timeSharePriceLineColor;
        int before = countColor(draw(chart), priceLine);

        chart.setPriceData(bean);
        chart.calacCoordinatesValues(bean);
        KLinesUtils.calculationTimeChartValues(bean, false, 9, 0, 5, 5, bean.getYMaxPrice(), bean.getYMinPrice(), bean.getYMaxTurnover());
        chart.setCoordinatesValues(bean);
        // the scale is symmetric around the previous close
        assertEquals(5, bean.getLeftScale().size());
        int after = countColor(draw(chart), priceLine);
        assertTrue("price line drawn: " + before + " -> " + after, after > before + 100);
    }
}
