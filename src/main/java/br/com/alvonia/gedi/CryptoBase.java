package br.com.alvonia.gedi;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_CRYPT_e_Op;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICRYPT;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoBase implements ICRYPT {
    private static final Logger logger = Logger.getLogger(CryptoBase.class.getName());

    @Override
    public byte[] RNG(int uiLen) throws GediException {
        throw new GediException(10002);
    }

    /***
     * Método responsável por executar o algoritmo DES/TDES, limitando a processar a somente ciclos completos
     * @param iOperation identifica a operação (GEDI_CRYPT_e_Op)
     * @param abKey chave propriamente dita
     * @param iKeyOffset deslocamento de início da chave relativo ao vetor de bytes abKey
     * @param iKeyLength tamanho da chave. Acima de 8 bytes usa TDES, senão DES.
     * @param abData dado a ser criptografado ou decriptografado
     * @param iDataOffset deslocamento de início do dado relativo ao vetor de bytes abData
     * @param iDataLen tamanho do dado a ser processado. Múltiplo de 8.
     * @param abOutData conteúdo resultante do dado processado
     * @return código de retorno da função
     */
    public int desCryptRange(GEDI_CRYPT_e_Op iOperation, byte[] abKey, int iKeyOffset, int iKeyLength, byte[] abData, int iDataOffset, int iDataLen, byte[] abOutData) {
        try {
            int cryptMode = iOperation == GEDI_CRYPT_e_Op.DECRYPTION?Cipher.DECRYPT_MODE:Cipher.ENCRYPT_MODE;
            String algorithm;
            // Up to 8 key bytes use single DES, longer keys use DESede (e.g. 16 or 24 bytes).
            if (iKeyLength > 8) {
                algorithm = "DESede";
            } else {
                algorithm = "DES";
            }
            // ECB without padding: iDataLen must be a multiple of 8, or doFinal throws and 10300
            // is returned.
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(cryptMode, new SecretKeySpec(abKey, iKeyOffset, iKeyLength, algorithm));
            // abOutData must hold iDataLen bytes from index 0.
            cipher.doFinal(abData, iDataOffset, iDataLen, abOutData);
            return GEDI_e_Ret.OK.getValue();
        } catch (Exception e) {
            logger.error("[DES]", e);
            return GEDI_e_Ret.CRYPT_ERROR.getValue();
        }

    }

    /**
     * Método responsável pela execução do algoritmo DES.
     *
     * @param iOperation     - Criptografar ou Descriptografar
     * @param abKey          - Bloco de bytes correspondente à chave a ser utilizada
     * @param abData         - Bloco de bytes correspondente aos dados a ser processado com a chave
     * @return - Bloco de bytes correspondente ao dado criptografado ou descriptografado conforme operação
     */
    public byte[] desCrypt(GEDI_CRYPT_e_Op iOperation,byte[] abKey,byte[] abData) throws GediException{
        byte[] bytes;
        try {
            int cryptMode = iOperation == GEDI_CRYPT_e_Op.DECRYPTION?Cipher.DECRYPT_MODE:Cipher.ENCRYPT_MODE;
            String algorithm;
            // Same key-length rule as desCryptRange, but here the whole array is the key.
            if (abKey.length > 8) {
                algorithm = "DESede";
            } else {
                algorithm = "DES";
            }
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(cryptMode, new SecretKeySpec(abKey, algorithm));
            bytes = cipher.doFinal(abData);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[DES]", e);
        }
        return(bytes);
    }

    /**
     * Método responsável pela execução do algoritmo SHA1.
     *
     * @param abData - Bloco de bytes correspondente aos dados
     * @return - Bloco de bytes contendo o hash
     */
    public byte[] sha1(byte[] abData) throws GediException{
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();
            md.update(abData);
            digest = md.digest();
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[SHA1]", e);
        }
        return digest;
    }

    /**
     * Método responsável pela operação RSA (abData ^ abExp mod abMod).
     *
     * @param abMod  - Bloco de bytes correspondente ao módulo a ser utilizado
     * @param abExp  - Bloco de bytes correspondente ao expoente a ser utilizado
     * @param abData - Bloco de bytes correspondente ao dado a ser processado
     * @return - Bloco de bytes contendo o resultado, sem o byte de sinal
     */
    public byte[] rsaCrypt(byte[] abMod, byte[] abExp,byte[] abData)  throws GediException{
        byte[] bytes;
        try {
            // All three arrays are read as unsigned big-endian numbers.
            BigInteger modulus = new BigInteger(1, abMod);
            BigInteger exp = new BigInteger(1, abExp);
            BigInteger data = new BigInteger(1, abData);

            BigInteger result = data.modPow(exp, modulus);
            bytes = result.toByteArray();
            // toByteArray adds a leading 0 sign byte when the top bit is set; it is removed so the
            // result is unsigned. The result is not padded to the modulus length.
            if (bytes[0] == 0) {
                bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
            }
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[RSA]", e);
        }
        return(bytes);
    }

    /***
     * Calcula o SHA1 dos dados e copia o resultado em abOutData.
     * @param data dados de entrada
     * @param abOutData hash dos dados
     * @return código de retorno da função
     */
    public int sha1Into(byte[] data, byte[] abOutData) {
        int ret = GEDI_e_Ret.OK.getValue();
        try {
            byte[] digest = sha1(data);
            // abOutData must hold at least 20 bytes for the SHA-1 digest.
            System.arraycopy(digest, 0, abOutData, 0, digest.length);
        } catch (Exception e) {
            logger.error("[SHA1]", e);
            ret = GEDI_e_Ret.CRYPT_ERROR.getValue();
        }
        return(ret);
    }

    /**
     * Executa a operação RSA e copia o resultado em abOutData.
     *
     * @param abMod  - Bloco de bytes correspondente ao módulo a ser utilizado
     * @param abExp  - Bloco de bytes correspondente ao expoente a ser utilizado
     * @param abData - Bloco de bytes correspondente ao dado a ser processado
     * @param abOutData - Bloco de bytes que recebe o resultado
     * @return - código de retorno da função
     */
    public int rsaCryptInto(byte[] abMod, byte[] abExp, byte[] abData, byte[] abOutData) {
        int ret = GEDI_e_Ret.OK.getValue();
        try {
            byte[] bytes = rsaCrypt(abMod, abExp, abData);
            // The result is a block as long as the modulus, leading zero bytes included; any
            // failure, including a short buffer, gives 10300.
            int pad = abMod.length - bytes.length;
            Arrays.fill(abOutData, 0, pad, (byte) 0);
            System.arraycopy(bytes, 0, abOutData, pad, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            ret = GEDI_e_Ret.CRYPT_ERROR.getValue();
        }
        return(ret);
    }

    /**
     * Fills the whole array; in this base class RNG always throws, so the return value is 10002.
     */
    public int fillRandom(byte[] outData) {
        int ret = GEDI_e_Ret.OK.getValue();
        try {
            byte[] result = RNG(outData.length);
            System.arraycopy(result, 0, outData, 0, outData.length);
        } catch (GediException e) {
            ret = e.getErrorCode().getValue();
        }
        return ret;
    }

    /**
     * Método responsável pela execução do algoritmo AES.
     *
     * @param iOperation - encrypt or decrypt
     * @param abKey      - Bloco de bytes correspondente à chave a ser utilizada
     * @param abData         - Bloco de bytes correspondente aos dados a ser processado com a chave
     * @return - Bloco de bytes correspondente ao dado processado
     */
    public byte[] aesCrypt(GEDI_CRYPT_e_Op iOperation,byte[] abKey,byte[] abData)  throws GediException {
        byte[] bytes;
        try {
            int cryptMode = iOperation == GEDI_CRYPT_e_Op.DECRYPTION?Cipher.DECRYPT_MODE:Cipher.ENCRYPT_MODE;
            String algorithm = "AES";
            // AES in ECB without padding: data must be a multiple of 16 bytes and the key 16, 24
            // or 32 bytes.
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(cryptMode, new SecretKeySpec(abKey,algorithm));
            bytes = cipher.doFinal(abData);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[AES]", e);
        }
        return bytes;
    }
}
