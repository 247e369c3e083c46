/*
 * Tests the Sadaqa screen against the Firebase Realtime Database as Robolectric provides it,
 * writing groups under sadaqa and totals under sadaqastats before the screen opens. Rows are
 * rendered through the adapter's getView, so they are checked without scrolling. The static
 * helpers are also used by SadaqaPaidTest.
 */
package app.dorravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SadaqaTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
    }

    static Map<String, Object> supporter(String name, Object country) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        // A String value is stored as country; anything else, such as a count or null, goes under
        // count, so a null leaves the supporter with no country.
        m.put(country instanceof String ? "country" : "count", country);
        return m;
    }

    static Sadaqa open() {
        Sadaqa sadaqa = Robolectric.buildActivity(Sadaqa.class).setup().get();
        // Idling runs the posted work, so the lists are filled before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return sadaqa;
    }

    static String shown(Sadaqa sadaqa, int listId, int row, int textId) {
        ListView list = sadaqa.findViewById(listId);
        // Builds the row afresh from the adapter instead of reading a laid-out child, so rows that
        // are not on screen can be checked too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
    }

    static void tapRow0(Sadaqa sadaqa, int listId) {
        ListView list = sadaqa.findViewById(listId);
        // Passes the first laid-out child as the clicked view, which needs the list to have been
        // laid out during setup().
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void loadsGroupsAndStats() {
        // The whole tree is cleared first, so data written by other tests cannot change the
        // counts.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        Map<String, Object> groups = new HashMap<>();
        groups.put("gold", Arrays.asList(supporter("Amina", "Egypt"), supporter("Yusuf", "Malaysia")));
        groups.put("lovers", Collections.singletonList(supporter("Hana", null))); // no country
        FirebaseDatabase.getInstance().getReference("sadaqa").setValue(groups);
        Map<String, Object> stats = new HashMap<>();
        stats.put("total", 250);
        stats.put("members", 12);
        stats.put("top0", supporter("Ali", 90));
        stats.put("top1", supporter("Sara", 70));
        stats.put("top2", supporter("Omar", 55));
        FirebaseDatabase.getInstance().getReference("sadaqastats").setValue(stats);
        prefs().edit().putLong("loves", 300).commit();

        Sadaqa sadaqa = open();

        // Row 0 of gold is the add row, so the two supporters fill rows 1 and 2, three rows in
        // all; silver has only its add row.
        assertEquals(3, sadaqa.goldList.size());
        assertEquals("Yusuf", shown(sadaqa, R.id.goldlist, 2, R.id.text));
        assertEquals("Malaysia", shown(sadaqa, R.id.goldlist, 2, R.id.subtext));
        assertEquals(1, sadaqa.silverList.size());
        // Six love rows: the user's own at 0, the total and member count at 1, the three top
        // entries at 2 to 4, and the lovers group at 5.
        assertEquals(6, sadaqa.loveList.size());
        assertEquals("300", shown(sadaqa, R.id.lovelist, 1, R.id.text)); // own 300 loves beat the total 250
        assertEquals("loves = 12", shown(sadaqa, R.id.lovelist, 1, R.id.subtext));
        assertEquals("Sara", shown(sadaqa, R.id.lovelist, 3, R.id.text));
        assertEquals("55", shown(sadaqa, R.id.lovelist, 4, R.id.subtext));
        assertEquals("Hana", shown(sadaqa, R.id.lovelist, 5, R.id.text));
        assertEquals("", shown(sadaqa, R.id.lovelist, 5, R.id.subtext));
        // The progress view is hidden once loading has finished.
        assertEquals(View.INVISIBLE, sadaqa.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void retriesTenTimesASecondApartOnDatabaseErrors() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        Sadaqa sadaqa = open();
        // The loader's error callback is called directly ten times, as if ten reads had failed.
        SadaqaGroupLoader loader = new SadaqaGroupLoader(sadaqa, 0);
        DatabaseError error = DatabaseError.fromException(new Exception("offline"));
        for (int i = 0; i < 10; i++)
            loader.onCancelled(error);
        // Each error hides progress and schedules a retry one second later.
        assertEquals(View.INVISIBLE, sadaqa.findViewById(R.id.progress).getVisibility());
        FirebaseDatabase.getInstance().getReference("sadaqa/bronze/0").setValue(supporter("Zaid", "Oman"));
        // At 999 ms bronze still has only its add row; one more millisecond runs the retry, which
        // reads the new entry into row 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(1, sadaqa.bronzeList.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Zaid", sadaqa.bronzeList.get(1).getTitle());
        loader.onCancelled(error); // the eleventh error is not retried
        assertFalse(sadaqa.handler.hasCallbacks(sadaqa.pollTask));
    }

    @Test
    public void unpaidTapBuysAndStaysUnpaid() {
        // settings that must not count as paid
        prefs().edit().putBoolean("InappDone", true).putString("arz_1.0", "GOLDTOKEN").putLong("loves", 40).commit();
        // None of the seeded values — InappDone, a token under arz_1.0 or 40 loves — counts as a
        // purchase; only the store's records do, so gold keeps its add image.
        Sadaqa sadaqa = open();
        assertSame(sadaqa.addBitmap, sadaqa.goldList.get(0).getImage());

        tapRow0(sadaqa, R.id.goldlist);
        // The store offers no purchase, so the tap only shows a toast and purchasedProducts stays
        // empty.
        assertEquals("Purchase not available", ShadowToast.getTextOfLatestToast());
        assertEquals("", sadaqa.purchasedProducts);
        assertEquals(View.GONE, sadaqa.findViewById(R.id.myinfo).getVisibility());

        tapRow0(sadaqa, R.id.lovelist);
        // With 40 loves the own row gives a +60 toast and keeps the panel closed, while the 100
        // loves of the next test open it.
        assertEquals("+60 loves", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sadaqa.findViewById(R.id.myinfo).getVisibility());
    }

    @Test
    public void myInfoPanelStoresNameAndCountry() {
        prefs().edit().putLong("loves", 100).commit();
        Sadaqa sadaqa = open();
        tapRow0(sadaqa, R.id.lovelist);
        assertEquals(View.VISIBLE, sadaqa.findViewById(R.id.myinfo).getVisibility());
        ((TextView) sadaqa.findViewById(R.id.name)).setText("Hana");
        ((TextView) sadaqa.findViewById(R.id.country)).setText("Turkey");
        ((ViewGroup) sadaqa.findViewById(R.id.myinfotab)).getChildAt(2).performClick();

        // Child 2 of the tab row saves; with no purchase the token prefix is empty, giving the
        // keys -name and -country, and the own love row shows the new name.
        assertEquals(View.GONE, sadaqa.findViewById(R.id.myinfo).getVisibility());
        assertEquals("Hana", prefs().getString("-name", ""));
        assertEquals("Turkey", prefs().getString("-country", ""));
        assertEquals("Hana", shown(sadaqa, R.id.lovelist, 0, R.id.text));
    }
}
