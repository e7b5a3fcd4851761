/*
 * Pinpad calls: a presence test, display messages that can clear the screen first, and a yes/no
 * prompt.
 */
package br.com.jaldazo.sitef.android.modules;

public interface IPinPad {
    boolean isPresent() throws Exception;

    int setDisplayMessage(String message);

    int setDisplayMessage(String message, boolean clear);

    int readYesNo(String message);
}
