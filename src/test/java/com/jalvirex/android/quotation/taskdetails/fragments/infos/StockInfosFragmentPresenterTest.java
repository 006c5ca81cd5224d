package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5 (detail info area): indices and plates get the constituent tabs, plain stocks do not. */
public class StockInfosFragmentPresenterTest {

    @Test
    public void indicesAndPlatesShowConstituents() {
        StockInfosFragmentPresenter presenter = new StockInfosFragmentPresenter();
        assertTrue(presenter.isNeedShowZDH("SH", "000001", 7));
        assertTrue(presenter.isNeedShowZDH("BK", "BK0475", 0));
        assertTrue(presenter.isNeedShowZDH("HKIX", "0000100", 0));
        assertFalse(presenter.isNeedShowZDH("HKIX", "9999999", 0));
        assertFalse(presenter.isNeedShowZDH("SH", "600000", 9));
    }
}
