/*
 * Turns the wrapped Calendar into a label for the user. getDateText always formats the date with
 * the instance's SimpleDateFormat. getDayLabel returns the app's string for today or yesterday
 * when the date matches, and otherwise falls back to the same formatted date. The calendar is held
 * by reference, so later changes to it change later labels.
 */
package app.statistics.date;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateLabelFormatter {
	public Calendar calendar;
	public SimpleDateFormat dateFormat =
			new SimpleDateFormat( k.a.a.a.a( -174954842460L ), new Locale( k.a.a.a.a( -230789417308L ) ) );

	public DateLabelFormatter( Calendar calendar) {
		this.calendar = calendar;
	}

	public String getDateText() {
		// Uses the formatted date only, never the today or yesterday wording.
		return dateFormat.format( calendar.getTime() );
	}

	/**
	 * Compares the day of the year and the year, so only today and yesterday themselves are named.
	 */
	public String getDayLabel() {

		{
			int day = calendar.get( Calendar.DAY_OF_YEAR );
			// Today is read at call time, so the same calendar can be labelled differently on
			// another day.
			Calendar now = Calendar.getInstance();
			int nowDay = now.get( Calendar.DAY_OF_YEAR );
			boolean isToday = (day == nowDay && calendar.get( Calendar.YEAR ) == now.get( Calendar.YEAR ));

			if (isToday) {
				return App.instance.getApplicationContext().getResources().getString(  R.string.mr);
			}
		}

		{
			int day = calendar.get( Calendar.DAY_OF_YEAR );
			Calendar nowD = Calendar.getInstance();
			// Stepping back one day also moves the year at a year boundary; on 1 January 2024 this
			// gives day 365 of 2023, matching a calendar on 31 December 2023.
			nowD.add( Calendar.DAY_OF_MONTH, -1 );
			int nowDay = nowD.get( Calendar.DAY_OF_YEAR );
			boolean isToday = (day == nowDay && calendar.get( Calendar.YEAR ) == nowD.get( Calendar.YEAR ));

			if (isToday) {
				return App.instance.getApplicationContext().getResources().getString( R.string.nf );
			}
		}

		return dateFormat.format( calendar.getTime() );
	}

	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int counter = 0;
}
