package br.com.alvonia.gedi.structs;

/**
 * Date and time of the real-time clock: year less 2000, month from 1, day of week from 0 (Sunday).
 */
public class GEDI_CLOCK_st_RTC {
    /**
     * Signed bytes suffice while each field stays below 128, the year included since it is stored
     * less 2000.
     */
    public byte bYear, bMonth, bDay, bHour, bMinute, bSecond, bDoW;

    public GEDI_CLOCK_st_RTC() {
    }

    public GEDI_CLOCK_st_RTC(byte bYear, byte bMonth, byte bDay, byte bHour, byte bMinute, byte bSecond, byte bDoW) {
        this.bYear = bYear;
        this.bMonth = bMonth;
        this.bDay = bDay;
        this.bHour = bHour;
        this.bMinute = bMinute;
        this.bSecond = bSecond;
        this.bDoW = bDoW;
    }
}
