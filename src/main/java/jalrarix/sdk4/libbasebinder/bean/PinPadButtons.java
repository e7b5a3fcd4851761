package jalrarix.sdk4.libbasebinder.bean;

import android.app.Activity;
import android.widget.Button;

/**
 * The on-screen PIN pad that Core.GeneratePINPrepareData lays out: its activity, the buffer that
 * receives the key positions, and its buttons.
 */
public class PinPadButtons {
	public Activity activity;
	public byte[] backdata;
	/**
	 * btnb0 to btnb9 are the digit keys; the rest are function keys.
	 */
	public Button btnb0, btnb1, btnb2, btnb3, btnb4, btnb5, btnb6, btnb7, btnb8, btnb9;
	public Button btncancel, btnconfirm, btnclean, btnback;
}
