/*
 * Returns uiLen random bytes, or throws GediException.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;

/**
 * Crypto module.
 */
public interface ICRYPT {
    byte[] RNG(int uiLen) throws GediException;
}
