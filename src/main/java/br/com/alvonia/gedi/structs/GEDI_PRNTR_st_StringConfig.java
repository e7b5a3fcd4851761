package br.com.alvonia.gedi.structs;

/**
 * How to print a string.
 */
public class GEDI_PRNTR_st_StringConfig {
}
