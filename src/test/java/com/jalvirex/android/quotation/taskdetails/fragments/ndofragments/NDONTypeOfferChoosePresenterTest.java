/*
 * Clicks plain Views that carry the choose-layout ids through NDONTypeOfferChoosePresenter's
 * listener and checks which view callbacks fire and with which code. The view in the test logs
 * each callback as a string into calls, so one assertion covers both the codes and their order.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 16 (option boards, N-type filter): each strategy and leverage button sends its filter code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NDONTypeOfferChoosePresenterTest {

    /**
     * A shared log of view callbacks, in the order the presenter makes them.
     */
    private final List<String> calls = new ArrayList<>();

    private final NDONTypeOfferTaskContract.NTypeOfferChooseView view = new NDONTypeOfferTaskContract.NTypeOfferChooseView() {
        public void setPresenter(NDONTypeOfferTaskContract.NTypeOfferViewPresenter presenter) { }
        public void showChoose() { calls.add("showChoose"); }
        public void closeChoose() { }
        public void selectChoose(int checkIndex) { }
        public void clickFilter() { calls.add("filter"); }
        public void doingCLick(int type) { calls.add("doing" + type); }
        public void leverClick(int type) { calls.add("lever" + type); }
        public void tacticsClick(int type) { calls.add("tactics" + type); }
        public void goBack() { calls.add("back"); }
    };

    /**
     * Builds a bare View with the given id, lets the presenter attach its listener, then clicks
     * it. The buttons differ only by id, so no inflated layout is needed.
     */
    private void click(NDONTypeOfferChoosePresenter presenter, int id) {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setId(id);
        presenter.registerListener(1, button);
        button.performClick();
    }

    @Test
    public void buttonsSendTheirFilterCodes() {
        NDONTypeOfferChoosePresenter presenter = new NDONTypeOfferChoosePresenter(view);
        click(presenter, R.id.fragment_ndo_n_type_offer_choose_layout_short_up);
        click(presenter, R.id.fragment_ndo_n_type_offer_choose_layout_long_down);
        click(presenter, R.id.fragment_ndo_n_type_offer_choose_layout_lever3);
        click(presenter, R.id.fragment_ndo_n_type_offer_choose_layout_choose);
        // short_up sends tactics 1, long_down sends tactics 6, lever3 sends lever 9, and the
        // choose button opens the filter. showChoose, doingCLick and goBack are not triggered by
        // these clicks.
        assertEquals("[tactics1, tactics6, lever9, filter]", calls.toString());
    }
}
