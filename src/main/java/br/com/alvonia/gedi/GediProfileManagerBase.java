/*
 * Profile-manager base for IPM. Each of its three methods throws GediException(10002) until a
 * subclass overrides it, and the String and storage arguments go unused here.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_FS_e_Storage;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IPM;

public abstract class GediProfileManagerBase implements IPM {
    @Override
    public void ApDefaultSet(String pszApName) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void ApDelete(String pszApName) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void UpdateFromFile(String szFileName, GEDI_FS_e_Storage eStorage)
            throws GediException {
        throw new GediException(10002);
    }
}
