/*
 * Fills and shows the widget's shared date popup for one input field. It wires the list view and
 * click forwarding, styles the title and background, and clears the shared adapter. Then it adds
 * the choices that fit the field id in type: hours, minutes, days, months or years. It shows the
 * popup centred horizontally at the gcounter view. A NullPointerException anywhere in this is
 * logged to Crashlytics and the widget's datePopup is set to null.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class WidgetPopupPopulator implements Runnable {
    final AHWidget widget;

    final int type;         // view id of the field the popup was opened for
    /**
     * month and year are used only for the Gregorian day list, to pick how many days to offer.
     */
    final int month;
    final int year;

    WidgetPopupPopulator(AHWidget t, int type, int month, int year) {
        this.widget = t;
        this.type = type;
        this.month = month;
        this.year = year;
    }

    @Override
    public void run() {
        try {
            int days = 0;
            widget.listView = (ListView) widget.datePopup.getContentView().findViewById(R.id.listitem);
            // The click listener gets this populator so each tap can pass on the field id stored
            // in type.
            widget.listView.setOnItemClickListener(new WidgetPopupItemClickListener(this));
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setTextSize((widget.metrics.widthPixels / 15) / widget.metrics.scaledDensity);
            widget.datePopup.getContentView().findViewById(R.id.popdate).setBackgroundResource( LocalizedStrings.backgrounds[widget.prefs.getInt("backgrm", 0)]);
            widget.listView.setBackgroundResource(R.drawable.clasi14);
            // The adapter is shared across fields, so it is cleared first or the new choices would
            // follow the old ones.
            widget.listAdapter.clear();
            widget.listView.setAdapter(widget.listAdapter);
            switch (type) {
                case R.id.chhour:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText("Hour");
                    // Hours run 1 to 12 and minutes 0 to 59, so the list index equals the minute
                    // but is one below the hour.
                    for (int i = 1; i < 13; i++) {
                        widget.listAdapter.add("" + i);
                    }
                    break;

                case R.id.chmin:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText("Min");
                    for (int i = 0; i < 60; i++) {
                        widget.listAdapter.add("" + i);

                    }
                    break;
                case R.id.day:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.dayTitles[widget.calendarType]);
                    // A fixed Gregorian month table; any month outside 1 to 12 falls to the
                    // default of 30 days.
                    switch (month) {
                        case 1:
                            days = 31;
                            break;
                        case 2:
                            days = 28;
                            // Every year divisible by 4 gets 29 February days, for example 2024
                            // gives 29 and 2023 gives 28.
                            if (year % 4 == 0) {
                                days = 29;
                            }
                            break;
                        case 3:
                            days = 31;
                            break;
                        case 4:
                            days = 30;
                            break;
                        case 5:
                            days = 31;
                            break;
                        case 6:
                            days = 30;
                            break;
                        case 7:
                            days = 31;
                            break;
                        case 8:
                            days = 31;
                            break;
                        case 9:
                            days = 30;
                            break;
                        case 10:
                            days = 31;
                            break;
                        case 11:
                            days = 30;
                            break;
                        case 12:
                            days = 31;
                            break;
                        default:
                            days = 30;
                            break;
                    }
                    for (int i = 1; i <= days; i++) {
                        widget.listAdapter.add("" + i);
                    }
                    break;
                case R.id.day1:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.dayTitles[widget.calendarType]);
                    // For day1 the count comes from the widget's monthLength instead of the table
                    // above.
                    for (int i = 1; i <= widget.monthLength; i++) {
                        widget.listAdapter.add("" + i);
                    }
                    break;
                case R.id.month1txt:
                case R.id.monthtext:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.monthTitles[widget.calendarType]);
                    for (int i = 0; i < 12; i++) {
                        // Entries read "1. name". calendarType selects a block of 12 names, so
                        // calendarType 1 and i 0 use index 12. month1txt takes the Hijri table,
                        // monthtext the Gregorian one.
                        widget.listAdapter.add((i + 1) + "." + " " + (type == R.id.month1txt ? LocalizedStrings.hijriMonthNames[(widget.calendarType * 12) + i] : LocalizedStrings.gregorianMonthNames[(widget.calendarType * 12) + i]));
                    }
                    break;
                case R.id.year:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.yearTitles[widget.calendarType]);
                    // The year list starts at 622, so the row index is the year minus 622.
                    for (int i = 622; i < 5000; i++) {
                        widget.listAdapter.add("" + i);
                    }
                    // Row 1391 is 622 + 1391 = 2013, the entry initially scrolled to.
                    widget.listView.setSelection(1391);
                    break;
                case R.id.year1:
                    ((TextView) widget.datePopup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.yearTitles[widget.calendarType]);
                    // The year1 list starts at 1, so row 1433 selected below is the year 1434.
                    for (int i = 1; i < 5000; i++) {
                        widget.listAdapter.add("" + i);
                    }
                    widget.listView.setSelection(1433);
                    break;
            }
            // Any type not matched above still shows the popup, with the cleared, empty list.
            widget.datePopup.showAtLocation((View) widget.findViewById(R.id.gcounter), Gravity.CENTER_HORIZONTAL, 0, 0);

        } catch (NullPointerException e) {
            com.crashlytics.android.Crashlytics.log("addate crashed");
            com.crashlytics.android.Crashlytics.logException(e);
            // Dropping the popup reference after a failure stops this half-built popup from being
            // used again.
            widget.datePopup = null;
        }
    }
}
