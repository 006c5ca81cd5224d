/*
 * Checks IndexAdapterHelper.getIndexDrawable, which maps an index code to a country flag drawable.
 * It is tested on known codes, on an unknown code and on the first entry of a country code array
 * read from resources.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvirex.android.tk_hq_quotation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 3 (global index list): each index row gets the flag of the country whose list holds its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndexAdapterHelperTest {

    @Test
    public void indexCodeGetsItsCountryFlag() {
        Context context = RuntimeEnvironment.getApplication();
        IndexAdapterHelper helper = IndexAdapterHelper.getInstance(context);
        assertEquals(R.drawable.japan, helper.getIndexDrawable(context, "N225"));
        assertEquals(R.drawable.unitedstates, helper.getIndexDrawable(context, "DJI"));
        // A code that is in no country list gives -1.
        assertEquals(-1, helper.getIndexDrawable(context, "NOSUCH"));
    }

    @Test
    public void austrianIndexGetsAustriasFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // The code is read from the Austria array itself, so the check holds whatever codes that
        // resource lists.
        String code = context.getResources().getStringArray(R.array.table_index_country_Austria)[0];
        assertEquals(R.drawable.austria, IndexAdapterHelper.getInstance(context).getIndexDrawable(context, code));
    }
}
