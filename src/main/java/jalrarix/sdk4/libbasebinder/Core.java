package jalrarix.sdk4.libbasebinder;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import jalrarix.sdk4.ipc.CallbackListener;
import jalrarix.sdk4.ipc.CardService;
import jalrarix.sdk4.ipc.DecodeCallback;
import jalrarix.sdk4.libbasebinder.bean.PinPadButtons;

public class Core extends BaseBinder {

	public static final int ALGORITHM_3DES = 2;
	public static final int ALGORITHM_AES = 4;
	public static final int ALGORITHM_DES = 1;
	public static final int CALLBACK_ADVICE = 2822;
	public static final int CALLBACK_AMOUNT = 2819;
	public static final int CALLBACK_APPREF = 2820;
	public static final int CALLBACK_NOTIFY = 2817;
	public static final int CALLBACK_ONLINE = 2821;
	public static final int CALLBACK_PIN = 2818;
	public static final int CALLBACK_PINN = 2830;
	public static final int CALLBACK_PINRESULT = 2823;
	public static final int CALLBACK_UNKNOWNTLV = 2824;
	public static final int CALLBACK_VERIFYUSERIDCARD = 2825;
	public static final int DECRYPT_MODE = 1;
	public static final int ENCRYPT_MODE = 0;
	public static final int ENCRYPT_MODE_CBC = 2;
	public static final int ENCRYPT_MODE_ECB = 1;
	public static final byte EnDecrypt_3DES = 2;
	public static final byte EnDecrypt_AES = 4;
	public static final byte EnDecrypt_DES = 1;
	public static final byte EnDecrypt_SM4 = 16;
	public static final byte GETMAC_3DES = 2;
	public static final byte GETMAC_AES = 4;
	public static final byte GETMAC_DES = 1;
	public static final byte GETMAC_SM4 = 16;
	public static final byte IM_KEY_3DES = 0;
	public static final byte IM_KEY_AES = 1;
	public static final byte IM_KEY_DES = 3;
	public static final byte IM_KEY_SM4 = 2;
	public static final byte KEY_PROTECT_TLK = 1;
	public static final byte KEY_PROTECT_TMK = 3;
	public static final byte KEY_PROTECT_ZERO = 0;
	public static final byte KEY_REQUEST_DDEK = 25;
	public static final byte KEY_REQUEST_DEK = 9;
	public static final byte KEY_REQUEST_DMAK = 26;
	public static final byte KEY_REQUEST_IPEK = 4;
	public static final byte KEY_REQUEST_KBPK = 5;
	public static final byte KEY_REQUEST_MAK = 10;
	public static final byte KEY_REQUEST_PEK = 8;
	public static final byte KEY_REQUEST_TLK = 1;
	public static final byte KEY_REQUEST_TMK = 3;
	public static final int PDD_MODE_2 = 2;
	public static final int PDD_MODE_9797 = 1;
	public static final int PDD_MODE_NONE = 0;
	public static final byte PIN_CMD_PREPARE = 1;
	public static final byte PIN_CMD_QUIT = 3;
	public static final byte PIN_CMD_UPDATE = 2;
	public static final byte PIN_PREPARE_APAsswordNew = 33;
	public static final byte PIN_PREPARE_APassword = 17;
	public static final byte PIN_PREPARE_BPAssword = 18;
	public static final byte PIN_PREPARE_BPAsswordNew = 34;
	public static final byte PIN_PREPARE_OFFLINE = 2;
	public static final byte PIN_PREPARE_ONLINE = 1;
	public static final byte PIN_QUIT_BYPASS = -11;
	public static final byte PIN_QUIT_CANCEL = -4;
	public static final byte PIN_QUIT_ERROR = -10;
	public static final byte PIN_QUIT_ERRORPAN = -14;
	public static final byte PIN_QUIT_NOUPLOAD = 0;
	public static final byte PIN_QUIT_PAINUPLOAD = 1;
	public static final byte PIN_QUIT_PINBLOCKUPLOAD = 2;
	public static final byte PIN_QUIT_SUCCESS = 0;
	public static final byte PIN_QUIT_TIMEOUT = -5;
	public static final byte PMK_UPADATE_KEYTYPE = 1;
	public static final byte PMK_UPDATE_KEYINDEX = 1;
	public static final byte PMK_UPDATE_KEYLEN = 16;

	static final String TAG = "Core";

	private Context context;

	private String pkgName = "";

	// 服务，通过ipc去调用服务
	private CardService mService;

	/***
	 * 构造函数，通过此函数来实例化Core
	 * 
	 * @param context
	 */
	public Core(Context context) {
		// getInstance must run before queryBinder so the base binder is set up for this context.
		this.context = context;
		getInstance(context);
		// 获取服务
		mService = CardService.Stub.asInterface(queryBinder(-1));
		// This resolves the package name from the calling uid. A RemoteException while registering
		// it is only printed, so the object is still built.
		pkgName = context.getPackageManager().getNameForUid(
				Binder.getCallingUid());
		try {
			mService.setPackageName(pkgName);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	/***
	 * 获取打印状态
	 * 
	 * @param data
	 * @param length
	 * @return
	 * @throws RemoteException
	 */
	public int EmvLib_GetPrintStatus(byte[] data, int[] length)
			throws RemoteException {
		return mService.getPrintStatus(data, length);
	}

	/***
	 * 获取按键位置信息
	 * 
	 * @param posObj
	 * @return 0 -- 成功，-1 -- 失败
	 */
	public int GeneratePINPrepareData(final PinPadButtons posObj) {
		// A null holder or a null activity returns -1 before any rotation lookup.
		if (posObj == null)
			return -1;
		if (posObj.activity == null)
			return -1;
		// This takes the current rotation from the holder's activity and passes it to the
		// rotation-based overload.
		final int angle = posObj.activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		Log.e("sdk4base", "current rotation is " + angle);

		return generatePINPrepareData(posObj.backdata, posObj.btnb1,
				posObj.btnb2, posObj.btnb3, posObj.btnb4, posObj.btnb5,
				posObj.btnb6, posObj.btnb7, posObj.btnb8, posObj.btnb9,
				posObj.btnb0, posObj.btncancel, posObj.btnconfirm,
				posObj.btnclean, posObj.btnback, angle);
	}

	/***
	 * 读串口log
	 * 
	 * @param logType
	 * @param offset
	 * @param logLength
	 * @param logData
	 * @return
	 * @throws RemoteException
	 */
	public int GetSPLog(int logType, int offset, int[] logLength, byte[] logData)
			throws RemoteException {
		return mService.getSPLog(logType, offset, logLength, logData);
	}

	/***
	 * 获取SDK验章数据
	 * 
	 * @param keyType
	 * @param keyIndex
	 * @param snLen
	 * @param sn
	 * @param timeLen
	 * @param time
	 * @param outData
	 * @return
	 * @throws RemoteException
	 */
	public int Get_KeySign(int keyType, int keyIndex, int snLen, byte[] sn,
			int timeLen, byte[] time, byte[] outData) throws RemoteException {
		return mService.getKeySign(keyType, keyIndex, snLen, sn, timeLen,
				time, outData);
	}

	/***
	 * SDK读串口数据
	 * 
	 * @param readData
	 * @param len
	 * @return
	 * @throws RemoteException
	 */
	public int SDK_ReadData(byte[] readData, int[] len) throws RemoteException {
		return mService.readData(readData, len);
	}

	/***
	 * SDK发送串口数据
	 * 
	 * @param sendData
	 * @param len
	 * @return
	 * @throws RemoteException
	 */
	public int SDK_SendData(byte[] sendData, int len) throws RemoteException {
		return mService.sendData(sendData, len);
	}

	/***
	 * 串口通道切换接口
	 * 
	 * @param onoff
	 * @param keep
	 * @return
	 * @throws RemoteException
	 */
	public int SerailDebugPort(int onoff, int keep) throws RemoteException {
		return mService.serialDebugPort(onoff, keep);
	}

	/***
	 * 设置内核
	 * 
	 * @param aReserveParam
	 * @param setKernel
	 * @param bReserveParam
	 * @return
	 * @throws RemoteException
	 */
	public int SetKernel(int aReserveParam, int setKernel, int bReserveParam)
			throws RemoteException {
		return mService.setKernel(aReserveParam, setKernel, bReserveParam);
	}

	/***
	 * 停止解码
	 * 
	 * @return
	 * @throws RemoteException
	 */
	public int decode_StopScan() throws RemoteException {
		return mService.decodeStopScan();
	}

	/***
	 * 初始化回调
	 * 
	 * @param callback
	 * @return
	 */
	public int decode_Init(DecodeCallback callback) throws RemoteException {
		return mService.decodeInit(callback);
	}

	/***
	 * 设置一次性解码多个码
	 * 
	 * @param max
	 * @return
	 * @throws RemoteException
	 */
	public int decode_SetMaxMultiReadCount(int max) throws RemoteException {
		return mService.decodeSetMaxMultiReadCount(max);
	}

	/***
	 * 关闭解码
	 * 
	 * @return
	 * @throws RemoteException
	 */
	public int decode_Close() throws RemoteException {
		return mService.decodeClose();
	}

	/***
	 * 开始单码解码
	 * 
	 * @param timeout
	 * @return
	 * @throws RemoteException
	 */
	public int decode_StartSingleScan(int timeout) throws RemoteException {
		return mService.decodeStartSingleScan(timeout);
	}

	/***
	 * 开始多码解码
	 * 
	 * @param timeout
	 * @return
	 * @throws RemoteException
	 */
	public int decode_StartMultiScan(int timeout) throws RemoteException {
		return mService.decodeStartMultiScan(timeout);
	}

	/***
	 * 开启连续解码
	 * 
	 * @param timeout
	 * @return
	 * @throws RemoteException
	 */
	public int decode_StartContinuousScan(int timeout) throws RemoteException {
		return mService.decodeStartContinuousScan(timeout);
	}

	/***
	 * 设置扫码灯光模式
	 * 
	 * @param mode
	 * @return
	 * @throws RemoteException
	 */
	public int decode_SetLightsMode(int mode) throws RemoteException {
		return mService.decodeSetLightsMode(mode);
	}

	/***
	 * PSAM卡数据传输
	 * 
	 * @param operate
	 * @param sendData
	 * @param sendDataLen
	 * @param recvData
	 * @param recvDataLen
	 * @return
	 * @throws RemoteException
	 */
	public int transmitPSAM(int operate, byte[] sendData, int sendDataLen,
			byte[] recvData, int[] recvDataLen) throws RemoteException {
		return mService.transmitPSAM(operate, sendData, sendDataLen, recvData,
				recvDataLen);
	}

	/***
	 * 密码键盘旋转
	 * 
	 * @return
	 */
	public int pinPadRotation() throws RemoteException {
		return mService.pinPadRotation();
	}

	/***
	 * 读取设备SN
	 * 
	 * @return
	 * @throws RemoteException
	 */
	public String readDeviceSN() throws RemoteException {
		// This is built locally from a fixed prefix plus Build.SERIAL. It makes no service call,
		// unlike readSN and getSystemSn.
		return "00001004" + Build.SERIAL;
	}

	/***
	 * 返回固件号
	 * 
	 * @return
	 */
	public String getFirmWareNumber() throws RemoteException {
		return mService.getFirmWareNumber();
	}

	/***
	 * 返回SDK版本信息
	 * 
	 * @return
	 */
	public String getSDKVersion() throws RemoteException {
		return mService.getSDKVersion();
	}

	/***
	 * 返回硬件设备SN
	 * 
	 * @return
	 */
	public String getSystemSn() throws RemoteException {
		return mService.getSystemSn();
	}

	/***
	 * 获取厂商信息
	 * 
	 * @param outData
	 * @param outDataLen
	 * @return
	 */
	public int getSpID(byte[] outData, int[] outDataLen) throws RemoteException {
		return mService.getSpID(outData, outDataLen);
	}

	/***
	 * 返回电量
	 * 
	 * @param BatteryLevel
	 * @return
	 * @throws RemoteException
	 */
	public int getBatteryLevel(byte[] BatteryLevel) throws RemoteException {
		return mService.getBatteryLevel(BatteryLevel);
	}

	/***
	 * 返回硬件设备版本号
	 * 
	 * @param DevicesVersion
	 * @param length
	 * @return
	 */
	public int getDevicesVersion(byte[] DevicesVersion, int[] length)
			throws RemoteException {
		return mService.getDevicesVersion(DevicesVersion, length);
	}

	/***
	 * 获取光磁状态
	 * 
	 * @param GM
	 * @param length
	 * @return
	 */
	public int getGMStatus(byte[] GM, int[] length) throws RemoteException {
		return mService.getGMStatus(GM, length);
	}

	/***
	 * 控制LED灯
	 * 
	 * @param Led1
	 * @param Led2
	 * @param Led3
	 * @param Led4
	 * @param open
	 * @return
	 */
	public int led(int Led1, int Led2, int Led3, int Led4, int open)
			throws RemoteException {
		return mService.led(Led1, Led2, Led3, Led4, open);
	}

	/***
	 * LED闪灯
	 * 
	 * @param led1
	 * @param led2
	 * @param led3
	 * @param led4
	 * @param openTime
	 * @param closeTime
	 * @param duration
	 * @return
	 */
	public int ledFlash(int led1, int led2, int led3, int led4, int openTime,
			int closeTime, int duration) throws RemoteException {

		return mService
				.ledFlash(led1, led2, led3, led4, openTime, closeTime, duration);
	}

	/***
	 * 蜂鸣器
	 * 
	 * @return
	 * @throws RemoteException
	 */
	public int buzzer() throws RemoteException {
		return mService.buzzer();
	}

	/***
	 * 蜂鸣器
	 * 
	 * @param beeptime
	 * @return
	 */
	public int buzzerEx(int beeptime) throws RemoteException {
		return mService.buzzerEx(beeptime);
	}

	/***
	 * 随机数产生器
	 * 
	 * @param length
	 * @param randombytes
	 * @return
	 */
	public int genereateRandomNum(int length, byte[] randombytes)
			throws RemoteException {
		return mService.generateRandomNum(length, randombytes);
	}

	/***
	 * 时间配置器
	 * 
	 * @param datetime
	 * @return
	 */
	public int setDateTime(byte[] datetime) throws RemoteException {
		return mService.setDateTime(datetime);
	}

	/***
	 * 时间获取器
	 * 
	 * @param datetime
	 * @return
	 */
	public int getDateTime(byte[] datetime) throws RemoteException {
		return mService.getDateTime(datetime);
	}

	/***
	 * 获取防拆信息
	 * 
	 * @param result
	 * @param length
	 * @return
	 */
	public int getTamper(byte[] result, int[] length) throws RemoteException {
		return mService.getTamper(result, length);
	}

	/***
	 * 清除防拆
	 * 
	 * @return
	 */
	public int clearTamperStatus() throws RemoteException {
		return mService.clearTamperStatus();
	}

	/***
	 * 启闭光磁防拆
	 * 
	 * @param result
	 * @param length
	 * @return
	 */
	public int enableTamper(byte[] result, int[] length) throws RemoteException {
		return mService.enableTamper(result, length);
	}

	/***
	 * 按键有效区域，鼠标点击坐标接口
	 * 
	 * @param backdata
	 *            返回数据
	 * @param btnb1
	 *            按键 1 ~ 9
	 * @param btnb2
	 * @param btnb3
	 * @param btnb4
	 * @param btnb5
	 * @param btnb6
	 * @param btnb7
	 * @param btnb8
	 * @param btnb9
	 * @param btnb0
	 *            按键 0
	 * @param btncancel
	 *            取消按键
	 * @param btnconfirm
	 *            确认按键
	 * @param btnclean
	 *            清除按键
	 * @param mActivity
	 *            当前页面
	 * @return 0:成功 -1:失败
	 */
	public int generatePINPrepareData(byte[] backdata, Button btnb1,
			Button btnb2, Button btnb3, Button btnb4, Button btnb5,
			Button btnb6, Button btnb7, Button btnb8, Button btnb9,
			Button btnb0, Button btncancel, Button btnconfirm, Button btnclean,
			Activity mActivity) {
		// No back button is passed here, so 105 bytes of backdata are enough.
		if (mActivity == null)
			return -1;
		final int angle = mActivity.getWindowManager().getDefaultDisplay()
				.getRotation();
		Log.e("sdk4base", "current rotation is " + angle);

		return generatePINPrepareData_HS(backdata, btnb1, btnb2, btnb3, btnb4,
				btnb5, btnb6, btnb7, btnb8, btnb9, btnb0, btncancel,
				btnconfirm, btnclean, null, mActivity, angle);
	}

	/***
	 * 按键有效区域，鼠标点击坐标接口
	 * 
	 * @param backdata
	 *            返回数据
	 * @param btnb1
	 *            按键 1 ~ 9
	 * @param btnb2
	 * @param btnb3
	 * @param btnb4
	 * @param btnb5
	 * @param btnb6
	 * @param btnb7
	 * @param btnb8
	 * @param btnb9
	 * @param btnb0
	 *            按键 0
	 * @param btncancel
	 *            取消按键
	 * @param btnconfirm
	 *            确认按键
	 * @param btnclean
	 *            清除按键
	 * @param btnback
	 *            返回按键，可为空
	 * @param rotation
	 *            屏幕当前方向
	 * @return 0:成功 -1:失败
	 */
	public int generatePINPrepareData(byte[] backdata, Button btnb1,
			Button btnb2, Button btnb3, Button btnb4, Button btnb5,
			Button btnb6, Button btnb7, Button btnb8, Button btnb9,
			Button btnb0, Button btncancel, Button btnconfirm, Button btnclean,
			Button btnback, int rotation) {
		// 带返回按键时需要 113 字节
		if (backdata == null || backdata.length < 105
				|| (btnback != null && backdata.length < 113)) {
			return -1;
		}

		if (btnb0 == null || btnb1 == null || btnb2 == null || btnb3 == null
				|| btnb4 == null || btnb5 == null || btnb6 == null
				|| btnb7 == null || btnb8 == null || btnb9 == null
				|| btncancel == null || btnconfirm == null || btnclean == null) {
			return -1;
		}

		// The header byte is always set to 0 here. Later offsets follow the fixed order, so
		// reordering these copies changes the layout the receiver reads.
		backdata[0] = 0;
		// One scratch buffer is reused for every button. Each position is copied out before the
		// next call overwrites it.
		byte[] btnpos = new byte[8];
		getButtonPosition(btnb1, btnpos, rotation);// 获取按键 1 坐标
		System.arraycopy(btnpos, 0, backdata, 1, 8);

		getButtonPosition(btnb2, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 9, 8);

		getButtonPosition(btnb3, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 17, 8);

		getButtonPosition(btnb4, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 25, 8);

		getButtonPosition(btnb5, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 33, 8);

		getButtonPosition(btnb6, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 41, 8);

		getButtonPosition(btnb7, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 49, 8);

		getButtonPosition(btnb8, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 57, 8);

		getButtonPosition(btnb9, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 65, 8);

		getButtonPosition(btnb0, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 73, 8);

		getButtonPosition(btncancel, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 81, 8);

		getButtonPosition(btnconfirm, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 89, 8);

		getButtonPosition(btnclean, btnpos, rotation);
		System.arraycopy(btnpos, 0, backdata, 97, 8);

		if (btnback != null) {
			Log.e(TAG, "btnback not null");
			getButtonPosition(btnback, btnpos, rotation);
			Log.e(TAG, "btnpos lenth is " + btnpos.length);
			System.arraycopy(btnpos, 0, backdata, 105, 8);
		} else {
			Log.e(TAG, "btnback is null");
		}

		return 0;
	}

	/***
	 * 按键有效区域，鼠标点击坐标接口
	 * 
	 * @param backdata
	 *            返回数据
	 * @param btnb1
	 *            按键 1 ~ 9
	 * @param btnb2
	 * @param btnb3
	 * @param btnb4
	 * @param btnb5
	 * @param btnb6
	 * @param btnb7
	 * @param btnb8
	 * @param btnb9
	 * @param btnb0
	 *            按键 0
	 * @param btncancel
	 *            取消按键
	 * @param btnconfirm
	 *            确认按键
	 * @param btnclean
	 *            清除按键
	 * @param btnback
	 *            返回按键，可为空
	 * @param mActivity
	 *            当前页面
	 * @return 0:成功 -1:失败
	 */
	public int generatePINPrepareData(byte[] backdata, Button btnb1,
			Button btnb2, Button btnb3, Button btnb4, Button btnb5,
			Button btnb6, Button btnb7, Button btnb8, Button btnb9,
			Button btnb0, Button btncancel, Button btnconfirm, Button btnclean,
			Button btnback, Activity mActivity) {
		// A null activity returns -1 before the rotation is read. Otherwise this forwards to the
		// _HS variant with the activity as the metrics source.
		if (mActivity == null)
			return -1;
		final int angle = mActivity.getWindowManager().getDefaultDisplay()
				.getRotation();
		Log.e("sdk4base", "current rotation is " + angle);

		return generatePINPrepareData_HS(backdata, btnb1, btnb2, btnb3, btnb4,
				btnb5, btnb6, btnb7, btnb8, btnb9, btnb0, btncancel,
				btnconfirm, btnclean, btnback, mActivity, angle);
	}

	/***
	 * 按键有效区域，鼠标点击坐标接口
	 * 
	 * @param backdata
	 *            返回数据
	 * @param btnb1
	 *            按键 1 ~ 9
	 * @param btnb2
	 * @param btnb3
	 * @param btnb4
	 * @param btnb5
	 * @param btnb6
	 * @param btnb7
	 * @param btnb8
	 * @param btnb9
	 * @param btnb0
	 *            按键 0
	 * @param btncancel
	 *            取消按键
	 * @param btnconfirm
	 *            确认按键
	 * @param btnclean
	 *            清除按键
	 * @param btnback
	 *            返回按键，可为空
	 * @param mActivity
	 *            当前页面
	 * @param rotation
	 *            屏幕当前方向
	 * @return 0:成功 -1:失败
	 */
	public int generatePINPrepareData_HS(byte[] backdata, Button btnb1,
			Button btnb2, Button btnb3, Button btnb4, Button btnb5,
			Button btnb6, Button btnb7, Button btnb8, Button btnb9,
			Button btnb0, Button btncancel, Button btnconfirm, Button btnclean,
			Button btnback, Context mActivity, int rotation) {
		// 带返回按键时需要 113 字节
		if (backdata == null || backdata.length < 105
				|| (btnback != null && backdata.length < 113)) {
			return -1;
		}

		if (btnb0 == null || btnb1 == null || btnb2 == null || btnb3 == null
				|| btnb4 == null || btnb5 == null || btnb6 == null
				|| btnb7 == null || btnb8 == null || btnb9 == null
				|| btncancel == null || btnconfirm == null || btnclean == null) {
			return -1;
		}

		backdata[0] = 0;
		// One scratch buffer is reused for every button. Each copy must run before the next
		// position call overwrites it.
		byte[] btnpos = new byte[8];
		getButtonPosition_HS(btnb1, btnpos, mActivity, rotation);// 获取按键 1 坐标
		System.arraycopy(btnpos, 0, backdata, 1, 8);

		getButtonPosition_HS(btnb2, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 9, 8);

		getButtonPosition_HS(btnb3, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 17, 8);

		getButtonPosition_HS(btnb4, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 25, 8);

		getButtonPosition_HS(btnb5, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 33, 8);

		getButtonPosition_HS(btnb6, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 41, 8);

		getButtonPosition_HS(btnb7, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 49, 8);

		getButtonPosition_HS(btnb8, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 57, 8);

		getButtonPosition_HS(btnb9, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 65, 8);

		getButtonPosition_HS(btnb0, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 73, 8);

		getButtonPosition_HS(btncancel, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 81, 8);

		getButtonPosition_HS(btnconfirm, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 89, 8);

		getButtonPosition_HS(btnclean, btnpos, mActivity, rotation);
		System.arraycopy(btnpos, 0, backdata, 97, 8);

		if (btnback != null) {
			Log.e(TAG, "btnback not null");
			getButtonPosition_HS(btnback, btnpos, mActivity, rotation);
			Log.e(TAG, "btnpos lenth is " + btnpos.length);
			System.arraycopy(btnpos, 0, backdata, 105, 8);
		} else {
			Log.e(TAG, "btnback is null");
		}

		return 0;
	}

	/***
	 * 按键位置获取
	 * 
	 * @param btnnum
	 * @param outdata
	 * @param rotation
	 * @return
	 */
	public static int getButtonPosition(Button btnnum, byte[] outdata, int rotation) {
		// The screen size comes from the button's resources; the fallback sizes below apply only
		// when they report 0.
		DisplayMetrics dm = btnnum.getResources().getDisplayMetrics();
		// 获取屏幕信息
		int w = 0, h = 0;
		// Rotation values 1 and 3 swap width and height, so w and h describe the rotated frame.
		// When the metrics are 0, the fallbacks keep the 768x1366 portrait size in the same
		// swapped order.
		if (rotation == 1 || rotation == 3) {
			w = dm.heightPixels;
			h = dm.widthPixels;
			if (w == 0) {
				w = 1366;
			}
			if (h == 0) {
				h = 768;
			}
		} else {
			w = dm.widthPixels;
			h = dm.heightPixels;
			if (w == 0) {
				w = 768;
			}
			if (h == 0) {
				h = 1366;
			}
		}

		int[] btnposi = new int[2];
		btnnum.getLocationOnScreen(btnposi);

		// Each output record is 8 bytes: four little-endian shorts giving x1,y1 (top-left) and
		// x2,y2 (bottom-right) in the frame for the given rotation. Coordinates above 32767 wrap
		// when cast to short.
		if (rotation == 0) {
			System.arraycopy(shortToByte((short) (btnposi[0])), 0, outdata, 0,
					2);
			System.arraycopy(shortToByte((short) (btnposi[1])), 0, outdata, 2,
					2);

			btnposi[0] += btnnum.getWidth();
			btnposi[1] += btnnum.getHeight();

			System.arraycopy(shortToByte((short) (btnposi[0])), 0, outdata, 4,
					2);
			System.arraycopy(shortToByte((short) (btnposi[1])), 0, outdata, 6,
					2);
		}

		else if (rotation == 2) {
			int new_btnposi[] = new int[2];

			new_btnposi[0] = btnposi[0] + btnnum.getWidth();
			new_btnposi[1] = btnposi[1] + btnnum.getHeight();

			new_btnposi[0] = w - new_btnposi[0];
			new_btnposi[1] = h - new_btnposi[1];

			System.arraycopy(shortToByte((short) (new_btnposi[0])), 0,
					outdata, 0, 2);
			System.arraycopy(shortToByte((short) (new_btnposi[1])), 0,
					outdata, 2, 2);

			btnposi[0] = w - btnposi[0];
			btnposi[1] = h - btnposi[1];

			System.arraycopy(shortToByte((short) (btnposi[0])), 0, outdata, 4,
					2);
			System.arraycopy(shortToByte((short) (btnposi[1])), 0, outdata, 6,
					2);
		}

		else if (rotation == 3) {
			int new_btnposi1[] = new int[2];
			int new_btnposi2[] = new int[2];

			new_btnposi1[0] = btnposi[1];
			new_btnposi1[1] = h - (btnposi[0] + btnnum.getWidth());

			new_btnposi2[0] = btnposi[1] + btnnum.getHeight();
			new_btnposi2[1] = h - btnposi[0];

			System.arraycopy(shortToByte((short) (new_btnposi1[0])), 0,
					outdata, 0, 2);
			System.arraycopy(shortToByte((short) (new_btnposi1[1])), 0,
					outdata, 2, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[0])), 0,
					outdata, 4, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[1])), 0,
					outdata, 6, 2);

		} else if (rotation == 1) {

			int new_btnposi1[] = new int[2];
			int new_btnposi2[] = new int[2];

			new_btnposi1[0] = w - (btnposi[1] + btnnum.getHeight());
			new_btnposi1[1] = btnposi[0];

			new_btnposi2[0] = w - btnposi[1];
			new_btnposi2[1] = btnposi[0] + btnnum.getWidth();

			System.arraycopy(shortToByte((short) (new_btnposi1[0])), 0,
					outdata, 0, 2);
			System.arraycopy(shortToByte((short) (new_btnposi1[1])), 0,
					outdata, 2, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[0])), 0,
					outdata, 4, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[1])), 0,
					outdata, 6, 2);

		}

		return 0;
	}

	/***
	 * 按键位置获取，屏幕尺寸取自 WindowManager
	 * 
	 * @param btnnum
	 * @param outdata
	 * @param mActivity
	 * @param rotation
	 * @return
	 */
	public static int getButtonPosition_HS(Button btnnum, byte[] outdata,
			Context mActivity, int rotation) {
		// The screen size is read from the WindowManager, so the fallback sizes below apply only
		// when the display reports 0.
		WindowManager wm = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 获取屏幕信息
		int w = 0, h = 0;
		if (rotation == 1 || rotation == 3) {
			w = dm.heightPixels;
			h = dm.widthPixels;
			if (w == 0) {
				w = 1366;
			}
			if (h == 0) {
				h = 768;
			}
		} else {
			w = dm.widthPixels;
			h = dm.heightPixels;
			if (w == 0) {
				w = 768;
			}
			if (h == 0) {
				h = 1366;
			}
		}

		Log.e("widthPixels -- heightPixels", w + " -- " + h);
		int[] btnposi = new int[2];
		btnnum.getLocationOnScreen(btnposi);

		if (rotation == 0) {
			System.arraycopy(shortToByte((short) (btnposi[0])), 0, outdata, 0,
					2);
			System.arraycopy(shortToByte((short) (btnposi[1])), 0, outdata, 2,
					2);

			btnposi[0] += btnnum.getWidth();
			btnposi[1] += btnnum.getHeight();

			System.arraycopy(shortToByte((short) (btnposi[0])), 0, outdata, 4,
					2);
			System.arraycopy(shortToByte((short) (btnposi[1])), 0, outdata, 6,
					2);
		}

		else if (rotation == 2) {
			int new_btnposi[] = new int[2];

			new_btnposi[0] = btnposi[0] + btnnum.getWidth();
			new_btnposi[1] = btnposi[1] + btnnum.getHeight();

			new_btnposi[0] = w - new_btnposi[0];
			new_btnposi[1] = h - new_btnposi[1];

			System.arraycopy(shortToByte((short) (new_btnposi[0])), 0,
					outdata, 0, 2);
			System.arraycopy(shortToByte((short) (new_btnposi[1])), 0,
					outdata, 2, 2);

			btnposi[0] = w - btnposi[0];
			btnposi[1] = h - btnposi[1];

			System.arraycopy(shortToByte((short) (btnposi[0])), 0, outdata, 4,
					2);
			System.arraycopy(shortToByte((short) (btnposi[1])), 0, outdata, 6,
					2);
		}

		else if (rotation == 3) {
			int new_btnposi1[] = new int[2];
			int new_btnposi2[] = new int[2];

			new_btnposi1[0] = btnposi[1];
			new_btnposi1[1] = h - (btnposi[0] + btnnum.getWidth());

			new_btnposi2[0] = btnposi[1] + btnnum.getHeight();
			new_btnposi2[1] = h - btnposi[0];

			System.arraycopy(shortToByte((short) (new_btnposi1[0])), 0,
					outdata, 0, 2);
			System.arraycopy(shortToByte((short) (new_btnposi1[1])), 0,
					outdata, 2, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[0])), 0,
					outdata, 4, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[1])), 0,
					outdata, 6, 2);

		} else if (rotation == 1) {

			int new_btnposi1[] = new int[2];
			int new_btnposi2[] = new int[2];

			new_btnposi1[0] = w - (btnposi[1] + btnnum.getHeight());
			new_btnposi1[1] = btnposi[0];

			new_btnposi2[0] = w - btnposi[1];
			new_btnposi2[1] = btnposi[0] + btnnum.getWidth();

			System.arraycopy(shortToByte((short) (new_btnposi1[0])), 0,
					outdata, 0, 2);
			System.arraycopy(shortToByte((short) (new_btnposi1[1])), 0,
					outdata, 2, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[0])), 0,
					outdata, 4, 2);
			System.arraycopy(shortToByte((short) (new_btnposi2[1])), 0,
					outdata, 6, 2);

		}

		return 0;
	}

	/** 短整型转字节数组（低字节在前） */
	public static byte[] shortToByte(short s) {

		byte[] targets = new byte[2];
		for (int i = 0; i < targets.length; i++) {
			targets[i] = (byte) (s & 0xff);
			s = (short) (s >> 8);
		}
		return targets;
	}

	/**
	 * 获取PIN密文
	 * 
	 * @param timeouttime
	 * @param packageName
	 * @param supportbypass
	 * @param pinlenmin
	 * @param pinlenmax
	 * @param pinblockformat
	 * @param formatdata
	 * @param panlen
	 * @param pandata
	 * @param emvcallback
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int startPinInput(int timeouttime, String packageName,
			int supportbypass, int pinlenmin, int pinlenmax,
			int pinblockformat, byte[] formatdata, int panlen, byte[] pandata,
			CallbackListener emvcallback) throws RemoteException {
		return mService.startPinInput(timeouttime, packageName, supportbypass,
				pinlenmin, pinlenmax, pinblockformat, formatdata, panlen,
				pandata, emvcallback);
	}

	/**
	 * 获取PIN密文，IPEK
	 * 
	 * @param timeouttime
	 * @param packageName
	 * @param supportbypass
	 * @param pinlenmin
	 * @param pinlenmax
	 * @param pinblockformat
	 * @param formatdata
	 * @param panlen
	 * @param pandata
	 * @param emvcallback
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int startPinInputForIPEK(int timeouttime, String packageName,
			int supportbypass, int pinlenmin, int pinlenmax,
			int pinblockformat, byte[] formatdata, int panlen, byte[] pandata,
			CallbackListener emvcallback) throws RemoteException {
		return mService.startPinInputForIPEK(timeouttime, packageName,
				supportbypass, pinlenmin, pinlenmax, pinblockformat,
				formatdata, panlen, pandata, emvcallback);
	}

	/**
	 * 数据加密/解密
	 * 
	 * @param pbindata
	 * @param pwInLen
	 * @param pbOut
	 * @param pwOutLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int dataEnDecrypt(byte[] pbindata, int pwInLen, byte[] pbOut,
			int[] pwOutLen) throws RemoteException {
		return mService.dataEnDecrypt(pbindata, pwInLen, pbOut, pwOutLen);
	}

	/**
	 * 数据加密/解密，算法可选
	 * 
	 * @param algorithmFlag
	 * @param operationmode
	 * @param pkgname
	 * @param encryptmode
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param datain
	 * @param pddmode
	 * @param pbOut
	 * @param pwOutLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int dataEnDecryptEx(int algorithmFlag, int operationmode,
			String pkgname, int encryptmode, int vectorlen, byte[] vectordata,
			int datalen, byte[] datain, int pddmode, byte[] pbOut,
			int[] pwOutLen) throws RemoteException {
		return mService.dataEnDecryptEx(algorithmFlag, operationmode, pkgname,
				encryptmode, vectorlen, vectordata, datalen, datain, pddmode,
				pbOut, pwOutLen);
	}

	/***
	 * 数据加密/解密，密钥索引可选
	 * 
	 * @param makIndex
	 * @param algorithmFlag
	 * @param operationmode
	 * @param encryptmode
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param datain
	 * @param pddmode
	 * @param pbOut
	 * @param pwOutLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int dataEnDecryptExIndex(int makIndex, int algorithmFlag,
			int operationmode, int encryptmode, int vectorlen,
			byte[] vectordata, int datalen, byte[] datain, int pddmode,
			byte[] pbOut, int[] pwOutLen) throws RemoteException {
		return mService.dataEnDecryptExIndex(makIndex, algorithmFlag,
				operationmode, encryptmode, vectorlen, vectordata, datalen,
				datain, pddmode, pbOut, pwOutLen);
	}

	/**
	 * 数据加密/解密，IPEK
	 * 
	 * @param algorithmFlag
	 * @param operationmode
	 * @param pkgname
	 * @param encryptmode
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param datain
	 * @param pddmode
	 * @param pbOut
	 * @param pwOutLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int dataEnDecryptForIPEK(int algorithmFlag, int operationmode,
			String pkgname, int encryptmode, int vectorlen, byte[] vectordata,
			int datalen, byte[] datain, int pddmode, byte[] pbOut,
			int[] pwOutLen) throws RemoteException {
		return mService.dataEnDecryptForIPEK(algorithmFlag, operationmode,
				pkgname, encryptmode, vectorlen, vectordata, datalen, datain,
				pddmode, pbOut, pwOutLen);
	}

	/**
	 * 获取MAC
	 * 
	 * @param pbindata
	 * @param indatalen
	 * @param pbOutdata
	 * @param pbOutdataLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int getMac(byte[] pbindata, int indatalen, byte[] pbOutdata,
			int[] pbOutdataLen) throws RemoteException {
		return mService.getMac(pbindata, indatalen, pbOutdata, pbOutdataLen);
	}

	/**
	 * 获取MAC，密钥索引可选
	 * 
	 * @param makIndex
	 * @param algorithmFlag
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param data
	 * @param macmode
	 * @param pbOutdata
	 * @param pbOutdataLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int getMacExIndex(int makIndex, int algorithmFlag, int vectorlen,
			byte[] vectordata, int datalen, byte[] data, int macmode,
			byte[] pbOutdata, int[] pbOutdataLen) throws RemoteException {
		return mService.getMacExIndex(makIndex, algorithmFlag, vectorlen,
				vectordata, datalen, data, macmode, pbOutdata, pbOutdataLen);
	}

	/**
	 * 获取MAC，IPEK
	 * 
	 * @param pkgname
	 * @param algorithm
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param data
	 * @param macmode
	 * @param pbOutdata
	 * @param pbOutdataLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int getMacForIPEK(String pkgname, int algorithm, int vectorlen,
			byte[] vectordata, int datalen, byte[] data, int macmode,
			byte[] pbOutdata, int[] pbOutdataLen) throws RemoteException {
		return mService.getMacForIPEK(pkgname, algorithm, vectorlen,
				vectordata, datalen, data, macmode, pbOutdata, pbOutdataLen);
	}

	/**
	 * 获取MAC，算法可选
	 * 
	 * @param pkgname
	 * @param algorithm
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param data
	 * @param macmode
	 * @param pbOutdata
	 * @param pbOutdataLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int getMacWithAlgorithm(String pkgname, int algorithm,
			int vectorlen, byte[] vectordata, int datalen, byte[] data,
			int macmode, byte[] pbOutdata, int[] pbOutdataLen)
			throws RemoteException {
		return mService.getMacWithAlgorithm(pkgname, algorithm, vectorlen,
				vectordata, datalen, data, macmode, pbOutdata, pbOutdataLen);
	}

	/**
	 * 获取MAC
	 * 
	 * @param pkgname
	 * @param vectorlen
	 * @param vectordata
	 * @param datalen
	 * @param data
	 * @param macmode
	 * @param pbOutdata
	 * @param pbOutdataLen
	 * @return
	 * @throws RemoteException
	 */
	@SuppressWarnings("ucd")
	public int getMacEx(String pkgname, int vectorlen, byte[] vectordata,
			int datalen, byte[] data, int macmode, byte[] pbOutdata,
			int[] pbOutdataLen) throws RemoteException {
		return mService.getMacEx(pkgname, vectorlen, vectordata, datalen,
				data, macmode, pbOutdata, pbOutdataLen);
	}

	/***
	 * 读取SN
	 * 
	 * @param SN
	 * @param length
	 * @return
	 * @throws RemoteException
	 */
	public int readSN(byte[] SN, int[] length) throws RemoteException {
		return mService.readSN(SN, length);
	}

	/***
	 * 写入SN
	 * 
	 * @param sn
	 * @param len
	 * @return
	 * @throws RemoteException
	 */
	public int writeSN(byte[] sn, int len) throws RemoteException {
		return mService.writeSN(sn, len);
	}

	/***
	 * 写回调数据
	 * 
	 * @param CallBackData
	 * @param length
	 * @return
	 * @throws RemoteException
	 */
	public int writeCallBackData(byte[] CallBackData, int length)
			throws RemoteException {
		return mService.writeCallBackData(CallBackData, length);
	}

	/***
	 * 写回调数据，带命令ID
	 * 
	 * @param CommandID
	 * @param CallBackData
	 * @param length
	 * @return
	 * @throws RemoteException
	 */
	public int writeCallBackDataWithCommandID(int CommandID,
			byte[] CallBackData, int length) throws RemoteException {
		return mService.writeCallBackDataWithCommandID(CommandID,
				CallBackData, length);
	}

	/** SM4 加密，失败返回 null */
	private byte[] SM4KeyEncrypt(byte[] raw) throws RemoteException {

		byte EncryType = (byte) 0x10;
		byte EncryptedKeyLen = 16;
		byte EncryptedKey_Separate = (byte) 0X28;
		byte encryptionAlgorithm = 1;
		int VectorLen = 8;// 初始向量长度
		// A new Java byte array is already all zeros, so the loop below only restates the zero IV.
		byte[] EncryptedVector = new byte[8];// 全零初始向量
		for (int i = 0; i < EncryptedVector.length; i++) {
			EncryptedVector[i] = 0;
		}

		int InputDataLen = 0;
		if (raw != null) {
			InputDataLen = raw.length; // 待加密数据长度
		}
		byte[] InputData = raw; // 待加密数据
		byte[] OutputData = new byte[EncryptedKeyLen];
		int[] OutLen = new int[1];
		// The operation mode is 0, which matches ENCRYPT_MODE. The output buffer is fixed at 16
		// bytes, whatever the input length.
		int result = mService.dataEnDecryptExIndex(EncryptedKey_Separate, EncryType,
				0, encryptionAlgorithm, VectorLen,
				EncryptedVector, InputDataLen, InputData, 0, OutputData, OutLen);
		Log.e("send--", "dataEnDecryptDeviceEx.result==" + result);
		// Any nonzero service result makes this return null, so both callers in this class treat
		// null as failure.
		if (result == 0 && OutputData != null) {
			Log.e("send--", "dataEnDecryptDeviceEx.outData=="
					+ HexUtil.toHex(OutputData));
		} else {
			return null;
		}

		return OutputData;
	}

	/***
	 * pinpad device encrypt
	 * 
	 * @param deviceSerialNumber
	 * @param randomSeed
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public String getDeviceEncryptData(String deviceSerialNumber,
			String randomSeed) throws UnsupportedEncodingException,
			RemoteException {
		// A null serial number or seed is concatenated as the text "null". It does not throw.
		String encryptDataStr = deviceSerialNumber + randomSeed;

		Log.d("send--", "getDeviceEncryptData.deviceSerialNumber=="
				+ deviceSerialNumber + ":randomSeed==" + randomSeed);

		// US-ASCII is a standard charset, so the UnsupportedEncodingException is declared but not
		// expected here.
		byte[] bt = encryptDataStr.getBytes("US-ASCII");

		// 补零至16字节的整数倍，长度已对齐时也补一整组
		int modelEnc = 16 - bt.length % 16;
		if (modelEnc != 0) {
			byte[] temp = new byte[bt.length + modelEnc];
			Arrays.fill(temp, (byte) 0);
			System.arraycopy(bt, 0, temp, 0, bt.length);
			bt = temp;
		}

		byte[][] bt32 = new byte[bt.length / 16][16];

		int groupCount = bt.length / 16;

		Log.d("send--", "getDeviceEncryptData.groupCount==" + groupCount);

		for (int i = 0; i < groupCount; i++) {
			System.arraycopy(bt, i * 16, bt32[i], 0, 16);
		}

		// Folds every 16-byte block into block 0 by XOR, so bt32[0] ends up holding the XOR of all
		// blocks. A single block is left unchanged.
		for (int i = 1; i < groupCount; i++) {
			XOR(bt32[0], bt32[i]);
		}

		String xorHex = HexUtil.toHex(bt32[0]);

		// The hex string of 16 bytes is 32 characters. The first 16 characters are ASCII-encoded
		// into 16 bytes and used as the first SM4 input.
		String substring_16 = xorHex.substring(0, 16);

		Log.d("send--", "getDeviceEncryptData.result==" + xorHex
				+ ":substring_16==" + substring_16);

		byte[] encryptResult = SM4KeyEncrypt((substring_16).getBytes("US-ASCII"));
		// A failed SM4 call returns an empty string, not an exception, so callers must check for
		// "" to tell failure from a result.
		if (encryptResult == null)
			return "";

		Log.d("send--", "getDeviceEncryptData.encryptResult.length=="
				+ encryptResult.length);
		// The second half of the hex string is XORed into the first ciphertext. XOR walks the
		// length of encryptResult, so it needs substring_32 to give at least that many bytes. The
		// 16 characters give exactly 16.
		String substring_32 = xorHex.substring(16, 32);
		XOR(encryptResult, substring_32.getBytes("US-ASCII"));

		byte[] encryptResult_2 = SM4KeyEncrypt(encryptResult);
		if (encryptResult_2 == null)
			return "";

		String encryptResultStr = HexUtil.toHex(
				encryptResult_2).substring(0, 8);

		Log.d("send--", "getDeviceEncryptData.substring_32==" + substring_32
				+ ":encryptResult_2==" + encryptResultStr);

		return encryptResultStr;
	}

	/**
	 * XORs the second array into the first, in place, over the first array's length. The second
	 * array must be at least as long, or ArrayIndexOutOfBoundsException is thrown.
	 */
	private static void XOR(byte[] bytes_firtst_part, byte[] bytes_second_part) {
		int len = bytes_firtst_part.length;
		for (int i = 0; i < len; i++) {
			bytes_firtst_part[i] = (byte) (bytes_firtst_part[i] ^ bytes_second_part[i]);
		}
	}
}
