package br.com.alvonia.gedi.structs;

/**
 * Result of a PIN block capture.
 */
public class GEDI_KMS_st_CapturePINBlockInfo {
}
