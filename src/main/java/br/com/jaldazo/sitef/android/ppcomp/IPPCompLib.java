package br.com.jaldazo.sitef.android.ppcomp;

/**
 * Interface for the Alvonia PPComp library interface.
 */
public interface IPPCompLib {

  /**
   * Open connection to pinpad.
   */
  public int PP_Open();

  /**
   * Closes the connection to pinpad.
   * @param options options available for closing operation.
   */
  public int PP_Close(String options);

  /**
   * Aborts the execution of any command.
   */
  public int PP_Abort();

  /**
   * Gets the pinpad info.
   * @param key the key of the information to get.
   * @param parmOut the required information.
   */
  public int PP_GetInfo(String key, StringBuffer parmOut);

  /**
   * Displays the data in the display line.
   * @param data data to display in the display line.
   */
  public int PP_Display(String data);

  /**
   * Extended display the data in the display line.
   * @param data data to display in the display line.
   */
  public int PP_DisplayEx(String data);

  /**
   * Starts the read key operation.
   */
  public int PP_StartGetKey();

  /**
   * Gets the key pressed on pinpad.
   */
  public int PP_GetKey();

  /**
   * Starts the PIN read operation.
   * @param options data containing options to get the PIN.
   */
  public int PP_StartGetPIN(String options);

  /**
   * Gets the PIN read by pinpad.
   * @param pinBlock the pinblock containing the PIN.
   * @param notifyMsg message notify returned by device.
   */
  public int PP_GetPIN(StringBuffer pinBlock, StringBuffer notifyMsg);

  /**
   * Starts the capture operation in the pinpad.
   * @param options options available for this operation.
   */
  public int PP_StartCheckEvent(String options);

  /**
   * Gets the captured data in the pinpad.
   * @param event the event captured.
   */
  public int PP_CheckEvent(StringBuffer event);

  /**
   * Starts the remove card operation.
   * @param options options available for this operation.
   */
  public int PP_StartRemoveCard(String options);

  /**
   * Gets the card removal notification.
   * @param notifyMsg message notify returned by device.
   */
  public int PP_RemoveCard(StringBuffer notifyMsg);

  /**
   * Starts the read card operation.
   * @param options options available for this operation.
   */
  public int PP_StartGetCard(String options);

  /**
   * Gets track data read by pinpad.
   * @param trackData data containing track data.
   * @param notifyMsg message notify returned by device.
   */
  public int PP_GetCard(StringBuffer trackData, StringBuffer notifyMsg);

  /**
   * Resumes read card operation in pinpad.
   */
  public int PP_ResumeGetCard();

  /**
   * Starts chip card operation in pinpad.
   * @param options options available for this operation.
   * @param name the name of the aplication to activate in the chip.
   * @param parc for EMV additional information (optional field).
   */
  public int PP_StartGoOnChip(String options, String name, String parc);

  /**
   * Gets the results from the chip card operation in pinpad.
   * @param chipData data read from chip.
   * @param notifyMsg message notify returned by device.
   */
  public int PP_GoOnChip(StringBuffer chipData, StringBuffer notifyMsg);

  /**
   * Finishes the chip card operation.
   * @param options options available for this operation.
   * @param response the host response for the EMV chip card terminal.
   * @param emvHostData data read from chip card.
   */
  public int PP_FinishChip(String options, String response, StringBuffer emvHostData);

  /**
   * Changes a pinpad parameter.
   * @param options data containing details for the parameter.
   */
  public int PP_ChangeParameter(String options);

  /**
   * Cipher returned data.
   * @param dataIn Data to cipher.
   * @param dataOut Ciphered data.
   */
  public int PP_EncryptBuffer(String dataIn, StringBuffer dataOut);

  /**
   * Define WK PAN.
   * @param options options available for this operation.
   * @param ret return value.
   */
  public int PP_DefineWKPAN(String options, StringBuffer ret);

  /**
   * Begins the loading table operation.
   * @param options options available for this operation.
   */
  public int PP_TableLoadInit(String options);

  /**
   * Sends the table in records to pinpad.
   * @param options options available for this operation.
   */
  public int PP_TableLoadRec(String options);

  /**
   * End the table loading process.
   */
  public int PP_TableLoadEnd();

  /**
   * Gets the timestamp.
   * @param options options available for this operation.
   * @param time the timestamp.
   */
  public int PP_GetTimeStamp(String options, StringBuffer time);

  /**
   * Gets the DUKPT key.
   * @param options options available for this operation.
   * @param dukpt the DUKPT key.
   */
  public int PP_GetDUKPT(String options, StringBuffer dukpt);

  /**
   * Starts a generic command.
   * @param cmd the command to be sent.
   */
  public int PP_StartGenericCmd(String cmd);

  /**
   * Gets the result of a generic command.
   * @param result the result of the command.
   * @param notifyMsg message notify returned by device.
   */
  public int PP_GenericCmd(StringBuffer result, StringBuffer notifyMsg);

  /**
   * Starts the chip card operation.
   * @param options options available for this operation.
   */
  public int PP_StartChipDirect(String options);

  /**
   * Gets the result of the chip card operation.
   * @param result result data.
   */
  public int PP_ChipDirect(StringBuffer result);

}
