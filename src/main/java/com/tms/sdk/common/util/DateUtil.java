/*
 * Date helpers that work on compact digit strings: yyyyMMdd dates, HHmmss times and yyyyMMddHHmmss
 * timestamps. Values for now are formatted in the Asia/Seoul zone, while the parsing methods use
 * the device's default zone. Most parse failures are printed and turned into 0, null or false;
 * isDateAfter and isTimeAfter rethrow them instead. getTimeChange rewrites a leading hour of 00 as
 * 24, so midnight can count as the end of a day.
 */
package com.tms.sdk.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    public final static String DATE_FORMAT = "yyyyMMdd";
    public final static String DEFAULT_FORMAT = "yyyyMMddHHmmss";
    public final static String TIME_FORMAT = "HHmmss";
    public final static String NOTIFICATION_WHEN_FORMAT = "a h:mm";

    /**
     * Only a 14-character string is parsed; any other input, or a parse error, gives 0.
     * SimpleDateFormat is lenient by default, so an out-of-range field rolls over rather than
     * failing.
     */
    public static long changeDateToMilliSecond(String date) {
        if (date != null && !date.trim().equals("") && date.length() == 14) {
            SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_FORMAT);
            try {
                return formatter.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String convertChatDate(String date) {
        String resultDate = "";
        try {
            // Compares the yyyyMMdd prefix with today's date in Seoul: the same day shows the time
            // of day, and any other day a full date. Input shorter than 8 chars gives an empty
            // string; a null date throws NullPointerException, which is not caught here.
            if (date.substring(0, 8).equals(getNowDate().substring(0, 8))) {
                resultDate = convertDate(date, DEFAULT_FORMAT, "aa hh:mm");
            } else {
                resultDate = convertDate(date, DEFAULT_FORMAT, "yyyy\ub144 MM\uc6d4 dd\uc77c");
            }
        } catch (StringIndexOutOfBoundsException e) {
            resultDate = "";
        }

        return resultDate;
    }

    /**
     * Parses with newFormat and prints with changeFormat, so "093000" read as HHmmss and printed
     * as HH:mm gives "09:30"; returns null on a parse error.
     */
    public static String convertDate(String date, String newFormat,
                                     String changeFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(newFormat);
        SimpleDateFormat changeDateFormat = new SimpleDateFormat(changeFormat);

        Date Date = null;
        try {
            Date = dateFormat.parse(date);
            return changeDateFormat.format(Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String convertDate(Calendar date, String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Divides the millisecond gap by 86,400,000 and truncates toward zero; an end before begin
     * gives a negative count, and a parse error gives 0.
     */
    public static long diffOfDate(String begin, String end) {
        long diff = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
            Date beginDate = formatter.parse(begin);
            Date endDate = formatter.parse(end);

            diff = ((endDate.getTime() - beginDate.getTime()) / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * begin and end are HHmmss times on the day given by date, and a leading 00 becomes 24, so
     * begin 220000 and end 003000 give end at 00:30 the next day and a result of 9000 seconds.
     */
    public static long diffOfTime(String begin, String end, String date) {
        long diff = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_FORMAT);
            Date beginDate = formatter.parse(date + getTimeChange(begin, "00", "24"));
            Date endDate = formatter.parse(date + getTimeChange(end, "00", "24"));

            diff = endDate.getTime() - beginDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return diff / 1000;
    }

    /**
     * Adds one calendar month to a yyyyMMddHHmmss timestamp; Calendar clamps the day to the last
     * day of the target month when it does not exist there.
     */
    public static String getAfterOnMonth(String nowDate) {

        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_FORMAT);

        Date difDate = null;

        try {
            difDate = formatter.parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 2. Calendar 세팅

        Calendar cal = Calendar.getInstance();

        cal.setTime(difDate);

        // 한 달 뒤로 설정
        cal.add(Calendar.MONTH, 1);

        return formatter.format(cal.getTime());
    }


    /**
     * fromTime and toTime are HHmmss times placed on today's Seoul date; the result is true only
     * when now is strictly after from and not after to. A window with from later than to, such as
     * one that crosses midnight, always gives false.
     */
    public static Boolean getCompareDate(String fromTime, String toTime) {
        boolean isDo = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date currentTime = formatter.parse(getNowDate());
            Date fromDate = formatter.parse(getNowDateMo() + fromTime);
            Date toDate = formatter.parse(getNowDateMo() + toTime);

            isDo = true;
            Boolean afterFrom = currentTime.after(fromDate);
            Boolean afterTo = currentTime.after(toDate);

            if (afterFrom && !afterTo) {
                isDo = true;
            } else {
                isDo = false;
            }
        } catch (ParseException e) {
            isDo = false;
            e.printStackTrace();
        }
        return isDo;
    }

    public static String getMillisecondsToDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return formatter.format(new Date(milliSeconds));
    }

    public static String getNotificationWhenTime() {
        SimpleDateFormat fm = new SimpleDateFormat();
        fm.applyPattern(NOTIFICATION_WHEN_FORMAT);
        return fm.format(new Date().getTime());
    }

    /**
     * Current time as yyyyMMddHHmmss in Asia/Seoul, whatever the device zone.
     */
    public static String getNowDate() {
        SimpleDateFormat fm = new SimpleDateFormat();
        fm.applyPattern(DEFAULT_FORMAT);
        fm.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return fm.format(new Date().getTime());
    }

    public static String getNowDate(Long time) {
        SimpleDateFormat fm = new SimpleDateFormat();
        fm.applyPattern(DEFAULT_FORMAT);
        fm.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return fm.format(new Date(time));
    }

    public static String getNowDateMo() {
        SimpleDateFormat fm = new SimpleDateFormat();
        fm.applyPattern(DATE_FORMAT);
        fm.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return fm.format(new Date().getTime());
    }

    public static String getNowTime() {
        SimpleDateFormat fm = new SimpleDateFormat();
        fm.applyPattern(TIME_FORMAT);
        fm.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return getTimeChange(fm.format(new Date().getTime()), "24", "00");
    }

    /**
     * Replaces the first two characters only when time starts with form: ("003000", "00", "24")
     * gives "243000", and other input is returned unchanged.
     */
    private static String getTimeChange(String time, String form, String to) {
        int s = time.indexOf(form);
        if (s != -1 && s == 0) {
            return to + time.substring(2);
        }
        return time;
    }

    /**
     * Adds a fixed 24 hours to midnight of the parsed day in the default zone and formats the
     * result as yyyyMMdd.
     */
    public static String getTomorrowDate(String nowDate) {

        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

        Date difDate = null;

        try {
            difDate = formatter.parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 2. Calendar 세팅

        Calendar cal = Calendar.getInstance();

        long difDateL = difDate.getTime();     //  받아온 날짜를 millisecond로 변경

        final long a_day = 24 * 60 * 60 * 1000;     //  24시간 = 1일

        Date dateNew = new Date(difDateL + a_day);    // 입력 받은 날짜에 1일을 추가

        cal.setTime(dateNew);

        return formatter.format(cal.getTime());
    }

    /**
     * Subtracts a fixed 24 hours from now and formats that day in Asia/Seoul.
     */
    public static String getYesterdayDate() {
        SimpleDateFormat fm = new SimpleDateFormat();
        fm.applyPattern(DATE_FORMAT);
        fm.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        long dateL = new Date().getTime();     //  현재 시각을 millisecond로 변경
        final long a_day = -24 * 60 * 60 * 1000;     //  -24시간 = -1일

        Date dateNew = new Date(dateL + a_day);    // 현재 날짜에서 1일을 뺌

        return fm.format(dateNew);
    }

    /**
     * True only when endDate is strictly later, so equal dates give false; a parse error is
     * rethrown wrapped in a plain Exception.
     */
    public static boolean isDateAfter(String startDate, String endDate) throws Exception {

        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

        boolean inShowTime = false;

        try {
            Date start = formatter.parse(startDate);
            Date end = formatter.parse(endDate);
            if (end.after(start)) {
                inShowTime = true;
            }
        } catch (Exception e) {
            throw new Exception("error " + e);
        }

        if (inShowTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares full instants and changes startTime and endTime in place. For a window from 22:00
     * to 07:00 checked at 23:00, start moves to the next day's 22:00; end is before now and
     * start's day is now later, so end moves to the next day's 07:00. End is then after now and
     * before start, so the result is true. Checked at 12:00, start is not moved, end stays at
     * today's 07:00, and the result is false.
     */
    public static boolean isDoNotDisturb(Date currentTime, Date startTime, Date endTime) {
        boolean isDoNotDisturb = false;
        boolean isBeforeStart = startTime.before(currentTime);
        if (isBeforeStart) {
            // 현재 시각이 설정 시작 시간보다 나중인 경우 시작 시간을 하루 더 함
            startTime.setDate(startTime.getDate() + 1);
        }
        if (endTime.before(currentTime)) {
            // 현재 시각이 설정 종료 시간보다 나중인 경우 종료 시간을 하루 더 함
            SimpleDateFormat dayFormat = new SimpleDateFormat(DATE_FORMAT);
            if (dayFormat.format(startTime).compareTo(dayFormat.format(currentTime)) > 0) {
                endTime.setDate(endTime.getDate() + 1);
            }
        }

        /**
         * 현재 시각이 시작 시간과 종료 시간 사이에 있는 경우 방해금지 시간임을 표시
         * */
        if (endTime.after(currentTime) && endTime.before(startTime)) {
            isDoNotDisturb = true;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        CLog.i("DoNotDisturbTime -> " + isDoNotDisturb + " / " + dateFormat.format(currentTime) + " ~ " + dateFormat.format(startTime)
                + " currentTime " + dateFormat.format(endTime));
        return isDoNotDisturb;
    }

    /**
     * Same check as isDateAfter, but on yyyyMMddHHmmss timestamps, so two instants one second
     * apart already compare as ordered.
     */
    public static boolean isTimeAfter(String startTime, String endTime) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_FORMAT);
        boolean inShowTime = false;
        try {
            Date start = formatter.parse(startTime);
            Date end = formatter.parse(endTime);

            if (end.after(start)) {

                inShowTime = true;

            }
        } catch (Exception e) {
            throw new Exception("error " + e);
        }

        if (inShowTime) {
            return true;
        } else {
            return false;
        }
    }
}
