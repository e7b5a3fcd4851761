package br.com.alvonia.gedi.interfaces;

/**
 * Keyboard module.
 */
public interface IKBD {

}
