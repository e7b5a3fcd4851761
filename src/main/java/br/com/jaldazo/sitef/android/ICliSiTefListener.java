package br.com.jaldazo.sitef.android;

/**
 * Receives the steps of an interactive transaction: each field the payment library asks for, and
 * the result at its end.
 */
public interface ICliSiTefListener {
    /**
     * minLength and maxLength bound the field named by fieldType.
     */
    void onData(int stage, int command, int fieldType, int minLength, int maxLength, byte[] buffer);

    void onTransactionResult(int stage, int result);
}
