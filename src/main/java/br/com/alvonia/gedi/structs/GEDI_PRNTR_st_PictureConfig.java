package br.com.alvonia.gedi.structs;

/**
 * How to print a picture.
 */
public class GEDI_PRNTR_st_PictureConfig {
}
