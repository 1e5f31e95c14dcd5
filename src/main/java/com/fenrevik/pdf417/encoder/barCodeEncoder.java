package com.fenrevik.pdf417.encoder;

import com.fenrevik.pdf417.PDF417;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

/** This class is used to encode a barcode in the barcode engine and transfer
 the barcode into a file in GIF or JPEG format.
 */
public class barCodeEncoder
{
    
    /**Format of the image we will output */
    String sFormat;
    
    /** file path in the file system */
    String sFile;
    
    /** The barcode component */
    PDF417 bc;
    
    /** True if encoding succeeded */
    public boolean result;
    
    /** Class constructor */
    public barCodeEncoder (PDF417 BarCode, String Format, String fileName)
    {
        // Init the parameters to pass to the encoder
        sFormat = Format;
        // Encoding runs inside the constructor. Callers read result and get no exception.
        sFile   = fileName;
        bc      = BarCode;
        
        // Perform the encoding operation
        result  = encode ();
    }
    
    /**Encode the image of the barcode and write it to the file system
     */
    private boolean encode ()
    {
        // Format names ignore case. Only GIF and JPEG are written; anything else gives false
        // without touching the file.
        if (sFormat.toUpperCase().compareTo("GIF") == 0)
            return saveToGIF();
        
        if (sFormat.toUpperCase().compareTo("JPEG") == 0)
            return saveToJPEG();
        
        // Format not supported
        return false;
    }
    /**Save the barcode as a GIF file
     Returns false on a file IO problem or when running on Java 1.1
     */
    private boolean saveToGIF()
    {
        // Refuses runtimes whose version string starts with "1.1", for example "1.1.8".
        if (System.getProperty("java.version").indexOf("1.1") == 0)
            return false;
        try
        {
            // Unlike the JPEG path, there is no preset size; the measuring paint starts from the
            // component's current size.
            if (bc.autoSize)
            {
                // Paint once on a scratch graphics so the barcode can size itself
                Graphics Temp = (new BufferedImage(100,100,BufferedImage.TYPE_BYTE_INDEXED)).createGraphics();
                bc.paint(Temp);
                bc.invalidate();
                Temp.dispose();
            }
            
            // GIF is palette based, so an indexed image is used. The JPEG path uses TYPE_INT_RGB
            // instead. A zero-sized component makes this throw, which returns false.
            BufferedImage img = new BufferedImage(bc.getSize().width, bc.getSize().height,BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D g = img.createGraphics();
            // Paint the barcode
            bc.paint(g);
            // Recreate the output file
            File f = new File(sFile);
            // The result of delete is ignored; a missing file is fine, and FileOutputStream
            // truncates anyway.
            f.delete();
            FileOutputStream o = new FileOutputStream(f);
            ImageIO.write(img, "gif", o);
            o.close();
            return true;
        }
        catch (Exception e)
        {
            // Every failure, from painting through IO, collapses into false with no detail.
            return false;
        }
    }
    /**Save the barcode as a JPEG file
     Returns false on a file IO problem or when running on Java 1.1
     */
    private boolean saveToJPEG()
    {
        if (System.getProperty("java.version").indexOf("1.1") == 0)
            return false;
        
        try
        {
            if (bc.autoSize)
            {
                // Set to a default size if no size set
                bc.setSize(170, 90);
                
                // Paint once on a scratch graphics so the barcode can size itself
                Graphics Temp = (new BufferedImage(bc.getSize().width, bc.getSize().height,BufferedImage.TYPE_BYTE_INDEXED)).createGraphics();
                bc.paint(Temp);
                bc.invalidate();
                Temp.dispose();
            }
            
            // Output the JPEG file
            BufferedImage img = new BufferedImage(bc.getSize().width, bc.getSize().height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g      = img.createGraphics();
            bc.paint(g);
            
            File f = new File(sFile);
            f.delete();
            FileOutputStream o = new FileOutputStream(f);
            
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(o);
            
            // setup JPEG params
            JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(img);
            
            // JPEG encode the picture at full quality
            param.setQuality(1f,true); // 100%
            encoder.setJPEGEncodeParam(param);
            // Quality 1 is the highest JPEG quality; true forces a baseline encoding.
            encoder.encode(img, param);
            
            // Close the stream
            o.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
}
