/*
 * Wraps a remote print service as a Java API. The constructor makes sure the shared pool
 * connection exists through getInstance, then asks the pool for the binder under code -1 and turns
 * it into the service interface that every other method calls. The public methods forward their
 * arguments almost unchanged. They turn the Align, Font, BarcodeType and BarcodeWidth enums into
 * integer codes and fill in defaults for the shorter overloads. RemoteException from the service
 * is passed on to the caller.
 */
package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jalrarix.sdk4.ipc.CardService;
import jalrarix.sdk4.ipc.CommonCallback;

public class Printer extends BaseBinder {

    static final String TAG = "Printer";
    /**
     * Used by the one-argument printPDF417 as both the width and the height.
     */
    public static final int PAPER_WIDTH = 384;

    private String pkgName = "";

    /**
     * Set once in the constructor from the binder the pool returns for code -1. If no pool was
     * connected, queryBinder hands asInterface a null binder.
     */
    private CardService mService;

    /**
     * Each constant carries the integer that reaches the service through align.mAlign.
     */
    public enum Align {

        LEFT(0),
        CENTER(1),
        RIGHT(2);

        private int mAlign;

        Align(int align) {
            mAlign = align;
        }
    }

    /**
     * Codes 0 to 16 in declaration order, sent as type.mType by printBarCodeBase.
     */
    public enum BarcodeType {

        AZTEC(0),
        CODABAR(1),
        CODE_39(2),
        CODE_93(3),
        CODE_128(4),
        DATA_MATRIX(5),
        EAN_8(6),
        EAN_13(7),
        ITF(8),
        MAXICODE(9),
        PDF_417(10),
        QR_CODE(11),
        RSS_14(12),
        RSS_EXPANDED(13),
        UPC_A(14),
        UPC_E(15),
        UPC_EAN_EXTENSION(16);

        private int mType;
        BarcodeType(int val) { mType = val; }
    }

    public enum Font {

        DEFAULT(0),
        MONOSPACE(1),
        SERIF(2),
        SANS_SERIF(3),
        DEFAULT_BOLD(4);

        private final int mFont;

        Font(int font) {
            mFont = font;
        }
    }

    /**
     * Unlike the other enums, the values start at 2, so a constant's ordinal is not the code sent;
     * printBarCodeBase passes mValue.
     */
    public enum BarcodeWidth {

        SMALL(2),
        NORMAL(3),
        LARGE(4),
        HUGE(5);

        private final int mValue;
        BarcodeWidth(int value) { mValue = value; }
    }

    //构造函数
    public Printer(Context context) {
        // Called for its side effect: on first use it binds and waits, and later it returns the
        // existing instance. This Printer itself comes from the no-argument constructor and holds
        // no context.
        getInstance(context);
        mService = CardService.Stub.asInterface(queryBinder(-1));
    }

    /**
     * The four Bluetooth methods call the same service method and differ only in the code and the
     * callback they pass. This one discards the result.
     */
    public void CheckBlueToothPrintStatus() throws RemoteException {

        mService.blueToothPrint(12, null);

    }

    public int Get_ClearPrinterMileage(int tags, byte[] recv) throws RemoteException {

        return mService.getClearPrinterMileage(tags, recv);

    }

    // 功能:设置打印
    public int setGrayLevel(int level) throws RemoteException {

        return mService.setGrayLevel(level);

    }

    public int printInit() throws RemoteException {
        //初始化打印机，使打印机处于打印初始状态；

        //返回值: 打印机设备状态
        return mService.printInit();

    }

    public int escposBlueToothPrint(byte[] value) throws RemoteException {

        return mService.escposBlueToothPrint(value);

    }

    public int getPrinterStatus(int[] status) throws RemoteException {

        return mService.getPrinterStatus(status);

    }

    public int printFinish() throws RemoteException {

        return mService.printFinish();

    }

    public int clearPrintDataCache() throws RemoteException {

        return mService.clearPrintDataCache();

    }

    public int printPaper(int lines) throws RemoteException {
        //走纸

        return mService.printPaper(lines);

    }

    public int printPaper_trade(int lines, int pkgTags) throws RemoteException {
        //走纸

        return mService.printPaperTrade(lines, pkgTags);

    }

    public int startBlueToothPrint() throws RemoteException {
        //开启蓝牙打印功能

        return mService.blueToothPrint(2, null);

    }

    /**
     * The only Bluetooth variant that hands a callback to the service.
     */
    public int initBlueToothPrint(CommonCallback initBlueToothPrint) throws RemoteException {

        return mService.blueToothPrint(1, initBlueToothPrint);

    }

    public int finishBlueToothPrint() throws RemoteException {
        //关闭蓝牙打印功能

        return mService.blueToothPrint(10, null);

    }

    public int SDK_Printer_Test() throws RemoteException {
        //生产测试

        return mService.printerTest();

    }

    /**
     * 打印图片 Bitmap
     *
     * @param bitmap        bitmap
     * @param barWidth      图片高度
     * @param align         对齐方式
     */
    public int printImage(Bitmap bitmap, int barWidth, Align align) throws RemoteException {

        return mService.printBitmap(bitmap, barWidth, align.mAlign);
    }

    public int printImageBase(Bitmap bitmap, int leftPos, int linelimit, Align align, int outHeight) throws RemoteException {

        return mService.printBitmapRegion(bitmap, leftPos, linelimit, align.mAlign, outHeight);
    }

    /**
     * 打印二维码
     *
     * @param text          打印的文字内容
     */
    public int printQRCode(String text) throws RemoteException {

        return mService.printQRCode(text);
    }

    /**
     * 打印二维码
     *
     * @param text          打印的文字内容
     * @param size          二维码大小
     */
    public int printQRCode(String text, int size) throws RemoteException {

        // Fixes the charset to UTF-8 and centres the code. The three-argument overload keeps the
        // charset but takes the alignment from the caller.
        return mService.printQRCodeEx(text, "UTF-8", size, Align.CENTER.mAlign);
    }

    /**
     * 打印二维码
     *
     * @param text          打印的文字内容
     * @param size          二维码大小
     * @param align         对齐方式
     */
    public int printQRCode(String text, int size, Align align) throws RemoteException {

        return mService.printQRCodeEx(text, "UTF-8", size, align.mAlign);
    }

    /**
     * 打印PDF417
     *
     * @param text          打印的文字内容
     */
    public int printPDF417(String text) throws RemoteException {

        // Uses a 384-by-384 area, PAPER_WIDTH on both sides, centred.
        return mService.printPDF417(text, PAPER_WIDTH, PAPER_WIDTH, Align.CENTER.mAlign);
    }

    /**
     * 打印PDF417
     *
     * @param text          打印的文字内容
     * @param width         条码宽度
     * @param height        条码高度
     */
    public int printPDF417(String text, int width, int height) throws RemoteException {
        //不用传二进制数据,直接传需要打印的字符串

        return mService.printPDF417(text, width, height, Align.CENTER.mAlign);
    }

    /**
     * 打印PDF417
     *
     * @param text          打印的文字内容
     * @param width         条码宽度
     * @param height        条码高度
     * @param align         对齐方式
     */
    public int printPDF417(String text, int width, int height, Align align) throws RemoteException {
        //不用传二进制数据,直接传需要打印的字符串

        return mService.printPDF417(text, width, height, align.mAlign);
    }

    /**
     * 打印字符串
     *
     * @param text         打印的文字内容
     * @param enter        字体大小
     */
    public int printString(String text, int enter, Align align, boolean bold, boolean italic) throws RemoteException {

        return mService.printString(text, enter, align.mAlign, bold, italic);
    }

    public int printStringExt(String text, int size, float xScale, float lineSpace, Font font, int textSize, Align align, boolean fontBold, boolean fontItalic, boolean fontUnderline) throws RemoteException {

        // Font goes over as font.mFont and the alignment as align.mAlign; the other eight
        // arguments pass through unchanged.
        return mService.printTextLayout(text, size, xScale, lineSpace, font.mFont, textSize, align.mAlign, fontBold, fontItalic, fontUnderline);
    }

    public int printStringWithScaleX(String text, int offsetX, float xScale, float yScale, float textScreenWidth, Font font,
                                     int size, Align align, boolean bold, boolean italic, boolean underscore) throws RemoteException {

        return mService.printText(text, offsetX, xScale, yScale, textScreenWidth, font.mFont, size, align.mAlign, bold, italic, underscore);
    }

    public int print2StringInLine(String str1, String str2, float offsetX, Font font, int size, Align align, boolean bold, boolean italic, boolean underline) throws RemoteException {

        return mService.printLabel(str1, str2, offsetX, font.mFont, size, align.mAlign, bold, italic, underline);
    }

    public int printStringBase(String text, int size, float xScale, float lineSpace, int skip, Align align, boolean bold, boolean italic, boolean underline) throws RemoteException {

        return mService.printTextSimple(text, size, xScale, lineSpace, skip, align.mAlign, bold, italic, underline);
    }

    public int printBarCode(String code, int width, boolean b) throws RemoteException {

        return mService.printBarCode(code, width, b);
    }

    public int printBarCodeBase(String code, BarcodeType type, BarcodeWidth width, int height, int linewidth) throws RemoteException {

        // Sends the numeric codes of type and width, so BarcodeWidth.NORMAL reaches the service as
        // 3.
        return mService.printBarCodeBase(code, type.mType, width.mValue, height, linewidth);
    }

    public void setPrintFontType(Context context, String path) throws IOException, RemoteException {

        byte[] recvData = new byte[1];

        //打印字库文件设置
        if (!("").equals(path)) {

            // The path names an asset, opened through the context's AssetManager, not a file on
            // disk. A null path fails the empty check above and reaches this constructor, which
            // throws NullPointerException.
            File fontFile = new File(path);

            String fontFilePath = fontFile.getPath();

            InputStream fontFile2Input = null;

            fontFile2Input = context.getAssets().open(fontFilePath);

            // The font is copied to this fixed external path, overwriting any earlier copy; the
            // service is given only the flag, never the path.
            String fileName = "/sdcard/FontType.TTF";

            File desFile = new File(fileName);

            OutputStream ps = new FileOutputStream(desFile);

            byte[] buffer = new byte[1024];
            int readBytes = 0;

            //读到0字节时改为单字节读取
            while((readBytes = (int) fontFile2Input.read(buffer)) != -1)
            {
                // A zero-count read falls back to the single-byte read(), which returns a byte
                // value or -1 at the end. So either one byte is written or the loop stops.
                if(readBytes == 0) {
                    readBytes = fontFile2Input.read();
                    if(readBytes < 0) {
                        break;
                    }
                    ps.write(readBytes);
                }else {
                    ps.write(buffer, 0, readBytes);
                }
            }

            ps.close();
            fontFile2Input.close();

            //读取字库文件标志为1
            recvData[0] = 1;
        } else
        {
            //加载默认字库标志
            recvData[0] = 0;
        }

        // Sends one byte: 1 after a font file was copied, 0 to keep the default font. An
        // IOException earlier in the copy skips this call.
        mService.setPrintFontType(recvData);
    }

}
