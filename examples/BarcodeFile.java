import com.fenrevik.pdf417.PDF417;
import com.fenrevik.pdf417.encoder.barCodeEncoder;

import org.lantalix.acp.barcode.AttributeSetter;
import org.lantalix.acp.core.ContextImpl;

/** Example of the library calls: a PDF417 set up from the bc.* attributes of a context and
 written to an image file.
 Arguments: the data, the format (GIF or JPEG) and the file.
 */
public class BarcodeFile {
    
    public static void main(String[] args) throws Exception {
        ContextImpl context = new ContextImpl();
        context.setAttribute("bc.dataToEncode", args[0]);
        context.setAttribute("bc.XDimensionCM", Double.valueOf(0.05));
        context.setAttribute("bc.xtoYRatio", Double.valueOf(4));
        
        PDF417 bc = new PDF417();
        new AttributeSetter(bc, context).set();
        
        barCodeEncoder encoder = new barCodeEncoder(bc, args[1], args[2]);
        System.out.println(encoder.result ? "Written " + args[2] : "Not written: " + args[2]);
    }
}
