/*
 * Adapts the PPComp pinpad library to IPPCompLib. Each method calls the matching PPComp method and
 * returns 0 on success, or the error code of a caught PPCompException, and copies string results
 * into the caller's StringBuffer. Output buffers are emptied first, so they stay empty on failure,
 * while a PPCompNotifyException writes its notification text into notifyMsg. The key, PIN,
 * check-event and go-on-chip start calls show a PPFragment pinpad. The matching result call hides
 * it on success or on a general PPCompException, and leaves it shown on the processing or notify
 * exceptions. One static PPComp is shared by every instance, while each instance owns its own
 * fragment.
 */
package br.com.jaldazo.sitef.android.ppcomp;

import android.app.Activity;
import android.util.Log;

import br.com.alvonia.ppcomp.PPComp;
import br.com.alvonia.ppcomp.PPCompException;
import br.com.alvonia.ppcomp.exceptions.PPCompNotifyException;
import br.com.alvonia.ppcomp.exceptions.PPCompProcessingException;
import br.com.jaldazo.sitef.android.CliSiTefI;

/**
 * Proxies the PPComp class in order to execute its methods and show the pinpad if required.
 */
public class PPCompLib implements IPPCompLib {

    private static final String LOGTAG = "PPCompLibAlvonia";

    /**
     * Static, so the first constructed instance creates it and every later instance reuses it,
     * even one built with another Activity.
     */
    private static PPComp ppcomp;

    private PPFragment ppFragment;

    public PPCompLib(Activity activity) {
        // A null Activity fails at once with a NullPointerException, before any PPComp is created.
        if (activity == null) {
            throw new NullPointerException("CliSiTef/PPCompLib: no Activity set (aplication must call CliSiTef/CliSiTefI.setActivity()).");
        }
        try {
            if (ppcomp == null) {
                // Built from the application context rather than from the Activity itself.
                ppcomp = new PPComp(activity.getApplicationContext());
            }
            ppFragment = PPFragment.newInstance(activity, ppcomp);
        } catch (PPCompException PPCompE) {
            CliSiTefI.logStackTrace(PPCompE);
            // A PPCompException while building PPComp or the fragment is logged and rethrown as an
            // Error, so no instance is returned. If PPComp itself failed, ppcomp stays null and
            // the next constructor tries again.
            throw new Error(PPCompE.getMessage());
        }
    }

    @Override
    public int PP_Open() {
        int errorCode = 0;
        try {
            ppcomp.PP_Open();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_Close(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_Close(options);
            // The pinpad view is hidden only after a successful close. If PP_Close throws, the
            // view stays as it was.
            ppFragment.hidePinpad();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_Abort() {
        int errorCode = 0;
        try {
            // Hidden before the abort is sent, so the view is gone even when PP_Abort throws.
            ppFragment.hidePinpad();
            ppcomp.PP_Abort();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GetInfo(String key, StringBuffer parmOut) {
        int errorCode = 0;
        parmOut.setLength(0);
        try {
            parmOut.append(ppcomp.PP_GetInfo(key));
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_Display(String data) {
        int errorCode = 0;
        try {
            ppcomp.PP_Display(data);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_DisplayEx(String data) {
        int errorCode = 0;
        try {
            ppcomp.PP_DisplayEx(data);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_StartGetKey() {
        int errorCode = 0;
        try {
            ppcomp.PP_StartGetKey();
            // Shown only after the start call succeeds, so a failing start leaves the view
            // untouched.
            ppFragment.showPinpad();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GetKey() {
        int errorCode = 0;
        try {
            // The key value returned by PP_GetKey becomes the return value, so a successful read
            // does not necessarily return 0.
            errorCode = ppcomp.PP_GetKey();
            ppFragment.hidePinpad();
        } catch (PPCompProcessingException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
            ppFragment.hidePinpad();
        }
        return errorCode;
    }

    @Override
    public int PP_StartGetPIN(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_StartGetPIN(options);
            ppFragment.showPinpad();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GetPIN(StringBuffer pinBlock, StringBuffer notifyMsg) {
        int errorCode = 0;
        pinBlock.setLength(0);
        notifyMsg.setLength(0);
        try {
            // On success only pinBlock is filled and notifyMsg stays empty.
            pinBlock.append(ppcomp.PP_GetPIN());
            ppFragment.hidePinpad();
        } catch (PPCompNotifyException PPCompNE) {
            // A notification fills notifyMsg and leaves the view shown, because only the success
            // path and the general clause hide it.
            notifyMsg.append(PPCompNE.getMsgNotify());
            errorCode = PPCompNE.getErrorCode();
        } catch (PPCompProcessingException PPCompPE) {
            errorCode = PPCompPE.getErrorCode();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
            ppFragment.hidePinpad();
        }
        return errorCode;
    }

    @Override
    public int PP_StartCheckEvent(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_StartCheckEvent(options);
            // Shows the pinpad only when options starts with 1: for example, 1... shows it and
            // 0... does not. Empty or null options throw a runtime exception that is not caught
            // here, after PP_StartCheckEvent has already run.
            if (options.substring(0, 1).equals("1")) {
                ppFragment.showPinpad();
            }
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_CheckEvent(StringBuffer event) {
        int errorCode = 0;
        event.setLength(0);
        try {
            event.append(ppcomp.PP_CheckEvent());
            ppFragment.hidePinpad();
        } catch (PPCompProcessingException PPCompPE) {
            errorCode = PPCompPE.getErrorCode();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
            ppFragment.hidePinpad();
        }
        return errorCode;
    }

    @Override
    public int PP_StartRemoveCard(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_StartRemoveCard(options);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_RemoveCard(StringBuffer notifyMsg) {
        int errorCode = 0;
        notifyMsg.setLength(0);
        try {
            // Success appends nothing, so notifyMsg stays empty and only the returned 0 signals
            // that the card was removed.
            ppcomp.PP_RemoveCard();
        } catch (PPCompNotifyException PPCompNE) {
            notifyMsg.append(PPCompNE.getMsgNotify());
            errorCode = PPCompNE.getErrorCode();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_StartGetCard(String options) {
        int errorCode = 0;
        try {
            // None of the card-read calls show or hide the pinpad view, unlike the PIN and chip
            // calls.
            ppcomp.PP_StartGetCard(options);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GetCard(StringBuffer trackData, StringBuffer notifyMsg) {
        int errorCode = 0;
        trackData.setLength(0);
        notifyMsg.setLength(0);
        try {
            trackData.append(ppcomp.PP_GetCard());
        } catch (PPCompNotifyException PPCompNE) {
            notifyMsg.append(PPCompNE.getMsgNotify());
            errorCode = PPCompNE.getErrorCode();
        } catch (PPCompException PPCompE) {
            // Only the general failure is written to the Android log under LOGTAG. A notify
            // exception returns its code without logging.
            Log.e(LOGTAG, "PP_GetCard exception: " + PPCompE);
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_ResumeGetCard() {
        int errorCode = 0;
        try {
            ppcomp.PP_ResumeGetCard();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_StartGoOnChip(String options, String name, String parc) {
        int errorCode = 0;
        try {
            ppcomp.PP_StartGoOnChip(options, name, parc);
            // Shown for the chip flow once the start succeeds. PP_GoOnChip hides it again on
            // success or on a general failure.
            ppFragment.showPinpad();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GoOnChip(StringBuffer chipData, StringBuffer notifyMsg) {
        int errorCode = 0;
        chipData.setLength(0);
        notifyMsg.setLength(0);
        try {
            chipData.append(ppcomp.PP_GoOnChip());
            ppFragment.hidePinpad();
        } catch (PPCompNotifyException PPCompNE) {
            notifyMsg.append(PPCompNE.getMsgNotify());
            errorCode = PPCompNE.getErrorCode();
        } catch (PPCompProcessingException PPCompPE) {
            errorCode = PPCompPE.getErrorCode();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
            ppFragment.hidePinpad();
        }
        return errorCode;
    }

    @Override
    public int PP_FinishChip(String options, String response, StringBuffer emvHostData) {
        int errorCode = 0;
        emvHostData.setLength(0);
        try {
            // PP_FinishChip does not touch the view, whatever state PP_GoOnChip left it in.
            emvHostData.append(ppcomp.PP_FinishChip(options, response));
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_ChangeParameter(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_ChangeParameter(options);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_EncryptBuffer(String dataIn, StringBuffer dataOut) {
        int errorCode = 0;
        dataOut.setLength(0);
        try {
            dataOut.append(ppcomp.PP_EncryptBuffer(dataIn));
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_DefineWKPAN(String options, StringBuffer ret) {
        int errorCode = 0;
        ret.setLength(0);
        try {
            // The returned value is appended as PPComp gives it, and this method does not check
            // its format.
            ret.append(ppcomp.PP_DefineWKPAN(options));
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_TableLoadInit(String options) {
        int errorCode = 0;
        try {
            // Each of the three table-load calls only forwards to PPComp. The order init, records,
            // end is not enforced here.
            ppcomp.PP_TableLoadInit(options);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_TableLoadRec(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_TableLoadRec(options);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_TableLoadEnd() {
        int errorCode = 0;
        try {
            ppcomp.PP_TableLoadEnd();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GetTimeStamp(String options, StringBuffer time) {
        int errorCode = 0;
        time.setLength(0);
        try {
            time.append(ppcomp.PP_GetTimeStamp(options));
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GetDUKPT(String options, StringBuffer dukpt) {
        int errorCode = 0;
        dukpt.setLength(0);
        try {
            dukpt.append(ppcomp.PP_GetDUKPT(options));
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_StartGenericCmd(String cmd) {
        int errorCode = 0;
        try {
            ppcomp.PP_StartGenericCmd(cmd);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_GenericCmd(StringBuffer result, StringBuffer notifyMsg) {
        int errorCode = 0;
        result.setLength(0);
        notifyMsg.setLength(0);
        try {
            // Generic commands report notifications like the PIN and card reads do, but they never
            // show or hide the pinpad view.
            result.append(ppcomp.PP_GenericCmd());
        } catch (PPCompNotifyException PPCompNE) {
            notifyMsg.append(PPCompNE.getMsgNotify());
            errorCode = PPCompNE.getErrorCode();
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_StartChipDirect(String options) {
        int errorCode = 0;
        try {
            ppcomp.PP_StartChipDirect(options);
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public int PP_ChipDirect(StringBuffer result) {
        int errorCode = 0;
        result.setLength(0);
        try {
            // Unlike PP_GenericCmd, chip-direct results have no notify handling, so any
            // PPCompException only sets the returned code.
            result.append(ppcomp.PP_ChipDirect());
        } catch (PPCompException PPCompE) {
            errorCode = PPCompE.getErrorCode();
        }
        return errorCode;
    }

}
