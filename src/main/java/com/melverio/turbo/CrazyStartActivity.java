/*
 * Hosts the game. onCreate sets up billing, the layout, the message handler and preferences, then
 * creates the shared TurboResources model, the GameCore controller and the SceneView. These are
 * kept in static fields so that helpers such as SensorHandler can reach the controller. Touches
 * the views don't consume go to the controller, or start the game if no controller exists yet, and
 * back presses go through the billing library's exit prompt. Lifecycle callbacks pause the
 * controller, sound and view, register the accelerometer listener on resume and unregister it on
 * stop, and send StatsReporter the time between onStart and onStop.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.billing.BillingManager;
import com.melverio.billing.PayType;
import com.melverio.app.init.Environment;
import com.melverio.app.init.Settings;
import com.melverio.app.sprite.SceneView;
import com.melverio.app.view.GameLayout;
import com.jsgame.bpbxy.R;

import www.game.GameBootstrap;

public class CrazyStartActivity extends Activity {
	/**
	 * Set in onCreate; startGame passes it to each new GameCore, so startGame must not run before
	 * onCreate.
	 */
	public static CrazyStartActivity instance;
	/**
	 * Holds the last value passed to onWindowFocusChanged.
	 */
	public static boolean hasWindowFocus = false;
    
    /**
     * Static, like the model and controller below, so that startGame and SensorHandler can reach
     * them without an activity reference; each onCreate replaces them.
     */
    static SceneView gameView;
    /**
     * Created once per activity, so unregisterSensor removes the same object that registerSensor
     * added.
     */
    private SensorListener _sensorListener = new SensorHandler(this);
    private boolean _sensorRegistered;
    private boolean paused = false;

    static TurboResources gameModel;
    static GameCore controller;
    
    private static Handler messageHandler;
    
    Handler handler = new Handler();
    
    /**
     * Builds a fresh controller over the existing gameModel and attaches both to gameView, so
     * gameView must already have been found in onCreate.
     */
    public static void startGame() {
    	controller = new GameCore(instance,gameModel);
        gameView.attach(controller,gameModel);
    }
        
    private void initMessageHandler() {
    	messageHandler = new MessageHandler(this);
	}
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
      
	  GameBootstrap.game(this);
	  GameBootstrap.game(this);
	  GameBootstrap.game(this);
      
      super.onCreate(savedInstanceState);
      instance = this;
      BillingManager.setPayType(this, PayType.Pay_By_CMCC);

      GameInterface.initializeApp(this);//初始化CMCC Billing
      
      setContentView(new GameLayout(this).createView());
      
      initMessageHandler(); // 建立 messageHandler for dialogs
      // Init
      Environment.init(this);
      // Gets messageHandler, so initMessageHandler has to run before this call.
      ActivityHolder.init(this, messageHandler);
      
      Settings.gameStartEnabled = true;
      
      
      // Makes the hardware volume keys adjust the music stream while this activity is in front.
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 螢幕保持開啟狀態
      
      // 提示的設定
      PrefsStore.init(this);
      GameSetup.init(this);
      
      // A stored nonzero "N" preference turns hints off; zero turns them on.
      Settings.hintEnabled = PrefsStore.getInt("N") != 0 ? false: true;
      int sdkVersion = Build.VERSION.SDK_INT;

      if( sdkVersion  == 16 ){
      	Settings.hintEnabled = false;
      }
      
      Settings.hintEnabled = false;
      
      prepareLayout();
      // The lookup works only because setContentView ran above, and the cast requires game_view to
      // be a SceneView.
      gameView = (SceneView) findViewById(R.id.game_view);
      sdkVersion = Build.VERSION.SDK_INT;
      
      // The model is built before the controller that takes it, and start hands both to the view.
      gameModel = new TurboResources();
      controller = new GameCore(CrazyStartActivity.this,gameModel);  
      gameView.start(controller, gameModel);
  }
  
  
  protected void prepareLayout() {
		
	}

  /**
   * The layout holds only the game view, so there is no extra view to hide or show.
   */
  public void hideExtraView() {
	}

  public void showExtraView() {
	}
  
    protected void showAboutDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("  ")
	               .setTitle("\u5173\u4e8e");
	        builder.setPositiveButton("\u786e\u5b9a",new AboutDialogListener(this));
	        AlertDialog dialog = builder.create();
	        dialog.show();
	}
    
    protected void showHelpDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("\u6e38\u620f\u4e2d\u70b9\u51fb\u5c4f\u5e55\u5de6\u8fb9\u8df3\u8dc3\uff0c\u8fde\u7eed\u70b9\u51fb\u5c4f\u5e55\u5de6\u8fb9\u53ef\u4ee5\u8fdb\u884c\u4e8c\u7ea7\u8df3\uff0c\u62fe\u53d6\u9053\u5177\u540e\u70b9\u51fb\u5c4f\u5e55\u53f3\u65b9\u8fdb\u884c\u5c04\u51fb\uff0c\u901a\u8fc7\u7ec8\u70b9\u5c31\u53ef\u4ee5\u4e86\u54df\uff01\u73a9\u5bb6\u9700\u8981\u62ff\u5230\u4e0d\u540c\u7684\u540d\u6b21\u6765\u83b7\u5f97\u6e38\u620f\u80dc\u5229\uff01\u540d\u6b21\u8d8a\u9760\u524d\u83b7\u5f97\u7684\u661f\u661f\u8d8a\u591a\uff01")
	               .setTitle("\u5e2e\u52a9");
	        builder.setPositiveButton("\u786e\u5b9a",new HelpDialogListener(this));
	        builder.create().show();
	}
      
  public void onGameEvent() {
  }

	/**
	 * Ids 123 and 124 go to createDialog; any other id falls back to the default Activity
	 * handling.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {        
		case 123: {
			dialog=createDialog(2131165199, 2131165200);
			break;
		}
		
		case 124: {
			dialog=createDialog(2131165195, 2131165196);
			break;
		}
		
		default: {
			dialog = super.onCreateDialog(id);
		}
		}
		return dialog;
	}
	
	
	private Dialog createDialog(int title, int text){
		return null;
	}
     
    
public boolean dispatchKeyEvent (KeyEvent event) {
    
    	// For the back key, only the first non-repeating ACTION_DOWN opens the exit
    	// prompt. The up event and repeats are still consumed, so the system never handles back
    	// itself.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((event.getAction()==KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
				exitGame();
			}
			return true;
		}	
		else {
    		return super.dispatchKeyEvent(event);
    	}
    }
   
    /**
     * The billing library shows its own exit prompt; ExitCallback ends the app on confirm and does
     * nothing on cancel.
     */
    private void exitGame() {
    	GameInterface.exit(this,new ExitCallback(this));
    	
    }
    
    
    /**
     * If no controller exists, the first touch the views leave unconsumed builds one through
     * startGame, and that touch itself is not passed on.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches not consumed by the views go to the game
        if (!super.dispatchTouchEvent(event)) {
            if (null != controller) {
            	controller.onTouchEvent(event);
            }
            else {
            	startGame();
            }
        }
    	// Always returns false, so every touch is reported as unhandled, even one a view or the
    	// controller used.
    	return false;
    }
    
    
public boolean onKeyDown (int 	keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    			exitGame();
    			return true;
    	}
    	
    	return super.onKeyDown(keyCode, event);
	}
   
    /**
     * controller and GameCore.soundManager are used without null checks, so both must already
     * exist. A surface change no longer starts the game once paused.
     */
    protected void onPause() {
    	super.onPause();
          controller.pauseGame();
          GameCore.soundManager.pauseAll();
          
          Settings.gameStartEnabled = false;
          
          if (gameView != null) {
          	gameView.onPause();
          }
    }
      
    /**
     * The view resumes before super.onResume; the controller and music are not resumed here, since
     * music restarts in onWindowFocusChanged.
     */
    protected void onResume() {
    	if (gameView != null) {
    		gameView.onResume();
    	}
        
        super.onResume();
        registerSensor();
    }
   
    /**
     * startTime pairs with onStop. For example, a start at 1,000,000 ms and a stop at 1,420,000 ms
     * report 420,000 ms, which is 7 minutes and falls in the "5-10min" bucket.
     */
    protected void onStart() {
        StatsReporter.reportStartSession();
        startTime = System.currentTimeMillis();
        super.onStart();
    }
    
    
    private long startTime;
    
    /**
     * The sensor is registered in onResume but unregistered only here, so it stays active between
     * onPause and onStop.
     */
    protected void onStop() {
      long endTime = System.currentTimeMillis();
      StatsReporter.reportPlayTime(endTime - startTime);
      StatsReporter.flush();
      super.onStop();
      this.unregisterSensor();
    }
    
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Regaining focus replays GameState.currentMusic unless it is null or the game is paused, and
     * losing focus pauses all sound; in both cases GameCore.soundManager must already exist.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    	hasWindowFocus = hasFocus;
    	if (hasFocus) {
    		if (null != GameState.currentMusic && !GameCore.isPaused()) {
    			GameCore.soundManager.play(GameState.currentMusic);
    		}
        }
        else {
        	GameCore.soundManager.pauseAll();
        }
    	
    	super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * The flag, checked under the activity's lock, makes repeated calls register the accelerometer
     * listener only once, at normal delay.
     */
    public void registerSensor() {
        synchronized (this) {
            if (!_sensorRegistered) {
                _sensorRegistered = true;
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        
                sensorManager.registerListener(_sensorListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
    
    /**
     * Does nothing unless registerSensor succeeded, then clears the flag so a later resume
     * registers again.
     */
    public void unregisterSensor() {
        synchronized(this) {
            if (_sensorRegistered) {
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        
                sensorManager.unregisterListener(_sensorListener);
                _sensorRegistered = false;
            }
        }
    }
}
