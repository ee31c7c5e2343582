/*
 * Holds a day, month and year in a Calendar, built from numbers or parsed text, and does day
 * arithmetic with its own month-length and leap-year tables. Every constructor goes through
 * setDate, which stores the 1-based month as Calendar's 0-based one, and the getters convert it
 * back. addDays changes this object in place, while withDaysAdded, nextDay and previousDay return
 * new objects.
 */
import java.util.Calendar;

public class
CalendarDate
{
    private Calendar calendar;

    public
    CalendarDate() { calendar = Calendar.getInstance(); }

    public
    CalendarDate(int day, int month, int year) { setDate(day, month, year); }

    /**
     * Parses day/month/year text such as "5/3/24", splitting at the first slash and then at the
     * next; a missing slash or a non-number is rethrown as a RuntimeException naming the input.
     */
    public
    CalendarDate(String date)
    {
        try
        {
            String workString = date;

            int ind = workString.indexOf('/');
            int day = Integer.parseInt(workString.substring(0, ind));
            workString = workString.substring(ind + 1);

            ind = workString.indexOf('/');
            int month = Integer.parseInt(workString.substring(0, ind));
            workString = workString.substring(ind + 1);

            int year = Integer.parseInt(workString);
            setDate(day, month, year);
        }
        catch (Exception e)
        {
            throw new RuntimeException("This date is invalid (" + date + "):" + e);
        }
    }

    private void
    setDate(int day, int month, int year)
    {
        // A fresh instance keeps the current time of day, so only day, month and year are set
        // here.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month - 1);
        // Years below 2000 are shifted up by 2000, so 24 becomes 2024.
        if (year < 2000) { year += 2000; }
        calendar.set(Calendar.YEAR, year);
    }

    public int getDay()   { return calendar.get(Calendar.DAY_OF_MONTH); }
    public int getMonth() { return calendar.get(Calendar.MONTH) + 1; }
    public int getYear()  { return calendar.get(Calendar.YEAR); }

    public String
    getDayName()
    {
        switch (calendar.get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.SUNDAY:    return "Sun";
            case Calendar.MONDAY:    return "Mon";
            case Calendar.TUESDAY:   return "Tue";
            case Calendar.WEDNESDAY: return "Wed";
            case Calendar.THURSDAY:  return "Thu";
            case Calendar.FRIDAY:    return "Fri";
            case Calendar.SATURDAY:  return "Sat";
            default:                 return "Error(" + calendar.get(Calendar.DAY_OF_WEEK) + ")";
        }
    }

    /**
     * Moves forward when addingDays is true, otherwise back, by daysNumber days, walking whole
     * months by hand. Forward, diff is the days left in this month: 30 Jan plus 5 gives diff 1,
     * leaving 4 after the step into February, whose 28 days are not below 4, so the result is 4
     * Feb.
     */
    public void
    addDays(boolean addingDays, int daysNumber)
    {
        if (addingDays)
        {
            int currentMonth = getMonth();

            int diff = daysInMonth(currentMonth, getYear()) - getDay();
            if (daysNumber < diff)
            {
                calendar.set(Calendar.DAY_OF_MONTH, getDay() + daysNumber);
            }
            else
            {
                daysNumber -= diff;
                currentMonth++;
                int currentYear = getYear();
                if (currentMonth == 13) { currentMonth = 1; currentYear++; }

                diff = daysInMonth(currentMonth, currentYear);
                // Each pass skips a whole month shorter than the days still to add, rolling the
                // year after December.
                while (diff < daysNumber)
                {
                    daysNumber -= diff;
                    currentMonth++;
                    if (currentMonth == 13) { currentMonth = 1; currentYear++; }
                    diff = daysInMonth(currentMonth, currentYear);
                }
                calendar.set(Calendar.DAY_OF_MONTH, daysNumber);
                calendar.set(Calendar.MONTH, currentMonth - 1);
                calendar.set(Calendar.YEAR, currentYear);
            }
        }
        else
        {
            int currentMonth = getMonth();

            // Backward, diff is today's day number: 3 Mar minus 5 in a non-leap year leaves 2
            // after leaving March, so February gives 28 - 2 = 26 Feb.
            int diff = getDay();
            if (daysNumber < diff)
            {
                calendar.set(Calendar.DAY_OF_MONTH, getDay() - daysNumber);
            }
            else
            {
                daysNumber -= diff;
                currentMonth--;
                int currentYear = getYear();
                if (currentMonth == 0) { currentMonth = 12; currentYear--; }

                diff = daysInMonth(currentMonth, currentYear);
                while (diff < daysNumber)
                {
                    daysNumber -= diff;
                    currentMonth--;
                    if (currentMonth == 0) { currentMonth = 12; currentYear--; }
                    diff = daysInMonth(currentMonth, currentYear);
                }
                daysNumber = daysInMonth(currentMonth, currentYear) - daysNumber;

                // Zero means the whole month was used up, so the result is the last day of the
                // month before: 3 Mar minus 31 reaches February with 28 - 28 = 0 and ends on 31
                // Jan.
                if (daysNumber == 0)
                {
                    currentMonth--;
                    if (currentMonth == 0) { currentMonth = 12; currentYear--; }
                    daysNumber = daysInMonth(currentMonth, currentYear);
                }
                calendar.set(Calendar.DAY_OF_MONTH, daysNumber);
                calendar.set(Calendar.MONTH, currentMonth - 1);
                calendar.set(Calendar.YEAR, currentYear);
            }
        }
    }

    public CalendarDate
    withDaysAdded(boolean addingDays, int daysNumber)
    {
        // Copying through day, month and year gives the result its own Calendar and leaves this
        // date unchanged.
        CalendarDate result = new CalendarDate(getDay(), getMonth(), getYear());
        result.addDays(addingDays, daysNumber);
        return result;
    }

    public CalendarDate
    nextDay()
    {
        int day = getDay() + 1;
        int month = getMonth();
        int year = getYear();
        // Past the month's last day, rolls to the 1st of the next month, or of January in the next
        // year after December.
        if (day > daysInMonth(month, year))
        {
            day = 1;
            month++;
            if (month > 12) { month = 1; year++; }
        }
        return new CalendarDate(day, month, year);
    }

    public CalendarDate
    previousDay()
    {
        int day = getDay() - 1;
        int month = getMonth();
        int year = getYear();
        if (day == 0)
        {
            month--;
            if (month == 0) { month = 12; year--; }
            day = daysInMonth(month, year);
        }
        return new CalendarDate(day, month, year);
    }

    /**
     * Month is 1-based; any value outside 1 to 12 throws.
     */
    private static int
    daysInMonth(int month, int year)
    {
        switch (month)
        {
            case 1:     // Jan
            case 3:     // Mar
            case 5:     // May
            case 7:     // Jul
            case 8:     // Aug
            case 10:    // Oct
            case 12:    // Dec
                return 31;

            case 4:     // Apr
            case 6:     // Jun
            case 9:     // Sep
            case 11:    // Nov
                return 30;

            case 2:     // Feb
                return (isLeapYear(year) ? 29 : 28);

            default:
                throw new RuntimeException("No info for this month type (" + month + ")");
        }
    }

    private static boolean
    isLeapYear(int year)
    {
        // Gregorian rule: 1900 is not a leap year, 2000 and 2024 are.
        return (year % 4 == 0)
                && ( ! (year % 100 == 0)
                    || (year % 400 == 0));
    }

    private Calendar
    getCalendar() { return calendar; }

    /**
     * Calendar.before compares full instants including time of day, so a date on the same day,
     * which equals compares by day, month and year, is neither before nor after.
     */
    public boolean
    isBefore(CalendarDate date) { return !equals(date) && getCalendar().before(date.getCalendar()); }

    public boolean
    isOnOrBefore(CalendarDate date) { return equals(date) || isBefore(date); }

    public boolean
    isAfter(CalendarDate date) { return !equals(date) && getCalendar().after(date.getCalendar()); }

    public boolean
    isOnOrAfter(CalendarDate date) { return equals(date) || isAfter(date); }

    /**
     * True only for a CalendarDate with the same day, month and year; null gives false, and any
     * other type fails the cast, prints a stack trace and gives false.
     */
    public boolean
    equals(Object date)
    {
        try
        {
            if (date == null)   { return false; }

            CalendarDate cd = (CalendarDate)date;
            if (getDay() == cd.getDay() && getMonth() == cd.getMonth() && getYear() == cd.getYear())
                return true;
            else
                return false;
        }
        catch (Exception e) { e.printStackTrace(); return false; }
    }

    /**
     * Built from the same three fields as equals, so equal dates share a hash.
     */
    public int
    hashCode() { return getYear() + 35 * getMonth() + getDay(); }

    public String
    toString() { return getDayName() + ", " + getDay() + "/" + getMonth() + "/" + getYear(); }
}
