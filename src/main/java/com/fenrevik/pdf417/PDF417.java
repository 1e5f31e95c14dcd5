package com.fenrevik.pdf417;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** PDF417 barcode component. paint() encodes the data with the settings of the public fields
 and draws the symbol; the applet shows it, the servlet and barCodeEncoder paint it into an image.
 <p>Sizes are in cm, drawn at 38 pixels per cm (about 96 dpi).
 */
public class PDF417 extends Canvas {
    
    /** Pixels per cm */
    private static final double PIXELS_PER_CM = 38;
    
    /** Data to encode. Default "PDF417" */
    public String code = "PDF417";
    
    /** Width of a module in cm. Default 0.06 (2 pixels) */
    public double X = 0.06;
    
    /** Height of a row as a multiple of X. Default 3 */
    public double XtoYRatio = 3;
    
    /** Number of data columns, 0 lets the encoder choose. Default 0 */
    public int PDFColumns = 0;
    
    /** Number of rows, 0 lets the encoder choose. Default 0 */
    public int PDFRows = 0;
    
    /** Error correction level, 0 to 8. Default 2 */
    public int PDFECLevel = 2;
    
    /** 0 binary mode (the data's bytes), 1 text mode. Default 1 */
    public int PDFMode = 1;
    
    /** Use the truncated (compact) form of the symbol. Default false */
    public boolean truncated = false;
    
    /** Replace ~dNNN by the character of code NNN and ~~ by a tilde. Default false */
    public boolean processTilde = false;
    
    /** Left margin (quiet zone) in cm. Default 0.2 */
    public double leftMarginCM = 0.2;
    
    /** Top margin (quiet zone) in cm. Default 0.2 */
    public double topMarginCM = 0.2;
    
    /** Rotation of the symbol: 0, 90, 180 or 270 degrees. Default 0 */
    public int rotate = 0;
    
    /** Size the component to the symbol when it is painted. Default true */
    public boolean autoSize = true;
    
    /** Color of the bars. Default black */
    public Color barColor = Color.black;
    
    /** Color of the background. Default white */
    public Color backColor = Color.white;
    
    /** Color of the text. A PDF417 symbol has no text line, so it is not drawn. Default black */
    public Color fontColor = Color.black;
    
    /** Font of the text. A PDF417 symbol has no text line, so it is not drawn. Default none */
    public Font textFont = null;
    
    /** Wide to narrow ratio. A PDF417 symbol has none, so it is not used. Default 2 */
    public double N = 2;
    
    /** Gap between characters. A PDF417 symbol has none, so it is not used. Default 1 */
    public double I = 1;
    
    /** Height of the bars in cm. PDF417 rows take X and XtoYRatio instead, so it is not used. Default 3 */
    public double H = 3;
    
    public void setXDimensionCM(double x) {
        X = x;
    }
    
    public void setXtoYRatio(double ratio) {
        XtoYRatio = ratio;
    }
    
    public void setDataToEncode(String data) {
        code = data;
    }
    
    /** Encodes code and draws the symbol in g.
     Throws IllegalArgumentException when the data does not fit the settings.
     */
    public void paint(Graphics g) {
        byte[][] modules;
        try {
            com.google.zxing.pdf417.encoder.PDF417 encoder = new com.google.zxing.pdf417.encoder.PDF417(truncated);
            encoder.setCompaction(PDFMode == 0 ? Compaction.BYTE : Compaction.AUTO);
            if (PDFColumns > 0 || PDFRows > 0)
                encoder.setDimensions(PDFColumns > 0 ? PDFColumns : 30, PDFColumns > 0 ? PDFColumns : 1,
                        PDFRows > 0 ? PDFRows : 90, PDFRows > 0 ? PDFRows : 3);
            encoder.generateBarcodeLogic(processTilde ? replaceTilde(code) : code, PDFECLevel);
            // The encoder's matrix holds the last row first
            modules = encoder.getBarcodeMatrix().getMatrix();
        }
        catch (WriterException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        
        int moduleWidth  = Math.max(1, (int) Math.round(X * PIXELS_PER_CM));
        int moduleHeight = Math.max(1, (int) Math.round(X * XtoYRatio * PIXELS_PER_CM));
        int left = (int) Math.round(leftMarginCM * PIXELS_PER_CM);
        int top  = (int) Math.round(topMarginCM * PIXELS_PER_CM);
        // Rows are as long as the full form, so the truncated form ends in blank modules
        int columns = 0;
        for (int row = 0; row < modules.length; row++)
            for (int col = columns; col < modules[row].length; col++)
                if (modules[row][col] == 1)
                    columns = col + 1;
        int width  = columns * moduleWidth + 2 * left;
        int height = modules.length * moduleHeight + 2 * top;
        
        // The background covers the size set before as well, such as the image size of the servlet
        Dimension before = getSize();
        if (autoSize) {
            if (rotate == 90 || rotate == 270)
                setSize(height, width);
            else
                setSize(width, height);
        }
        Dimension size = getSize();
        // The applet's colour "NULL" leaves the background as it is
        if (backColor != null) {
            g.setColor(backColor);
            g.fillRect(0, 0, Math.max(before.width, size.width), Math.max(before.height, size.height));
        }
        
        Graphics2D g2 = (Graphics2D) g.create();
        if (rotate == 90)
            g2.translate(size.width, 0);
        if (rotate == 180)
            g2.translate(size.width, size.height);
        if (rotate == 270)
            g2.translate(0, size.height);
        g2.rotate(Math.toRadians(rotate));
        g2.setColor(barColor);
        for (int row = 0; row < modules.length; row++)
            for (int col = 0; col < modules[row].length; col++)
                if (modules[row][col] == 1)
                    g2.fillRect(left + col * moduleWidth, top + (modules.length - 1 - row) * moduleHeight, moduleWidth, moduleHeight);
        g2.dispose();
    }
    
    /** Replaces ~dNNN by the character of code NNN and ~~ by one tilde */
    private String replaceTilde(String data) {
        Matcher m = Pattern.compile("~(~|d(\\d{3}))").matcher(data);
        StringBuffer result = new StringBuffer();
        while (m.find())
            m.appendReplacement(result, Matcher.quoteReplacement(
                    m.group(2) == null ? "~" : String.valueOf((char) Integer.parseInt(m.group(2)))));
        m.appendTail(result);
        return result.toString();
    }
}
