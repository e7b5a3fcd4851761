/*
 * Sets an application as the default or deletes one, by name, and applies an update from a file
 * path in private or public storage.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_FS_e_Storage;
import br.com.alvonia.gedi.exceptions.GediException;

/**
 * Profile manager module.
 */
public interface IPM {
    void ApDefaultSet(String szAppName) throws GediException;

    void ApDelete(String szAppName) throws GediException;

    void UpdateFromFile(String szFilePath, GEDI_FS_e_Storage eStorage) throws GediException;
}
