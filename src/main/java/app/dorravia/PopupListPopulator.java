/*
 * Builds the content of the setting screen's shared popup list for the view that opened it, then
 * shows the popup. The view id passed as index picks the title and the rows: day numbers for the
 * chosen month, 31 time offsets for the adjustment fields, sound names for the sound fields, month
 * names, years or method names. Taps go through PopupItemClickListener back to the setting screen
 * with the same index. The list view and adapter are fields of the setting screen, so each run
 * replaces the earlier contents.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class PopupListPopulator implements Runnable {
    /**
     * Screen that owns the popup, list view, adapter and offsets this task fills.
     */
    final PrayerTimeSetting setting;
    /**
     * View id of the control that opened the popup; it selects the list built in run and is handed
     * back with each tap.
     */
    final int index;

    PopupListPopulator(PrayerTimeSetting setting, int index) {
        this.setting = setting;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // The list view is looked up in the popup on every run and stored on the screen.
            this.setting.listView = (ListView)this.setting.popup.getContentView().findViewById(R.id.listitem);
            // A new listener is attached on each run, so taps report this run's index.
            this.setting.listView.setOnItemClickListener(new PopupItemClickListener(this));
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setTextSize(this.setting.displayMetrics.widthPixels / 15 / this.setting.displayMetrics.scaledDensity);
            // The background comes from the saved "backgr" choice, with index 0 as the default.
            this.setting.popup.getContentView().findViewById(R.id.popdate).setBackgroundResource(LocalizedStrings.backgrounds[this.setting.prefs.getInt("backgr", 0)]);
            this.setting.listView.setBackgroundResource(R.drawable.clasi14);
            // The adapter is cleared before reuse, so rows from an earlier popup do not remain.
            this.setting.adapter.clear();
            this.setting.listView.setAdapter(this.setting.adapter);
            // Default month length; only the day case changes it.
            int days = 31;
            // index is compared with layout ids. An id that matches no case leaves the list empty
            // and the title as it was.
            switch(this.index) {
                // Day rows are counted from the numbers currently shown in the month and year
                // fields.
                case R.id.day: {
                    // Integer.parseInt throws NumberFormatException on non-numeric text, and the
                    // handler below catches only NullPointerException.
                    int month = Integer.parseInt(((TextView)this.setting.findViewById(R.id.month)).getText().toString());
                    // leapCheck is read from the year field.
                    int leapCheck = Integer.parseInt(((TextView)this.setting.findViewById(R.id.year)).getText().toString());
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.dayTitles[PrayerTimeSetting.languageIndex]);
                    // number of days in the chosen month
                    if(month != 1) {
                        // February gets 28 days, plus one when the year is divisible by 4; e.g.
                        // year 2024 gives 2024 % 4 == 0, so 29 days.
                        if(month == 2) {
                            days = 28 + (leapCheck % 4 == 0 ? 1 : 0);
                        } else if(month != 3 && month != 5 && month != 10 && month != 12 && month != 7 && month != 8) {
                            // Months 4, 6, 9 and 11 reach this branch and get 30; months 1, 3, 5,
                            // 7, 8, 10 and 12 keep 31.
                            days = 30;
                        }
                    }

                    // Rows are 1 to days as text, so row position p holds day p + 1.
                    for(int i = 1; i <= days; ++i) {
                        this.setting.adapter.add("" + i);
                    }

                    break;
                }
                // The five plain adjustment ids all build the same offset list; only the title
                // changes with the field.
                case R.id.mag2:
                case R.id.ish2:
                case R.id.duh2:
                case R.id.faj2:
                case R.id.asr2:
                    // The title takes a name from prayerNames, which holds six names per language
                    // starting at languageIndex * 6. The faj id uses offset 0, duh 1, asr 2, mag
                    // 3, ish 4 and tah 5; e.g. languageIndex 1 with asr2 reads entry 8.
                    switch(this.index) {
                        case R.id.asr2:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 2] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.ish2:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 4] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.duh2:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 1] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.mag2:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 3] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.faj2:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                    }

                    // Reads timeOffsets[0] through timeOffsets[30], so that array needs at least
                    // 31 entries.
                    for(int i = 0; i < 31; ++i) {
                        this.setting.adapter.add("" + this.setting.timeOffsets[i]);
                    }

                    // Positions the list at its fifteenth row, which holds timeOffsets[14].
                    this.setting.listView.setSelection(14);
                    break;
                // These ids get the same titles and rows as the plain adjustment ids above; only
                // the id handed back on a tap differs.
                case R.id.mag2p:
                case R.id.ish2p:
                case R.id.duh2p:
                case R.id.faj2p:
                case R.id.asr2p:
                    switch(this.index) {
                        case R.id.asr2p:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 2] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.ish2p:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 4] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.duh2p:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 1] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.mag2p:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 3] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                            break;
                        case R.id.faj2p:
                            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);
                    }

                    for(int i = 0; i < 31; ++i) {
                        this.setting.adapter.add("" + this.setting.timeOffsets[i]);
                    }

                    // Positions the list at timeOffsets[14], as for the plain ids.
                    this.setting.listView.setSelection(14);
                    break;
                // The tah2 title uses the sixth name of the language, offset 5.
                case R.id.tah2:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 5] + " - " + LocalizedStrings.adjustmentLabels[PrayerTimeSetting.languageIndex]);

                    // Only the first five offsets are listed, each prefixed by
                    // Fajr's name in the chosen language. Row 3 is preselected.
                    for(int i = 0; i < 5; ++i) {
                        this.setting.adapter.add(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6] + this.setting.timeOffsets[i]);
                    }

                    // Positions the list at the fourth row, built from timeOffsets[3].
                    this.setting.listView.setSelection(3);
                    break;
                // soundNames holds azanRawIds.length names per language. With n sounds, language L
                // reads entries L*n to L*n+n-1; e.g. n = 5 and L = 2 read 10 to 14.
                case R.id.tah3:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 5] + " - " + LocalizedStrings.soundLabels[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < this.setting.azanRawIds.length; ++i) {
                        this.setting.adapter.add(LocalizedStrings.soundNames[PrayerTimeSetting.languageIndex * this.setting.azanRawIds.length + i]);
                    }

                    // Row 1, the second sound, is positioned in view.
                    this.setting.listView.setSelection(1);
                    break;
                // Same rows as tah3; the title uses name offset 1.
                case R.id.duh3:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 1] + " - " + LocalizedStrings.soundLabels[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < this.setting.azanRawIds.length; ++i) {
                        this.setting.adapter.add(LocalizedStrings.soundNames[PrayerTimeSetting.languageIndex * this.setting.azanRawIds.length + i]);
                    }

                    this.setting.listView.setSelection(1);
                    break;
                // Same rows as tah3; the title uses name offset 4.
                case R.id.ish3:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 4] + " - " + LocalizedStrings.soundLabels[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < this.setting.azanRawIds.length; ++i) {
                        this.setting.adapter.add(LocalizedStrings.soundNames[PrayerTimeSetting.languageIndex * this.setting.azanRawIds.length + i]);
                    }

                    this.setting.listView.setSelection(1);
                    break;
                // Same rows as tah3; the title uses name offset 2.
                case R.id.asr3:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 2] + " - " + LocalizedStrings.soundLabels[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < this.setting.azanRawIds.length; ++i) {
                        this.setting.adapter.add(LocalizedStrings.soundNames[PrayerTimeSetting.languageIndex * this.setting.azanRawIds.length + i]);
                    }

                    this.setting.listView.setSelection(1);
                    break;
                // Same rows as tah3; the title uses name offset 3.
                case R.id.mag3:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6 + 3] + " - " + LocalizedStrings.soundLabels[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < this.setting.azanRawIds.length; ++i) {
                        this.setting.adapter.add(LocalizedStrings.soundNames[PrayerTimeSetting.languageIndex * this.setting.azanRawIds.length + i]);
                    }

                    this.setting.listView.setSelection(1);
                    break;
                // Same rows as tah3; the title uses offset 0, the start of the language's block.
                case R.id.faj3:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.prayerNames[PrayerTimeSetting.languageIndex * 6] + " - " + LocalizedStrings.soundLabels[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < this.setting.azanRawIds.length; ++i) {
                        this.setting.adapter.add(LocalizedStrings.soundNames[PrayerTimeSetting.languageIndex * this.setting.azanRawIds.length + i]);
                    }

                    this.setting.listView.setSelection(1);
                    break;
                // Month names are listed in order, so row p is month p + 1.
                case R.id.monthtext:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.monthTitles[PrayerTimeSetting.languageIndex]);

                    // gregorianMonthNames holds twelve names per language, from languageIndex * 12.
                    for(int i = 0; i < 12; ++i) {
                        this.setting.adapter.add(LocalizedStrings.gregorianMonthNames[PrayerTimeSetting.languageIndex * 12 + i]);
                    }

                    break;
                case R.id.year:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.yearTitles[PrayerTimeSetting.languageIndex]);

                    // Rows are the years 1 to 4999 as text, so row p holds year p + 1.
                    for(int i = 1; i < 5000; ++i) {
                        this.setting.adapter.add("" + i);
                    }

                    // Row 2015 therefore holds "2016", the year the list is positioned on.
                    this.setting.listView.setSelection(2015);
                    break;
                // All four method ids build the same list of 15 names from methodNames, starting
                // at languageIndex * 15; e.g. languageIndex 2 reads entries 30 to 44.
                case R.id.method1:
                case R.id.methdrop1:
                case R.id.methdrop:
                case R.id.method:
                    ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.methodTitles[PrayerTimeSetting.languageIndex]);

                    for(int i = 0; i < 15; ++i) {
                        this.setting.adapter.add(LocalizedStrings.methodNames[PrayerTimeSetting.languageIndex * 15 + i]);
                    }

                    // Row 1, the second method, is positioned in view.
                    this.setting.listView.setSelection(1);
                    break;
                // Unmatched ids add no rows, yet the popup is still shown below.
                default:
                    break;
            }

            // Shown for every case, anchored on the screen's title view and centred horizontally.
            this.setting.popup.showAtLocation((View) this.setting.findViewById(R.id.title), Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (NullPointerException e) {
            // Only a missing view or popup is caught here; the failure is logged and the popup
            // reference is set to null.
            com.crashlytics.android.Crashlytics.log("Info crashed");
            com.crashlytics.android.Crashlytics.logException(e);
            this.setting.popup = null;
        }

    }
}
