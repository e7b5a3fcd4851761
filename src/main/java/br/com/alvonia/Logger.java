/*
 * Gives the library one logging front end that writes through SLF4J when its classes can be loaded
 * and through android.util.Log otherwise. Instances from getLogger keep their tag and, if the
 * lookup worked, an SLF4J logger; each instance method checks that logger and otherwise falls back
 * to Log, filling {} placeholders with formatMessage. The static log methods look the SLF4J logger
 * up by tag on every call. A shared static flag records the first failed lookup, so later
 * constructors and calls stop trying SLF4J.
 */
package br.com.alvonia;

import android.util.Log;

import java.nio.charset.Charset;

import org.slf4j.LoggerFactory;

/**
 * Implementation of gedi logging abstraction
 * <h1>Supports standard format</h1>
 * Formatting is {} only, no other format<p>
 * Supports basic methods required by gedi<p>
 * Is based on {@link android.util.Log} but uses SLF4J if available<p>
 */

public class Logger {
	/**
	 * Starts true and only ever changes to false, when an SLF4J lookup throws
	 * NoClassDefFoundError; being static, one failure switches every later Logger and log call to
	 * android.util.Log.
	 */
	private static boolean slf4jAvailable = true;
	private String tag;
    /**
     * Stays null when SLF4J is unavailable; every instance method branches on this to choose the
     * back end.
     */
    private org.slf4j.Logger slf4jLogger = null;

	private Logger(String tag) {
		this.tag = tag;
		if (slf4jAvailable) {
			try {
				slf4jLogger = LoggerFactory.getLogger(tag);
			} catch(NoClassDefFoundError noClassDefFoundError) {
				// The field stays null here, so this instance logs through android.util.Log.
				slf4jAvailable = false;
			}
		}
	}

	/**
	 * Replaces each "{}" in turn with the next argument; surplus arguments are dropped and surplus
	 * placeholders stay as text. A null argument is written as "null". Example: "a {} b {}"
	 * with (1) gives "a 1 b {}".
	 */
	private String formatMessage(String format, Object... args) {
		StringBuffer sb = new StringBuffer(format);
		for(Object arg: args) {
			int index = sb.indexOf("{}");
			if (index >= 0) {
				sb.replace(index, index+2, String.valueOf(arg));
			}
		}
		return sb.toString();
	}

    public static Logger getLogger(String tag) {
        return(new Logger(tag));
    }

    /**
     * Maps android.util.Log levels to SLF4J or Log methods: ASSERT, DEBUG and any unrecognised
     * level, such as Log.VERBOSE, go to debug; ERROR, INFO and WARN go to their own methods.
     */
    public static void log(int level, String tag, String message) {
		org.slf4j.Logger slf4JLoggerByTag = null;
		if (slf4jAvailable) {
			try {
				slf4JLoggerByTag = LoggerFactory.getLogger(tag);
			} catch(NoClassDefFoundError noClassDefFoundError) {
				slf4jAvailable = false;
			}
		}
        if (slf4JLoggerByTag == null) {
            switch(level) {
                case Log.ASSERT:
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                default:
                    Log.d(tag, message);
                    break;
            }
        } else {
            switch(level) {
                case Log.ASSERT:
                case Log.DEBUG:
                    slf4JLoggerByTag.debug(message);
                    break;
                case Log.ERROR:
                    slf4JLoggerByTag.error(message);
                    break;
                case Log.INFO:
                    slf4JLoggerByTag.info(message);
                    break;
                case Log.WARN:
                    slf4JLoggerByTag.warn(message);
                    break;
                default:
                    slf4JLoggerByTag.debug(message);
                    break;
            }
        }
	}

    /**
     * Decodes both arrays as UTF-8 before delegating; malformed byte sequences become replacement
     * characters rather than failing.
     */
    public static void log(int level, byte[] tag, byte[] message) {
        String tagStr = new String(tag, Charset.forName("UTF-8"));
        String messageStr = new String(message, Charset.forName("UTF-8"));
        log(level, tagStr, messageStr);
    }

	public void debug(String message) {
        if (slf4jLogger != null)
            slf4jLogger.debug(message);
        else
			Log.d(tag, message);
	}

	/**
	 * With SLF4J the placeholders are filled by SLF4J itself; only the Log fallback uses
	 * formatMessage, so both paths expect {} markers.
	 */
	public void debug(String message, Object... args) {
        if (slf4jLogger != null)
            slf4jLogger.debug(message, args);
        else
            Log.d(tag, formatMessage(message, args));
	}

	public void error(String message) {
        if (slf4jLogger != null)
            slf4jLogger.error(message);
        else
            Log.e(tag, message);
	}

	/**
	 * A call with a single Throwable argument picks this overload over the varargs one, since Java
	 * prefers the fixed-arity match; in the fallback the trace goes to standard error through
	 * printStackTrace, not to the Log tag.
	 */
	public void error(String message, Throwable throwable) {
        if (slf4jLogger != null)
            slf4jLogger.error(message, throwable);
        else {
            Log.e(tag, message);
            throwable.printStackTrace();
        }
	}

	public void error(String message, Object... args) {
        if (slf4jLogger != null)
            slf4jLogger.error(message, args);
        else
            Log.e(tag, formatMessage(message, args));
	}

	public void info(String message) {
        if (slf4jLogger != null)
            slf4jLogger.info(message);
        else
            Log.i(tag, message);
	}

	public void info(String message, Object... args) {
        if (slf4jLogger != null)
            slf4jLogger.info(message, args);
        else
            Log.i(tag, formatMessage(message, args));
	}

	public void warn(String message) {
        if (slf4jLogger != null)
            slf4jLogger.warn(message);
        else
            Log.w(tag, message);
	}

    public void warn(String message, Object... args) {
        if (slf4jLogger != null)
            slf4jLogger.warn(message, args);
        else
            Log.w(tag, formatMessage(message, args));
    }
}
