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
			int currentyy, currentmm, currentdd;
			int totyy, totmm, totdd;
			calendar.setTimeInMillis(now);
			currentyy = calendar.get(Calendar.YEAR);
			currentmm = calendar.get(Calendar.MONTH) + 1;
			currentdd = calendar.get(Calendar.DATE);

			calendar.setTimeInMillis(timestamp);
			totyy = calendar.get(Calendar.YEAR);
			totmm = calendar.get(Calendar.MONTH) + 1;
			totdd = calendar.get(Calendar.DATE);

			if ((currentyy == totyy) && (currentmm == totmm)) {
				int days = currentdd - totdd;
				str = String.format(context
						.getString(R.string.wy_label_before_x_day), days);
			} else if (currentyy == totyy) {
				if (this.includeTime) {
					str = String.format(context
							.getString(R.string.wy_date_format_MMddHHmm), new Object[] {
								Integer.valueOf(totmm), Integer.valueOf(totdd),
								Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
								Integer.valueOf(calendar.get(Calendar.MINUTE)) });
				} else {
					str = String.format(context
							.getString(R.string.wy_date_format_MMdd), new Object[] {
								Integer.valueOf(totmm), Integer.valueOf(totdd),
								Integer.valueOf(calendar.get(Calendar.HOUR)),
								Integer.valueOf(calendar.get(Calendar.MINUTE)) });
				}
			} else if (this.includeTime) {
				str = String.format(context
						.getString(R.string.wy_date_format_yyyyMMddHHmm), new Object[] {
							Integer.valueOf(totyy), Integer.valueOf(totmm),
							Integer.valueOf(totdd), Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
							Integer.valueOf(calendar.get(Calendar.MINUTE)) });
			} else {
				str = String.format(context
						.getString(R.string.wy_date_format_yyyyMMdd), new Object[] {
							Integer.valueOf(totyy), Integer.valueOf(totmm),
							Integer.valueOf(totdd), Integer.valueOf(calendar.get(Calendar.HOUR)),
							Integer.valueOf(calendar.get(Calendar.MINUTE)) });
			}
		}

		return str;
	}
}
