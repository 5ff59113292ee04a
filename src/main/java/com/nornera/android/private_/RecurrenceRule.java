/*
 * Holds a recurrence rule: expiry, frequency, interval, exception dates and lists of day, week and
 * month selectors, with setters that throw InvalidParameterException for out-of-range values.
 * fromMap builds one from a string-keyed map through ValueConverter, reading only the selector
 * lists that fit the frequency: yearly takes days and months in year, monthly takes days in month
 * and week numbers, weekly takes days in week, and daily takes none. equals and hashCode cover all
 * nine fields, with null matching null.
 */
package com.nornera.android.private_;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecurrenceRule
{
	private Date expires;
	private String frequency;
	/**
	 * Defaults to 1; fromMap replaces it only when the "interval" key is present, storing whatever
	 * toInteger returns.
	 */
	private Integer interval = 1;
	private List<Date> exceptionDates;
	private List<Integer> daysInWeek;
	private List<Integer> daysInMonth;
	private List<Integer> daysInYear;
    private List<Integer> weeksInYear;
    private List<Integer> monthsInYear;


	/**
	 * Values are converted and then passed to the validating setters, so an out-of-range value or
	 * an unknown frequency throws out of fromMap instead of being skipped.
	 */
	public static RecurrenceRule fromMap(Map<String, Object> map)
	{
		RecurrenceRule rule = new RecurrenceRule();
		if(map.containsKey("interval"))
		{
			rule.setInterval(ValueConverter.toInteger(map.get("interval")));
		}
		// Expires and exception dates are set whether or not their keys exist, so a missing key
		// stores whatever the converter returns for null.
		rule.setExpires(ValueConverter.toDate(map.get("expires"), DateFormats.defaultFormat()));
		rule.setExceptionDates(ValueConverter.toDateList(map.get("exceptionDates"), DateFormats.defaultFormat()));
		String frequency = ValueConverter.toStringValue(map.get("frequency"));
		if (frequency != null)
		{
			rule.setFrequency(frequency);
			// An unknown frequency never reaches the switch because setFrequency above has already
			// thrown; "daily" falls to default and reads no selector lists.
			switch (frequency) {
				case "yearly":
					rule.setDaysInYear(ValueConverter.toIntegerList(map.get("daysInYear")));
					rule.setMonthsInYear(ValueConverter.toIntegerList(map.get("monthsInYear")));
					break;
				case "monthly":
					rule.setDaysInMonth(ValueConverter.toIntegerList(map.get("daysInMonth")));
					// The "weeksInMonth" entry is stored through setWeeksInYear, so its values
					// must lie in -3 to 4.
					rule.setWeeksInYear(ValueConverter.toIntegerList(map.get("weeksInMonth")));
					break;
				case "weekly":
					rule.setDaysInWeek(ValueConverter.toIntegerList(map.get("daysInWeek")));
					break;
				default:
			}
		}
		return rule;
	}

	public Date getExpires()
	{
		return expires;
	}

	public void setExpires(Date expires)
	{
		this.expires = expires;
	}

	public String getFrequency()
	{
		return frequency;
	}

	public void setFrequency(String frequency)
	{
		// Null is accepted and clears the frequency; matching is case-sensitive, so "Weekly"
		// throws.
		if(frequency == null || frequency.equals("daily") || frequency.equals("weekly") || frequency.equals("monthly")
				|| frequency.equals("yearly"))
		{
			this.frequency = frequency;
		}
		else
		{
			throw new InvalidParameterException("Invalid parameter: " + frequency
					+ ". Expected values: 'daily', 'weekly', 'monthly' or 'yearly'.");
		}
	}

	public Integer getInterval()
	{
		return interval;
	}

	public void setInterval(Integer interval)
	{
		this.interval = interval;
	}

	public List<Date> getExceptionDates()
	{
		return exceptionDates;
	}

	public void setExceptionDates(List<Date> exceptionDates)
	{
		this.exceptionDates = exceptionDates;
	}

	public List<Integer> getDaysInWeek()
	{
		return daysInWeek;
	}

	public void setDaysInWeek(List<Integer> daysInWeek)
	{
		if(daysInWeek != null)
		{
			for(Integer day : daysInWeek)
			{
				// Null elements are rejected as well; an empty list passes and is stored. Example:
				// [0, 6] is accepted, while [7] throws.
				if(day == null || day < 0 || day > 6)
				{
					throw new InvalidParameterException("Invalid parameter for dayInWeek: " + day
							+ ". The valid values are [0..6].");
				}
			}
		}

		// The caller's list object is kept and later returned by the getter as is.
		this.daysInWeek = daysInWeek;
	}

	public List<Integer> getDaysInMonth()
	{
		return daysInMonth;
	}

	public void setDaysInMonth(List<Integer> daysInMonth)
	{
		if(daysInMonth != null)
		{
			for(Integer day : daysInMonth)
			{
				// The range includes 0 and negatives down to -30; for example -31 and 32 throw.
				if(day == null || day < -30 || day > 31)
				{
					throw new InvalidParameterException("Invalid parameter for dayInMonth: " + day
							+ ". The valid values are [-30..31].");
				}
			}
		}
		this.daysInMonth = daysInMonth;
	}

	public List<Integer> getDaysInYear()
	{
		return daysInYear;
	}

	public void setDaysInYear(List<Integer> daysInYear)
	{
		if(daysInYear != null)
		{
			for(Integer day : daysInYear)
			{
				// Accepts -364 to 365, so 366 or -365 throws.
				if(day == null ||day < -364 || day > 365)
				{
					throw new InvalidParameterException("Invalid parameter for dayInYear: " + day
							+ ". The valid values are [-364..365].");
				}
			}
		}
		this.daysInYear = daysInYear;
	}

    /**
     * There is no getter for this list, though equals and hashCode include it.
     */
    public void setWeeksInYear(List<Integer> weeksInYear)
    {
        if(weeksInYear != null)
        {
            for(Integer week : weeksInYear)
            {
                if(week == null ||week < -3 || week > 4)
                {
                    throw new InvalidParameterException("Invalid parameter for weeksInYear: " + week
                            + ". The valid values are [-3..4].");
                }
            }
        }
        this.weeksInYear = weeksInYear;
    }

    public List<Integer> getMonthsInYear()
	{
		return monthsInYear;
	}

	public void setMonthsInYear(List<Integer> monthsInYear)
	{
		if(monthsInYear != null)
		{
			for(Integer month : monthsInYear)
			{
				// Month 0 fails the <= 0 test, so the accepted range is 1 to 12.
				if(month == null || month <= 0 || month > 12)
				{
					throw new InvalidParameterException("Invalid parameter for monthInYear: " + month
							+ ". The valid values are [1..12].");
				}
			}
		}

		this.monthsInYear = monthsInYear;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		// Comparing getClass means a subclass instance never equals a plain RecurrenceRule.
		if (o == null || getClass() != o.getClass()) return false;
		RecurrenceRule that = (RecurrenceRule) o;
		return (expires != null ? expires.equals(that.expires) : that.expires == null) && (frequency != null ? frequency.equals(that.frequency) : that.frequency == null) && (interval != null ? interval.equals(that.interval) : that.interval == null) && (exceptionDates != null ? exceptionDates.equals(that.exceptionDates) : that.exceptionDates == null) && (daysInWeek != null ? daysInWeek.equals(that.daysInWeek) : that.daysInWeek == null) && (daysInMonth != null ? daysInMonth.equals(that.daysInMonth) : that.daysInMonth == null) && (daysInYear != null ? daysInYear.equals(that.daysInYear) : that.daysInYear == null) && (weeksInYear != null ? weeksInYear.equals(that.weeksInYear) : that.weeksInYear == null) && (monthsInYear != null ? monthsInYear.equals(that.monthsInYear) : that.monthsInYear == null);

	}

	@Override
	public int hashCode()
	{
		// Each step multiplies by 31 and adds the next field's hash, wrapping on int overflow.
		// Example: a new rule with nothing set has only interval 1, which is multiplied by 31 six
		// times, giving 887503681.
		int result = (expires != null ? expires.hashCode() : 0) * 31;
		result += (frequency != null ? frequency.hashCode() : 0);
		result *= 31;
		result += (interval != null ? interval.hashCode() : 0);
		result *= 31;
		result += (exceptionDates != null ? exceptionDates.hashCode() : 0);
		result *= 31;
		result += (daysInWeek != null ? daysInWeek.hashCode() : 0);
		result *= 31;
		result += (daysInMonth != null ? daysInMonth.hashCode() : 0);
		result *= 31;
		result += (daysInYear != null ? daysInYear.hashCode() : 0);
		result *= 31;
        result += (weeksInYear != null ? weeksInYear.hashCode() : 0);
        result *= 31;
		result += (monthsInYear != null ? monthsInYear.hashCode() : 0);
		return result;
	}
}
