/* Stand-in for the browser plug-in's bridge to the page's JavaScript (netscape.javascript).
 * A call goes to the page stand-in host.AppletPage that holds the applet. */
package netscape.javascript;

import host.AppletPage;
import java.applet.Applet;

public class JSObject {
    private final Applet applet;

    private JSObject(Applet applet) {
        this.applet = applet;
    }

    public static JSObject getWindow(Applet applet) {
        return new JSObject(applet);
    }

    public Object call(String function, Object[] args) {
        if(!(applet.getParent() instanceof AppletPage))
            throw new IllegalStateException("no page holds the applet: " + function);
        return ((AppletPage)applet.getParent()).call(function, args);
    }
}
