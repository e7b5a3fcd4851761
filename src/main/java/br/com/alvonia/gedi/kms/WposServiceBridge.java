/*
 * Serves as the single entry point from the gedi layer to the terminal's vendor services. It wraps
 * four SDK clients (Core, ServiceClient as key manager, BankCard, Printer), a hidden platform
 * manager reached by reflection, and an optional bound factory service. init() must run before any
 * other call, because it creates the clients, loads the manager, decides whether to bind the
 * factory service and checks the firmware image. Every method that forwards to a device is
 * synchronized on the bridge except generatePinPrepareData and breakOffCommand, so most calls from
 * different threads run one at a time. cardReaderDetect, detectIcc and loadKeyIndex rebuild their
 * client when the remote side has died, so the next call starts fresh.
 */
package br.com.alvonia.gedi.kms;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Button;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.service.IFactoryService;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalrarix.sdk4.client.ServiceClient;
import jalrarix.sdk4.ipc.CallbackListener;
import jalrarix.sdk4.libbasebinder.BankCard;
import jalrarix.sdk4.libbasebinder.Core;
import jalrarix.sdk4.libbasebinder.HexUtil;
import jalrarix.sdk4.libbasebinder.Printer;

class WposServiceBridge {
    private static final Logger log = Logger.getLogger(WposServiceBridge.class.getName());
    private Context context;
    private Core core;
    private ServiceClient keyManager;
    private BankCard bankCard;
    private Printer printer;
    /**
     * The instance and class of the reflective manager. Both are set only in init() and are used
     * by the reflective helpers such as setCustomerSn and applyFactoryKey.
     */
    private Object managerInstance;
    @SuppressWarnings("rawtypes")
    private Class managerClass;
    /**
     * Set in init() to false when the PPComp class can be loaded, and to true otherwise.
     */
    private boolean useFallback = true;
    /**
     * Remains null until onServiceConnected delivers a binder. It is read only by
     * updateClearPinKey as a fallback.
     */
    private IFactoryService kmsService;
    /**
     * Set by checkImageVersion during init() and exposed through isLegacyImage().
     */
    private boolean imageTooOld = false;

    WposServiceBridge(Context c) {
        context = c;
    }

    /**
     * Turns an implicit service intent into an explicit one. It returns null unless exactly one
     * installed service matches, so both zero matches and several matches give null.
     */
    public static Intent resolveExplicitIntent(Context context, Intent service) {
        ComponentName serviceName;
        Intent explicitIntent;
        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> resolveInfos = pm.queryIntentServices(service, 0);
        if (resolveInfos == null || resolveInfos.size() != 1) {
            log.debug("[getExplicitIntent] Service not found");
            return null;
        }
        ResolveInfo serviceInfo = resolveInfos.get(0);
        String pkg = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        serviceName = new ComponentName(pkg, className);
        explicitIntent = new Intent(service);
        explicitIntent.setComponent(serviceName);
        return explicitIntent;
    }

    /**
     * Maps a key-manager code: 0 to OK, 0xa5 to KMS_INVALID_KEY, and any other value to KMS_ERROR.
     * Its only caller passes non-zero codes, so OK is never produced there.
     */
    private GEDI_e_Ret mapRet(int ret) {
        GEDI_e_Ret rc;
        switch (ret) {
            case 0: { rc = GEDI_e_Ret.OK; break; }
            case 0xa5: { rc = GEDI_e_Ret.KMS_INVALID_KEY; break; }
            default: { rc = GEDI_e_Ret.KMS_ERROR; }
        }
        return rc;
    }

    private void checkImageVersion() {
        log.info("[Kms] Image version={}", Build.DISPLAY);
        // Group 2 captures the six digits after one of the two image prefixes. A display string
        // that does not match leaves imageTooOld false.
        Pattern p = Pattern.compile("^(WPOS-3_V1.01|WPOS-MINI_P0_V00.01)_(\\d{6}).*");
        Matcher m = p.matcher(Build.DISPLAY);
        if(m.matches()) {
            String d = m.group(2);
            // Group 2 always has exactly six digits, so comparing the strings gives the same order
            // as comparing the numbers. For example, "180715" is below "180820" and marks the
            // image as legacy, while "180820" itself does not.
            if(d.compareTo("180820") < 0) {
                imageTooOld = true;
            }
        }
    }

    private String readInstallKey() {
        String installKey = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Resolves the package name of the calling uid. Outside a binder transaction that is
            // this process's own uid.
            String name = pm.getNameForUid(Binder.getCallingUid());
            Class[] typeArgs = {String.class};
            // Looks up getInstallKey on the runtime PackageManager class by reflection. Any
            // failure, including a missing method, is printed and the method returns the empty
            // string.
            Method method = pm.getClass().getMethod("getInstallKey", typeArgs);
            installKey = (String) method.invoke(pm, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  installKey;
    }

    private void bindFactoryService()
        {
            try
            {
                final String serviceAction = "br.com.alvonia.service.FactoryService";

                Intent service = new Intent();
                service.setAction(serviceAction);
                // Resolves the factory service action to an explicit intent and binds with
                // auto-create. Any exception during resolution or binding is logged, and
                // kmsService then stays null.
                final Intent eintent = new Intent(WposServiceBridge.resolveExplicitIntent(this.context, service));
                boolean flag = this.context.bindService(eintent, this.serviceConnection, Context.BIND_AUTO_CREATE);
                log.debug("[bindService] flag={}", Boolean.valueOf(flag));

            } catch (Exception exception) {
                log.warn("[bindService] Error. ", exception);
            }
        }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            log.debug("[onServiceConnected]");
            if (iBinder != null) {
                log.debug("[onServiceConnected] binder={}", iBinder.toString());
                // Assigned on the main looper after bindService succeeds. onServiceDisconnected
                // does not clear it, so the old proxy stays in place after a disconnect.
                kmsService = IFactoryService.Stub.asInterface(iBinder);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            log.debug("[onServiceDisconnected]");
        }
    };

    synchronized int readCard(byte cardType, int cardMode, int timeOut, byte[] data, int[] dataLength, String packageName) throws RemoteException {
        return bankCard.readCard(cardType, cardMode, timeOut, data, dataLength, packageName);
    }

    synchronized int printPaperTrade(int pkgTags) throws RemoteException {
        return printer.printPaper_trade(5, pkgTags);
    }

    synchronized int openCloseCardReader(int readerType, int operation) throws RemoteException {
        return bankCard.openCloseCardReader(readerType, operation);
    }

    synchronized int led(int led1, int led2, int led3, int led4, int open) throws RemoteException {
        return core.led(led1, led2, led3, led4, open);
    }

    synchronized int cardReaderDetect(int cardType, int readerType, int cardMode, byte[] outData, int[] dataLength, String packageName) throws RemoteException {
        try {
            return bankCard.cardReaderDetact(cardType, readerType, cardMode, outData, dataLength, packageName);
        } catch (DeadObjectException | NullPointerException e) {
            // When the remote side has died or the client is null, a new BankCard replaces the old
            // one before the exception is rethrown. The caller still sees this failure, but the
            // next call uses the new client.
            bankCard = new BankCard(context);
            throw e;
        }
    }

    synchronized int startPinInput(int timeout, String packageName, int supportBypass, int pinLenMin, int pinLenMax, int pinBlockFormat, byte[] formatData, int panLen, byte[] panData, CallbackListener callbackListener) throws RemoteException {
        return core.startPinInput(timeout, packageName, supportBypass, pinLenMin, pinLenMax, pinBlockFormat, formatData, panLen, panData, callbackListener);
    }

    synchronized int generateRandomNum(int length, byte[] randomBytes) throws RemoteException {
        return core.genereateRandomNum(length, randomBytes);
    }

    synchronized int sendApdu(int cardType, byte[] inData, int inLen, byte[] outData, int[] outLen) throws RemoteException {
        return bankCard.sendAPDU(cardType, inData, inLen, outData, outLen);
    }

    synchronized int getSignData(int addr, byte[] outData, int[] outDataLen) throws RemoteException {
        return bankCard.M0GetSignData(addr, outData, outDataLen);
    }

    synchronized int printImage(Bitmap bitmap, int leftPos, int lineLimit, Printer.Align align, int outHeight) throws RemoteException {
        return printer.printImageBase(bitmap, leftPos, lineLimit, align, outHeight);
    }

    synchronized int loadKeyIndex(String s, int i) throws RemoteException {
        try {
        return keyManager.selectKey(s, i);
        } catch (DeadObjectException e) {
            // Same recovery as cardReaderDetect, but only for DeadObjectException and only for
            // keyManager.
            keyManager = new ServiceClient(context);
            throw e;
        }
    }

    synchronized int printPdf417(String text, int width, int height, Printer.Align align) throws RemoteException {
        return printer.printPDF417(text, width, height, align);
    }

    synchronized int cryptWithKey(String s, int i, int i1, byte[] bytes, int[] i2) throws RemoteException {
        return keyManager.exportKey(s, i, i1, bytes, i2);
    }

    synchronized int printBarcode(String code, Printer.BarcodeType barcodeType, Printer.BarcodeWidth barcodeWidth, int height, int lineWidth) throws RemoteException {
        return printer.printBarCodeBase(code, barcodeType, barcodeWidth, height, lineWidth);
    }

    synchronized int getKsn(String index, byte[] ksn) throws RemoteException {
        // The key info is read into a fixed 16-byte buffer.
        byte[] buffer = new byte[16];
        int[] len = new int[1];
        int ret = keyManager.getKeyInfo(index, buffer, len);
        if (ret != 0) {
            log.debug("[GetKSN] GetKSN error. Index:{}; Error:{}", index, ret);
        } else {
            log.debug("[GetKSN] ksnlen={}; ksn={}", len[0], HexUtil.toHex(buffer, len[0]));
            // Exactly 10 bytes are copied from offset 2, whatever len[0] reports, so ksn must hold
            // at least 10 bytes. For example, with a 12-byte reply, the first two bytes are
            // skipped and the next ten are returned.
            System.arraycopy(buffer, 2, ksn, 0, 10);
            ret = 0;
        }
        return ret;
    }

    synchronized int getDateTime(byte[] dateTime) throws RemoteException {
        return core.getDateTime(dateTime);
    }

    synchronized int cardKeyAuth(byte[] pin, int pinLen, byte[] outData, int[] outDataLen) throws RemoteException {
        return bankCard.M0CardKeyAuth(pin, pinLen, outData, outDataLen);
    }

    /**
     * Not synchronized, unlike its neighbours, so it does not wait for another bridge call to
     * finish before reaching core.
     */
    int generatePinPrepareData(byte[] backData, Button button1, Button button2, Button button3, Button button4, Button button5, Button button6, Button button7, Button button8, Button button9, Button button0, Button cancelButton, Button confirmButton, Button cleanButton, Activity activity) {
        return core.generatePINPrepareData(backData, button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, cancelButton, confirmButton, cleanButton, activity);
    }

    synchronized int getDevicesVersion(byte[] devicesVersion, int[] length) throws RemoteException {
        return core.getDevicesVersion(devicesVersion, length);
    }

    synchronized int getPrinterStatus(int[] status) throws RemoteException {
        return printer.getPrinterStatus(status);
    }

    void init() {
        // Each client is created here; every forwarding method below depends on these fields being
        // non-null.
        core = new Core(context);
        keyManager = new ServiceClient(context);
        bankCard = new BankCard(context);
        printer = new Printer(context);
        try {
            // JalraRixManager is a hidden platform class and is loaded by reflection. If that
            // fails, managerClass stays null, and every reflective helper below will then fail
            // with an exception.
            managerClass = Class.forName("android.os.JalraRixManager");
            managerInstance = managerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whether PPComp can be loaded decides whether the factory service is bound. Without it,
        // kmsService stays null and updateClearPinKey has no fallback.
        try {
            Class.forName("br.com.alvonia.ppcomp.PPComp");
            useFallback = false;
            bindFactoryService();
        } catch (ClassNotFoundException e) {
            useFallback = true;
        }
        // The install key is only logged; it is not kept in any field.
        String signData = readInstallKey();
        log.error("Sign Level {}", signData);
        checkImageVersion();
    }

    synchronized void updateKeyWithAlgorithm(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue, String packageName, int option) throws RemoteException, GediException {
        int ret = keyManager.updateKeyWithAlgorithm(keyType, algorithm, encryptKeyType, certData, key, isCheck, checkValueLength, checkValue, packageName, option);
        if(ret != 0) {
            // A non-zero code becomes a GediException whose return value comes from mapRet. For
            // example, 0xa5 becomes KMS_INVALID_KEY and 3 becomes KMS_ERROR.
            GEDI_e_Ret rc = mapRet(ret);
            throw new GediException(rc, String.format("[updateKeyWithAlgorithm] Error. Package:%s; Ret:%d", packageName, ret));
        }
    }

    synchronized void dataEnDecrypt(int algorithmFlag, int operationMode, String packageName, int encryptMode, int vectorLength, byte[] vectorData, int dataLength, byte[] dataIn, int paddingMode, byte[] dataOut, int[] dataOutLength) throws RemoteException, GediException {

        log.debug("[dataEnDecryptEx] algorithmFlag: {}", algorithmFlag);
        log.debug("[dataEnDecryptEx] operationmode: {}", operationMode);
        log.debug("[dataEnDecryptEx] pkgname: {}", packageName);
        log.debug("[dataEnDecryptEx] encryptmode: {}", encryptMode);
        log.debug("[dataEnDecryptEx] vectorlen: {}", vectorLength);
        // Null-safe lengths are logged for the vector and input arrays, not their contents.
        log.debug("[dataEnDecryptEx] vectordata length: {}", vectorData == null ? 0 : vectorData.length);
        log.debug("[dataEnDecryptEx] datalen: {}", dataLength);
        log.debug("[dataEnDecryptEx] pddmode: {}", paddingMode);
        log.debug("[dataEnDecryptEx] datain length: {}", dataIn == null ? 0 : dataIn.length);

        int ret = core.dataEnDecryptEx(algorithmFlag, operationMode, packageName, encryptMode, vectorLength, vectorData, dataLength, dataIn, paddingMode, dataOut, dataOutLength);
        if(ret != 0) {
            log.error("[dataEnDecryptEx] ret: {}", ret);
            // Any non-zero result becomes error code 12200; the original code appears only in the
            // log.
            throw new GediException(12200);
        }
    }

    synchronized void setCustomerSn(String customerSn) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("setCustomerSN", String.class);
        method.invoke(managerInstance, customerSn);
    }

    synchronized void injectIksn(String s, int i, byte[] bytes) throws RemoteException, GediException {
        // Any non-zero store result throws code 12200. The index and the original code are written
        // only to the log.
        int ret = keyManager.storeKey(s, i, bytes);
        if (ret != 0) {
            log.error("[InjectIKSN] Error. Index:{}; Error:{}", s, ret);
            throw new GediException(12200);
        }
    }

    synchronized void setDefaultLauncher(String s, String s1) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("setDefaultLauncher", String.class, String.class);
        method.invoke(managerInstance, s, s1);
    }

    synchronized int startPinInputForIpek(int timeout, String packageName, int supportBypass, int pinLenMin, int pinLenMax, int pinBlockFormat, byte[] formatData, int panLen, byte[] panData, CallbackListener callbackListener) throws RemoteException {
        return core.startPinInputForIPEK(timeout, packageName, supportBypass, pinLenMin, pinLenMax, pinBlockFormat, formatData, panLen, panData, callbackListener);
    }

    synchronized int nfcWriteBlock(int tagId, byte[] data) throws RemoteException {
        return bankCard.NFCTagWriteBlock(tagId, data);
    }

    synchronized int m1ReadBlock(int blockNumber, byte[] outData, int[] dataLength) throws RemoteException {
        return bankCard.m1CardReadBlockData(blockNumber, outData, dataLength);
    }

    synchronized int clearKeyIndex(String s) throws RemoteException {
        return keyManager.checkKey(s);
    }

    synchronized int clearPrinterMileage(byte[] mileage) throws RemoteException {
        // Mode 1 here, while getPrinterMileage uses mode 0 on the same call.
        return printer.Get_ClearPrinterMileage(1, mileage);
    }


    synchronized int getCardSn(byte[] outData, int[] length) throws RemoteException {
        return bankCard.getCardSNFunction(outData, length);
    }


    synchronized void updateKeyBr(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue, String packageName, int option) throws RemoteException, GediException {

        log.debug("[updateKeyWithAlgorithm_br] KeyType: " + keyType);
        log.debug("[updateKeyWithAlgorithm_br] Algorithm: " + algorithm);
        log.debug("[updateKeyWithAlgorithm_br] EncryptKeyType: " + encryptKeyType);
        log.debug("[updateKeyWithAlgorithm_br] CertData: " + HexUtil.toHex(certData));
        log.debug("[updateKeyWithAlgorithm_br] key length: " + (key == null ? 0 : key.length));
        log.debug("[updateKeyWithAlgorithm_br] isCheck: " + isCheck);
        log.debug("[updateKeyWithAlgorithm_br] checkvallen: " + checkValueLength);
        log.debug("[updateKeyWithAlgorithm_br] checkval: " + HexUtil.toHex(checkValue));

        // Unlike updateKeyWithAlgorithm, every non-zero code maps to KMS_ERROR, with the raw value
        // kept in the message.
        int ret = keyManager.updateKeyWithAlgorithmBr(keyType, algorithm, encryptKeyType, certData, key, isCheck, checkValueLength, checkValue, packageName, option);
        if (ret != 0) {
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[updateKeyWithAlgorithm_br] ret: " + ret);
        }
    }


    synchronized void dataDecryptForIpek(int algorithmFlag, int operationMode, String packageName, int encryptMode, int vectorLength, byte[] vectorData, int dataLength, byte[] dataIn, int paddingMode, byte[] dataOut, int[] dataOutLength) throws RemoteException, GediException {
        // Follows the same pattern as dataEnDecrypt: the IPEK variant is called, and a non-zero
        // result throws 12200.
        int ret = core.dataEnDecryptForIPEK(algorithmFlag, operationMode, packageName, encryptMode, vectorLength, vectorData, dataLength, dataIn, paddingMode, dataOut, dataOutLength);
        if(ret != 0) {
            log.error("[dataEnDecryptForIPEK] ret: {}", ret);
            throw new GediException(12200);
        }
    }

    boolean isLegacyImage() {
        return imageTooOld;
    }

    synchronized int nfcReadBlock(int tagId, byte[] outData, int[] length) throws RemoteException {
        return bankCard.NFCTagReadBlock(tagId, outData, length);
    }

    synchronized int applyFactoryKey(String certificateFlag) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("setFactoryKey", String.class);
        // The reflective result is unboxed to int, so the hidden method must return an Integer.
        // The same applies to applyEnhancedKey and applyCustomerKey.
        return (int) method.invoke(managerInstance, certificateFlag);
    }

    synchronized int readContactless(byte[] outData, int[] outLength) throws RemoteException {
        return bankCard.readContactlessInfo(outData, outLength);
    }


    synchronized String getCustomerSn() throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("getCustomerSN");
        return (String) method.invoke(managerInstance);
    }

    synchronized void updateClearPinKey(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue, String packageName, int option) throws RemoteException, GediException {
        // When the local key manager rejects the key, the same arguments are sent again to the
        // factory service. Before the bind has completed kmsService is null, and the rejection
        // stands.
        int ret = keyManager.updateKeyWithAlgorithmBr(keyType, algorithm, encryptKeyType, certData, key, isCheck, checkValueLength, checkValue, packageName, option);
        if(ret != 0) {
            log.error("[updateClearPinWK] updateKeyWithAlgorithm_br ret: {}", ret);
            // fall back to the factory service
            ret = kmsService != null ? kmsService.updateKeyWithAlgorithm(keyType, algorithm, encryptKeyType, certData, key, isCheck, checkValueLength, checkValue, packageName, option) : ret;
            if(ret != 0) {
                // ret holds the factory service's code if the fallback ran, or the key manager's
                // code when kmsService was null.
                throw new GediException(GEDI_e_Ret.KMS_FACTORY_ERROR, "[updateClearPinWK] updateKeyWithAlgorithm ret: " + ret);
            }
        }

    }

    synchronized int buzzer() throws RemoteException {
        return core.buzzer();
    }


    synchronized int applyEnhancedKey(String certificateFlag) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("setEnhancedKey", String.class);
        return (int) method.invoke(managerInstance, certificateFlag);
    }


    synchronized int detectIcc() throws RemoteException {
        try {
            return bankCard.iccDetect();
        } catch (DeadObjectException | NullPointerException e) {
            // Same recovery as cardReaderDetect: the BankCard client is rebuilt and the exception
            // is rethrown.
            bankCard = new BankCard(context);
            throw e;
        }
    }

    synchronized int applyCustomerKey(String certificateFlag) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("setCustomerKey", String.class);
        return (int) method.invoke(managerInstance, certificateFlag);
    }

    /**
     * Not synchronized, so it can reach bankCard while another bridge call is still holding the
     * monitor.
     */
    int breakOffCommand() throws RemoteException {
        return bankCard.breakOffCommand();
    }


    synchronized boolean silentInstall(String s) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("silentInstallKeepUserdata", String.class);
        // The Boolean result is unboxed, so a null return from the hidden method would throw here.
        // silentUninstall works the same way.
        return (Boolean) method.invoke(managerInstance, s);
    }

    synchronized int getKeyVersion() throws RemoteException {
        return keyManager.getKeyCount();
    }

    synchronized void runSystemUpdate(String s) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("systemUpdate", String.class);
        method.invoke(managerInstance, s);
    }

    synchronized int printInit() throws RemoteException {
        return printer.printInit();
    }

    synchronized boolean silentUninstall(String s) throws Exception {
        @SuppressWarnings("unchecked")
        Method method = managerClass.getMethod("silentUninstall", String.class);
        return (Boolean) method.invoke(managerInstance, s);
    }

    synchronized int clearPrintDataCache() throws RemoteException {
        return printer.clearPrintDataCache();
    }

    synchronized int printFinish()  throws RemoteException {
        return printer.printFinish();
    }

    synchronized int getPrinterMileage(byte[] mileage) throws RemoteException {
        // Mode 0 reads the mileage into the caller's buffer. clearPrinterMileage uses mode 1
        // instead.
        return printer.Get_ClearPrinterMileage(0, mileage);
    }
}
