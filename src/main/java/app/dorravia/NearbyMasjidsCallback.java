/*
 * Handles the result of a database read of mosque records for the widget's mosque lookup. Each
 * child's "location" is a "lat,lng" string. Records are insertion-sorted into masjidEntries by
 * distance from the widget's latitude and longitude, copied into a JSON object that is written
 * with writeFile, and the nearest five are saved as "masjid0" to "masjid4". The fetch day and the
 * current adminArea are stored too. A cancelled read saves whatever entries are still held.
 */
package app.dorravia;

import android.location.Location;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

class NearbyMasjidsCallback implements ValueEventListener {
    final AHWidget.MosqueLookupTask owner;

    NearbyMasjidsCallback(AHWidget.MosqueLookupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            NearbyTypeToken t1 = new NearbyTypeToken(this);
            try {


                Calendar tod = Calendar.getInstance();

                // Calendar months are 0-based, so a day in the third month is stored as
                // "YEAR-2-DAY".
                owner.widget.prefs.edit().putString("ptoday",
                        tod.get(Calendar.YEAR) + "-" + tod.get(Calendar.MONTH) + "-" + tod.get(Calendar.DATE)).commit();

                //this is added to clear the currently stored list of nearby
                owner.widget.masjidEntries.clear();

                // location keeps each entry's raw "lat,lng" at the same position as masjidEntries,
                // so the inner loop can recompute stored distances.
                ArrayList<String> location = new ArrayList<>();
                ArrayList<Float> distance = new ArrayList<>();

                JSONObject masjidObject = new JSONObject();

                for (DataSnapshot twitter : dataSnapshot.getChildren()) {
                    // distanceBetween writes the distance in metres into d[0].
                    float[] d = {0.f};

                    Location.distanceBetween(owner.widget.latitude, owner.widget.longitude,
                            Double.valueOf(twitter.child("location").getValue().toString().substring(
                                    0, twitter.child("location").getValue().toString().indexOf(","))),
                            Double.valueOf(twitter.child("location").getValue().toString().substring(
                                    twitter.child("location").getValue().toString().indexOf(",") + 1)), d);
                    int pos = 0;
                    // pos counts stored entries at most as far as the new one, so ties keep
                    // arrival order. With stored distances 100 and 300 and a new one of 200, pos
                    // is 1.
                    for (int i = 0; i < owner.widget.masjidEntries.size(); i++) {
                        float[] D = {0.f};
                        Location.distanceBetween(owner.widget.latitude, owner.widget.longitude,
                                Double.valueOf(location.get(i).substring(
                                        0, location.get(i).indexOf(","))),
                                Double.valueOf(location.get(i).substring(
                                        location.get(i).indexOf(",") + 1)), D);
                        if (D[0] > d[0]) break;
                        pos++;
                    }
                    // Each entry reads "lat,lng (name\nplace)", so callers can split off the
                    // coordinates before the first space.
                    owner.widget.masjidEntries.add(pos, twitter.child("location").getValue().toString() + " (" + twitter.child("name").getValue().toString() +
                            "\n" + twitter.child("place").getValue().toString() + ")");
                    location.add(pos, twitter.child("location").getValue().toString());
                    distance.add(pos, d[0]);
                    JSONObject tmp = new JSONObject();
                    tmp.put("name", twitter.child("name").getValue().toString());
                    tmp.put("place", twitter.child("place").getValue().toString());
                    tmp.put("location", twitter.child("location").getValue().toString());

                    masjidObject.put(twitter.getKey(), tmp);

                }


                owner.widget.writeFile(masjidObject.toString());

                // Always writes five slots and blanks those past the list, so a shorter result
                // clears stale slots.
                for (int i = 0; i < 5; i++) {
                    String st = "";
                    if (i < owner.widget.masjidEntries.size()) {
                        st = owner.widget.masjidEntries.get(i);
                    }
                    owner.widget.prefs.edit().putString(
                            "masjid" + i,
                            st).commit();
                }
                owner.widget.prefs.edit().putString("oldtrg", "" + owner.widget.adminArea).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no records and "nonearby" true (its default), the lookup is paused and the list
            // is emptied.
            if (owner.widget.prefs.getBoolean("nonearby", true)){
                owner.widget.paused = true;
                owner.widget.masjidEntries.clear();
            }
        }

    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        // Same five-slot save as a successful read, using the entries currently held.
        for (int i = 0; i < 5; i++) {
            String st = "";
            if (i < owner.widget.masjidEntries.size()) {
                st = owner.widget.masjidEntries.get(i);
            }
            owner.widget.prefs.edit().putString("masjid" + i, st).commit();
        }
    }
}
