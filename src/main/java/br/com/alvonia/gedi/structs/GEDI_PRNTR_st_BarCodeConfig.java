package br.com.alvonia.gedi.structs;

/**
 * How to print a bar code.
 */
public class GEDI_PRNTR_st_BarCodeConfig {
}
