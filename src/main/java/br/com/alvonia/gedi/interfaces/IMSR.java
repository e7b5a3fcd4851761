/*
 * Read returns the three track buffers of a stripe, and LastErrorGet returns the status of each
 * track from the last read.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_LastErrors;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

/**
 * Magnetic stripe reader module.
 */
public interface IMSR {
    GEDI_MSR_st_LastErrors LastErrorGet() throws GediException;

    GEDI_MSR_st_Tracks Read() throws GediException;
}
