/*
 * Handles taps on row 0 of the lovers list, gated by the "loves" count stored in preferences
 * rather than by a purchase. Below 100 loves it shows a toast with how many are still missing. At
 * 100 or more it opens the myinfo panel with name and country read under the key prefix stored at
 * "lovers". Each field falls back to a language-dependent placeholder, and currentGroup becomes
 * "lovers".
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class SadaqaLoversClickListener implements AdapterView.OnItemClickListener {
    final Sadaqa sadaqa;

    SadaqaLoversClickListener(Sadaqa t) {
        this.sadaqa = t;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (sadaqa.preferences.getLong("loves", 0) < 100) {
                // The shortfall is 100 minus the stored count, so 70 loves shows "+30" followed by
                // the localized label.
                Toast.makeText(sadaqa.getApplicationContext(), "+" + (100L - sadaqa.preferences.getLong("loves", 0L)) + " " + LocalizedStrings.lovesLabel[Sadaqa.language], Toast.LENGTH_LONG).show();
            } else {
                sadaqa.findViewById(R.id.myinfo).setVisibility(View.VISIBLE);
                // The preference "backgrm" indexes LocalizedStrings.backgrounds, defaulting to
                // entry 0.
                sadaqa.findViewById(R.id.myinfotab).setBackgroundResource( LocalizedStrings.backgrounds[sadaqa.preferences.getInt("backgrm", 0)]);
                ((TextView) sadaqa.findViewById(R.id.name)).setText(sadaqa.preferences.getString(sadaqa.preferences.getString("lovers", "") + "-name", Sadaqa.language %9 == 1 ? "اسم:" : "Name:"));
                ((TextView) sadaqa.findViewById(R.id.country)).setText(sadaqa.preferences.getString(sadaqa.preferences.getString("lovers", "") + "-country", LocalizedStrings.countryHints[Sadaqa.language]));
                // Unlike the paid tiers, nothing is bought here; reaching the threshold alone
                // unlocks the panel.
                sadaqa.currentGroup = "lovers";
            }
        }
    }
}
