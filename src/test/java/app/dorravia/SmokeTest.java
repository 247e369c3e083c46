package app.dorravia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void runs() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("arz.dorravia", app.getPackageName());
        assertEquals(0x7f0b0002, app.getResources().getIdentifier("dua", "raw", "arz.dorravia"));
        assertEquals(0x7f0b000e, app.getResources().getIdentifier("eid", "raw", "arz.dorravia"));
    }
}
