/*
 * Draws a home-screen widget showing the Hijri day, month and year, plus an icon and message when
 * the date matches an event. The date moves to the next day after the configured "sunset-adjust"
 * time. Events come from the built-in lists, from downloaded JSON lists stored in preferences, or
 * from user entries stored under keys "0", "1" and so on. Each widget's background comes from the
 * style saved by IslamicWidgetConfigureActivity. onUpdate registers a minute-tick receiver once
 * per process and redraws every instance, and onReceive triggers that redraw for each broadcast
 * the provider gets.
 */
package app.dorravia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class DWidget extends AppWidgetProvider {


    /**
     * Registered by at most one provider instance per process, guarded by the static
     * UpdateReceiver.registered flag.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * Indexed by the widget's saved style t, so valid stored values are 0 to 10.
     */
    static int[] backgrounds = {R.drawable.transparent, R.drawable.allah, R.drawable.pachakubba, R.drawable.flr,
            R.drawable.fadingblk, R.drawable.whitecircle, R.drawable.roundbutton, R.drawable.goldcircle,
            R.drawable.greencircle, R.drawable.imagecrcl1, R.drawable.imagecrcl
    };
    /**
     * Static and reassigned at the start of every updateWidget call.
     */
    static SharedPreferences prefs;

    static void updateWidget(final Context context, final AppWidgetManager appWidgetManager,  int appWidgetId) {

        prefs = context.getSharedPreferences(context.getString(R.string.stcount), Context.MODE_PRIVATE);
        Calendar cal = Calendar.getInstance();
        // "sunset-adjust" holds an "H:MM"-style time; when the enable flag is set, it is replaced
        // by 23:59, and an empty string skips the day shift.
        String CTime = prefs.getString("sunset-adjust", "");
        boolean tadj = prefs.getBoolean("sunset-adjust-en", false);
        if (tadj) CTime = "23:59";
        if (CTime.length() > 0) {
            // Example with "18:30": at 19:05 the hour is past 18, and at 18:45 the hour is equal
            // and 45 >= 30, so both advance the date by one day; at 18:10 the date is kept.
            if (cal.get(Calendar.HOUR_OF_DAY) > Integer.valueOf(CTime.substring(0, CTime.indexOf(":"))))
                cal.add(Calendar.DAY_OF_MONTH, 1);
            if (cal.get(Calendar.HOUR_OF_DAY) == Integer.valueOf(CTime.substring(0, CTime.indexOf(":"))) && cal.get(Calendar.MINUTE) >= Integer.valueOf(CTime.substring(CTime.indexOf(":") + 1, CTime.length())))
                cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(context, AHWidget.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the intent's own URI as its data makes the intent distinct when PendingIntents
        // are matched.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));


        RemoteViews views = new RemoteViews("arz.dorravia", R.layout.dwidgetnew);
        // The style index comes from IslamicWidgetConfigureActivity, which is also the class whose
        // entry onDeleted clears.
        int t = IslamicWidgetConfigureActivity.loadWidgetPref(context, appWidgetId);
        String[] evts = LocalizedStrings.eventDates;
        String[] evtsd = LocalizedStrings.eventDetails;
        try {
            JSONArray jevents = new JSONArray(prefs.getString("fbeventslist", "[]"));
            JSONArray jeventsd = new JSONArray(prefs.getString("fbeventdetails", "[]"));
            // Downloaded lists are used only when the details list has one entry per date per
            // language, laid out language by language. For example, 10 dates with 3 language names
            // need 30 details. A parse error keeps the built-in lists.
            if (jevents.length() * LocalizedStrings.languageNames.length == jeventsd.length()){
                evts = new String[jevents.length()];
                for(int i=0; i<jevents.length(); i++)
                    evts[i] = jevents.get(i).toString();
                evtsd = new String[jeventsd.length()];
                for(int i=0; i<jeventsd.length(); i++)
                    evtsd[i] = jeventsd.get(i).toString();
            }
        } catch (JSONException e) {}
        // If the built-in date list is longer than the downloaded one, the built-in pair is
        // restored together, so dates and details always come from the same source.
        if (LocalizedStrings.eventDates.length>evts.length) {
            evts=LocalizedStrings.eventDates;
            evtsd=LocalizedStrings.eventDetails;
        }

        views.setImageViewResource(R.id.mainback, backgrounds[t]);
        views.setImageViewResource(R.id.secbk, R.drawable.transparentr);
        // Styles 1 to 3 swap the secondary image to transparent and set the shared
        // transparentBorder flag: true for 1 and 2, false for 3.
        if (t > 0 && t <  4) {
            IslamicWidgetConfigureActivity.transparentBorder = (t != 3);
            views.setImageViewResource(R.id.secbk, R.drawable.transparent);
        }

        HijriCalendar hijri = new HijriCalendar(context);
        int language = prefs.getInt("language", 0);
        // Calendar months are 0-based, hence +1 before formatting.
        String b = hijri.formatHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        // Keeps the text after the first "- ". Both event lists are matched against this text.
        b = b.substring(b.indexOf("-") + 2, b.length());
        // hd holds year, 1-based month and day, in that order, as the three text fields below use
        // them.
        int[] hd = hijri.toHijriDate(hijri.toDayNumber(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH)));

        views.setTextViewText(R.id.widcounter, (language % 9 == 1 ? "ھ" : (language == 2 ? "H" : "AH")) + hd[0]);
        // Month names are stored 12 per language; for example, language 1 and month 9 read index 8
        // + 12 = 20.
        views.setTextViewText(R.id.datemon, "" + LocalizedStrings.hijriMonthNames[(hd[1] - 1) + language * 12]);
        views.setTextViewText(R.id.dateday, "" + hd[2]);
        // All three indicators start hidden and are shown only when a match below is found.
        views.setViewVisibility(R.id.notify, View.INVISIBLE);
        views.setViewVisibility(R.id.event, View.INVISIBLE);
        views.setViewVisibility(R.id.msg, View.INVISIBLE);
        int fmsg = 0;
        // Every matching built-in date is applied, so the last match wins. Index 0 shows the
        // notify icon and the others show the event icon. The message is the detail text up to its
        // first ":\n".
        for (int i = 0; i < evts.length; i++) {
            if (evts[i].equals(b)) {
                if (i == 0)
                    views.setViewVisibility(R.id.notify, View.VISIBLE);
                else
                    views.setViewVisibility(R.id.event, View.VISIBLE);
                views.setTextViewText(R.id.msg, evtsd[language * evts.length + i].substring(0, evtsd[language * evts.length + i].indexOf(":\n")));
                views.setViewVisibility(R.id.msg, View.VISIBLE);
                fmsg = 1;
            }
        }

        // User entries are read from keys "0", "1" and so on, stopping at the first missing or
        // empty key.
        for (int r = 0; ; r++) {
            if (prefs.getString("" + r, "").equals("")) break;
            String cevt=prefs.getString("" + r, "");
            // The date compared is the text after the last "- " in the entry.
            cevt = cevt.substring(cevt.lastIndexOf("- ") + 2, cevt.length());
            // fmsg sets priority: 1 means a built-in match, 2 a plain user entry and 3 an entry
            // containing "My " or "my ". A higher value blocks lower kinds, and once it reaches 3
            // no later entry changes the text.
            if (fmsg < 3 && cevt.equals(b)) {
                String msg = prefs.getString("" + r, "");
                if (msg.contains("My ") || msg.contains("my ")) {
                    // An entry whose first line is "My Birthday" (any case) shows the notify icon
                    // and a fixed greeting. Other "my" entries are reworded to "Your".
                    if (msg.substring(0, msg.indexOf("\n")).equalsIgnoreCase("My Birthday")) {
                        views.setViewVisibility(R.id.notify, View.VISIBLE);
                        msg = "Happy BirthDay\n";
                    } else {
                        views.setViewVisibility(R.id.event, View.VISIBLE);
                        msg = msg.replace("My ", "Your ").replace("my ", "Your ");
                    }
                    views.setTextViewText(R.id.msg, msg.substring(0, msg.indexOf("\n")));
                    fmsg = 3;
                } else if (fmsg < 2) {
                    views.setViewVisibility(R.id.event, View.VISIBLE);
                    views.setTextViewText(R.id.msg, msg.substring(0, msg.indexOf("\n")));
                    fmsg = 2;
                }
                // The message is hidden again once today's date equals the stored "viewedthis"
                // value.
                if (!b.equals(prefs.getString("viewedthis", ""))) views.setViewVisibility(R.id.msg, View.VISIBLE);
                else views.setViewVisibility(R.id.msg, View.INVISIBLE);

            }
        }

        // Tapping the background opens AHWidget with the intent built above.
        views.setOnClickPendingIntent(R.id.mainback, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Clears the stored style of each deleted widget.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // remove the stored preference of each deleted widget
        for (int appWidgetId : appWidgetIds) {
            IslamicWidgetConfigureActivity.clearWidgetPref(context, appWidgetId);
        }
    }

    /**
     * Every broadcast this provider receives redraws all of its placed widgets, including the
     * explicit "update_widget" broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final ComponentName cn = new ComponentName(context, DWidget.class);
        this.onUpdate(context, mgr, mgr.getAppWidgetIds(cn));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // ACTION_TIME_TICK fires every minute and can only be received through runtime
        // registration. Using the application context lets the receiver outlive this short-lived
        // provider instance.
        if (!UpdateReceiver.registered) {
            UpdateReceiver.registered = true;
            context.getApplicationContext().registerReceiver(updateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }

    }

    @Override
    public void onEnabled(Context context) {


    }

    @Override
    public void onDisabled(Context context) {

    }

}
