package examples;

import android.content.Context;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.interfaces.ISMART;
import br.com.alvonia.gedi.kms.GediImpl;
import jalrarix.sdk4.Devices;
import jalrarix.sdk4.libbasebinder.HexUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GEDI terminal API over the stand-in terminal: version, a card's ATR and an APDU, random bytes. */
@RunWith(RobolectricTestRunner.class)
public class GediExample {
	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Devices.install();
		Devices.base.cardAtr = HexUtil.fromHex("3B6500002063CB6600");
		// The command maps to an answer with a trailing 9000 status. The SendAPDU below sends the
		// same command, so it gets this answer.
		Devices.base.apduAnswers.put("00A404000E315041592E5359532E4444463031", "6F0A840E315041592E5359532E4444463031" + "9000");
		// The cast gives access to getSmartImpl and getCryptImpl.
		GediImpl gedi = (GediImpl) Devices.onWorker(() -> GEDI.getInstance(context));
		System.out.println("GEDI " + gedi.VersionGet());
		ISMART smart = gedi.getSmartImpl();
		GEDI_SMART_e_Slot user = GEDI_SMART_e_Slot.USER;
		System.out.println("card " + smart.Status(user) + ", ATR " + HexUtil.toHex(smart.ResetEMV(user, GEDI_SMART_e_Voltage.valueOf(0)).abATR));
		System.out.println("SELECT PSE -> " + HexUtil.toHex(smart.SendAPDU(user, HexUtil.fromHex("00A404000E315041592E5359532E4444463031"))));
		// Eight random bytes print as 16 hex characters.
		System.out.println("random " + HexUtil.toHex(gedi.getCryptImpl().RNG(8)));
	}
}
