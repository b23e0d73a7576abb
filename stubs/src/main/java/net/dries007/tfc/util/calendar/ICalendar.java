// Stand-in for TerraFirmaCraft: the calendar, counting ticks.
package net.dries007.tfc.util.calendar;

public interface ICalendar {
    long getTicks();
}
