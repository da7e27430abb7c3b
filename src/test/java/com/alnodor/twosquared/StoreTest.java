package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.fragments.StoreFragment;
import billing.BillingStandIn;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Coin packs and premium go through billing, which answers unpaid; free coins come from an ad. */
public class StoreTest extends AppTestBase {

    /**
     * The billing answer and the premium flag are static, so they outlive a test in the same
     * process. Resetting them here keeps a paid answer from leaking into the next test.
     */
    @After
    public void unpaid() {
        BillingStandIn.answerPaidForTests(false);
        BaseActivity.premium = false;
    }

    /**
     * The first tap on the quadrant opens the menu and the second opens the store from there. The
     * assertion stops a test early if navigation lands anywhere else.
     */
    private void openStore() {
        tap(R.id.quadrant_3);
        tap(R.id.quadrant_3);
        assertTrue(screen() instanceof StoreFragment);
    }

    @Test
    public void unpaidPurchasesGrantNothingAndFreeCoinsAreAdded() {
        openStore();
        tap(R.id.smallQuad);
        tap(R.id.premiumButtton);
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getCoinView().getCoins());
        assertFalse(BaseActivity.premium);

        tap(R.id.freeCoinsQuad);
        tap(R.id.freeCoinsQuad);
        assertEquals(40, activity.getCoinView().getCoins());
        assertEquals(40, BaseActivity.prefs.getInt("coins", 0));
    }

    @Test
    public void paidPackAddsItsCoinsAndPaidPremiumSetsPremium() {
        // Set the answer before any tap, because purchase reads the flag at the moment it is
        // called.
        BillingStandIn.answerPaidForTests(true);
        openStore();
        tap(R.id.mediumQuad);
        assertEquals(1500, activity.getCoinView().getCoins());
        tap(R.id.premiumButtton);
        assertTrue(BaseActivity.premium);
    }
}
