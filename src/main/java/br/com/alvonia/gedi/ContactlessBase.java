package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICL;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ISO_PollingInfo;

/**
 * Implementação base de ICL (Contactless).
 * <p>As operações não suportadas lançam GediException com o código 10002.
 */
public abstract class ContactlessBase implements ICL {
	/**
	 * Polling: não implementado nesta classe base.<br>
	 * @param uiMSTimeout [IN] Timeout para cancelar a operação.<br>
	 * @return não retorna; sempre lança exceção.
	 * @throws GediException
	 */
	@Override
	public GEDI_CL_st_ISO_PollingInfo ISO_Polling(int uiMSTimeout) throws GediException {
		throw new GediException(10002);
	}
	/**
	 * Power Off: não implementado nesta classe base.<br>
	 * @throws GediException
	 */
	@Override
	public void PowerOff() throws GediException {
		throw new GediException(10002);
	}
	/**
	 * Power On: não implementado nesta classe base.<br>
	 * @throws GediException
	 */
	@Override
	public void PowerOn() throws GediException {
		throw new GediException(10002);
	}
	@Override
	public byte[] SendAPDU(byte[] abSBuf) throws GediException {
		throw new GediException(10002);
	}
	/**
	 * Envia sBuf ao cartão ativado via SendAPDU e copia a resposta em rBuf<br>
	 * @param sBuf buffer com o comando<br>
	 * @param sLen tamanho do dado enviado (não utilizado)<br>
	 * @param rBuf buffer para dados de retorno<br>
	 * @param rLen [OUT] tamanho dos dados retornados<br>
	 * @return GEDI_e_Ret<br>
	 */
	public int exchangeApdu(byte[] sBuf, int sLen, byte[] rBuf, int[] rLen) {
		// rBuf must be at least as long as the response, or arraycopy throws; sLen is ignored and
		// the whole of sBuf is sent.
		try {
			byte[] res = SendAPDU(sBuf);
			rLen[0] = res.length;
			System.arraycopy(res, 0, rBuf, 0, res.length);
		} catch (GediException gediException) {
			return(gediException.getErrorCode().getValue());
		}
		return GEDI_e_Ret.OK.getValue();
	}

	/**
	 * Always reports 10002, the not-supported code, and leaves both arrays unchanged.
	 */
	public int exchangeApduStub(byte[] atr, int[] atrLen) {
		return GEDI_e_Ret.NOT_SUPPORTED.getValue();
	}
}
