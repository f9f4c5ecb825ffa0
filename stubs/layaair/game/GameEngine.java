// Stand-in for the LayaAir engine, which no registry here serves: what initEngine needs and the call back to the game.
package layaair.game;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The engine's game view is a plain view here; the game's calls are made by the host or tests. */
public class GameEngine {

    private final TextView gameView;

    public GameEngine(Context context) {
        gameView = new TextView(context);
        gameView.setText("游戏画面");
        gameView.setTextColor(0xFFFFFFFF);
        gameView.setBackgroundColor(0xFF1B5E20);
        gameView.setGravity(Gravity.CENTER);
    }

    public View getGameView() {
        return gameView;
    }
}
