package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util;

import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module.BasicQuotationService;

import java.util.ArrayList;

/**
 * Keeps the quotation services of the info pages: each service adds itself when it is made, and
 * the page removes it when the page goes away.
 */
public class CalendarUtils {

    public static final ArrayList<BasicQuotationService> sServiceArrayList = new ArrayList<>();

    /**
     * Removes the service and releases its observers, timed tasks and timer.
     */
    public static void reMoveQuntationService(BasicQuotationService service) {
        if (service == null) {
            return;
        }
        sServiceArrayList.remove(service);
        service.releaseMemory();
    }
}
