package br.com.alvonia.gedi.structs;

/**
 * What a contactless poll found.
 */
public class GEDI_CL_st_ISO_PollingInfo {
}
