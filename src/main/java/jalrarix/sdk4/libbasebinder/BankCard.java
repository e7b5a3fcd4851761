package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import jalrarix.sdk4.ipc.CardService;

/**
 * Card reader client: a thin wrapper over CardService taken from binder code -1, plus local
 * parsers for reader responses.
 */
public class BankCard extends BaseBinder {
	private CardService mService;
	static final String TAG = "BankCard";

	public BankCard(Context context) {
		// Binds through the base class first; queryBinder depends on that connection being in
		// place.
		getInstance(context);
		mService = CardService.Stub.asInterface(queryBinder(-1));
	}

	//判卡结果
	public static final int CARD_DETECT_EXIST = 1;
	public static final int CARD_DETECT_NOTEXIST = 0;

	//卡类型定义
	public static final byte CARD_TYPE_NORMAL = (byte)0;
	public static final byte CARD_TYPE_INDUSTRY = (byte)0x1;
	/**
	 * Has the same value as CARD_TYPE_INDUSTRY, so the two cannot be told apart by value.
	 */
	public static final byte CARD_TYPE_TEST = (byte)0x1;

	//ICC卡为插卡读卡器
	public static final int	CARD_MODE_ICC = (1<<8);
	//PICC卡 + NFC	为非接读卡器
	public static final int	CARD_MODE_PICC = 	(1<<9);
	//磁条卡
	public static final int CARD_MODE_MAG = (1<<10);

	/**
	 * The NMODE values are the MODE bit flags shifted down 8 bits: ICC is 1, PICC is 2, MAG is 4.
	 */
	public static final int CARD_NMODE_ICC = 	(CARD_MODE_ICC>>8);
	public static final int CARD_NMODE_PICC = (CARD_MODE_PICC>>8);
	public static final int CARD_NMODE_MAG = (CARD_MODE_MAG>>8);

	//PSAM1及PSAM2 APDU命令
	public static final int	CARD_MODE_PSAM1_APDU = 	(0X9100);

	public static final int CARD_MODE_PSAM2_APDU = (0XA100);

	//NFC
	public static final int CARD_MODE_NFC = 	(0x11);


	//判卡命令返回-刷卡
	public static final byte 	CARD_READ_BANKCARD =		(byte)0;
	/**
	 * Several result codes share values (0, 1, 2), so a returned byte cannot always be mapped back
	 * to just one of these names.
	 */
	public static final byte 	CARD_READ_MAGENC =		(byte)0;
	public static final byte 	CARD_READ_FAIL =		(byte)1;
	//判卡命令返回-磁条卡解密失败
	public static final byte 	CARD_READ_MAGENCFAIL =		(byte)2;
	//判卡命令返回-关闭事件
	public static final byte 	CARD_READ_CLOSE =	(byte)2;
	//判卡命令返回-卡片插拔事件
	public static final byte 	CARD_READ_OPEN =	(byte)0x01;
	//判卡命令返回-刷卡超时
	public static final byte 	CARD_READ_TIMEOUT =     (byte)3;
	//判卡命令返回-取消刷卡
	public static final byte 	CARD_READ_CANCELED =    (byte)4;
	//判卡命令返回-IC卡插卡
	public static final byte 	CARD_READ_ICDETACT =       (byte)5;
	//判卡命令返回-手工输入卡号
	public static final byte 	CARD_READ_MANUAL =      (byte)6;
	//判卡命令返回-非接触卡进场
	public static final byte 	CARD_READ_PICCDETACT =      (byte)7;
	//判卡命令返回-PSAM卡1插卡
	public static final byte 	CARD_READ_PSAM1DETACT =      (byte)'E';
	//判卡命令返回-PSAM卡2插卡
	public static final byte 	CARD_READ_PSAM2DETACT =      (byte)0x85;

	//A卡类判卡接口
	public int piccDetect()throws RemoteException
	{
		return mService.piccDetect();
	}

	//获取非接触卡的UID信息
	public int readContactlessInfo(byte[] outdata, int[] outlength)throws RemoteException
	{
		return mService.readContactlessInfo(outdata, outlength);
	}

	//非接触卡WUPA唤醒命令
	public int L1_Contactless_wupa()throws RemoteException
	{
		return mService.l1ContactlessWupa();
	}

	//IC卡判卡接口
	public int iccDetect()throws RemoteException
	{
		return mService.iccDetect();
	}

	public static final int	CARD_MODE_ICC_APDU = 0X8100;
	/**
	 * Has the same value as CARD_MODE_ICC_APDU.
	 */
	public static final int	CARD_MODE_PSAM2 = 0X8100;
	public static final int	CARD_MODE_PSAM1 = 0X4100;
	/**
	 * 冷复位
	 */
	public int CardActivation(byte[] outData,int[] outDataLen)throws RemoteException
	{
		// Always sends 0 and 0 as the first two service arguments; other values cannot be passed
		// through this wrapper.
		return mService.cardActivation(0,0,outData,outDataLen);
	}

	/**
	 * 破环命令，关卡、关设备
	 */
	public int breakOffCommand()throws RemoteException
	{
		return mService.breakOffCommand();
	}

	/**
	 * 打开或关闭读卡器
	 */
	public int openCloseCardReader(int readertype,int operation)throws RemoteException
	{
		return mService.openCloseCardReader(readertype, operation);
	}

	public int cardReaderDetact(int cardtype, int readertype, int cardmode, byte[] outdata, int[] datalength,
								String packageName) throws RemoteException
	{
		return mService.cardReaderDetact(cardtype, readertype, cardmode, outdata, datalength, packageName);
	}

	public int ReadLogicCardData(int addr, int len, byte[] outdata, int[] datalen)
			throws RemoteException
	{
		return mService.readLogicCardData(addr, len, outdata, datalen);
	}

	public int WriteLogicCardData(byte[] pwd, int addr, int indatalen, byte[] indata)
			throws RemoteException
	{
        // Scratch output buffers that the service signature requires; what they receive is thrown
        // away and only the return code reaches the caller.
        byte[] d1=new byte[10];
        int[] d2=new int[1];
		return mService.writeLogicCardData(pwd, addr, indatalen, indata,d1,d2);
	}

	public int VerifyLogicCardPwd(byte[] pwd) throws RemoteException
	{
        byte[] d1=new byte[10];
        int[] d2=new int[1];

		return mService.verifyLogicCardPwd(pwd,d1,d2);
	}

	public int Logic_ModifyPW(int pwLen, byte[] pwData) throws RemoteException
	{
		return mService.logicModifyPw(pwLen, pwData);
	}

	public int Logic_ReadPWDegree(byte[] outData) throws RemoteException
	{
		return mService.logicReadPwDegree(outData);
	}


	/**
	 * 获取卡序列号，UID
	 */
	public int getCardSNFunction(byte[] outdata, int[] len)throws RemoteException
	{
		return mService.getCardSn(outdata, len);
	}

	/**
	 * 发送APDU指令
	 * @param cardType 卡类型
	 * @param indata 指令内容
	 * @param inlen 指令内容长度
	 * @param outdata 返回内容
	 * @param outlen 返回内容长度
	 */
	public int sendAPDU(int cardType, byte[] indata, int inlen, byte[] outdata, int[] outlen)throws RemoteException
	{
		return mService.sendApdu(cardType, indata, inlen, outdata, outlen);
	}

	/**
	 * 读指定类型卡
	 * @param CardType	卡类型，普通卡/工业卡
	 * @param CardMode	卡模式，参考模块定义
	 * @param TimeOut	超时时间
	 * @param Data		获取的卡信息
	 * @param retlen2	获取到的卡信息长度
	 * @return			成功与失败
	 * @throws RemoteException
	 */
	public int readCard(byte CardType, int CardMode, int TimeOut, byte[] Data, int[] retlen2, String packageName)throws RemoteException
	{
		return mService.readCard(CardType, CardMode, TimeOut, Data, retlen2,packageName);
	}

	/**
	 * 读指定类型卡
	 * @param CardType	卡类型，普通卡/工业卡
	 * @param CardMode	卡模式，参考模块定义
	 * @param TimeOut	超时时间
	 * @param Data		获取的卡信息
	 * @param retlen2	获取到的卡信息长度
	 * @throws RemoteException
	 */
	public int readCardIndex(byte CardType, int CardMode, int TimeOut, byte[] Data, int[] retlen2, int pikIndex,
									 int makIndex, int tdkIndex)throws RemoteException
	{
		return mService.readCardIndex(CardType, CardMode, TimeOut, Data, retlen2,pikIndex,makIndex,tdkIndex);
	}

	/**
	 * 获取接触、非接触卡版本号及校验值
	 * @param version 版本号内容
	 * @param versionLen 版本号长度
	 * @param checksum 校验值内容
	 * @param checksumLen 校验值长度
	 */
	public int CLGetVersion(byte[] version, int[] versionLen, byte[] checksum, int[] checksumLen)throws RemoteException
	{
		return mService.clGetVersion(version,versionLen,checksum,checksumLen);
	}

	/**
	 * 获取安全芯片版本号及校验值
	 * @param version 版本号内容
	 * @param versionLen 版本号长度
	 * @param checksum 校验值内容
	 * @param checksumLen 校验值长度
	 */
	public int ScrdGetVersion(byte[] version, int[] versionLen, byte[] checksum, int[] checksumLen)throws RemoteException
	{
		return mService.scrdGetVersion(version,versionLen,checksum,checksumLen);
	}

	public int NFCTagReadBlock(int tagid, byte[] outdata, int[] len)throws RemoteException
	{
		return mService.nfcTagReadBlock(tagid, outdata, len);
	}

	public int NFCTagWriteBlock(int tagid, byte[] outdata)throws RemoteException
	{
		return mService.nfcTagWriteBlock(tagid, outdata);
	}

	/**
	 * M0 卡认证
	 * @param pin 认证数据
	 * @param pinLen 认证数据长度
	 * @param outData 响应数据
	 * @param outDataLen 响应数据长度
	 */
	public int M0CardKeyAuth(byte[] pin, int pinLen, byte[] outData, int[] outDataLen)throws RemoteException
	{
		return mService.m0CardKeyAuth(pin, pinLen, outData, outDataLen);
	}

	/*
	 * M0 取签名
	 * param addr 地址
	 * param outData 返回数据
	 * param outDataLen 返回数据长度
	 */
	public int M0GetSignData(int addr, byte[] outData, int[] outDataLen)throws RemoteException
	{
		return mService.m0GetSignData(addr, outData, outDataLen);
	}

	/**
	 * M1 卡密钥认证
	 * @param keytype 0A为密钥A认证，0B为密钥B认证
	 * @param blocknum	块地址
	 * @param keylen	密钥长度
	 * @param key	密钥字符串
	 * @param SNlen	卡序列号长度
	 * @param SN	卡序列号字符串
	 */
	public int m1CardKeyAuth(int keytype,int blocknum,int keylen,byte[] key,int SNlen,byte[] SN)throws RemoteException
	{
        // Receives the service's response, which is discarded; only the return code is passed back
        // to the caller.
        byte[] d1=new byte[255];
        int[] d2=new int[1];

		return mService.m1CardKeyAuth(keytype, blocknum, keylen, key, SNlen,SN,d1,d2);
	}

	/**
	 * M1 卡值操作
	 * @param opertype 操作类型
	 * @param operblocknum	操作块地址
	 * @param operamount	操作金额
	 * @param operwritblocknum	写入块地址
	 */
	public int m1CardValueOperation(int opertype,int operblocknum,int operamount,int operwritblocknum)throws RemoteException
	{
        byte[] d1=new byte[255];
        int[] d2=new int[1];
		return mService.m1CardValueOperation(opertype, operblocknum, operamount, operwritblocknum,d1,d2);
	}

	/*
	  * param blocknum 块地址
	  * param outdata 返回数据
	  * param datalen 返回数据长度
	 */
	public int m1CardReadBlockData(int blocknum,byte[] outdata,int[] datalen)throws RemoteException
	{
		return mService.m1CardReadBlockData(blocknum, outdata, datalen);
	}

	/*
	  * param blocknum 块地址
	  * param indatalen 写入数据长度
	  * param indata 写入数据
	 */
	public int m1CardWriteBlockData(int blocknum,int indatalen,byte[] indata)throws RemoteException
	{
        byte[] d1=new byte[255];
        int[] d2=new int[1];
		return mService.m1CardWriteBlockData(blocknum, indatalen, indata,d1,d2);
	}

	/**
	 * ICS卡上电初始化
	 * ATRData    输出的卡片复位应答信息
	 * ATRLen    输出的卡片复位应答信息的长度
	 */
	public int icsLotPower(int slottype,int operationtype,int time,byte[] ATRData,int[] ATRLen)throws RemoteException
	{
		return mService.icsLotPower(slottype, operationtype, time, ATRData, ATRLen);
	}


	/*
	 * Des Fire卡DesFire卡ISO7816命令执行
	 * apdu ISO7816命令内容
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_ISO7816(byte[] apdu,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireIso7816(apdu,outData,outDataLen);
	}

	/*
	 * Des Fire卡建立一个应用项
	 * keySet 密钥设置
	 * keyNo 密钥号
	 * aid_fidData AID数据
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_CreatApp(int fileType,int keySet,int keyNo, byte[] aid_fidData,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireCreatApp(fileType,keySet,keyNo,aid_fidData,outData,outDataLen);
	}

	/*
	 * Des Fire卡删除文件项
	 * fileType 卡类型
	 * aid_fidData 选择删除文件信息
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_DelFile(int fileType,byte[] aid_fidData,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireDelFile(fileType,aid_fidData,outData,outDataLen);
	}

	/*
	 * Des Fire卡选择应用
	 * aidLen 文件地址长度
	 * aidData 文件地址信息
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_SelApp(int aidLen,byte[] aidData,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireSelApp(aidLen,aidData,outData,outDataLen);
	}

	/*
	 * Des Fire卡密钥认证
	 * keyNo 密钥号
	 * keyType 密钥类型
	 * keyLen 密钥数据长度
	 * keyData 密钥数据
	 */
	public int DesFire_Auth(int keyNo,int keyType,int keyLen,byte[] keyData)throws RemoteException
	{
		return mService.desFireAuth(keyNo, keyType, keyLen, keyData);
	}

	/*
	 * Des Fire卡获取卡或应用信息
	 * mode 选择返回AID还是容量信息
	 * id 保存类型
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_GetCardInfo(int mode,int id,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireGetCardInfo(mode,id,outData,outDataLen);
	}

	/*
	 * Des Fire卡创建文件项
	 * fileType 文件类型
	 * fileId 文件号
	 * mode 选择加密模式方式加密
	 * accessData 访问控制权限
	 * fileSize 文件长度
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_CreatFile(int fileType,int fileId,int mode,byte[] accessData,byte[] fileSize,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireCreatFile(fileType, fileId, mode, accessData,fileSize,outData,outDataLen);
	}

	/*
	 * Des Fire卡创建循环记录文件
	 * fileType 文件类型
	 * fileId 文件号
	 * mode 选择加密模式方式加密
	 * accessData 访问控制权限
	 * recordSize 记录长度
	 * numRecords 记录条目
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_CreatLine_CycleFile(int fileType,int fileId,int mode,byte[] accessData,byte[] recordSize,byte[] numRecords,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireCreatLineCycleFile(fileType, fileId, mode, accessData,recordSize,numRecords,outData,outDataLen);
	}

	/*
	 * Des Fire卡创建Value文件
	 * fileType 文件类型
	 * fileId 文件号
	 * mode 选择加密模式方式加密
	 * accessData 访问控制权限
	 * limit 最小值
	 * max 最大值
	 * value 初始化值
	 * limitCredit 是否带限制扣款
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_CreatValueFile(int fileType,int fileId,int mode,byte[] accessData,byte[] limit,byte[] max,
									  byte[] value,int limitCredit,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireCreatValueFile(fileType, fileId, mode, accessData, limit, max, value, limitCredit, outData, outDataLen);
	}

	/*
	 * Des Fire卡删除所有文件
	 * fileType 卡类型
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_Comfirm_Cancel(int fileType,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireComfirmCancel(fileType, outData, outDataLen);
	}

	/*
	 * Des Fire卡向数据文件写入数据
	 * fileType 文件类型
	 * fileId 文件号
	 * offset 文件写入位置
	 * writeLen 写入数据长度
	 * writeData 写入数据
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_WriteFile(int fileType,int fileId,int offset,int writeLen,
								 byte[] writeData,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireWriteFile(fileType, fileId, offset, writeLen, writeData, outData, outDataLen);
	}

	/*
	 * Des Fire卡读取文件
	 * fileType 文件类型
	 * fileId 文件号
	 * offset 文件读取位置
	 * readLen 文件读取长度
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_ReadFile(int fileType,int fileId,int offset,int readLen,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireReadFile(fileType,fileId,offset,readLen,outData,outDataLen);
	}

	/*
	 * DESFIRE卡Value文件操作
	 * fileType 文件操作类型
	 * fileId 文件号
	 * operateValue 操作值
	 * outData 响应数据
	 * outDataLen 响应长度
	 */
	public int DesFire_ValueFileOpr(int fileType,int fileId,byte[] operateValue,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.desFireValueFileOpr(fileType, fileId,operateValue,outData,outDataLen);
	}

	//FeliCa卡打开
	public int Felica_Open(int cardSlotNums,int sysEncode,int respType,int[] outCardNums,byte[] outData,
						   int[] outDataLen)throws RemoteException
	{
		return mService.felicaOpen(cardSlotNums, sysEncode, respType, outCardNums, outData, outDataLen);
	}

	//FeliCa卡数据传输
	public int Felica_Transmit(byte[] inData,int inDataLen,byte[] outData,int[] outDataLen)throws RemoteException
	{
		return mService.felicaTransmit(inData, inDataLen, outData, outDataLen);
	}

	/**
	 * Expects data[1] to hold a length followed by that many bytes from index 2. For example, with
	 * {x, 3, a, b, c} the method copies a, b, c and sets datalen[0] to 3. A length of 2 or less
	 * returns -1 and writes nothing.
	 */
	public int parseART(byte[] data,int length,byte[] dataOut,int[] datalen)
	{
		int Result = 0;
		Log.v(TAG, "-----getART-----");
		if (length > 2)
		{
			// The byte is sign-extended, so a length byte of 0x80 or higher becomes negative and
			// arraycopy throws.
			datalen[0] = data[1];
			System.arraycopy(data, 2, dataOut, 0, datalen[0]);
		}else
			Result = -1;
		return Result;
	}

	/**
	 * Layout: data[1..3] hold the lengths of the three tracks, and the track bytes follow back to
	 * back from index 4. For example, lengths 2, 0, 1 mean track 1 is data[4..5] and track 3 is
	 * data[6]. The method returns -1 when length is 2 or less.
	 */
	public int parseMagnetic(byte[] data,int length,
									byte[] dataOutStr1,int[] lenStr1,
									byte[] dataOutStr2,int[] lenStr2,
									byte[] dataOutStr3,int[] lenStr3)
	{
		Log.v(TAG, "-----parseMagnetic-----");
		int Result = 0;
		int i, j = 1;
		if (length > 2)
		{
			lenStr1[0] = data[j++];
			lenStr2[0] = data[j++];
			lenStr3[0] = data[j++];

			// A zero or negative length copies nothing for that track, but still moves the offset
			// by that length.
			if ( lenStr1[0] > 0)
			{
				for(i=0;i< lenStr1[0]; i++)
					dataOutStr1[i]=data[i+j];
			}
			j += lenStr1[0];
			if (lenStr2[0] > 0){
				for(i=0;i< lenStr2[0]; i++)
					dataOutStr2[i]=data[i+j];
			}
			j += lenStr2[0];
			if (lenStr3[0] > 0) {
				for(i=0;i< lenStr3[0]; i++)
					dataOutStr3[i]=data[i+j];
			}
			j += lenStr3[0];
		}else
			Result = -1;
		return Result;
	}

	/**
	 * Each byte becomes two lowercase hex digits, zero-padded, so 0x0A gives "0a". A len of zero
	 * or less returns null, not an empty string.
	 */
	private static String bytesToHexString(byte[] src,int len){
		Log.v(TAG, "-----bytesToHexString-----");
		String stringBuilder;
		StringBuilder strBuilder = new StringBuilder();
		if(len > 0){
			for (int i = 0; i < len; i++) {
				String hv = Integer.toHexString(src[i]&0xFF);
				if (hv.length()<2) {
					strBuilder.append(0);
				}
				strBuilder.append(hv);
			}
			stringBuilder =  strBuilder.toString();
		}else{
			stringBuilder = null;
		}
		return stringBuilder;
	}
}
