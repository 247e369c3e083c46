/*
 * Computes a day's prayer times astronomically and returns them as one comma-separated string.
 * getPrayerTimes reads the method and adjustments from preferences and converts the date into a
 * Julian day and the device's UTC offset. It then asks eventTime for each sun event. eventTime
 * refines its hour by calling sunPosition repeatedly, and format turns each local hour into
 * 12-hour text. All state is read per call and nothing is cached.
 */
package app.dorravia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Computes a day's prayer times from the sun's position, using the calculation method, the Asr
 * school and the per-prayer minute adjustments saved in the app's preferences.
 */
class PrayerTimeCalculator {
    // Per method: Fajr angle, Isha angle, Isha minutes after Maghrib (used when the Isha angle is
    // 0), Maghrib angle (0 means Maghrib is at sunset). The index is the saved "method" value.
    private static final double[][] METHODS = {
        {18, 17, 0, 0},     // 0 Muslim World League
        {18, 18, 0, 0},     // 1 University of Islamic Sciences, Karachi
        {15, 15, 0, 0},     // 2 ISNA
        {19.5, 17.5, 0, 0}, // 3 Egyptian General Authority of Survey
        {18.5, 0, 90, 0},   // 4 Umm al-Qura, Makkah
        {19.5, 0, 90, 0},   // 5 Gulf Region
        {18, 17.5, 0, 0},   // 6 Kuwait
        {18, 0, 90, 0},     // 7 Qatar
        {17.7, 14, 0, 4.5}, // 8 Institute of Geophysics, Tehran
        {16, 14, 0, 4},     // 9 Shia Ithna Ashari, Qum
        {12, 12, 0, 0},     // 10 France UOIF
        {20, 18, 0, 0},     // 11 JAKIM, South-East Asia
        {18, 17, 0, 0},     // 12 Diyanet, Turkey
        {16, 15, 0, 0},     // 13 Russia
        {18.2, 18.2, 0, 0}, // 14 Dubai
    };
    // Sun's altitude at sunrise and sunset: refraction plus the sun's semi-diameter.
    private static final double HORIZON = 0.833;

    /**
     * Returns "Fajr,Sunrise,Dhuhr,Asr,Maghrib,Sunset,Isha" for the date's year, month and day at
     * the given place, each as "hh:mm am" or "hh:mm pm" in the device's time zone, or "" on a day
     * without sunrise or sunset there. Where the sun does not reach Fajr's or Isha's angle (high
     * latitudes in summer), that prayer takes the middle of the night between sunset and sunrise.
     */
    static String getPrayerTimes(Context context, Calendar date, double latitude, double longitude) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.stcount),
                Context.MODE_PRIVATE);
        int method = prefs.getInt("method", 4);
        // A missing or out-of-range method falls back to index 4.
        double[] m = METHODS[method >= 0 && method < METHODS.length ? method : 4];
        // juri 1 selects shadow factor 2; any other value gives factor 1.
        int asrFactor = prefs.getInt("juri", 0) == 1 ? 2 : 1;
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);

        // UTC offset in hours on that date, taken at local noon so daylight saving is included
        TimeZone zone = TimeZone.getDefault();
        Calendar noon = new GregorianCalendar(zone);
        // clear() drops the current time's fields, so only noon of the given date remains.
        noon.clear();
        noon.set(year, month, day, 12, 0, 0);
        // For example, a zone at UTC+3 gives 10800000 ms, so the offset is 3.0.
        double offset = zone.getOffset(noon.getTimeInMillis()) / 3600000.0;
        // Calendar months are 0-based, while julianDay expects 1 to 12.
        double jd = julianDay(year, month + 1, day);

        double maghribAngle = m[3] == 0 ? HORIZON : m[3];
        double sunset = eventTime(jd, latitude, longitude, HORIZON, 1, 0);
        double maghrib = eventTime(jd, latitude, longitude, maghribAngle, 1, 0);
        double sunrise = eventTime(jd, latitude, longitude, HORIZON, -1, 0);
        // Sunrise is on the same UTC day, so adding 24 moves it to the next morning. For example,
        // sunset 16 and sunrise 3 give a middle of 21.5.
        double middle = (sunset + sunrise + 24) / 2;
        double fajr = eventTime(jd, latitude, longitude, m[0], -1, 0);
        // For methods with an Isha angle of 0, Isha is a fixed delay: 90 minutes adds 1.5 hours to
        // Maghrib.
        double isha = m[1] == 0 ? maghrib + m[2] / 60 : eventTime(jd, latitude, longitude, m[1], 1, 0);
        // Fajr's fallback subtracts 24 to put the night's middle before this day's sunrise. A
        // middle of 21.5 becomes -2.5 UTC hours, which format wraps.
        double[] times = {
            Double.isNaN(fajr) ? middle - 24 : fajr,
            sunrise,
            eventTime(jd, latitude, longitude, 0, 0, 0),
            eventTime(jd, latitude, longitude, 0, 1, asrFactor),
            maghrib,
            sunset,
            Double.isNaN(isha) ? middle : isha,
        };
        // Minute adjustments per field; the Maghrib one also moves Sunset, Sunrise has none.
        int magrib = prefs.getInt("Magrib+", 0);
        int[] adjust = {prefs.getInt("Fajr+", 0), 0, prefs.getInt("Dhuhr+", 0), prefs.getInt("Asr+", 0),
                magrib, magrib, prefs.getInt("Isha+", 0)};

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            // For example, Dhuhr at 9.2 UTC with offset 3 and Dhuhr+ 2 gives 12.2333 local,
            // formatted as 12:14 pm.
            double local = times[i] + offset + adjust[i] / 60.0;
            if (Double.isNaN(local) || Double.isInfinite(local)) {
                // A NaN sunrise or sunset makes the whole result empty, so callers never receive a
                // partial list.
                return "";
            }
            if (i > 0) {
                result.append(',');
            }
            result.append(format(local));
        }
        return result.toString();
    }

    /**
     * Returns the UTC hour (from 0h UTC of the day jd, may be below 0 or above 24) at which the
     * sun is at the given angle below the horizon: before noon for side -1, after noon for side 1,
     * or solar noon for side 0. A non-zero asrFactor instead gives Asr for that shadow factor.
     * Returns NaN when the sun never reaches that angle.
     */
    private static double eventTime(double jd, double lat, double lng, double angle, int side, int asrFactor) {
        double phi = Math.toRadians(lat);
        // The first guess is local mean noon in UTC hours, shifted six hours toward morning or
        // evening. For example, longitude 45 with side 1 gives 12 - 3 + 6 = 15.
        double t = 12 - lng / 15 + side * 6;
        // Each pass recomputes the sun's position at the previous estimate.
        for (int i = 0; i < 3; i++) {
            double[] sun = sunPosition(jd + t / 24);
            double decl = Math.toRadians(sun[0]);
            // For Asr, this is the altitude at which an object's shadow equals asrFactor times its
            // length plus its noon shadow; angle is ignored then.
            double altitude = asrFactor > 0 ? Math.atan(1 / (asrFactor + Math.tan(Math.abs(phi - decl))))
                    : Math.toRadians(-angle);
            // acos gives NaN when the sun never reaches that altitude
            double cos = (Math.sin(altitude) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
            // The hour angle from acos is in degrees, and dividing by 15 turns it into hours.
            // sun[1], the equation of time, moves mean noon to true solar noon.
            t = 12 - sun[1] - lng / 15 + (side == 0 ? 0 : side * Math.toDegrees(Math.acos(cos)) / 15);
        }
        return t;
    }

    /**
     * Returns the sun's declination in degrees and the equation of time in hours at Julian day jd.
     */
    private static double[] sunPosition(double jd) {
        // Days since the J2000.0 epoch.
        double d = jd - 2451545.0;
        // g is the mean anomaly, q the mean longitude, l the ecliptic longitude and e the
        // obliquity.
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        // Right ascension in hours; atan2 keeps the quadrant of l.
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        // For example, a difference of 23.9 hours is wrapped below to -0.1.
        double eqt = q / 15 - ra;
        eqt -= 24 * Math.floor(eqt / 24 + 0.5); // into -12..12 hours
        return new double[] {Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt};
    }

    /**
     * Returns the Julian day at 0h UTC of a Gregorian date, month 1 to 12.
     */
    private static double julianDay(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year, as the formula
        // requires.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        // b is the Gregorian century correction; for example, year 2024 gives a = 20 and b = -13.
        int b = 2 - a + a / 4;
        // For example, 2000-01-01 becomes year 1999, month 13, b = -13, giving 2452653 + 428 + 1 -
        // 13 - 1524.5 = 2451544.5.
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /**
     * Formats local hours as "hh:mm am|pm", rounded to the minute and wrapped into one day.
     */
    private static String format(double hours) {
        // Rounding happens first, so 11:59.6 becomes 12:00.
        int minutes = (int) Math.round(hours * 60);
        // The double modulo wraps negatives: -150 minutes becomes 1290, shown as 09:30 pm.
        minutes = ((minutes % 1440) + 1440) % 1440;
        int h = minutes / 60;
        // Hours 0 and 12 both show as 12, so midnight reads 12 am.
        int h12 = h % 12 == 0 ? 12 : h % 12;
        // Locale.US keeps ASCII digits, which the callers parse with Integer.valueOf.
        return String.format(Locale.US, "%02d:%02d %s", h12, minutes % 60, h < 12 ? "am" : "pm");
    }
}
