/*
 * Draws a home-screen widget that shows today's Hijri year, month name and day, plus a one-line
 * event message. All settings come from one private preferences file. onUpdate refreshes every
 * widget id through updateWidget. updateWidget moves the date forward past a saved cutoff time,
 * picks colours from padColors by a stored index, and matches the Hijri date key against built-in
 * or fetched event lists and the user's own events. onReceive runs for every broadcast: the
 * "updatebkg" action, fired by tapping the year counter, first advances the colour index, and then
 * all widgets are redrawn. The first onUpdate also registers a time-tick receiver, guarded by a
 * static flag.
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
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implementation of App Widget functionality.
 */
public class DWidget1 extends AppWidgetProvider {
    /**
     * Shared by updateWidget and onReceive, and each of them reassigns it from the preferences
     * file named by R.string.stcount before reading it.
     */
    static SharedPreferences prefs;
    /**
     * Registered for ACTION_TIME_TICK on the first onUpdate. The static registered flag keeps this
     * to one registration per process.
     */
    private BroadcastReceiver receiver = new DWidget1Receiver(this);
    /**
     * Colours indexed by the stored "padid", which onReceive cycles modulo this length.
     * updateWidget treats the last two indexes specially.
     */
    static int padColors[] = {-8321025, -14051067, -4127976, -16308285,
            -1898344, -3779065, -16777216, 285212672, 301989887};

    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId)
    {
        prefs = context.getSharedPreferences(context.getString(R.string.stcount), Context.MODE_PRIVATE);
        Calendar day = Calendar.getInstance();

        // A saved "HH:MM" cutoff. Turning on "sunset-adjust-en" replaces it with 23:59, so the
        // date shifts only during the last minute of the day.
        String sun = prefs.getString("sunset-adjust", "");
        boolean nsun = prefs.getBoolean("sunset-adjust-en", false);
        if (nsun) sun = "23:59";

        // After the cutoff the shown date becomes tomorrow. With 18:30, a time of 18:29 stays
        // today, while 18:30 and 19:05 move on. The second test only runs for the same hour, so
        // the date can never move twice. An empty cutoff skips the shift.
        if (sun.length() > 0)
        {
            if (day.get(Calendar.HOUR_OF_DAY) > Integer.valueOf(sun.substring(0, sun.indexOf(":")))){
                day.add(Calendar.DATE, 1);
            }

            if (day.get(Calendar.HOUR_OF_DAY) == Integer.valueOf(sun.substring(0, sun.indexOf(":")))){
                if (day.get(Calendar.MINUTE) >= Integer.valueOf(sun.substring(sun.indexOf(":") + 1, sun.length()))){
                    day.add(Calendar.DATE, 1);
                }
            }
        }

        // Tapping the widget body opens AHWidget in a new task.
        Intent intent2 = new Intent(context, AHWidget.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.setData(Uri.parse(intent2.toUri(Intent.URI_INTENT_SCHEME)));
        int i = 0;

        RemoteViews remoteViews = new RemoteViews("arz.dorravia", R.layout.dwidgetnew1);

        // padid must index padColors. onReceive keeps it in range by wrapping.
        remoteViews.setInt(R.id.widcounter, "setBackgroundColor",  padColors[prefs.getInt("padid", 0)]);

        remoteViews.setInt(R.id.dateday, "setBackgroundColor", Color.WHITE);

        //converting json data to strings array
        String eventslist[] = LocalizedStrings.eventDates;
        String eventsDetails[] = LocalizedStrings.eventDetails;
        try {
            // Both arrays are read as JSON. With 3 languages and 10 fetched dates, 30 details are
            // needed before the fetched lists replace the defaults.
            JSONArray eventsArray = new JSONArray(prefs.getString("fbeventslist", "[]"));
            JSONArray eventsDetailsArray = new JSONArray(prefs.getString("fbeventdetails", "[]"));
            // The fetched lists are only used when there are languageNames.length details per event.
            // Otherwise the defaults stay, as they also do on a parse error.
            if (eventsArray.length() * LocalizedStrings.languageNames.length == eventsDetailsArray.length()) {
                eventslist = new String[eventsArray.length()];
                for ( i = 0; i < eventsArray.length(); i++) {
                    eventslist[i] = eventsArray.get(i).toString();
                }
                eventsDetails = new String[eventsDetailsArray.length()];
                for ( i = 0; i < eventsDetailsArray.length(); i++) {
                    eventsDetails[i] = eventsDetailsArray.get(i).toString();
                }

            }

        } catch (JSONException ex) {
        }
        // A fetched list shorter than the built-in one is dropped. Both arrays revert together, so
        // dates and details stay aligned.
        if(LocalizedStrings.eventDates.length > eventslist.length){
            eventslist = LocalizedStrings.eventDates;
            eventsDetails = LocalizedStrings.eventDetails;
        }
        remoteViews.setInt(R.id.dateday, "setTextColor", padColors[prefs.getInt("padid", 0)] );

        remoteViews.setInt(R.id.msg, "setTextColor",  padColors[prefs.getInt("padid", 0)]);

        // With 9 colours, index 8 gives the date box colour 7 with white text, and index 7 (below)
        // gives it colour 8 with black text.
        if(prefs.getInt("padid", 0) == padColors.length-1){
            remoteViews.setInt(R.id.dateday, "setBackgroundColor", padColors[prefs.getInt("padid", 0) - 1 ]);
            remoteViews.setInt(R.id.dateday, "setTextColor", 0xFFFFFFFF );
            remoteViews.setInt(R.id.datemon, "setTextColor", 0xFFFFFFFF );
            remoteViews.setInt(R.id.widcounter, "setTextColor", 0xFFFFFFFF );
        }

        if(prefs.getInt("padid", 0) == padColors.length-2){
            remoteViews.setInt(R.id.dateday, "setBackgroundColor", padColors[prefs.getInt("padid", 0) + 1]);
            remoteViews.setInt(R.id.dateday, "setTextColor", 0xFF000000 );
            remoteViews.setInt(R.id.datemon, "setTextColor", 0xFF000000 );
            remoteViews.setInt(R.id.widcounter, "setTextColor", 0xFF000000 );
        }

        //upadting data and bkg

        HijriCalendar hc = new HijriCalendar(context);
        // Used as a language block index: 12 month names and one block of event details per
        // language. For example, language 1 and Hijri month 3 read hijriMonthNames[14].
        int language = prefs.getInt(
                "language",
                0);
        String hijriDate = hc.formatHijri(day.get(Calendar.YEAR), day.get(Calendar.MONTH)+1, day.get(Calendar.DATE));
        // Everything after the first "- " of the formatted date. Event dates are compared against
        // this key.
        String dataDate = hijriDate.substring(hijriDate.indexOf("-") + 2, hijriDate.length());

        // Era label before the year: "AH" by default, another letter when language % 9 is 1 (for
        // example 1 or 10), and "H" for language 2.
        String c = "AH";
        if(language %9 == 1)
            c = "\u06be";
        else if(language == 2){
            c = "H";
        }
        // hd holds year, month and day. The month is 1-based, as the "- 1" in the name lookup
        // shows.
        int[] hd = hc.toHijriDate(hc.toDayNumber(day.get(Calendar.YEAR), day.get(Calendar.MONTH)+1, day.get(Calendar.DATE)));
        remoteViews.setTextViewText(R.id.widcounter, c + hd[0]);
        remoteViews.setTextViewText(R.id.datemon, LocalizedStrings.hijriMonthNames[hd[1] - 1 + 12 * language]);
        remoteViews.setTextViewText(R.id.dateday, "" + hd[2]);

        // The message starts hidden. The two passes below show it only when an event matches
        // dataDate.
        remoteViews.setViewVisibility(R.id.msg, View.INVISIBLE);
        int fv = 0;
        // Details form one block of eventslist.length entries per language. With 10 dates and
        // language 2, date i reads detail i + 20. Among built-in matches, the last one wins.
        for(i = 0; i < eventslist.length; i++) {
            if (eventslist[i].equals(dataDate)) {
                // Each match sets the text, cut before the first ":\n" of its detail.
                remoteViews.setTextViewText(R.id.msg, eventsDetails[i + eventslist.length * language].substring(0, eventsDetails[i + eventslist.length * language].indexOf(":\n")));

                remoteViews.setViewVisibility(R.id.msg, View.VISIBLE);
                fv = 1;
            }
        }

        // User events sit under the keys "0", "1", …. The scan stops at the first missing or empty
        // key. Each event needs a "\n" after its title and its date after the last "- ".
        for(i = 0; !prefs.getString("" + i, "").equals(""); i++) {
            String event = prefs.getString("" + i, "");
            String d = event.substring(event.lastIndexOf("- ") + 2, event.length());
            // fv ranks what is shown: 1 is a built-in event, 2 a user event, 3 a user event
            // containing "My "/"my ". A "My" event replaces anything except an earlier "My" event.
            // A plain user event replaces only a built-in one, so the first plain match stays.
            if(fv < 3 && d.equals(dataDate) && (event.contains("My ") || event.contains("my "))){
                // A title of "My Birthday", in any case, becomes a greeting. Other titles have
                // every "My "/"my " replaced, so "my wedding day" becomes "Your wedding day".
                if(event.substring(0, event.indexOf("\n")).equalsIgnoreCase("My Birthday"))
                    event = "Happy BirthDay\n";
                else {
                    event = event.replace("My ", "Your ");
                    event = event.replace("my ", "Your ");
                }
                fv = 3;
                remoteViews.setTextViewText(R.id.msg, event.substring(0, event.indexOf("\n")));
                remoteViews.setViewVisibility(R.id.msg, View.VISIBLE);
            }
            if(fv < 2 && d.equals(dataDate)){
                fv = 2;
                remoteViews.setTextViewText(R.id.msg, event.substring(0, event.indexOf("\n")));
                remoteViews.setViewVisibility(R.id.msg, View.VISIBLE);
            }
        }
        // Taps on the year counter go to its own broadcast, set below, instead of opening the app.
        remoteViews.setOnClickPendingIntent(R.id.dwidget, PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent intent = new Intent(context, DWidget1.class);
        intent.setAction("updatebkg");
        // Using the widget id as the request code gives each widget its own PendingIntent. All of
        // them carry the same action and step the one shared colour index.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.widcounter, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (!DWidget1Receiver.registered) {
            DWidget1Receiver.registered = true;
            // A manifest receiver's context cannot register receivers, so the application context
            // is used.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
        // There may be multiple widgets active, so update all of them
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        prefs = context.getSharedPreferences(context.getString(R.string.stcount), Context.MODE_PRIVATE);
        // Only the counter tap's "updatebkg" changes state. With 9 colours, index 8 wraps to 0.
        // Every other broadcast just redraws.
        if(intent.getAction() != null && intent.getAction().equals("updatebkg")){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("padid", (prefs.getInt("padid", 0) + 1) % padColors.length);
            editor.commit();
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Redraws every placed instance of this provider, not only the ids carried by the intent.
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), DWidget1.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] aid) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : aid) {
            // Removes the per-widget key kept in the configure activity's own preferences file.
            IslamicWidgetConfigureActivity.clearWidgetPref(context, appWidgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
    }
}
