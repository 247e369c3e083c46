package app.dorravia;

import android.content.SharedPreferences;

import com.google.firebase.b.c_2;
import com.google.firebase.b.d_2;
import com.google.firebase.b.v;

import java.util.Calendar;

/**
 * The value is stored under "sgtime" plus the year of the calendar given at construction, so each
 * year has its own key. Any exception drops the write silently.
 */
class SunTimesCallback implements v {
    final AHWidget widget;
    final Calendar calendar;

    SunTimesCallback(AHWidget widget, Calendar tod) {
        this.widget = widget;
        this.calendar = tod;
    }

    @Override
    public void a(c_2 dataSnapshot) {

        EventsTypeToken t1 = new EventsTypeToken(this);

        try {
            SharedPreferences.Editor editor = widget.prefs.edit();
            editor.putString("sgtime" + calendar.get(Calendar.YEAR) , dataSnapshot.f().toString());

            editor.commit();
        }catch (Exception e){
        }

    }

    @Override
    public void a(d_2 firebaseError) {

    }

}
