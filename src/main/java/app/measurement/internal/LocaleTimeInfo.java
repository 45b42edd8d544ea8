/*
 * Captures the device's UTC offset in minutes and a lowercase language-country tag in
 * collectTimeZoneAndLocale, and hands both out through getters that call checkInitialized before
 * reading.
 */
package app.measurement.internal;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import text.ToStringHelper;

public final class LocaleTimeInfo extends InitializedComponent
{
	public long offsetMinutes;
	public String localeTag;

	public LocaleTimeInfo(ArrivalViewModel host)
	{
		super(host);
	}

	@Override public final boolean collectTimeZoneAndLocale()
	{
		// For example, a zone at UTC+5:30 with no daylight saving sums to 19800000 ms, which
		// converts to 330 minutes.
		Calendar cal = Calendar.getInstance();
		// Offset from UTC in minutes, daylight saving included.
		offsetMinutes = TimeUnit.MINUTES.convert(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET), TimeUnit.MILLISECONDS);
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// Language "pt" with country "BR" gives "pt-br"; an empty country gives "pt-".
		localeTag = ToStringHelper.concat(language.toLowerCase(Locale.ENGLISH), "-", country.toLowerCase(Locale.ENGLISH));
		return false;
	}

	public final long getOffsetMinutes()
	{
		checkInitialized();
		return offsetMinutes;
	}

	public final String getLocaleTag()
	{
		checkInitialized();
		return localeTag;
	}
}
