/*
 * Drives a contact smart-card slot through a WposServiceBridge and adapts its integer return codes
 * to the GediSmartCardBase API and GediException. The constructor registers two broadcast
 * receivers, and start() then begins a background loop that keeps asking the bridge to open the
 * reader until it reports 0. ResetEMV or WarmResetEMV powers the card, extracts the ATR from a
 * length-prefixed buffer and sets resetDone, which SendAPDU requires before it sends anything.
 * Card presence is held in cardStatus, which both the status broadcast receiver and Status()
 * write, so a caller sees whichever of them updated it last.
 */
package br.com.alvonia.gedi.kms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.GediSmartCardBase;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Type;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

import jalrarix.sdk4.libbasebinder.HexUtil;

public class SmartCardSlot extends GediSmartCardBase {
    private static final Logger log = Logger.getLogger(SmartCardSlot.class.getName());
    /**
     * Passed as the packageName argument of cardReaderDetect in both reset methods.
     */
    private final String tag = "Gedi";
    private WposServiceBridge bridge;
    /**
     * Only logs; no state is changed when this broadcast arrives.
     */
    BroadcastReceiver cardBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            SmartCardSlot.log.debug("Received card broadcast.");
        }
    };

    /**
     * Maps the integer extra of the printer_card broadcast onto cardStatus: 1 becomes PRESENT and
     * 2 becomes ABSENT. Any other value leaves the previous status in place.
     */
    private BroadcastReceiver cardStatusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra yields the default 0, which matches neither branch,
            // so cardStatus keeps its old value.
            cardPresence = intent.getIntExtra("printer_c", 0);
            if (cardPresence == 1) {
                cardStatus = GEDI_SMART_e_Status.PRESENT;
            } else if (cardPresence == 2) {
                cardStatus = GEDI_SMART_e_Status.ABSENT;
            }

        }
    };

    /**
     * Last raw value received by cardStatusReceiver; it is kept only so the branches below can
     * test it.
     */
    int cardPresence;
    /**
     * Stays null until a broadcast or a Status() call produces 0/1 or 1/2, so Status() can return
     * null when neither has happened yet.
     */
    GEDI_SMART_e_Status cardStatus;

    /**
     * Registers both receivers on the given context but does not touch the reader; polling begins
     * only when start() is called.
     */
    SmartCardSlot(WposServiceBridge bridge, Context context) {
        this.bridge = bridge;
        context.registerReceiver(this.cardBroadcastReceiver, new IntentFilter("com.wpos.cardinfo.callback"));
        log.debug("Registering smart card removal broadcast...");
        context.registerReceiver(cardStatusReceiver, new IntentFilter("com.wpos.printer_card"));
    }

    void start() {
        pollCardReader();
    }

    /**
     * Retries opening the reader on a background thread until the service returns 0, waiting 500
     * ms after each call, a call that throws included.
     */
    private void pollCardReader() {
        new Thread() {
            public void run() {
                // Starts at -1 so that if the first openCloseCardReader call throws, ret is still
                // non-zero and the loop tries again.
                int ret = -1;

                do {
                    try {
                        ret = bridge.openCloseCardReader(1, 1);
                    } catch (Exception e) {
                        log.debug("Error opening card reader.");
                    }
                    // The sleep also runs after the successful call, so the thread always lives at
                    // least 500 ms. Interruption is swallowed and does not end the loop.
                    try { Thread.sleep(500L); } catch (InterruptedException ignored) { }
                } while (ret != 0);
            }
        }.start();
    }

    @Override
    public void PowerOff(GEDI_SMART_e_Slot eSlot) throws GediException {
        try {
            // Uses the same reader type as the poller but operation 2 instead of 1. The return
            // code is only logged, so any non-throwing call counts as success.
            int ret = bridge.openCloseCardReader(1, 2);
            log.info("[PowerOff] wpos ret={}", ret);
        } catch (Exception e) {
            log.error("[PowerOff] Exception={}", e);
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[PowerOff] Error.", e);
        }

    }

    @Override
    public GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot eSlot, GEDI_SMART_e_Voltage eVolt) throws GediException {
        byte[] abPowerOnData = new byte[1024];
        int[] abLenpowerOn = new int[1];

        GEDI_SMART_st_ResetInfo resetInfo = new GEDI_SMART_st_ResetInfo();
        log.debug("[ResetEMV]");
        try {
            // The card type is set to T1 before detection and is not derived from the ATR.
            resetInfo.peCardType = GEDI_SMART_e_Type.T1;
            // Return 5 is the only success path and the only one that sets resetDone. Return 1
            // maps to SMART_COMM_ERROR and anything else maps to SMART_RESET_ERROR. Both are
            // thrown inside the try, so the catch below re-wraps them as SMART_FAIL, with the
            // original as the cause.
            int ret = bridge.cardReaderDetect(0, 1, 0, abPowerOnData, abLenpowerOn, tag);
            if (ret == 1) {
                throw new GediException(GEDI_e_Ret.SMART_COMM_ERROR, "[ResetEMV] cardReaderDetact ret=" + ret);
            } else if (ret == 5) {
                resetDone = true;
            } else {
                throw new GediException(GEDI_e_Ret.SMART_RESET_ERROR, "[ResetEMV] cardReaderDetact ret=" + ret);
            }
            // Byte 0 of the power-on buffer holds the ATR length and the ATR follows it. For
            // example, if byte 0 is 12, bytes 1 to 12 are copied into a 12-byte abATR.
            resetInfo.abATR = new byte[abPowerOnData[0]];
            System.arraycopy(abPowerOnData, 1, resetInfo.abATR, 0, resetInfo.abATR.length);
        } catch (Exception e) {
            log.warn("[ResetEMV] Exception={}", e);
            e.printStackTrace();
            throw new GediException(GEDI_e_Ret.SMART_FAIL, "[ResetEMV] Error", e);
        }
        return resetInfo;
    }

    /**
     * Gate for SendAPDU. It is set to true only by ResetEMV and WarmResetEMV on return 5; nothing
     * in this class sets it back to false, including PowerOff.
     */
    private Boolean resetDone = false;

    @Override
    public byte[] SendAPDU(GEDI_SMART_e_Slot eSlot, byte[] abSBuf) throws GediException {
        // The bridge writes the response into this 270-byte buffer and its length into out[0].
        // Only out[0] bytes are returned to the caller.
        byte[] outBuffer = new byte[270];
        int[] out = new int[1];
        log.debug("[SendAPDU] buf={}", HexUtil.toHex(abSBuf));

        try {
            if (resetDone) {
                int ret = bridge.sendApdu(256, abSBuf, abSBuf.length, outBuffer, out);
                if (ret == 0) {
                    // Matches a command with CLA 00 and INS A4 (SELECT in ISO 7816) whose whole
                    // answer is a two-byte status starting with 0x62, a warning. For example, if
                    // the card answers 62 83, sw2 is 0x83 and a GET RESPONSE is sent to fetch the
                    // data.
                    if (out[0] == 2 && outBuffer[0] == (byte) 0x62 && abSBuf[0] == 0 && (abSBuf[1] & 0xFF) == 0xA4) {
                        // Warning situation
                        byte sw2 = outBuffer[1];
                        log.info("[SendAPDU] Warning ret={}", HexUtil.toHex(outBuffer, out[0]));
                        // The ISO 7816 GET RESPONSE command with Le 00. Its reply overwrites
                        // outBuffer and out[0].
                        byte[] getResponse = HexUtil.fromHex("00C0000000");
                        ret = bridge.sendApdu(256, getResponse, getResponse.length, outBuffer, out);
                        if (ret == 0) {
                            if (out[0] >= 2) {
                                // If the GET RESPONSE reply ends in 90 00, those two bytes are
                                // replaced with 62 and the saved sw2. For example, data followed
                                // by 90 00 becomes data followed by 62 83, so the caller still
                                // sees the warning. A reply shorter than two bytes is returned
                                // unchanged.
                                int sw_broken = outBuffer[out[0] - 2] & 0xFF;
                                if (sw_broken == 0x90 && outBuffer[out[0] - 1] == (byte) 0x00) {
                                    // fix sw
                                    outBuffer[out[0] - 2] = (byte) 0x62;
                                    outBuffer[out[0] - 1] = sw2;
                                }
                            }
                        } else {
                            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[SendAPDU] wposRet=" + ret);
                        }
                    }
                } else {
                    throw new GediException(GEDI_e_Ret.SMART_ERROR, "[SendAPDU] wposRet=" + ret);
                }
            } else {
                throw new GediException(GEDI_e_Ret.SMART_NOT_RESET, "[SendAPDU]");
            }

            // Copies out[0] bytes, taken from the GET RESPONSE reply if the warning path ran and
            // from the first reply otherwise.
            byte[] abResponseBuf = new byte[out[0]];
            System.arraycopy(outBuffer, 0, abResponseBuf, 0, abResponseBuf.length);
            log.debug("[SendAPDU] Resp: len={}, buf={}", abResponseBuf.length, HexUtil.toHex(abResponseBuf));
            return abResponseBuf;
        } catch (Exception e) {
            log.error("[SendAPDU] Error. {}", e.toString());
            e.printStackTrace();
            throw new GediException(GEDI_e_Ret.SMART_FAIL, "[SendAPDU] Error.");
        }
    }

    @Override
    public GEDI_SMART_e_Status Status(GEDI_SMART_e_Slot eSlot) throws GediException {
        log.debug("[Status] Init.");
        try {
            int ret = bridge.detectIcc();
            log.debug("[Status] iccDetect(): {}", ret);
            // The 100 ms pause happens once, only when the first reading is neither 0 nor 1. The
            // retries in the loop below follow one another without any delay.
            if ((ret != 0) && (ret != 1)) {
                Thread.sleep(100);
            }
            // Up to five more reads until one is 0 or 1. If the last is neither, the last known
            // cardStatus is returned unchanged.
            for (int attempt = 0; attempt < 5 && ret != 0 && ret != 1; attempt++) {
                ret = bridge.detectIcc();
            }
            // A reading of 1 means present and 0 means absent; this mapping is the opposite of the
            // broadcast codes used in cardStatusReceiver.
            if (ret == 1) {
                cardStatus = GEDI_SMART_e_Status.PRESENT;
            } else if (ret == 0) {
                cardStatus = GEDI_SMART_e_Status.ABSENT;
            }
            return cardStatus;
        } catch (Exception e) {
            log.error("[Status] Exception", e);
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[Status] Exception", e);
        }
    }

    @Override
    public GEDI_SMART_st_ResetInfo WarmResetEMV(GEDI_SMART_e_Slot eSlot, GEDI_SMART_e_Voltage eVolt) throws GediException {
        byte[] abPowerOnData = new byte[1024];
        int[] abLenpowerOn = new int[1];
        GEDI_SMART_st_ResetInfo resetInfo = new GEDI_SMART_st_ResetInfo();
        log.debug("[WarmResetEMV]");
        try {
            // Same detection call and return-code handling as ResetEMV, but failures carry the
            // numeric codes 11313 or 11301, and peCardType is left unset.
            int ret = bridge.cardReaderDetect(0, 1, 0, abPowerOnData, abLenpowerOn, tag);
            if (ret == 1) {
                log.warn("[WarmResetEMV] cardReaderDetact ret={}", ret);
                throw new GediException(11313);
            } else if (ret == 5) {
                resetDone = true;
            } else {
                log.warn("[WarmResetEMV] cardReaderDetact ret={}", ret);
                throw new GediException(11301);
            }
            // Same length-prefixed ATR layout as in ResetEMV.
            resetInfo.abATR = new byte[abPowerOnData[0]];
            System.arraycopy(abPowerOnData, 1, resetInfo.abATR, 0, resetInfo.abATR.length);
        } catch (Exception e) {
            // Exceptions thrown above, numeric codes included, are re-wrapped as SMART_FAIL with
            // the original as the cause.
            e.printStackTrace();
            throw new GediException(GEDI_e_Ret.SMART_FAIL, "[WarmResetEMV] Error", e);
        }
        return resetInfo;
    }
}
