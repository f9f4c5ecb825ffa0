// Stand-in for the LayaAir engine, which no registry here serves: what initEngine needs and the call back to the game.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    /** Hands the result of a Java call back to the game's function of that name: logged here. */
    public static void CallBackToJS(Class<?> cls, String functionName, String value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + functionName + " " + value);
    }
}
