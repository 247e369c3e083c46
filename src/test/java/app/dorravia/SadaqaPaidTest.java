/*
 * Checks how Sadaqa shows a user who has bought a product. A purchase recorded in StoreStandIn
 * before the screen opens puts the user's image and saved name on silver row 0. Tapping that row
 * opens the info panel with the saved country. The name and country keys start with the token's
 * first 24 characters.
 */
package app.dorravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StoreStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** Records a purchase in the store stand-in, a static shared by every test; @After forgets it. */
@RunWith(RobolectricTestRunner.class)
public class SadaqaPaidTest {
    @After
    public void forgetPurchase() throws Exception {
        // Clears StoreStandIn's two static lists by reflection so this purchase cannot reach other
        // tests in the same JVM; Field.get ignores its argument for static fields.
        for (String name : new String[] {"skus", "purchases"}) {
            Field field = StoreStandIn.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(IInAppBillingService.Stub.asInterface(null))).clear();
        }
    }

    @Test
    public void paidRowShowsUserAndOpensMyInfo() {
        StoreStandIn.recordPurchase("arz_1.1", "SILVERTOKEN-0123456789ABCDEF");
        SadaqaTest.prefs().edit().putString("SILVERTOKEN-0123456789AB-name", "Yusuf")
                .putString("SILVERTOKEN-0123456789AB-country", "Malaysia").commit();
        Sadaqa sadaqa = SadaqaTest.open();

        // arz_1.1 is the only product purchased.
        assertEquals("arz_1.1", sadaqa.purchasedProducts);
        assertSame(sadaqa.userBitmap, sadaqa.silverList.get(0).getImage());
        assertEquals("Yusuf", SadaqaTest.shown(sadaqa, R.id.silverlist, 0, R.id.text));
        // The gold row still shows the add image, so only the tier that was bought changes.
        assertSame(sadaqa.addBitmap, sadaqa.goldList.get(0).getImage());

        SadaqaTest.tapRow0(sadaqa, R.id.silverlist);
        assertEquals(View.VISIBLE, sadaqa.findViewById(R.id.myinfo).getVisibility());
        assertEquals("Malaysia", ((TextView) sadaqa.findViewById(R.id.country)).getText().toString());
        assertEquals("silver", sadaqa.currentGroup);
    }
}
