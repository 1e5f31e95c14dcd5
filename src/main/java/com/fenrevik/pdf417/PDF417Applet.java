package com.fenrevik.pdf417;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

/** This class provides an applet that is used to delegate the PDF417 barcodes
 generation capacities to a plug-in which runs in the client machine.<br>
 <p>Declare the applet in the html source as follows:
 <blockquote><pre>
 &lt;APPLET CODE=PDF417Applet ALIGN=right HEIGHT=50 WIDTH=0&gt;
 &lt;PARAM NAME=BARCODE VALUE=123456890&gt;
 &lt;PARAM NAME=X VALUE=0.76&gt;
 &lt;PARAM NAME=I VALUE=1&gt;
 &lt;PARAM NAME=H VALUE=3.0&gt;
 &lt;PARAM NAME=BAR_HEIGHT VALUE=1.5&gt;
 &lt;PARAM NAME=BAR_COLOR VALUE="BLACK"&gt;
 &lt;PARAM NAME=FONT_COLOR VALUE="BLUE"&gt;
 &lt;PARAM NAME=TEXT_FONT VALUE="Arial|BOLD|12"&gt;
 &lt;PARAM NAME=BACK_COLOR VALUE="WHITE"&gt;
 &lt;PARAM NAME=LEFT_MARGIN VALUE=0.0&gt;
 &lt;PARAM NAME=TOP_MARGIN VALUE=0.0&gt;
 &lt;PARAM NAME=ROTATE VALUE=0&gt;
 &lt;PARAM NAME=PT VALUE=N&gt;
 &lt;PARAM NAME=ROWS VALUE=4&gt;
 &lt;PARAM NAME=COL VALUE=0&gt;
 &lt;PARAM NAME=ECL VALUE=2&gt;
 &lt;PARAM NAME=XYR VALUE=3&gt;
 &lt;PARAM NAME=MODE VALUE=TEXT&gt;
 &lt;/APPLET&gt;
 </pre></blockquote>
 */
public class PDF417Applet extends Applet {
    // Data members
    
    public PDF417 BC = null;
    
    /** a flag that indicates if we are running in stand-alone mode or not.
     Stand alone means running as a J2SE application or an applet?(non-bean).
     */
    public boolean isStandalone = false;
    
    /**
     Constructor Call.
     */
    public PDF417Applet() {
        
        // BorderLayout makes the barcode, which init adds as "Center", fill the whole applet.
        setLayout(new BorderLayout());
    }
    
    /**
     * Needs init to have run first, since BC is null until then. The first paint may auto-size the
     * barcode; turning autoSize off afterwards keeps that size on later repaints.
     */
    public void start()	{
        
        // This function executes when applet is started
        BC.paint(this.getGraphics());
        // Disable auto size after the first paint
        BC.autoSize = false;
    }
    
    public void refresh() {
        BC.paint(BC.getGraphics());
        this.paintAll(this.getGraphics());
    }
    
    
    public void init()
    {
        // BC is public and may be assigned before init; only a missing one is created here.
        if (BC == null) {
            BC = new PDF417();
        }
        add("Center", BC);
        // Each name is applied once, in this order. A name that is missing or empty in the HTML
        // keeps the PDF417 default.
        applyParameter("N");
        applyParameter("X");
        applyParameter("I");
        applyParameter("H");
        applyParameter("BAR_HEIGHT");
        applyParameter("BAR_COLOR");
        applyParameter("FONT_COLOR");
        applyParameter("TEXT_FONT");
        applyParameter("BACK_COLOR");
        applyParameter("LEFT_MARGIN");
        applyParameter("TOP_MARGIN");
        applyParameter("BARCODE");
        applyParameter("ROTATE");
        applyParameter("PT");
        applyParameter("XYR");
        applyParameter("TRN");
        applyParameter("MODE");
        applyParameter("ROWS");
        applyParameter("COL");
        applyParameter("ECL");
    }	
    
    
    
    // Read a parameter from the HTML and apply it if it is set
    private void applyParameter(String aName)
    {
        // An empty value counts as unset, the same as a missing one.
        String newValue = getStringParam(aName, "");
        if (newValue.length() == 0)
            return;
        this.setParameter(aName, newValue);
    }
    
    // Fast Parameter Assignment from String
    public void setParameter(String aName, String newValue)
    {
        // Ensure we have something to set
        if (newValue == null)
            return;
        
        // Names must match exactly, upper case. Unknown names are ignored, and a malformed number
        // throws NumberFormatException to the caller.
        if (aName.compareTo("N") == 0)
            BC.N = new Double(newValue).doubleValue();
        
        // Parsed as a double and then truncated, so "90.7" becomes 90.
        if (aName.compareTo("ROTATE") == 0)
            BC.rotate  = (int)new Double(newValue).doubleValue();
        
        if (aName.compareTo("X") == 0)
            BC.setXDimensionCM(new Double(newValue).doubleValue());
        
        if (aName.compareTo("XYR") == 0)
            BC.setXtoYRatio(new Double(newValue).doubleValue());
        
        if (aName.compareTo("TRN") == 0)
            BC.truncated = (newValue.compareTo ("Y") == 0);    
        
        if (aName.compareTo("I") == 0)
            BC.I = new Double(newValue).doubleValue();
        
        if (aName.compareTo("LEFT_MARGIN") == 0)
            BC.leftMarginCM = new Double(newValue).doubleValue();
        
        if (aName.compareTo("TOP_MARGIN") == 0)
            BC.topMarginCM = new Double(newValue).doubleValue();
        
        if (aName.compareTo("BAR_COLOR") == 0)
            BC.barColor = convertColor(newValue);
        
        if (aName.compareTo("FONT_COLOR") == 0)
            BC.fontColor  = convertColor(newValue);
        
        if (aName.compareTo("BACK_COLOR") == 0)
            BC.backColor = convertColor(newValue);
        
        if (aName.compareTo("TEXT_FONT") == 0)
            BC.textFont = convertFont(newValue);
        
        if (aName.compareTo("H") == 0)
            BC.H = new Double(newValue).doubleValue();
        
        // PT ignores case ("y" works), but TRN needs an exact "Y".
        if (aName.compareTo("PT") == 0)
            BC.processTilde = (newValue.toUpperCase().compareTo("Y") == 0);
        
        if (aName.compareTo("BARCODE") == 0)
            BC.setDataToEncode(newValue);
        
        if (aName.compareTo ("ROWS") == 0)
            BC.PDFRows = new Integer (newValue).intValue();
        
        if (aName.compareTo("COL") == 0)
            BC.PDFColumns = new Integer (newValue).intValue();
        
        if (aName.compareTo ("ECL") == 0)
            BC.PDFECLevel = new Integer (newValue).intValue();   
        
        // Values other than BINARY and TEXT leave the mode unchanged.
        if (aName.compareTo ("MODE") == 0) {
            if (newValue.compareTo("BINARY") == 0)
                    BC.PDFMode = 0;            
            if (newValue.compareTo("TEXT") == 0)
                    BC.PDFMode = 1;
        }
        
    }
    
    // Convert a Java Color Name to a Java.awt.Color object
    public java.awt.Color convertColor(String colorName)
    {
        // "NULL" gives a Java null colour. Names match upper case only; "red" fails Color.decode
        // below and becomes black.
        if (colorName.compareTo("NULL") == 0)
            return null;
        
        if (colorName.compareTo("RED") == 0)
            return Color.red;
        
        if (colorName.compareTo("BLACK") == 0)
            return Color.black;
        
        if (colorName.compareTo("BLUE") == 0)
            return Color.blue;
        
        if (colorName.compareTo("CYAN") == 0)
            return Color.cyan;
        
        if (colorName.compareTo("DARKGRAY") == 0)
            return Color.darkGray;
        
        if (colorName.compareTo("GRAY") == 0)
            return Color.gray;
        
        if (colorName.compareTo("GREEN") == 0)
            return Color.green;
        
        if (colorName.compareTo("LIGHTGRAY") == 0)
            return Color.lightGray;
        
        if (colorName.compareTo("MAGENTA") == 0)
            return Color.magenta;
        
        if (colorName.compareTo("ORANGE") == 0)
            return Color.orange;
        
        if (colorName.compareTo("PINK") == 0)
            return Color.pink;
        
        if (colorName.compareTo("WHITE") == 0)
            return Color.white;
        
        if (colorName.compareTo("YELLOW") == 0)
            return Color.yellow;
        
        // Color.decode takes numeric forms, for example "#0000FF" or "0x0000FF" for blue. Anything
        // it cannot parse falls back to black.
        try {
            return Color.decode(colorName);
        }
        catch (Exception e)
        {
            return Color.black;
        }
        
    }
    
    // Convert a Java Font Name to a Java.awt.Font object
    public java.awt.Font convertFont(String aFont)
    {
        // Expects "Name|STYLE|size", for example "Arial|BOLD|12". Fields after the third are
        // ignored.
        String [] textFontArray = splitParameters (aFont);
        
        if (textFontArray == null) return null;
        
        // With fewer than three fields no font is built, and textFont becomes null.
        if (textFontArray.length < 3)
            return null;
        
        int Mode = Font.PLAIN;
        
        // Only BOLD or ITALIC are recognised, and they cannot be combined. Any other style gives
        // PLAIN.
        if (textFontArray[1].compareTo("BOLD") == 0 )
            Mode = Font.BOLD;
        
        if (textFontArray[1].compareTo("ITALIC") == 0)
            Mode =  Font.ITALIC;
        
        try
        {
            return new Font (textFontArray[0], Mode, new Integer (textFontArray[2]).intValue());
        }
        catch (Exception e)
        {
            // A size that is not an integer, such as "12.5", gives null.
            return null;
        }
    }
    
    /** Programmer to override this one in stand-alone applications to fill in the values.
     <p>If this is an applet, read the value of the parameter from the HTML:
     <blockquote><pre>
     String param1 = getParameter("param1");
     if (param1 == null) return aDefault;
     return param1;
     </pre></blockquote>
     <p>It there is no standalone initialization, just put a return
     statement:
     <blockquote><pre>
     return aDefault;
     </pre></blockquote>
     @param aName the name of the paramter
     @param aDefault the value to return if there is no other value specified
     @return the value of the passed-in paramter (if this is an applet) or from
     a custom startup (if this is a stand-alone application) or aDefault if null
     */
    protected String getStringParam (String aName, String aDefault) {
        return getParameterOrDefault(aName, aDefault);
    }
    
    private String getParameterOrDefault(String aParam, String aDefault)
    {
        // In standalone mode every lookup yields the default "", so init applies no parameters at
        // all.
        if (isStandalone) return aDefault;
        
        if (this.getParameter(aParam) != null)
            return this.getParameter(aParam);
        else
            return aDefault;
    }
    
    // Parse a string that is separated by the | sign
    private String [] splitParameters(String aParameter)
    {
        // At most 500 fields fit in this buffer. A 501st raises ArrayIndexOutOfBoundsException.
        String Temp[]    = new String [500];
        int numberCount  = 0;
        
        int found = aParameter.indexOf("|");
        
        while (found >= 0)
        {
            // Empty fields between separators are kept: "Arial||12" gives ["Arial", "", "12"].
            Temp[numberCount++] = aParameter.substring(0,found);
            aParameter = aParameter.substring(found+1, aParameter.length());
            found      = aParameter.indexOf ("|");
        }
        
        // A trailing empty field is dropped: "a|b|" gives ["a", "b"].
        if (aParameter.compareTo ("") != 0)
            Temp[numberCount++] = aParameter;
        
        // Returns null only for an empty input string.
        if (numberCount == 0)
            return null;
        
        // Redimension and fill the array
        String parameters [] = new String[numberCount];
        int loop = 0;
        for (loop=0; loop<numberCount; loop++)
            parameters[loop] = Temp[loop];
        return parameters;
    }
}
