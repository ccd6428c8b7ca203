// Stand-in for an outside start-up SDK (www.game.GameBootstrap), which can't be had here. It does nothing.
package www.game;

import android.app.Activity;

public class GameBootstrap {
	public static void game(Activity activity) {
	}
}
