// Stand-in for the Cocos2d-x engine's activity: a plain Activity that draws nothing.
// The engine and the C++ game are not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty, whereas the Cocos2d-x activity creates the game's GL view.
 */
public class Cocos2dxActivity extends Activity {
}
