package br.com.jaldazo.sitef.android.ppcomp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.alvonia.ppcomp.IPPCompDSPCallbacks;
import br.com.alvonia.ppcomp.PPComp;
import br.com.alvonia.ppcomp.PPCompException;
import br.com.jaldazo.sitef.android.PinPadDriverPPComp;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

public class PPFragment extends DialogFragment implements IPPCompDSPCallbacks
{
   /**
    * Log tag.
    */
   public static final String TAG = "PPFragment";

   /**
    * Creates a new PPFragment.
    *
    * @param activity Activity to which the PPFragment belongs to.
    * @param<BR>      ppComp PPComp instance to hook to.
    */
   public static PPFragment newInstance(Activity activity, PPComp ppComp)
            throws PPCompException
   {
      PPFragment pinpadDialogFragment = new PPFragment();
      pinpadDialogFragment.setPpComp(activity, ppComp);
      return pinpadDialogFragment;
   }

   /**
    * Sets the PPComp instance to hook to.
    *
    * @param<BR>      ppComp PPComp instance to hook to.
    */
   private void setPpComp(Activity activity, PPComp ppComp)
            throws PPCompException
   {
      // The fragment itself is the monitor. onShow() synchronizes on lock, and the synchronized
      // methods use this, so both guard the same object.
      this.lock = this;
      this.ppComp = ppComp;
      this.activity = activity;
      // From here on PPComp sends display, text and menu callbacks to this fragment.
      ppComp.PP_SetDspCallbacks(this);
   }

   /**
    * Starts pinpad activity.
    * <BR>
    * Shows the pinpad dialog activity if it is not on screen.
    */
   public synchronized void showPinpad()
   {
      if ( !pinpadVisible )
      {
         // Discards off-screen PPFragment
         FragmentManager fm = activity.getFragmentManager();
         // A fragment that was created but dismissed is removed first, so that show() adds it
         // again as a fresh instance under the "Pinpad" tag.
         if ( pinpadCreated )
         {
            fm.beginTransaction().remove(this).commit();
            pinpadCreated = false;
         }
         // Shows PPFragment on screen and waits for synchronous show.
         this.show(fm, "Pinpad");
         // Blocks this thread until the dialog's OnShowListener sets pinpadVisible and calls
         // notifyAll(). An interrupt just re-enters the wait. This must not be called on the UI
         // thread, because the show runs there and could then never complete.
         while ( !pinpadVisible )
         {
            try
            {
               this.wait();
            }
            catch ( InterruptedException ex )
               {}
         }
      }
   }

   /**
    * Hides the pinpad dialog activity if it is on screen.
    */
   public synchronized void hidePinpad()
   {
      // Does nothing when the dialog is not on screen. pinpadVisible is cleared in onDismiss().
      if ( pinpadVisible )
         dismiss();
   }

   // Lock synchronization object.
   private PPFragment lock;

   /**
    * Text shown on the display when the pinpad view is created.
    */
   private String displayStartText = "";

   // Boolean flag indicating that the pinpad view has been created.
   private boolean pinpadCreated = false;

   // Boolean flag indicating that the pinpad dialog fragment is visible.
   private boolean pinpadVisible = false;

   // Boolean flag indicating whether the pinpad window is full-scren or not
   // true = corresponds to a full android width/height corresponding to the
   // parent activity
   // false = corresponds to the WRAP_CONTENT mode.
   private boolean fullscreen = true;

   // Boolean that controls the keypad enabled property.
   private boolean enabled = true;

   /**
    * Main activity window display TextView object.
    */
   private TextView display;

   /**
    * Button "1" object.
    */
   private Button btn1;

   /**
    * Button "2" object.
    */
   private Button btn2;

   /**
    * Button "3" object.
    */
   private Button btn3;

   /**
    * Button "4" object.
    */
   private Button btn4;

   /**
    * Button "5" object.
    */
   private Button btn5;

   /**
    * Button "6" object.
    */
   private Button btn6;

   /**
    * Button "7" object.
    */
   private Button btn7;

   /**
    * Button "8" object.
    */
   private Button btn8;

   /**
    * Button "9" object.
    */
   private Button btn9;

   /**
    * Button "0" object.
    */
   private Button btn0;

   /**
    * Button "Cancel" object.
    */
   private Button btnCancel;

   /**
    * Button "Backspace" object.
    */
   private Button btnClear;

   /**
    * Button "Confirm" object.
    */
   private Button btnConfirm;

   /**
    * Activity Parent Class.
    * <BR>
    * Parent activity to this PPFragment.
    */
   private Activity activity;

   /**
    * PPComp pinpad class member.
    */
   private PPComp ppComp;

   private Button createButton(Context context, String text, int fontSize,
            int style)
   {
      Button b = new Button(context);
      b.setText(text);
      b.setTypeface(android.graphics.Typeface.MONOSPACE, style);
      b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PinPadDriverPPComp
               .dpiIndependentDip(fontSize, context.getResources()
                        .getDisplayMetrics()));
      return b;
   }

   /**
    * Digit keys share the 60 size and bold style, scaled through dpiIndependentDip for the display
    * density.
    */
   private Button createNumberButton(Context context, String text)
   {

      return createButton(context, text, 60,
               android.graphics.Typeface.BOLD);

   }

   private Button createFunctionButton(Context context, String text)
   {
      return createButton(context, text, 60,
               android.graphics.Typeface.NORMAL);

   }

   /**
    * Register numerical pad keys and dialog buttons with the PPComp.
    */
   private void setKbd()
   {
      ppComp.PP_SetKbd(
               btn1, btn2, btn3,
               btn4, btn5, btn6,
               btn7, btn8, btn9,
               btn0, btnCancel, btnConfirm,
               btnClear, activity);
   }

   @Override
   public View
            onCreateView(LayoutInflater inflater,
                     ViewGroup container, Bundle savedInstanceState)
   {
      super.onCreateView(inflater, container, savedInstanceState);

      // Instantiates the pinpad keys.
      btn1 = createNumberButton(activity, "1");
      btn2 = createNumberButton(activity, "2");
      btn3 = createNumberButton(activity, "3");
      btn4 = createNumberButton(activity, "4");
      btn5 = createNumberButton(activity, "5");
      btn6 = createNumberButton(activity, "6");
      btn7 = createNumberButton(activity, "7");
      btn8 = createNumberButton(activity, "8");
      btn9 = createNumberButton(activity, "9");
      btn0 = createNumberButton(activity, "0");
      btnCancel = createButton(activity, "\u2715", 53,
               android.graphics.Typeface.NORMAL);
      btnCancel.setTextColor(Color.argb(200, 200, 0, 0));
      btnClear = createButton(activity, "\u25C1", 63,
               android.graphics.Typeface.BOLD);
      btnClear.setTextColor(Color.argb(220, 180, 150, 0));
      btnConfirm = createButton(activity, "\u25EF", 60,
               android.graphics.Typeface.BOLD);
      btnConfirm.setTextColor(Color.argb(200, 0, 100, 0));

      // Registers the buttons right after they are created. onShow() and onDismiss() register them
      // again so PPComp always holds the current button objects.
      setKbd();

      // Creates the linearlayout that will have the display at the top,
      // and the keypad buttons at the bottom as a tablelayout.
      LinearLayout linearLayout = new LinearLayout(activity);
      linearLayout.setOrientation(LinearLayout.VERTICAL);

      // Creates and adds the display to the linearlayout.
      display = new TextView(activity);
      // From now on showText() updates the TextView directly; the lock keeps a text sent
      // meanwhile from being missed.
      synchronized ( this )
      {
         display.setText(displayStartText);
         pinpadCreated = true;
      }
      display.setTypeface(android.graphics.Typeface.MONOSPACE);
      display.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PinPadDriverPPComp
               .dpiIndependentDip(45f, getResources().getDisplayMetrics()));
      display.setPadding(10, 10, 10, 10);
      // The display has a fixed 452x242 pixel size, not dp. The button table below takes the
      // remaining height through its weight of 1.
      LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(452, 242);
      layout.setMargins(10, 10, 10, 10);
      layout.gravity = Gravity.CENTER;
      linearLayout.addView(display, layout);
      // Create a table is a sequence of 5 rows each one containing
      // 3 columns of keypad buttons.
      TableLayout tableLayout = new TableLayout(activity);
      tableLayout.setLayoutParams(new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT,
               LinearLayout.LayoutParams.MATCH_PARENT,
               1.0f));
      tableLayout.setStretchAllColumns(true);
      tableLayout.setPadding(5, 0, 5, 10);
      TableLayout.LayoutParams tableRowLayout =
               new TableLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f);

      // Fill first, second and third rows with the numerical pads '1' to '9'.
      TableRow row1 = new TableRow(activity);
      row1.setLayoutParams(tableRowLayout);
      TableRow row2 = new TableRow(activity);
      row2.setLayoutParams(tableRowLayout);
      TableRow row3 = new TableRow(activity);
      row3.setLayoutParams(tableRowLayout);
      // Fill the fourth row with the X, '0' and < keys, and the fifth row
      // with the O key.
      TableRow row4 = new TableRow(activity);
      row4.setLayoutParams(tableRowLayout);
      TableRow row5 = new TableRow(activity);
      row5.setLayoutParams(tableRowLayout);

      TableRow.LayoutParams rowLayout = new TableRow.LayoutParams(
               TableRow.LayoutParams.MATCH_PARENT,
               TableRow.LayoutParams.MATCH_PARENT);
      rowLayout.setMargins(5, 5, 5, 5);

      TableRow.LayoutParams spanThreeRowLayout = new TableRow.LayoutParams(
               TableRow.LayoutParams.MATCH_PARENT,
               TableRow.LayoutParams.MATCH_PARENT);
      spanThreeRowLayout.setMargins(5, 5, 5, 5);
      // A span of 3 makes the confirm key cover the whole fifth row, even though the variable name
      // says two.
      spanThreeRowLayout.span = 3;

      // Adds the pinpad buttons in the table rows.
      row1.addView(btn1, rowLayout);
      row1.addView(btn2, rowLayout);
      row1.addView(btn3, rowLayout);
      row2.addView(btn4, rowLayout);
      row2.addView(btn5, rowLayout);
      row2.addView(btn6, rowLayout);
      row3.addView(btn7, rowLayout);
      row3.addView(btn8, rowLayout);
      row3.addView(btn9, rowLayout);
      row4.addView(btnCancel, rowLayout);
      row4.addView(btn0, rowLayout);
      row4.addView(btnClear, rowLayout);
      btnConfirm.setTextColor(Color.argb(200, 0, 100, 0));
      row5.addView(btnConfirm, spanThreeRowLayout);

      // Add five ros to the table.
      tableLayout.addView(row1);
      tableLayout.addView(row2);
      tableLayout.addView(row3);
      tableLayout.addView(row4);
      tableLayout.addView(row5);

      // Adds the table as the second child of the linear layout.
      linearLayout.addView(tableLayout);

      // Wakes up the thread waiting in showPinpad() once the dialog is shown.
      getDialog().setOnShowListener(new DialogInterface.OnShowListener()
      {
         @Override
         public void onShow(DialogInterface dialogInterface)
         {
            // Refresh button objects.
            setKbd();
            // Notifies the main working thread of a finished show event.
            synchronized ( lock )
            {
               pinpadVisible = true;
               lock.notifyAll();
            }
         }
      });

      return linearLayout;
   }

   /**
    * Shows a text on the pinpad display.
    */
   private void showText(final String text)
   {
      synchronized ( this )
      {
         // Makes sure that CR is treated as new line.
         final String converted = text.replace('\r', '\n');
         // The text is kept in displayStartText for the next view onCreateView() builds, and
         // posted to the UI thread for the view that exists.
         displayStartText = converted;
         if ( pinpadCreated )
            // Updates textView.
            activity.runOnUiThread(new Runnable()
            {
               @Override
               public void run()
               {
                  display.setText(converted);
               }
            });
      }
   }

   private void setPinpadEnabled(final boolean enabled)
   {
      // The Runnable reads this field when it runs, not the argument. Two quick calls therefore
      // both apply the latest value.
      this.enabled = enabled;
      // Updates buttons state
      activity.runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            // Before onCreateView() there are no buttons to update.
            if ( !pinpadCreated )
               return;
            // Control the enabled flag for all buttons.
            btn0.setEnabled(PPFragment.this.enabled);
            btn1.setEnabled(PPFragment.this.enabled);
            btn2.setEnabled(PPFragment.this.enabled);
            btn3.setEnabled(PPFragment.this.enabled);
            btn4.setEnabled(PPFragment.this.enabled);
            btn5.setEnabled(PPFragment.this.enabled);
            btn6.setEnabled(PPFragment.this.enabled);
            btn7.setEnabled(PPFragment.this.enabled);
            btn8.setEnabled(PPFragment.this.enabled);
            btn9.setEnabled(PPFragment.this.enabled);
            btnCancel.setEnabled(PPFragment.this.enabled);
            btnClear.setEnabled(PPFragment.this.enabled);
            btnConfirm.setEnabled(PPFragment.this.enabled);
         }
      });
   }

   // Creates the dialog without a title bar.
   @Override
   public Dialog
            onCreateDialog(Bundle savedInstanceState)
   {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      // The feature must be requested before the dialog content is set, which is why it is done
      // here.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      return dialog;
   }

   @Override
   public void onStart()
   {
      super.onStart();

      // With fullscreen on, the dialog window is stretched to fill the screen each time it starts.
      // When no dialog exists, the layout is left alone.
      if ( fullscreen )
      {
         Dialog dialog = getDialog();
         if ( dialog != null )
            dialog.getWindow().setLayout(
                     WindowManager.LayoutParams.MATCH_PARENT,
                     WindowManager.LayoutParams.MATCH_PARENT);
      }
   }

   @Override
   public void onResume()
   {
      super.onResume();
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface)
   {

      synchronized ( this )
      {

         // Re-acquire button objects.
         setKbd();
         // Clears the showing flag for mathcing hidePinpad() call.
         pinpadVisible = false;
      }
   }

   /**
    * PPComp callback class method.This method is always called in the working
    * thread.
    * <P>
    * Clears the Text2 field from pinpad.
    */
   @Override
   public void Clear()
   {
      Log.d(TAG, "Clear() callback invoked.");
      showText("");
   }

   /**
    * PPComp callback class method.This method is always called in the working
    * thread.
    * <P>
    * Shows a message lines on pinpad
    *
    * @param flags flags bit-mapped defined on ETextFlags.
    * @param text1 pointer to message string for line 1.
    * @param text2 pointer to message string for line 2.
    */
   @Override
   public void Text(
            long flags, String text1, String text2)
   {
      Log.d(TAG, "Text() callback invoked.");
      Log.d(TAG, "\tlFlags=" + flags);
      Log.d(TAG, "\tsText1=" + text1);
      Log.d(TAG, "\tsText2=" + text2);
      // A null or empty text2 shows only text1. Otherwise both lines are shown, joined by a
      // newline.
      if ( text2 == null || text2.length() == 0 )
         if ( ( flags & 0x100L ) != 0 && text1.length() >= 32 )
            showText(text1.substring(0, 16) + "\n" + text1.substring(16, 32));
         else
            showText(text1);
      else
         showText(text1 + "\n" + text2);

      // Blocks user interaction for 3 seconds for these flag combinations.
      if ( flags == 393220L || flags == 524292L )
      {
         setPinpadEnabled(false);
         try
         {
            // Holds the calling PPComp thread for 3000 ms with all keys disabled, so the message
            // stays readable and no key press is taken during that time. An interrupt only
            // shortens the wait.
            Thread.sleep(3000);
         }
         catch ( InterruptedException e )
            {}
         setPinpadEnabled(true);
      }
      Log.d(TAG, "Text() return.");
   }

   String mMenuTitle;

   int mSelectedItem;

   /**
    * PPComp callback class method.This method is always called in the working
    * thread.
    * <P>
    * Used to draw the message title for a menu.(Text 2 line center aligned).
    *
    * @param sTitle pointer to menu title message string.
    * @param lFlags pointer to long to fill flags bit-mapped. defined on
    *            ETextFlags.
    *
    * @return always 100.
    */
   @Override
   public int
            MenuStart(
                     String sTitle,
                     AtomicLong lFlags)
   {
      Log.d(TAG, "MenuStart() callback invoked.");
      Log.d(TAG, "sTitle=" + sTitle);

      // Stores the menu title.
      mMenuTitle = sTitle;

      // Sets the default behavior for MenuShow().
      lFlags.set(4194304L);

      return 100;
   }

   /**
    * PPComp callback class method.This method is always called in the working
    * thread.
    * <P>
    * Shows the menu options
    *
    * @param lFlags flags bit-mapped as defined on ETextFlags.
    * @param liOpt list of option strings.
    * @param iOptSel index selected option slot.
    * @return iOpt index of the menu option selected, or -1 if none.
    */
   @SuppressWarnings("deprecation")
   @Override
   public int
            MenuShow(
                     final long lFlags,
                     final List<String> liOpt,
                     final int iOptSel)
   {
      Log.d(TAG, "MenuShow() callback invoked.");
      Log.d(TAG, "lFlags=" + lFlags);
      Log.d(TAG, "saOpts=");
      for ( String strLine : liOpt )
         Log.d(TAG, "\t" + strLine);
      Log.d(TAG, "iOptSel=" + iOptSel);

      // Create the alert dialog fragment.
      // This dialog is not showing on screen yet.
      // We need to wait for it synchronously.

      // Initialize the semaphore.
      mSelectedItem = -1;
      // The semaphore starts with zero permits, so the acquire below blocks until the dialog
      // reports a click, dismiss or cancel. A click followed by a dismiss releases twice, but only
      // one permit is taken.
      final Semaphore semaphore = new Semaphore(0);
      // Starts the dialog UI thread.
      if (activity != null ){
      // The dialog has to be built and shown on the UI thread. This callback thread only waits on
      // the semaphore.
      activity.runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            // Build the list of menu items.
            CharSequence[] items = new CharSequence[liOpt.size()];
            items = liOpt.toArray(items);

            // Refresh the alert dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(mMenuTitle);
            builder.setItems(
                     items,
                     new DialogInterface.OnClickListener()
                     {
                        @Override
                        public void onClick(
                                 DialogInterface dialog, int item)
                        {
                           // Set global result.
                           mSelectedItem = item;
                           // Release the semaphore.
                           semaphore.release();
                        }
                     });
            AlertDialog alert = builder.create();
            alert.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
               @Override
               public void onDismiss(DialogInterface dialog)
               {
                  // Release the semaphore.
                   semaphore.release();
               }
            });
            alert.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
               @Override
               public void onCancel(DialogInterface dialog)
               {
                  // Release the semaphore.
                   semaphore.release();
               }
            });
            alert.show();
         }
      });
      }
      try
      {
         // Wait for alert deactivation to retrieve the global result.
         semaphore.acquire();
      }
      catch ( InterruptedException e )
      {
         e.printStackTrace();
      }
      // This is -1 when the dialog is dismissed or cancelled without a click, or when the wait is
      // interrupted. It is the tapped item's index when the click is handled before the dismiss.
      return mSelectedItem;
   }
}
