package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_MSR_e_Status;

/**
 * The status of each track of the last magnetic stripe read.
 */
public class GEDI_MSR_st_LastErrors {
    /**
     * One status per track, in the same order as the GEDI_MSR_st_Tracks buffers.
     */
    public GEDI_MSR_e_Status peTk1Err, peTk2Err, peTk3Err;
}
