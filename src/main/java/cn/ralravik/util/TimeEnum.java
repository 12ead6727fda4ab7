package cn.ralravik.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time units of the history charts and their date list. HOUR is the half-hour slot of a day's
 * bars, DAY a calendar day, WEEK a week from Sunday, MONTH a calendar month. Units are counted back
 * from the current one: offset 0 is now, offset k is k units earlier. The history reaches back to
 * START, the start of the day one year ago (also named startTime and MAX_TIME by the callers).
 */
public enum TimeEnum {
	HOUR("HH:mm"), DAY("MM/dd"), WEEK("MM/dd"), MONTH("yyyy/MM");

	public static final long START = DAY.startOfPeriod(System.currentTimeMillis() - 365L * 24 * 60 * 60 * 1000);
	public static final long startTime = START;
	public static final long MAX_TIME = START;

	/** The labels of the 48 half-hour slots of a day, "00:00" to "23:30". */
	public static final String[] halfHourLabels = new String[48];

	static {
		for (int i = 0; i < halfHourLabels.length; i++) {
			halfHourLabels[i] = String.format(Locale.US, "%02d:%02d", i / 2, i % 2 * 30);
		}
	}

	private final String labelPattern;

	TimeEnum(String labelPattern) {
		this.labelPattern = labelPattern;
	}

	/** The start of the unit that holds time. */
	public long startOfPeriod(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (this == HOUR) {
			c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) < 30 ? 0 : 30);
			return c.getTimeInMillis();
		}
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.HOUR_OF_DAY, 0);
		if (this == WEEK) {
			c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
		} else if (this == MONTH) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	/** The start of the unit offset units before the current one. */
	public long startOf(int offset) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startOfPeriod(System.currentTimeMillis()));
		if (this == HOUR) {
			c.add(Calendar.MINUTE, -30 * offset);
		} else if (this == DAY) {
			c.add(Calendar.DAY_OF_MONTH, -offset);
		} else if (this == WEEK) {
			c.add(Calendar.DAY_OF_MONTH, -7 * offset);
		} else {
			c.add(Calendar.MONTH, -offset);
		}
		return c.getTimeInMillis();
	}

	/** The end of that unit, which is the start of the next one. */
	public long endOf(int offset) {
		return startOf(offset - 1);
	}

	/** How many units lie between the unit that holds time and the current one. */
	public int countFrom(long time) {
		long from = startOfPeriod(time);
		long now = startOfPeriod(System.currentTimeMillis());
		if (this == MONTH) {
			Calendar a = Calendar.getInstance();
			a.setTimeInMillis(from);
			Calendar b = Calendar.getInstance();
			b.setTimeInMillis(now);
			return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
		}
		long unit = this == HOUR ? 30 * 60 * 1000L : this == DAY ? 24 * 60 * 60 * 1000L : 7 * 24 * 60 * 60 * 1000L;
		// rounded, so a daylight-saving hour does not lose a day
		return (int) Math.round((now - from) / (double) unit);
	}

	/** The label of the unit offset units before the current one. */
	public String labelOf(int offset) {
		return new SimpleDateFormat(labelPattern, Locale.getDefault()).format(new Date(startOf(offset)));
	}
}
