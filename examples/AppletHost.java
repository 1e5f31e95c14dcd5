/*
 * Runs PDF417Applet outside a browser: each NAME=VALUE argument goes into a parameter map, a
 * hand-made AppletStub answers getParameter from that map, init() runs once the stub is set, and
 * the applet is then shown in a 600 by 300 frame and started.
 */
import com.fenrevik.pdf417.PDF417Applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Example host of PDF417Applet: does what a browser did with the applet's APPLET tag.
 The arguments are the tag's PARAMs as NAME=VALUE pairs, for example BARCODE=123456890 COL=3.
 */
public class AppletHost {
    
    public static void main(String[] args) {
        final Map params = new HashMap();
        for (int i = 0; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            // Splits at the first '=', so A=B=C gives name A and value B=C; an argument with no
            // '=' makes indexOf return -1 and substring throw StringIndexOutOfBoundsException, and
            // a repeated name keeps its last value.
            params.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        
        PDF417Applet applet = new PDF417Applet();
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }
            public URL getDocumentBase() {
                return null;
            }
            public URL getCodeBase() {
                return null;
            }
            public String getParameter(String name) {
                return (String) params.get(name);
            }
            public AppletContext getAppletContext() {
                return null;
            }
            public void appletResize(int width, int height) {
            }
        });
        // Runs after setStub, because init reads its PARAMs through the stub.
        applet.init();
        
        Frame frame = new Frame("PDF417Applet");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(applet);
        frame.setSize(600, 300);
        frame.setVisible(true);
        applet.start();
    }
}
