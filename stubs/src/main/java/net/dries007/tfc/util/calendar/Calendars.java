// Stand-in for TerraFirmaCraft: the calendars; here a level's calendar reads its game time.
package net.dries007.tfc.util.calendar;

import net.minecraft.world.level.Level;

public final class Calendars {
    private Calendars() {}

    public static ICalendar get(Level level) {
        return level::m_46467_;
    }
}
