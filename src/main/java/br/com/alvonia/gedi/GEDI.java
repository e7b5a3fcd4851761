package br.com.alvonia.gedi;

import android.content.Context;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.interfaces.IGEDI;
import br.com.alvonia.gedi.kms.GediImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe base para todos os demais módulos.
 * <p>Cada fabricante deve herdar desta classe e implementar seu próprio GEDI.
 *
 */
public abstract class GEDI implements IGEDI {
    /**
     * Volatile so the background thread started by init publishes the instance to readers.
     */
    private static volatile GEDI instance = null;
    private static boolean initialized = false;
    private static final Object lock = new Object();


    /**
     * Gets a IGEDI object.
     * Returns null until the instance has been created by {@link #getInstance(Context)} or {@link #init(Context)}.
     * @return IGEDI instance
     */
    public static synchronized IGEDI getInstance() {
        return instance;
    }

    /**
     * Obtain (and/or create) a GEDI implementation if not created.
     * Returns a IGEDI instance
     * @param c context to work with
     * @return IGEDI instance
     */
    public static synchronized IGEDI getInstance(Context c) {
        // Creation is guarded by lock, which the init thread also holds, so at most one GediImpl
        // is built here.
        synchronized (lock) {
            if (instance == null) {
                initialized = true;
                instance = new GediImpl(c.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Initializes (and/or create) a GEDI implementation if not created.
     * Does not return a IGEDI instance
     * The GEDI instance is created on a background thread.
     * @param c context to work with
     */
    public static synchronized void init(final Context c) {
        // Only the first init starts the thread; getInstance(Context) also sets initialized, so
        // init after it does nothing.
        if (!initialized) {
            initialized = true;
            new Thread() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // An instance created meanwhile by getInstance(Context) is kept.
                        if (instance == null) {
                            instance = new GediImpl(c.getApplicationContext());
                        }
                    }
                }
            }.start();
        }
    }

    protected GEDI() {
    }

    int parseVersion(int[] major, int[] minor, int[] release, long[] build) {
        int ret = GEDI_e_Ret.OK.getValue();
        final String pattern = "^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$";
        String fullVersion = VersionGet();
        Matcher matcher = Pattern.compile(pattern).matcher(fullVersion);
        if (matcher.matches()) {
            major[0] = Integer.parseInt(matcher.group(1));
            minor[0] = Integer.parseInt(matcher.group(2));
            release[0] = Integer.parseInt(matcher.group(3));
            // Parsed as int before widening, so a build above Integer.MAX_VALUE throws
            // NumberFormatException.
            build[0] = Integer.parseInt(matcher.group(4));
        } else {
            ret = GEDI_e_Ret.INFO_ERROR.getValue();
        }
        return ret;
    }

}
