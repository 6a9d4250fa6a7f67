/*
 * Turns a Date into display text relative to the device clock. A date from today that is less than
 * an hour old becomes a minute count with two resource words, and their order depends on the
 * locale language. Any other date becomes a day part plus a separator and a time. The day part is
 * a label for today or for yesterday, or a date pattern with or without the year. The time uses a
 * 24-hour or a 12-hour pattern, chosen by the device setting.
 */
package app.date;

import android.content.Context;
import android.text.format.DateFormat;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RelativeDateFormatter
{
	public Context context;

	static
	{
		k.a.a.a.a(-3043992996188L);
	}

	public RelativeDateFormatter(Context context)
	{
		this.context = context;
	}

	/**
	 * Example: 25 minutes ago today gives 1,500,000 ms, under 3,600,000, so the result is the
	 * count 25. 70 minutes ago gives the today label plus the time. 10 minutes ago but before
	 * midnight fails isToday, so it gets the yesterday label.
	 */
	public String format(Date date)
	{
		// The locale comes from a string resource, not from the system. It sets the language check
		// and the language of every date pattern below.
		Locale locale = new Locale(App.instance.getStringFromRes(context, R.string.ea));
		String resultString = k.a.a.a.a(-2975273519452L);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		boolean isForToday = isToday(calendar);
		Calendar yesterday = Calendar.getInstance();
		// Subtracting one day of year also rolls back the year, so on January 1 this matches
		// December 31 of the previous year.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		boolean isForYesterday = calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);

		long sixtyMinutesInMs = TimeUnit.HOURS.toMillis(1);
		long currentTimeInMs = Calendar.getInstance().getTimeInMillis();
		long differenceInMs = currentTimeInMs - calendar.getTimeInMillis();

		int differenceInMinutes = -1;
		// A future time today gives a negative difference. toMinutes truncates toward zero, so up
		// to a minute ahead yields 0 and is still shown as a minute count. Further ahead gives a
		// negative count and falls through to the absolute format.
		if (isToday(calendar) && differenceInMs < sixtyMinutesInMs)
		{
			differenceInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(differenceInMs);
		}

		if (differenceInMinutes != -1 && differenceInMinutes >= 0)
		{
			// Only this language puts the first resource word before the number. The other branch
			// puts the number first and that word last.
			if (locale.getLanguage().equals(k.a.a.a.a(-2996748355932L)))
			{
				return resultString +
						App.instance.getStringFromRes(context, R.string.ao) +
						k.a.a.a.a(-3009633257820L) +
						differenceInMinutes +
						k.a.a.a.a(-3018223192412L) +
						App.instance.getStringFromRes(context, R.string.ew);
			}
			else
			{
				return resultString +
						differenceInMinutes +
						k.a.a.a.a(-3026813127004L) +
						App.instance.getStringFromRes(context, R.string.ew) +
						k.a.a.a.a(-3035403061596L) +
						App.instance.getStringFromRes(context, R.string.ao);
			}
		}

		SimpleDateFormat dateWithYearFormat = new SimpleDateFormat(App.instance.getStringFromRes(context, R.string.nc), locale);
		SimpleDateFormat dateWithoutYearFormat = new SimpleDateFormat(App.instance.getStringFromRes(context, R.string.nd), locale);
		SimpleDateFormat defaultTimeFormat = new SimpleDateFormat(App.instance.getStringFromRes(context, R.string.gc), locale);
		SimpleDateFormat timeFormat12Format = new SimpleDateFormat(App.instance.getStringFromRes(context, R.string.ar), locale);

		if (isForToday)
		{
			resultString += App.instance.getStringFromRes(context, R.string.mr).toLowerCase();
		}
		if (isForYesterday)
		{
			resultString += App.instance.getStringFromRes(context, R.string.nf).toLowerCase();
		}
		if (!isForToday && !isForYesterday)
		{
			// The year is left out only for dates in the current calendar year.
			if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
			{
				resultString += dateWithoutYearFormat.format(date);
			}
			else
			{
				resultString += dateWithYearFormat.format(date);
			}
		}
		resultString += k.a.a.a.a(-2979568486748L) + App.instance.getStringFromRes(context, R.string.aw) + k.a.a.a.a(-2988158421340L);


		// The choice follows the device's 12/24-hour setting, not the locale.
		if (DateFormat.is24HourFormat(context))
		{
			resultString += defaultTimeFormat.format(date);
		}
		else
		{
			resultString += timeFormat12Format.format(date);
		}

		return resultString;
	}

	public final boolean isToday(Calendar calendar)
	{
		Calendar today = Calendar.getInstance();
		return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}
}
