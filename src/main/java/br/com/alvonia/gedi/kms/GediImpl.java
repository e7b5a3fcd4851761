/*
 * Builds every module once, in the constructor, and hands out the same instances through the
 * getters. The bridge is created and initialised first, because the smart card slot and the LEDs
 * are built on top of it; the slot is started before anything else runs. The clock and the five
 * plain modules are anonymous subclasses that override nothing. Only the crypto module overrides a
 * method: RNG asks the bridge for bytes.
 */
package br.com.alvonia.gedi.kms;

import android.content.Context;

import br.com.alvonia.gedi.ClockBase;
import br.com.alvonia.gedi.ContactlessBase;
import br.com.alvonia.gedi.CryptoBase;
import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediKeyboardBase;
import br.com.alvonia.gedi.GediKmsBase;
import br.com.alvonia.gedi.GediMsrBase;
import br.com.alvonia.gedi.GediNative;
import br.com.alvonia.gedi.GediSmartCardBase;
import br.com.alvonia.gedi.InfoBase;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

/**
 * GEDI for this terminal. It waits for the terminal's services, so it is not built on the main
 * thread. The smart card and LEDs are the terminal's own; the clock and crypto modules work on
 * their bases, with random numbers from the terminal; the other modules answer as their bases do.
 */
public class GediImpl extends GEDI {
    private static final String VERSION = "1.0.0.0";

    /**
     * Shared by the slot, the LEDs and RNG, so it must stay alive as long as this object.
     */
    private final WposServiceBridge bridge;
    private final SmartCardSlot smart;
    private final Led led;
    private final ClockBase clock;
    private final CryptoBase crypt;
    private final ContactlessBase cl = new ContactlessBase() {};
    private final InfoBase info = new InfoBase() {};
    private final GediKeyboardBase kbd = new GediKeyboardBase() {};
    private final GediKmsBase kms = new GediKmsBase() {};
    private final GediMsrBase msr = new GediMsrBase() {};

    public GediImpl(Context context) {
        bridge = new WposServiceBridge(context);
        // Must run before SmartCardSlot and Led are built, since both take this bridge.
        bridge.init();
        smart = new SmartCardSlot(bridge, context);
        smart.start();
        led = new Led(bridge);
        clock = new ClockBase(context) {};
        crypt = new CryptoBase() {
            @Override
            public byte[] RNG(int uiLen) throws GediException {
                // The buffer has the requested size, so RNG(8) returns 8 bytes. It is returned
                // only when generateRandomNum reports 0. A nonzero result and a thrown exception
                // both become CRYPT_ERROR, and an exception is kept as the cause.
                byte[] random = new byte[uiLen];
                try {
                    if (bridge.generateRandomNum(uiLen, random) == 0) {
                        return random;
                    }
                } catch (Exception e) {
                    throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[RNG] Error.", e);
                }
                throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[RNG] Error.");
            }
        };
        // Runs last, after every final field is assigned, so the instance passed in already has
        // all its modules.
        GediNative.getInstance(this);
    }

    @Override
    public String VersionGet() {
        return VERSION;
    }

    public ClockBase getClockImpl() {
        return clock;
    }

    public ContactlessBase getClImpl() {
        return cl;
    }

    public CryptoBase getCryptImpl() {
        return crypt;
    }

    public InfoBase getInfoImpl() {
        return info;
    }

    public GediKeyboardBase getKbdImpl() {
        return kbd;
    }

    public GediKmsBase getKmsImpl() {
        return kms;
    }

    public Led getLedImpl() {
        return led;
    }

    public GediMsrBase getMsrImpl() {
        return msr;
    }

    /**
     * Returns the SmartCardSlot, typed as its GediSmartCardBase parent.
     */
    public GediSmartCardBase getSmartImpl() {
        return smart;
    }
}
