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
		return dateFormat.format( calendar.getTime() );
	}

	/**
	 * Compares only the day of month, so the same day in another month also counts as today or
	 * yesterday.
	 */
	public String getDayLabel() {

		{
			int day = calendar.get( Calendar.DAY_OF_MONTH );
			int nowDay = Calendar.getInstance().get( Calendar.DAY_OF_MONTH );
			boolean isToday = (day == nowDay);

			if (isToday) {
				return App.instance.getApplicationContext().getResources().getString(  R.string.mr);
			}
		}

		{
			// Subtracting one day through Calendar rolls across month ends, e.g. the 1st gives the
			// previous month's last day.
			int day = calendar.get( Calendar.DAY_OF_MONTH );
			Calendar nowD = Calendar.getInstance();
			nowD.add( Calendar.DAY_OF_MONTH, -1 );
			int nowDay = nowD.get( Calendar.DAY_OF_MONTH );
			boolean isToday = (day == nowDay);

			if (isToday) {
				return App.instance.getApplicationContext().getResources().getString( R.string.nf );
			}
		}

		return dateFormat.format( calendar.getTime() );
	}

	public static int counter = 0;
}
