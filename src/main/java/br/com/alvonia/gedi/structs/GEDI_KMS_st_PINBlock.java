package br.com.alvonia.gedi.structs;

/**
 * A PIN block to capture.
 */
public class GEDI_KMS_st_PINBlock {
}
