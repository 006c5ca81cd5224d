/*
 * Attaches SmartABSettingHelper.checkBuyPrice to an EditText, types prices into it, and checks how
 * the text is rewritten and that the re-check callback runs.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 12 (smart watch rules): the price field keeps a valid number and asks the screen to re-check "create". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartABSettingHelperTest {

    @Test
    public void priceInputIsNormalisedAndRechecked() {
        // A one-element array, so the lambda can count its calls.
        int[] checks = {0};
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        SmartABSettingHelper.checkBuyPrice(() -> checks[0]++, price, 1000f, 2f, null, null);

        price.setText("05");
        // A leading zero followed by a digit is cut back to "0".
        assertEquals("0", price.getText().toString());
        price.setText("0.5");
        // A fraction below one keeps its leading zero.
        assertEquals("0.5", price.getText().toString());
        price.setText("12.5");
        assertEquals("12.5", price.getText().toString());
        // At least three calls, one per setText; extra calls are allowed.
        assertTrue(checks[0] >= 3);
    }
}
