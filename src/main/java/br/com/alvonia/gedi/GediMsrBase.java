/*
 * Magnetic-stripe base for IMSR. Read and LastErrorGet throw GediException(10002) unless
 * overridden, and two int-returning adapters copy their results into arrays supplied by the
 * caller.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IMSR;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_LastErrors;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

public abstract class GediMsrBase implements IMSR {

    @Override
    public GEDI_MSR_st_LastErrors LastErrorGet() throws GediException {
        throw new GediException(10002);
    }

    @Override
    public GEDI_MSR_st_Tracks Read() throws GediException {
        throw new GediException(10002);
    }

    /**
     * Each buffer must fit its track. The lengths are written before any copy, so if a copy
     * throws, the length slots already hold the track sizes while MSR_ERROR is returned. A null
     * track array also ends in MSR_ERROR.
     */
    public int readTracksRaw( byte[] abTk1Buf, int[] pulTk1Len,
                              byte[] abTk2Buf, int[] pulTk2Len,
                              byte[] abTk3Buf, int[] pulTk3Len ) {

        int iRet = GEDI_e_Ret.OK.getValue();

        try {
            GEDI_MSR_st_Tracks mg = Read();
            // A null result means no card data, and every out-parameter is left untouched.
            if( mg == null ) {
                iRet = GEDI_e_Ret.MSR_NO_DATA.getValue();
            } else {
                pulTk1Len[0] = mg.abTk1Buf.length;
                pulTk2Len[0] = mg.abTk2Buf.length;
                pulTk3Len[0] = mg.abTk3Buf.length;

                System.arraycopy(mg.abTk1Buf, 0, abTk1Buf, 0, pulTk1Len[0]);
                System.arraycopy(mg.abTk2Buf, 0, abTk2Buf, 0, pulTk2Len[0]);
                System.arraycopy(mg.abTk3Buf, 0, abTk3Buf, 0, pulTk3Len[0]);
            }
        } catch (GediException e) {
            iRet = e.getErrorCode().getValue();
        } catch( Exception ignored ) {
            iRet = GEDI_e_Ret.MSR_ERROR.getValue();
        }

        return iRet;
    }

    /**
     * Stores the value of each track's error enum in pt1[0], pt2[0] and pt3[0]. Only GediException
     * is converted into a status; any other exception reaches the caller.
     */
    public int getLastErrorsRaw( int[] pt1, int[] pt2, int[] pt3 ) {

        int iRet = GEDI_e_Ret.OK.getValue();

        try {
            GEDI_MSR_st_LastErrors er = LastErrorGet();

            pt1[0] = er.peTk1Err.getValue();
            pt2[0] = er.peTk2Err.getValue();
            pt3[0] = er.peTk3Err.getValue();
        } catch( GediException e ) {
            iRet = e.getErrorCode().getValue();
        }

        return iRet;
    }

}
