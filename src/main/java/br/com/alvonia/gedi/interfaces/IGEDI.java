package br.com.alvonia.gedi.interfaces;

/**
 * The GEDI terminal API.
 */
public interface IGEDI {
    /**
     * Declares no GediException; GediImpl answers with a fixed constant string.
     */
    String VersionGet();
}
