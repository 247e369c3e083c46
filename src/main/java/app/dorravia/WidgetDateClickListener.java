/*
 * Opens the calendar month for a tapped event. The event's day offset is added to the day number
 * of the fixed date (622, 7, 15), turned back into a date, and shown. Then today is called with
 * the list title view.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;

class WidgetDateClickListener implements AdapterView.OnItemClickListener {
    final AHWidget widget;

    WidgetDateClickListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // eventTimes holds offsets from that reference day; an entry of 10 gives toDayNumber(622,
        // 7, 15) + 10.
        widget.showMonth(widget.hijriConverter.fromDayNumber(widget.eventTimes.get(position) + widget.hijriConverter.toDayNumber(622, 7, 15)));
        widget.today(widget.findViewById(R.id.listtitle));
    }
}
