/*
 * Handles taps on the bronze list, acting only on row 0. If "arz_1.2" is among the purchased
 * products, it opens the myinfo panel. The panel takes the saved background and the name and
 * country stored under that SKU's token prefix, and currentGroup is set to "bronze". Otherwise it
 * starts a purchase through buy with the bronze1 view.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SadaqaBronzeClickListener implements AdapterView.OnItemClickListener {
    final Sadaqa sadaqa;

    SadaqaBronzeClickListener(Sadaqa t) {
        this.sadaqa = t;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (sadaqa.purchasedProducts.contains("arz_1.2")) {
                sadaqa.findViewById(R.id.myinfo).setVisibility(View.VISIBLE);
                // The preference "backgrm" indexes LocalizedStrings.backgrounds, defaulting to
                // entry 0.
                sadaqa.findViewById(R.id.myinfotab).setBackgroundResource(LocalizedStrings.backgrounds[sadaqa.preferences.getInt("backgrm", 0)]);
                ((TextView) sadaqa.findViewById(R.id.name)).setText(sadaqa.preferences.getString(sadaqa.preferences.getString("arz_1.2", "") + "-name", ""));
                ((TextView) sadaqa.findViewById(R.id.country)).setText(sadaqa.preferences.getString(sadaqa.preferences.getString("arz_1.2", "") + "-country", ""));
                // currentGroup tells later code which tier the open panel belongs to.
                sadaqa.currentGroup = "bronze";
                return;
            }
            sadaqa.buy(sadaqa.findViewById(R.id.bronze1));
        }
    }
}
