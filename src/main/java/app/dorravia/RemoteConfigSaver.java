/*
 * Copies a remote database snapshot into the widget's preferences. It saves six string lists as
 * JSON text, a flag that shifts the stored hijri method, an optional latest message, numeric
 * limits, a version string and three display flags, then redraws the current month. On a cancelled
 * read it posts the widget's refreshTask while the widget's shared counter is below 10.
 */
package app.dorravia;

import android.content.SharedPreferences;
import android.os.Handler;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

class RemoteConfigSaver implements ValueEventListener {
    final AHWidget widget;

    RemoteConfigSaver(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        StringListToken token = new StringListToken(this);

        try {
            List dates = snapshot.child("dates").getValue(token);
            // Each value is committed on its own, so an exception part way through leaves the
            // earlier values saved and skips the rest.
            this.widget.prefs.edit().putString("fbeventslist", (new JSONArray(dates)).toString()).commit();
            List details = snapshot.child("details").getValue(token);
            this.widget.prefs.edit().putString("fbeventdetails", (new JSONArray(details)).toString()).commit();
            List sa30 = snapshot.child("sa30").getValue(token);
            this.widget.prefs.edit().putString("sa30", (new JSONArray(sa30)).toString()).commit();
            List in30 = snapshot.child("in30").getValue(token);
            this.widget.prefs.edit().putString("in30", (new JSONArray(in30)).toString()).commit();
            List sea30 = snapshot.child("sea30").getValue(token);
            this.widget.prefs.edit().putString("sea30", (new JSONArray(sea30)).toString()).commit();
            List pak30 = snapshot.child("pak30").getValue(token);
            this.widget.prefs.edit().putString("pak30", (new JSONArray(pak30)).toString()).commit();

            SharedPreferences.Editor editor;
            int method;
            // A missing qck child gives null here; the resulting exception aborts every later
            // write.
            if(snapshot.child("qck").getValue(Boolean.class).booleanValue()) {
                method = this.widget.prefs.getInt("hijri-method", 3);
                // The method is stepped within groups of three. With qck on remotely, a method at
                // the start of a group moves up one, e.g. 3 becomes 4, and the local qck flag
                // records the shift. A method already at 4 (4 % 3 == 1) is left as it is.
                if(method % 3 == 0) {
                    this.widget.prefs.edit().putInt("hijri-method", method + 1).commit();
                    editor = this.widget.prefs.edit().putBoolean("qck", true);
                    editor.commit();
                }
            } else if(this.widget.prefs.getBoolean("qck", false)) {
                // Here qck is off remotely but the local flag is set: a shifted method steps back,
                // e.g. 4 becomes 3. Another remainder, such as 5, is kept, and the flag is cleared
                // either way.
                method = this.widget.prefs.getInt("hijri-method", 3);
                this.widget.prefs.edit().putInt("hijri-method", method - (method % 3 == 1?1:0)).commit();
                editor = this.widget.prefs.edit().putBoolean("qck", false);
                editor.commit();
            }

            // The message fields are copied only when the remote newmsg is false, and the local
            // newmsg flag is then set to true.
            if(!snapshot.child("newmsg").getValue(Boolean.class).booleanValue()) {
                this.widget.prefs.edit().putString("latestmesg", snapshot.child("latestmsg").getValue().toString()).commit();
                this.widget.prefs.edit().putString("latestmesgtitle", snapshot.child("latestmsgtitle").getValue().toString()).commit();
                this.widget.prefs.edit().putString("latestmesglink", snapshot.child("latestmsglink").getValue().toString()).commit();
                this.widget.prefs.edit().putBoolean("newmsg", true).commit();
            }

            // Whole numbers come back from the database as Long. A missing child gives null, and
            // unboxing it for putLong throws.
            this.widget.prefs.edit().putLong("sa30lt", (Long)snapshot.child("limit").getValue()).commit();
            this.widget.prefs.edit().putLong("sa30limit", (Long)snapshot.child("sa30limit").getValue()).commit();
            this.widget.prefs.edit().putLong("sea30limit", (Long)snapshot.child("sea30limit").getValue()).commit();
            this.widget.prefs.edit().putLong("in30limit", (Long)snapshot.child("in30limit").getValue()).commit();
            this.widget.prefs.edit().putLong("pak30limit", (Long)snapshot.child("pak30limit").getValue()).commit();
            this.widget.prefs.edit().putLong("sa30st", (Long)snapshot.child("start").getValue()).commit();
            this.widget.prefs.edit().putString("db_version", snapshot.child("db_version").getValue().toString()).commit();
            this.widget.prefs.edit().putBoolean("homenat", snapshot.child("homenat").getValue(Boolean.class).booleanValue()).commit();
            this.widget.prefs.edit().putBoolean("native", snapshot.child("native").getValue(Boolean.class).booleanValue()).commit();
            this.widget.prefs.edit().putBoolean("nativept", snapshot.child("nativept").getValue(Boolean.class).booleanValue()).commit();
            // Reached only when every write above succeeded; the month is redrawn from today's
            // date.
            this.widget.showMonth(Calendar.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancelled(DatabaseError error) {
        // The handler is created on the first cancellation and reused after that. The check below
        // increments the shared counter every time, even past the limit: at 9 a retry is posted
        // and the counter becomes 10; at 10 nothing is posted and it becomes 11.
        if(this.widget.handler2 == null) {
            this.widget.handler2 = new Handler();
        }

        // retry up to ten times, one second apart
        if(this.widget.counter++ < 10) {
            this.widget.handler2.postDelayed(this.widget.refreshTask, 1000L);
        }

    }
}
