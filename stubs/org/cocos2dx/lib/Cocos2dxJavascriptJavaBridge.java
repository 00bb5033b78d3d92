// Stand-in for the cocos2d-x engine's Java-to-script bridge: there is no script engine here.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /** Logs the script under the tag "evalString", so a run shows what the game would be told. */
    public static void evalString(String script) {
        Log.d("evalString", script);
    }
}
