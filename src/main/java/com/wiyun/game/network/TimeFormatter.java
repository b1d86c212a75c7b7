/*
 * Turns a past timestamp into a relative label. Under a day it uses seconds, minutes, hours, or
 * hours and minutes; beyond that it uses days within the same calendar month, or else a month-day
 * or year-month-day date. includeTime selects the formats that add hour and minute. One Calendar
 * is reused across calls, so an instance is not for concurrent use.
 */
package com.wiyun.game.network;

import android.content.Context;

import com.wiyun.game.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeFormatter {
	private Calendar calendar;
	private boolean includeTime;

	public TimeFormatter(boolean includeTime) {
		this.includeTime = includeTime;
		this.calendar = GregorianCalendar.getInstance();
	}

	public String format(Context context, long timestamp) {
		long now = System.currentTimeMillis();
		long delta = now - timestamp;

		String str;
		// Future timestamps give a negative delta and land here too, as does anything up to one
		// second.
		if (delta <= 1000L) {
			str = String.format(context
					.getString(R.string.wy_label_before_x_second), 1);
		} else if (delta < 60000L) {
			str = String.format(context
					.getString(R.string.wy_label_before_x_second), delta / 1000L);
		} else if (delta < 3600000L) {
			str = String.format(context
					.getString(R.string.wy_label_before_x_minute), delta / 60000L);
		} else if (delta < 86400000L) {
			// For example, a delta of 5,400,000 ms gives hr 1 and min 30; a whole hour uses the
			// shorter hour-only format.
			long hr = delta / 3600000L;
			long min = delta % 3600000L / 60000L;
			if (min == 0L) {
				str = String.format(context
						.getString(R.string.wy_label_before_x_hour), hr);
			} else {
				str = String.format(context
						.getString(R.string.wy_label_before_x_hour_minute), new Object[] {
							hr, min });
			}
		} else {
			int nowYear, nowMonth, nowDay;
			int year, month, day;
			calendar.setTimeInMillis(now);
			nowYear = calendar.get(Calendar.YEAR);
			nowMonth = calendar.get(Calendar.MONTH) + 1;
			nowDay = calendar.get(Calendar.DATE);

			// Loading timestamp last means the hour and minute read below belong to timestamp, not
			// to now.
			calendar.setTimeInMillis(timestamp);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DATE);

			if ((nowYear == year) && (nowMonth == month)) {
				// For example, now on the 20th and timestamp on the 17th gives 3.
				int days = nowDay - day;
				str = String.format(context
						.getString(R.string.wy_label_before_x_day), days);
			} else if (nowYear == year) {
				if (this.includeTime) {
					str = String.format(context
							.getString(R.string.wy_date_format_MMddHHmm), new Object[] {
								Integer.valueOf(month), Integer.valueOf(day),
								Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
								Integer.valueOf(calendar.get(Calendar.MINUTE)) });
				} else {
					// Calendar.HOUR is the 12-hour field; String.format ignores any arguments the
					// pattern does not reference.
					str = String.format(context
							.getString(R.string.wy_date_format_MMdd), new Object[] {
								Integer.valueOf(month), Integer.valueOf(day),
								Integer.valueOf(calendar.get(Calendar.HOUR)),
								Integer.valueOf(calendar.get(Calendar.MINUTE)) });
				}
			} else if (this.includeTime) {
				str = String.format(context
						.getString(R.string.wy_date_format_yyyyMMddHHmm), new Object[] {
							Integer.valueOf(year), Integer.valueOf(month),
							Integer.valueOf(day), Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
							Integer.valueOf(calendar.get(Calendar.MINUTE)) });
			} else {
				str = String.format(context
						.getString(R.string.wy_date_format_yyyyMMdd), new Object[] {
							Integer.valueOf(year), Integer.valueOf(month),
							Integer.valueOf(day), Integer.valueOf(calendar.get(Calendar.HOUR)),
							Integer.valueOf(calendar.get(Calendar.MINUTE)) });
			}
		}

		return str;
	}
}
