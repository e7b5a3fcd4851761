package br.com.jaldazo.sitef.android.modules;

public interface IPinPad {
    boolean isPresent() throws Exception;

    int setDisplayMessage(String str);

    int setDisplayMessage(String str, boolean clear);

    int readYesNo(String str);
}
