package com.app.utils.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Unless noted, inputs are Unix timestamps in seconds as decimal strings. They are multiplied by
 * 1000 for Date and formatted in the default time zone.
 */
public class StringUtil {

    /**
     * 返回yyyy-MM-dd HH:mm格式的日期
     * 参数为空或为"null"时返回空字符串
     */
    public static String formatDateMinute(String date) {
        String dateString;
        // The literal "null" is handled like an empty value. Any other non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(date) && !"null".equals(date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Long timestamp = Long.valueOf(date);
            dateString = formatter.format(new Date(timestamp * 1000L));
        } else {
            dateString = "";
        }
        return dateString;
    }

    /**
     * 时间戳格式化为秒表示的日期时间字符串
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTimeSeconds(String seconds) {
        // There is no empty check: null or non-numeric input throws NumberFormatException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = Long.valueOf(seconds);
        String dateString = formatter.format(new Date(timestamp * 1000L));
        return dateString;
    }

    /**
     * 将时间戳格式化为日期
     * @param date 形如1454074442
     * @return 2016.01.29
     */
    public static String formatDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Long timestamp = Long.valueOf(date);
        String dateString = formatter.format(new Date(timestamp * 1000L));
        return dateString;
    }

    /**
     * 将时间戳格式化为日（dd），解析失败返回null
     */
    public static String formatDay(String date) {
        // Only NumberFormatException is caught, and in that case null is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String dateString = null;

        try {
            Long timestamp = Long.valueOf(date);
            dateString = formatter.format(new Date(timestamp * 1000L));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将时间戳格式化为年
     * @param date 形如1454074442
     * @return 2016
     */
    public static String formatYear(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Long timestamp = Long.valueOf(date);
        String dateString = formatter.format(new Date(timestamp * 1000L));
        return dateString;
    }

    /**
     * 将时间戳格式化为月日
     * @param date 形如1454074442
     * @return 01-29
     */
    public static String formatMonthDay(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        Long timestamp = Long.valueOf(date);
        String dateString = formatter.format(new Date(timestamp * 1000L));
        return dateString;
    }


    /**
     * 转化时间戳为相对时间显示
     * 当天：今天 时:分
     * 同月前一天：昨天时:分
     * 其余：月-日 时:分
     */
    public static String formatRelativeTime(String date) {
        String dateString;
        if (!TextUtils.isEmpty(date) && !"null".equals(date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            //当前时间
            String[] startTimes = formatter.format(new Date(System.currentTimeMillis())).split("-");
            //时间戳转时间
            Long timestamp = Long.valueOf(date);
            String[] endTimes = formatter.format(new Date(timestamp * 1000L)).split("-");

            // Fields after split: [0] year, [1] month, [2] day, [3] hour, [4] minute. "Yesterday"
            // is detected only within the same month, so the last day of the previous month gets
            // the month-day form. "昨天" has no space before the time, unlike "今天 ".
            if (startTimes[0].equals(endTimes[0])) {
                if (startTimes[1].equals(endTimes[1])) {
                    if (startTimes[2].equals(endTimes[2])) {
                        dateString = "今天" + " " + endTimes[3] + ":" + endTimes[4];
                    } else if (Integer.parseInt(startTimes[2]) - Integer.parseInt(endTimes[2]) == 1) {
                        dateString = "昨天" + endTimes[3] + ":" + endTimes[4];
                    } else {
                        dateString = endTimes[1] + "-" + endTimes[2] + " " + endTimes[3] + ":" + endTimes[4];
                    }
                } else {
                    dateString = endTimes[1] + "-" + endTimes[2] + " " + endTimes[3] + ":" + endTimes[4];
                }
            } else {
                dateString = endTimes[1] + "-" + endTimes[2] + " " + endTimes[3] + ":" + endTimes[4];
            }
        } else {
            dateString = "";
        }
        return dateString;
    }

    /**
     * 将时间戳转换为相对时间，其余日期显示年-月-日 时:分
     */
    public static String formatRelativeDateTime(String date) {
        String dateString;
        if (!TextUtils.isEmpty(date) && !"null".equals(date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            //当前时间
            String[] startTimes = formatter.format(new Date(System.currentTimeMillis())).split("-");
            //时间戳转时间
            Long timestamp = Long.valueOf(date);
            String[] endTimes = formatter.format(new Date(timestamp * 1000L)).split("-");

            // Same field layout and same-month "yesterday" rule as formatRelativeTime, but older
            // dates include the year.
            if (startTimes[0].equals(endTimes[0])) {
                if (startTimes[1].equals(endTimes[1])) {
                    if (startTimes[2].equals(endTimes[2])) {
                        dateString = "今天 " + endTimes[3] + ":" + endTimes[4];
                    } else if (Integer.parseInt(startTimes[2]) - Integer.parseInt(endTimes[2]) == 1) {
                        dateString = "昨天" + endTimes[3] + ":" + endTimes[4];
                    } else {
                        dateString = endTimes[0] + "-" + endTimes[1] + "-" + endTimes[2] + " " + endTimes[3] + ":" + endTimes[4];
                    }
                } else {
                    dateString = endTimes[0] + "-" + endTimes[1] + "-" + endTimes[2] + " " + endTimes[3] + ":" + endTimes[4];
                }
            } else {
                dateString = endTimes[0] + "-" + endTimes[1] + "-" + endTimes[2] + " " + endTimes[3] + ":" + endTimes[4];
            }
        } else {
            dateString = "";
        }
        return dateString;
    }

    /**
     * A single shared instance. SimpleDateFormat keeps mutable state, so call this from one thread
     * at a time.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * 默认格式：HH:mm
     */
    public static String formatTimeMinute(long timestamp){
     // Takes seconds as a long, unlike the String-taking siblings.
     return timeFormat.format(new Date(timestamp*1000L));
    }

    /**
     * HH:mm:ss
     */
    public static String formatTimeSeconds(String timestamp){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Long timestamps = Long.valueOf(timestamp);
        return formatter.format(new Date(timestamps*1000L));
    }

    /**
     * MM-dd HH:mm:ss
     */
    public static String formatMonthDayTime(String timestamp){
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        Long timestamps = Long.valueOf(timestamp);
        return formatter.format(new Date(timestamps*1000L));
    }

    /**
     * 格式化当前日期
     */
    public static String formatNow(String regular) {
        // regular is a SimpleDateFormat pattern. An invalid pattern throws
        // IllegalArgumentException.
        Long timestamp = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(regular);
        return formatter.format(new Date(timestamp));
    }

    /**
     * 按指定格式返回相对今天偏移若干天的日期
     * @param regular 日期格式
     * @param dayCount 以今天为基准相加或减少天数
     */
    public static String formatDateOffset(String regular, int dayCount) {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(regular);
        now.setTime(new Date());
        // Adding days rolls across month and year boundaries, e.g. -1 on the first of a month
        // gives the last day of the previous month.
        now.add(Calendar.DATE, dayCount);
        return simpleDateFormat.format(now.getTime());
    }

	private static SimpleDateFormat weekdayFormat = new SimpleDateFormat("yyyy.MM.dd  EEEE");

	/**
	 * 转换为日期+星期（yyyy.MM.dd  EEEE），失败返回null
	 * @param timestamp 单位秒
	 */
	public static String formatWeekday(String timestamp) {
		String weekday = null;
		try {
			// Any failure, including null or non-numeric input, returns null. This uses the shared
			// weekdayFormat instance.
			weekday = weekdayFormat.format(new Date(Long.valueOf(timestamp) * 1000L));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekday;
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

	/**
	 * Null or empty input returns "". Unparsable text keeps time at 0 and formats that instant.
	 */
	public static String formatDateOrEmpty(String timestamp) {
		long time = 0;
		String date = "";
		if(!TextUtils.isEmpty(timestamp)) {
			try {
				time = Long.valueOf(timestamp);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			date = dateFormat.format(new Date(time * 1000));
		}
		return date;
	}

	/**
	 * Parses "yyyy/MM/dd" into milliseconds, not seconds, at local midnight. On a parse failure it
	 * returns the current time instead.
	 */
	public static long parseDate(String date) {
		long time = System.currentTimeMillis();
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd");
		try {
			time = simpleDateFormat.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 秒数转成时:分:秒格式，不够两位的补0
	 */
	public static String formatDuration(String duration) {
		// e.g. "3725" gives 3725/3600 = 1 h, 125/60 = 2 min and 5 s, so "01:02:05". Hours do not
		// wrap at 24: 360000 gives "100:00:00". Non-numeric input returns "".
		if (TextUtils.isEmpty(duration)) {
			return "";
		}
		String mDurationStr = "";
		try {
			int mDuration = Integer.valueOf(duration);
			int hour = mDuration / 3600;
			int minute = (mDuration - hour * 3600) / 60;
			int second = mDuration - hour * 3600 - minute * 60;
			String hourStr = hour < 10 ? "0" + hour : hour + "";
			String minuteStr = minute < 10 ? "0" + minute : minute + "";
			String secondStr = second < 10 ? "0" + second : second + "";
			mDurationStr = hourStr + ":" + minuteStr + ":" + secondStr;
		} catch (Exception e) {
		}
		return mDurationStr;
	}
}
