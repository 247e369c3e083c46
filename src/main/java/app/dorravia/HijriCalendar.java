/*
 * Converts Gregorian dates to Hijri dates and back through a shared day count, and formats a Hijri
 * date as text. toDayNumber turns a Gregorian date into a count of days, and fromDayNumber
 * reverses it. toHijriDate walks month lengths from a fixed starting count to split a day count
 * into Hijri year, month and day, and hijriToDayNumber sums the same lengths back. Settings come
 * from the "st_dcount" preferences, and the list of 30-day months is read once, in the
 * constructor.
 */
package app.dorravia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

class HijriCalendar {
    SharedPreferences prefs;
    /**
     * Preference keys whose JSON arrays list the 30-day months. The stored "calmeth" integer picks
     * one key by index, and the same key plus "limit" bounds the range where that list applies.
     */
    String[] calendarKeys = {"sa30", "in30", "sea30", "pak30"};

    private String[] monthNames = { "Muharram", "Safar", "Rabi-Al-Awwal",
            "Rabi-Al-Akhir", "Jamad-Al-Awwal", "Jamad-Al-Akhir", "Rajab",
            "Shahban", "Ramadhan", "Shawwal", "Dul-Qaida", "Dul-Hijjah",

            "\u0645\u062d\u0631\u0645", " \u0635\u0641\u0631",
            " \u0631\u0628\u064a\u0639 \u0627\u0644\u0623\u0648\u0644",
            " \u0631\u0628\u064a\u0639 \u0627\u0644\u062b\u0627\u0646\u064a",
            " \u062c\u0645\u0627\u062f\u064a \u0627\u0644\u0623\u0648\u0644",
            " \u062c\u0645\u0627\u062f\u064a \u0627\u0644\u062b\u0627\u0646\u064a",
            " \u0631\u062c\u0628", " \u0634\u0639\u0628\u0627\u0646",
            " \u0631\u0645\u0636\u0627\u0646\u00a0", " \u0634\u0648\u0627\u0644",
            " \u0630\u0648 \u0627\u0644\u0642\u0639\u062f\u0629\u00a0",
            " \u0630\u0648 \u0627\u0644\u062d\u062c\u0629",

            "Muharram", "Shafar", "Rabi\u2019ul Awal", "Rabi\u2019ul Akhir",
            "Jumadil Awal", "Jumadil Akhir", "Rajab", "Sya\u2019ban", "Ramadhan",
            "Syawal", "Dzulqaidah", "Dzulhijjah", };

    /**
     * Day shift read once at construction. hijriToDayNumber uses it, while toHijriDate reads the
     * preference again on every call.
     */
    int hijriAdjust;

    /**
     * Month indices, held as strings, that count 30 days inside the stored range; every other
     * month in that range counts 29.
     */
    ArrayList<String> longMonths = new ArrayList<String>();

    public HijriCalendar(Context context) {
        prefs = context.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
        hijriAdjust = prefs.getInt("hijri-adjust", 0);

        try {
            longMonths.clear();
            // A missing key yields an empty array. Malformed JSON is caught and keeps whatever
            // entries were added before the failure.
            JSONArray longmArr = new JSONArray(
                    prefs.getString(calendarKeys[prefs.getInt("calmeth", 0)],
                            "[]"));
            for (int indl = 0; longmArr.length() > indl; indl++)
                longMonths.add(longmArr.get(indl).toString());
        } catch (JSONException je) {

        }

    }

    String formatHijri(int y, int m, int d) {
        long dayNO = toDayNumber(y, m, d);

        // Time of day as "HH:MM" after which today counts as the next Hijri day; the enabled flag
        // replaces it with 23:59.
        String sunsetAdjust = prefs.getString("sunset-adjust", "");
        if (prefs.getBoolean("sunset-adjust-en", false))
            sunsetAdjust = "23:59";
        Calendar c2 = Calendar.getInstance();

        // Only today's date is shifted. With "18:30", 19:05 passes the hour test and 18:45 passes
        // the equal-hour and minute test. Because one test uses greater-than and the other uses
        // equal, at most one of them adds a day.
        if (sunsetAdjust.length() > 0)
            if (dayNO == toDayNumber(c2.get(Calendar.YEAR),
                    c2.get(Calendar.MONTH) + 1, c2.get(Calendar.DATE))) {

                if (c2.get(Calendar.HOUR_OF_DAY) > Integer.valueOf(sunsetAdjust
                        .substring(0, sunsetAdjust.indexOf(":"))))
                    dayNO++;
                if (c2.get(Calendar.HOUR_OF_DAY) == Integer
                        .valueOf(sunsetAdjust
                                .substring(0, sunsetAdjust.indexOf(":")))
                        && c2.get(Calendar.MINUTE) >= Integer
                                .valueOf(sunsetAdjust.substring(
                                        sunsetAdjust.indexOf(":") + 1,
                                        sunsetAdjust.length())))
                    dayNO++;
            }

        int[] HJ = toHijriDate(dayNO);

        // Produces "AH <year>- <month name> <day>", with the name looked up by the 1-based month
        // minus one.
        String dateStr = "AH " + HJ[0] + "- " + monthNames[HJ[1] - 1] + " "
                + HJ[2];
        return dateStr;
    }

    Calendar fromDayNumber(long dayNumber) {
        Calendar cal = Calendar.getInstance();
        // toDayNumber counts 1 January of year 0 as day 0; the count below starts at day 1.
        long tmpndays = dayNumber + 1;
        int ryear = 0, rmonth = 1, rdate = 0;

        // Counts after the toDayNumber(1752, 9, 2) cutoff had 11 days removed by toDayNumber, so
        // those days are added back before counting.
        if (toDayNumber(1752, 9, 2) < dayNumber)
            tmpndays = tmpndays + 11;

        // Strips whole years, treating every year divisible by 4 as 366 days. In a leap year the
        // loop stops while 366 or fewer days remain, so 31 December stays in that year.
        while ((tmpndays > 365)) {
            if ((ryear % 4 == 0) && tmpndays < 367)
                break;
            tmpndays -= 365;
            if (ryear % 4 == 0) {
                tmpndays -= 1;
            }
            ryear++;
        }

        // Strips whole months in the same way: 31 days, 30 days, or 28 days plus one in a leap
        // February, stopping once the remainder fits the current month.
        while ((tmpndays > 28)) {

            if (rmonth == 1 || rmonth == 3 || rmonth == 5 || rmonth == 7
                    || rmonth == 8 || rmonth == 10 || rmonth == 12) {
                if (tmpndays < 32)
                    break;
                tmpndays -= 31;
            } else if (rmonth == 2) {
                if (ryear % 4 == 0 && tmpndays < 30)
                    break;
                tmpndays -= 28;
                if (ryear % 4 == 0)
                    tmpndays -= 1;
            } else {
                if (tmpndays < 31)
                    break;
                tmpndays -= 30;
            }
            rmonth++;
        }
        rdate = (int) tmpndays;

        // Only year, month and day are set, so the returned Calendar keeps the time of day from
        // getInstance.
        cal.set(Calendar.YEAR, ryear);
        cal.set(Calendar.MONTH, rmonth - 1);
        cal.set(Calendar.DAY_OF_MONTH, rdate);
        return cal;
    }

    /**
     * Counts 1 January of year 0 as day 0, with every year divisible by 4 treated as a leap year.
     * Each earlier month first counts as 30 or 31 days, and February is then corrected. Example:
     * toDayNumber(2000, 3, 1) = 61 + 730000 + 500 + 1 - 1 - 1 - 11 = 730549.
     */
    long toDayNumber(int y, int m, int d) {
        long daynumber = 0;
        for (int ml = 1; ml < m; ml++)
            daynumber += (ml == 1 || ml == 3 || ml == 5 || ml == 10 || ml == 12
                    || ml == 7 || ml == 8) ? 31 : 30;
        // y / 4 falls one short of the leap years before year y unless y is itself a leap year.
        // Subtracting 1 in that case puts every 1 January on the right count, given that d starts
        // at 1.
        daynumber += (y * 365) + (y / 4) + d;
        if ((y % 4) == 0)
            daynumber -= 1;
        if (m > 2)
            daynumber -= ((y % 4) == 0 ? 1 : 2);
        // Dates after 13 September 1752 lose 11 days, so 14 September directly follows 2 September
        // in the count.
        if (y > 1752 || (y == 1752 && m > 9) || (y == 1752 && m == 9 && d > 13))
            daynumber -= 11;
        return daynumber;
    }

    /**
     * Starts from toDayNumber(622, 7, 15) and adds 30 plus the adjust preference, then subtracts
     * month lengths for index hm until the remainder fits. Example with no adjust: the next day
     * gives 31. Month 0 takes 30, leaving 1, and month 1 is odd with 29 days, so 1 fits and the
     * result is year 1, month 1, day 1.
     */
    int[] toHijriDate(long gday) {
        int[] HD = { 0, 0, 0 };
        long cday = toDayNumber(622, 7, 15);
        long tdays = gday - cday + 29;
        tdays = tdays + 1 + prefs.getInt("hijri-adjust", 0);

        int hm = 0;
        while (true) {
            // year and month reported are those of the month before hm
            HD[0] = (hm - 1) / 12;
            HD[1] = (hm - 1) % 12;
            // months inside the stored range take their length from the saved list
            if (hm > prefs.getLong("sa30st", 999999999)
                    && hm < prefs.getLong(calendarKeys[prefs
                            .getInt("calmeth", 0)] + "limit", 17299)) {
                if (!longMonths.contains("" + hm)) {
                    if (tdays > 29)
                        tdays -= 29;
                    else
                        break;
                } else {
                    if (tdays > 30)
                        tdays -= 30;
                    else
                        break;
                }
            } else if (hm / 896 % 2 == 0) {
                // Outside the stored range a fixed pattern applies. In the first 17 months of each
                // 32-month block, even indices have 30 days and odd ones 29; the rest of the block
                // swaps them.
                if (hm % 32 < 17) {
                    if (hm % 2 == 1) {
                        if (tdays > 29)
                            tdays -= 29;
                        else
                            break;
                    } else {
                        if (tdays > 30)
                            tdays -= 30;
                        else
                            break;
                    }

                } else {
                    if (hm % 2 == 1) {
                        if (tdays > 30)
                            tdays -= 30;
                        else
                            break;
                    } else {
                        if (tdays > 29)
                            tdays -= 29;
                        else
                            break;
                    }
                }
            } else {
                if (hm % 32 < 17) {
                    // In odd-numbered 896-month blocks, index 4 within the block also has 29 days.
                    if ((hm % 2 == 1 || hm % 896 == 4)) {
                        if (tdays > 29)
                            tdays -= 29;
                        else
                            break;
                    } else {
                        if (tdays > 30)
                            tdays -= 30;
                        else
                            break;
                    }
                } else {
                    if (hm % 2 == 1) {
                        if (tdays > 30)
                            tdays -= 30;
                        else
                            break;
                    } else {
                        if (tdays > 29)
                            tdays -= 29;
                        else
                            break;
                    }
                }

            }
            hm++;
        }
        // The values saved at the start of the last pass are 0-based, so both are shifted to
        // 1-based here.
        HD[0]++;
        HD[1]++;
        HD[2] = (int) tdays;
        return HD;

    }

    /**
     * Days from toDayNumber(622, 7, 15) to the Hijri date, as toHijriDate counts them. Returns 0 if
     * any part is below 1.
     */
    long hijriToDayNumber(int year, int month, int date) {
        if (year < 1 || month < 1 || date < 1)
            return 0;
        long result = 0;

        int hm = 0;
        while (true) {
            // Sums every month index from 0 through the target's own index, (year - 1) * 12 +
            // month - 1.
            if (hm <= (year - 1) * 12 + month - 1) {

                // The saved list applies only strictly between "sa30st" and the limit key. With no
                // limit stored, the default -1 sends every month to the fixed pattern.
                if (hm <= prefs.getLong("sa30st", 17253L)
                        || hm >= prefs.getLong(calendarKeys[prefs.getInt(
                                "calmeth", 0)] + "limit", -1)) {
                    if (hm / 896 % 2 == 0) {
                        if (hm % 32 < 17) {
                            result += hm % 2 == 1 ? 29 : 30;
                        } else {
                            result += hm % 2 == 1 ? 30 : 29;
                        }
                    } else {
                        if (hm % 32 < 17) {
                            result += hm % 2 == 1 || hm % 896 == 4 ? 29
                                    : 30;
                        } else {
                            result += hm % 2 == 1 ? 30 : 29;
                        }
                    }
                } else {
                    result += longMonths.contains("" + hm) ? 30 : 29;

                }
            } else {
                break;
            }
            hm++;
        }

        // Subtracting 30 undoes the 30-day month 0, so year 1, month 1, day 1 with no adjust gives
        // 30 + 1 - 30 = 1.
        result += (date - hijriAdjust - 30);
        return result;
    }
}
