/*
 * Receives push messages and turns each one into preference changes or a single notification.
 * onMessageReceived dispatches on the payload's "title" key: setter titles write typed values into
 * the preferences file named by R.string.stcount, and month titles edit JSON arrays kept in that
 * file. ServerHC titles are filtered by the stored language and then either save a message or call
 * showNotification. showNotification builds one notification with a custom layout and a tap action
 * chosen by the same title markers. Both methods read and write the same preferences file.
 */
package app.dorravia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Rebuilt on every showNotification call and holds the custom layout for the current
     * notification only.
     */
    RemoteViews notificationView;
    NotificationManager notificationManager;

    /**
     * Takes a title or marker and a body. It returns without posting when "calwarn" is off, when
     * the title is empty, or when an update message's number does not exceed 5.3.
     */
    private void showNotification(String remoteMessage,String remoteMessage2) {
        Context context = getApplicationContext();
        final SharedPreferences prefs = getApplicationContext().
                getSharedPreferences(getApplicationContext().getString(R.string.stcount), Context.MODE_PRIVATE );
        String longmsg=remoteMessage2;
        String glink="";

        if(!prefs.getBoolean("calwarn",true)){return;}
        if(remoteMessage.equals("")){return;}
        else {
            // Default tap action opens the widget activity
            Intent actionIntent = new Intent(context, AHWidget.class);
            actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent actionPendingIntent = PendingIntent.getActivity(context, 0, actionIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The language index drives the layout and the localized text. language%9==1 selects
            // the notifya layout, so languages 1 and 10 both use it.
            int language = prefs.getInt("language",0);
            if(language%9==1){
                notificationView=new RemoteViews(context.getPackageName(),R.layout.notifya);
            }else{
                notificationView=new RemoteViews(context.getPackageName(),R.layout.notify);
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Channels exist only from Android O. Creating an existing channel id again leaves its
            // user-changed settings in place, so this can run on every call.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel("arz.iem3", "Channel three", NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(context,"arz.iem3");
            mBuilder.setSmallIcon(R.drawable.ic_stm);
            mBuilder.setColor(0xff222222);
            mBuilder.setSound(soundUri);
            mBuilder.setAutoCancel(true);

            // "contains" accepts a title with a language suffix. substring(13) removes the first
            // 13 characters, and tapping opens Sadaqa.
            if(remoteMessage.contains("ServerHCBuy")){
                remoteMessage=remoteMessage.substring(13);
                Intent Notifactivity = new Intent(context, Sadaqa.class);
                Notifactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                actionPendingIntent = PendingIntent.getActivity(context, 0, Notifactivity,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(actionPendingIntent);

            }else if(remoteMessage.equals("ServerHCApp")){
                // Characters 3 to 5 of the body are parsed as a float. For example, "abc6.1" gives
                // 6.1, which is above 5.3, so 6.1 is stored as "update-v" and a localized update
                // title is shown. A non-numeric slice throws, and the caller's catch absorbs it.
                String tempstr=remoteMessage2.subSequence(3,6).toString();
                if(Float.parseFloat(tempstr)>5.3f) {
                    prefs.edit().putFloat("update-v", Float.parseFloat(tempstr)).commit();
                    remoteMessage=LocalizedStrings.updateTitles[language];
                }else{
                    return;
                }

                Uri uriUrl = Uri.parse( "http://play.google.com/store/apps/details?id=arz.dorravia" );
                actionIntent = new Intent( Intent.ACTION_VIEW, uriUrl );
                // The share branch uses the same request code 4. Because of FLAG_UPDATE_CURRENT, a
                // later intent under that code replaces this one's extras.
                actionPendingIntent = PendingIntent.getActivity(this, 4, actionIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(actionPendingIntent);
            }else if(remoteMessage.equals("ServerHCShare")){

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The body must contain "Msg@", or indexOf returns -1 and substring throws. The
                // label comes from index language*6+3, for example 15 for language 2.
                longmsg=LocalizedStrings.languageLabels[language*6+3]+", "+remoteMessage2.substring(0,remoteMessage2.indexOf("Msg@"));
                shareIntent.setType("text/*");
                String shareBody = "Hi, Try this App:\nhttps://app.example/get";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser title follows the language: one text when language%9==1, English for
                // 0, and a third text otherwise.
                shareIntent=Intent.createChooser(shareIntent, language%9==1?"باستخدام":(language==0?"Share Using":"Menggunakan"));
                actionPendingIntent = PendingIntent.getActivity(this, 4, shareIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(actionPendingIntent);
                // The visible title is replaced with a fixed Arabic phrase, whatever the sender
                // gave.
                remoteMessage="جزاك الله خير";
            }else if(remoteMessage.contains("ServerHCLink")){
                // Link notifications are also gated by "fbnotify", which defaults to on.
                if(!prefs.getBoolean("fbnotify",true)){return;}

                // The body format is title, "Msg@", text, "Link@", link. For example,
                // "AMsg@BLink@C" gives title "A", text "B" and link "C".
                remoteMessage=remoteMessage2.substring(0,remoteMessage2.indexOf("Msg@"));
                glink=remoteMessage2.substring(remoteMessage2.indexOf("Link@")+5);
                longmsg=remoteMessage2.substring(remoteMessage2.indexOf("Msg@")+4,remoteMessage2.indexOf("Link@"));
                Intent Notifactivity = new Intent(Intent.ACTION_VIEW, Uri.parse(glink));
                if(glink.contains("fb://")){
                    // Fall back to the web page when the Facebook app is not installed
                    try {
                        getPackageManager()
                                .getPackageInfo("com.facebook.katana", 0);

                        Notifactivity = new Intent(Intent.ACTION_VIEW,Uri.parse(glink));
                    } catch (Exception e) {
                        Notifactivity = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/"+glink.substring(10)));
                    }
                }
                actionPendingIntent = PendingIntent.getActivity(this, 5, Notifactivity,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(actionPendingIntent);
            }else{
                // Titles with no marker keep the action built above and are shown exactly as sent.
                mBuilder.setContentIntent(actionPendingIntent);
            }

            notificationView.setTextViewText(R.id.nottitle,remoteMessage);
            notificationView.setTextViewText(R.id.nottext,longmsg);
            mBuilder.setContentTitle(remoteMessage);

            mBuilder.setContentText(longmsg);

            // The stop control of the shared layout is hidden. The expanded view is used only when
            // the text contains a line break.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notificationView.setViewVisibility(R.id.stop,View.GONE);
                if(longmsg.contains("\n"))mBuilder.setCustomBigContentView(notificationView);
                if(glink.contains("fb://")){
                    if(remoteMessage.contains("Makkah")|| remoteMessage.contains("مكة")){
                        notificationView.setInt( R.id.enla, "setImageResource", R.drawable.makkahls);
                        notificationView.setInt( R.id.cnt, "setBackgroundColor", 0x77FFFFFF);
                    }
                    notificationView.setInt( R.id.noticon, "setImageResource", R.drawable.fb);
                }
                mBuilder.setCustomContentView(notificationView);
            }

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 3 means each new notification replaces the previous one.
            notificationManager.notify(3, mBuilder.build());
        } // end else
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        Context context = getApplicationContext();
        final SharedPreferences prefs = context.
                getSharedPreferences(getApplicationContext().getString(R.string.stcount), Context.MODE_PRIVATE );

        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        try{
            // Setter branches collect edits in this editor and commit them at the end of the
            // chain. Branches that return early commit their own writes or save nothing.
            SharedPreferences.Editor editor=getApplicationContext().
                    getSharedPreferences(getApplicationContext().getString(R.string.stcount), Context.MODE_PRIVATE ).edit();
            // If the payload has no "title" key, equals throws, and the final catch drops the
            // whole message silently.
            if(remoteMessage.getData().get("title").equals("AdID_Inter")){
                editor.putString("AdID_Inter",remoteMessage.getData().get("text"));
            }else if(remoteMessage.getData().get("title").equals("SetFlag")){
                // While "pop" still has its default of true, the first SetFlag turns it off and
                // commits at once. After that, a "popvm" request is ignored while "popvm" is
                // stored as false.
                if(prefs.getBoolean("pop",true)){editor.putBoolean("pop",false).commit();}
                else if(remoteMessage.getData().get("text").equals("popvm")){
                    if(!prefs.getBoolean("popvm",true)) return;
                }
                editor.putBoolean(remoteMessage.getData().get("text"),true);

            }else if(remoteMessage.getData().get("title").equals("ClearFlag")) {
                editor.putBoolean(remoteMessage.getData().get("text"), false);
            }else if(remoteMessage.getData().get("title").equals("SetInt")){
                // The text has the form key, "@#", value; for example, "count@#5" stores the int 5
                // under "count". A missing "@#" or a non-numeric value throws, and nothing is
                // saved.
                editor.putInt(remoteMessage.getData().get("text").substring(0,remoteMessage.getData().get("text").indexOf("@#"))
                        ,Integer.valueOf(remoteMessage.getData().get("text").substring(remoteMessage.getData().get("text").indexOf("@#")+2)));
            }else if(remoteMessage.getData().get("title").equals("SetLong")){
                editor.putLong(remoteMessage.getData().get("text").substring(0,remoteMessage.getData().get("text").indexOf("@#"))
                        ,Long.valueOf(remoteMessage.getData().get("text").substring(remoteMessage.getData().get("text").indexOf("@#")+2)));
            }else if(remoteMessage.getData().get("title").equals("SetText")){
                editor.putString(remoteMessage.getData().get("text").substring(0,remoteMessage.getData().get("text").indexOf("@#"))
                            ,remoteMessage.getData().get("text").substring(remoteMessage.getData().get("text").indexOf("@#")+2));
            }else if(remoteMessage.getData().get("title").equals("SetMon")||remoteMessage.getData().get("title").equals("ClearMon")){
                // The key is the part of the text before "@#". The number after it, shifted by the
                // base and by one more for keys containing "s", becomes the array index.
                String param=remoteMessage.getData().get("text").substring(0,remoteMessage.getData().get("text").indexOf("@#"));
                JSONArray json;
                try{
                    String jsonString=prefs.getString(param,"[]");
                    json=new JSONArray(jsonString);
                    // Month number relative to base month 17253
                    int nextlimit=(int)(Long.valueOf(remoteMessage.getData().get("text").substring(remoteMessage.getData().get("text").indexOf("@#")+2))-17253
                            -((param.contains("s"))?1:0) );
                    String[] cter = new String[] { "sa30", "in30","sea30","pak30"};
                    int extra= prefs.getInt("calmeth",0);
                    // For example, the value 17260 gives index 7 for "in30" and index 6 for
                    // "sa30". Indexes missing below that are padded with "". Only for the key that
                    // matches calmeth's entry in cter, each appended index raises "<key>limit"
                    // until it equals the sent value. The final index gets the number text, or ""
                    // for ClearMon. A negative index skips the loop, and a calmeth above 3 throws
                    // so nothing is saved.
                    for(int x=0;x<=nextlimit;x++){
                        if(json.length() <= x) {
                            if (x != nextlimit) json.put(x, "");
                            if(param.equals(cter[extra])) {
                                prefs.edit().putLong(param+"limit",x+17253+((param.contains("s"))?1:0)).commit();
                            }
                        }
                        if(x==nextlimit) {
                            if (remoteMessage.getData().get("title").equals("ClearMon")) json.put(x, "");
                            else {
                                json.put(x, remoteMessage.getData().get("text").substring(remoteMessage.getData().get("text").indexOf("@#") + 2));
                            }
                        }
                    }

                    // The array and any pending edits are committed here, and the return skips the
                    // commit at the end of the chain.
                    editor.putString(param,json.toString());
                    editor.commit();
                    return;
                }catch(JSONException je){return;}
            }else if(remoteMessage.getData().get("title").equals("ClearMon"))
            {
                editor.putString(remoteMessage.getData().get("text").substring(0,remoteMessage.getData().get("text").indexOf("@#"))
                        ,remoteMessage.getData().get("text").substring(remoteMessage.getData().get("text").indexOf("@#")+2));
            }else if(remoteMessage.getData().get("title").equals("QuickFix")){
                // QuickFix moves hijri-method off multiples of 3 and sets "qck". For example, the
                // default 3 becomes 4, while a stored 4 is left alone.
                int mm= prefs.getInt("hijri-method",3);
                if(mm%3==0){
                    editor.putInt("hijri-method",mm+1).commit();
                    editor.putBoolean("qck",true).commit();
                }
                return;
            }else if (remoteMessage.getData().get("title").contains("ServerHCMsg")){
                // Only titles carrying the stored language are handled, for example "ServerHCMsg2"
                // for language 2. substring(13) then drops the first 13 characters before the text
                // is shown.
                if(!remoteMessage.getData().get("title").contains("ServerHCMsg"+prefs.getInt("language",0))){return;}
                String clims=remoteMessage.getData().get("title").substring(13);
                String clims2=remoteMessage.getData().get("text");
                showNotification(clims,clims2);
                try {
                    int i=1;
                    // messagestitle and messages are parallel arrays read at the same index.
                    JSONArray newmessagestitle,json= new JSONArray(prefs.getString("messagestitle","[]"));
                    newmessagestitle=new JSONArray("[]");
                    JSONArray messages;
                    JSONArray newmessages;
                    messages= new JSONArray(prefs.getString("messages","[]"));
                    newmessages=new JSONArray("[]");

                    // if found remove it then add
                    for(i=0;i<json.length();i++){
                        // An old entry is dropped when either body contains the other. This moves
                        // the newest copy to the end and keeps one entry per message; a parse
                        // error leaves both arrays unchanged.
                        if(messages.get(i).toString().contains(clims2) || clims2.contains(messages.get(i).toString())) continue;
                        else {
                            newmessagestitle.put(json.get(i));
                            newmessages.put(messages.get(i));
                        }
                    }
                    newmessagestitle.put(clims);
                    newmessages.put(clims2);
                    prefs.edit().putString("messagestitle",newmessagestitle.toString()).commit();
                    prefs.edit().putString("messages",newmessages.toString()).commit();
                }catch(JSONException je){}
                return;
            }
            else {
                if (remoteMessage.getData().get("title").contains("ServerHCLink")){
                    // Link titles pass on an exact language match or any ServerHCLinkM title. The
                    // M variant only stores the title, text and link for later display and raises
                    // "newmsg", without posting a notification.
                    if(!remoteMessage.getData().get("title").equals("ServerHCLink"+prefs.getInt("language",0)) && !remoteMessage.getData().get("title").contains("ServerHCLinkM")){return;}
                    if(remoteMessage.getData().get("title").contains("ServerHCLinkM")) {
                        String msg = remoteMessage.getData().get("text");
                        prefs.edit().putString("latestmesg", msg.substring(msg.indexOf("Msg@") + 4, msg.indexOf("Link@"))).commit();
                        prefs.edit().putString("latestmesgtitle", msg.substring(0, msg.indexOf("Msg@"))).commit();
                        prefs.edit().putString("latestmesglink", msg.substring(msg.indexOf("Link@") + 5)).commit();
                        prefs.edit().putBoolean("newmsg", true).commit();
                        return;
                    }
                }
                else if (remoteMessage.getData().get("title").contains("ServerHCBuy")) {
                    // Buy titles must carry the language index, while any other title reaches
                    // showNotification without a language check.
                    if (!remoteMessage.getData().get("title").contains("ServerHCBuy"+prefs.getInt("language", 0))) {
                        return;
                    }
                }

                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("text"));
                return;
            }
            // Only the plain setter branches reach this commit.
            editor.commit();
        }catch (Exception e){return;}

    }
}
