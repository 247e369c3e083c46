package app.dorravia;

import android.content.SharedPreferences;
import android.os.Handler;

import com.google.firebase.b.d_2;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * Copies the remote values into prefs, one commit per key, then redraws the month.
 */
class RemoteConfigSaver implements com.google.firebase.b.v {
    final AHWidget widget;

    RemoteConfigSaver(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void a(com.google.firebase.b.c_2 snapshot) {
        StringListToken token = new StringListToken(this);

        // A missing child or wrong type throws partway through. Keys committed before that point
        // stay saved, later ones are skipped, and showMonth is not called.
        try {
            List dates = snapshot.a("dates").a(token);
            this.widget.prefs.edit().putString("fbeventslist", (new JSONArray(dates)).toString()).commit();
            List details = snapshot.a("details").a(token);
            this.widget.prefs.edit().putString("fbeventdetails", (new JSONArray(details)).toString()).commit();
            List sa30 = snapshot.a("sa30").a(token);
            this.widget.prefs.edit().putString("sa30", (new JSONArray(sa30)).toString()).commit();
            List in30 = snapshot.a("in30").a(token);
            this.widget.prefs.edit().putString("in30", (new JSONArray(in30)).toString()).commit();
            List sea30 = snapshot.a("sea30").a(token);
            this.widget.prefs.edit().putString("sea30", (new JSONArray(sea30)).toString()).commit();
            List pak30 = snapshot.a("pak30").a(token);
            this.widget.prefs.edit().putString("pak30", (new JSONArray(pak30)).toString()).commit();

            SharedPreferences.Editor editor;
            int method;
            // Remote "qck" on moves a method that is a multiple of 3 up by one, e.g. 3 to 4, and
            // records that it did.
            if(snapshot.a("qck").a(Boolean.class).booleanValue()) {
                method = this.widget.prefs.getInt("hijri-method", 3);
                if(method % 3 == 0) {
                    this.widget.prefs.edit().putInt("hijri-method", method + 1).commit();
                    editor = this.widget.prefs.edit().putBoolean("qck", true);
                    editor.commit();
                }
            } else if(this.widget.prefs.getBoolean("qck", false)) {
                method = this.widget.prefs.getInt("hijri-method", 3);
                this.widget.prefs.edit().putInt("hijri-method", method - (method % 3 == 1?1:0)).commit();
                editor = this.widget.prefs.edit().putBoolean("qck", false);
                editor.commit();
            }

            // A remote "newmsg" of false is what triggers storing the message and setting the
            // local flag to true.
            if(!snapshot.a("newmsg").a(Boolean.class).booleanValue()) {
                this.widget.prefs.edit().putString("latestmesg", snapshot.a("latestmsg").f().toString()).commit();
                this.widget.prefs.edit().putString("latestmesgtitle", snapshot.a("latestmsgtitle").f().toString()).commit();
                this.widget.prefs.edit().putString("latestmesglink", snapshot.a("latestmsglink").f().toString()).commit();
                this.widget.prefs.edit().putBoolean("newmsg", true).commit();
            }

            // Remote "limit" and "start" are saved under "sa30lt" and "sa30st". These casts throw
            // unless the values arrive as Long.
            this.widget.prefs.edit().putLong("sa30lt", (Long)snapshot.a("limit").f()).commit();
            this.widget.prefs.edit().putLong("sa30limit", (Long)snapshot.a("sa30limit").f()).commit();
            this.widget.prefs.edit().putLong("sea30limit", (Long)snapshot.a("sea30limit").f()).commit();
            this.widget.prefs.edit().putLong("in30limit", (Long)snapshot.a("in30limit").f()).commit();
            this.widget.prefs.edit().putLong("pak30limit", (Long)snapshot.a("pak30limit").f()).commit();
            this.widget.prefs.edit().putLong("sa30st", (Long)snapshot.a("start").f()).commit();
            this.widget.prefs.edit().putString("db_version", snapshot.a("db_version").f().toString()).commit();
            this.widget.prefs.edit().putBoolean("homenat", snapshot.a("homenat").a(Boolean.class).booleanValue()).commit();
            this.widget.prefs.edit().putBoolean("native", snapshot.a("native").a(Boolean.class).booleanValue()).commit();
            this.widget.prefs.edit().putBoolean("nativept", snapshot.a("nativept").a(Boolean.class).booleanValue()).commit();
            this.widget.showMonth(Calendar.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void a(d_2 error) {
        // new Handler() binds to the calling thread's Looper, so this callback needs a thread that
        // has one.
        if(this.widget.handler2 == null) {
            this.widget.handler2 = new Handler();
        }

        // retry up to ten times, one second apart
        if(this.widget.counter++ < 10) {
            this.widget.handler2.postDelayed(this.widget.refreshTask, 1000L);
        }

    }
}
