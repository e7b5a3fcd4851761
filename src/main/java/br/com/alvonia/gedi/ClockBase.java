package br.com.alvonia.gedi;

import android.app.AlarmManager;
import android.content.Context;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICLOCK;
import br.com.alvonia.gedi.structs.GEDI_CLOCK_st_RTC;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Abstract class implementation of ICLOCK, based on the system clock.
 */
public abstract class ClockBase implements ICLOCK {
    private Logger logger = Logger.getLogger(ClockBase.class.getSimpleName());
    protected Context context;

    protected ClockBase() {}

    protected ClockBase(Context ctx) {
        this.context = ctx;
    }

    /**
     * Não implementado nesta classe base.
     *
     * @throws GediException
     */
    @Override
    public GEDI_CLOCK_st_RTC RTCFGet() throws GediException {
        throw new GediException(10002);
    }

    /**
     * Returns 0 on success or the GediException code; the fields are not range-checked here.
     */
    public int setRtc(byte year, byte month, byte day, byte hour, byte minute, byte second, byte byDayOfWeek) {
        try {
            GEDI_CLOCK_st_RTC rtc = new GEDI_CLOCK_st_RTC(year, month, day, hour, minute, second, byDayOfWeek);
            writeRtc(rtc);
            return (0);
        } catch (GediException gediException) {
            return (gediException.getErrorCode().getValue());
        }
    }

    /**
     * Each out array receives its value in element 0; the arrays must not be empty.
     */
    public int getRtcFields(byte[] year, byte[] month, byte[] day, byte[] hour, byte[] minute, byte[] second, byte[] dow) {
        try {
            GEDI_CLOCK_st_RTC rtc = readRtc();
            year[0] = rtc.bYear;
            month[0] = rtc.bMonth;
            day[0] = rtc.bDay;
            hour[0] = rtc.bHour;
            minute[0] = rtc.bMinute;
            second[0] = rtc.bSecond;
            dow[0] = rtc.bDoW;
            return (0);
        } catch (GediException gediException) {
            return (gediException.getErrorCode().getValue());
        }
    }

    /**
     * Método que ler o valor da data/hora atual do sistema do dispositivo e
     * cria objeto com estes dados
     *
     * @return GEDI_CLOCK_st_RTC com os campos ano, mes, dia, dia da semana, hora, minuto, segundo
     * @throws GediException
     */
    public GEDI_CLOCK_st_RTC readRtc() throws GediException {
        GEDI_CLOCK_st_RTC rtc = new GEDI_CLOCK_st_RTC();
        try {

            Calendar calendar = GregorianCalendar.getInstance();

            // Year is stored as an offset from 2000, so 2024 becomes 24; years outside 1872 to
            // 2127 do not fit in a byte.
            rtc.bYear   = (byte) (calendar.get(Calendar.YEAR) - 2000);
            // Calendar months start at 0, so it adds 1 (January is 1).
            rtc.bMonth  = (byte) ((calendar.get(Calendar.MONTH)) + 1);
            rtc.bDay    = (byte) calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar weekdays run 1 (Sunday) to 7, so this gives 0 for Sunday through 6 for
            // Saturday.
            rtc.bDoW    = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
            rtc.bHour   = (byte) calendar.get(Calendar.HOUR_OF_DAY);
            rtc.bMinute = (byte) calendar.get(Calendar.MINUTE);
            rtc.bSecond = (byte) calendar.get(Calendar.SECOND);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[RTCGet] Error.", e);
        }
        return rtc;
    }

    /**
     * Método que seta a data e hora do sistema a partir de um objeto
     * GEDI_CLOCK_st_RTC
     *
     * @param rtc - Utilizando a classe GEDI_CLOCK_st_RTC, seta os campos ano, mes, dia, hora, minuto, segundo
     * @throws GediException
     */
    public void writeRtc(GEDI_CLOCK_st_RTC rtc) throws GediException {
        logger.info("[RTCSet] Init");
        try {
            final Calendar c = Calendar.getInstance();
            // Undoes the readRtc offsets: year plus 2000, month minus 1. Milliseconds keep the
            // current value.
            c.set(rtc.bYear + 2000, rtc.bMonth - 1, rtc.bDay, rtc.bHour, rtc.bMinute, rtc.bSecond);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // AlarmManager.setTime needs system privileges; a failure comes back as CLOCK_ERROR.
            am.setTime(c.getTimeInMillis());

        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CLOCK_ERROR, "[RTCSet] Error.", e);
        }
    }
}
