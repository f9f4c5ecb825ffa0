package demo;

import android.app.Activity;
import android.view.ViewGroup;

import com.chot.game.mi.R;

import layaair.game.GameEngine;

public class MainActivity extends Activity {

    public SplashDialog mSplashDialog;

    /**
     * Starts the engine and shows its game view under the ad containers.
     */
    public void initEngine() {
        ViewGroup screen = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_game, null);
        screen.addView(new GameEngine(this).getGameView(), 0);
        setContentView(screen);
    }
}
