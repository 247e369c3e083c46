/*
 * Forwards a tap in the date popup to updateDateField, passing the row index and the field id the
 * popup was built for.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;

class WidgetPopupItemClickListener implements AdapterView.OnItemClickListener {
    final WidgetPopupPopulator widgetPopupPopulator;

    WidgetPopupItemClickListener(WidgetPopupPopulator t) {
        widgetPopupPopulator = t;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is a zero-based row index, not the shown value. In the hour list row 0 is
        // "1"; in the year list row 0 is "622".
        widgetPopupPopulator.widget.updateDateField(position, widgetPopupPopulator.type);
    }
}
