/*
 * Reads the real-time clock into a GEDI_CLOCK_st_RTC, and throws GediException if the read fails.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_CLOCK_st_RTC;

/**
 * Clock module.
 */
public interface ICLOCK {
    GEDI_CLOCK_st_RTC RTCFGet() throws GediException;
}
