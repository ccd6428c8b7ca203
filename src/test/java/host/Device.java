/*
 * Wraps one Robolectric launch of CrazyStartActivity and plays the device's side. A frame pumps
 * the main looper by FRAME_MS and then draws one GL frame on the game view; touches and the back
 * key go through the activity's dispatch methods, and tilt feeds accelerometer events. The readers
 * (scene, saved, soundsPlayed, music, buttons) look at game state by reflection and at Robolectric
 * shadows. soundsPlayed, musicPlaying and buttonsShowing keep what was last reported, so notice
 * tells only what changed since its previous call.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jsgame.bpbxy.R;
import com.melverio.app.sprite.SceneView;
import com.melverio.sound.SoundResource;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.SoundRes;
import com.melverio.ui.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the parts a device plays for the game under Robolectric: the GL thread (with the GL10
 * stand-in), the media decoder, the touch screen, the back key and the accelerometer. Coordinates
 * are the 800x480 design pixels with the origin at the bottom left.
 */
public class Device {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	/**
	 * Each frame advances the looper clock by 20 ms, so 50 frames are one second of game time.
	 */
	static final long FRAME_MS = 20;

	public final ActivityController<CrazyStartActivity> controller;
	public final CrazyStartActivity activity;
	private final GL10 gl = GL10StandIn.create();
	/**
	 * The playback count last seen per sound resource id, which soundsPlayed compares against.
	 */
	private final Map<Integer, Integer> soundsPlayed = new TreeMap<Integer, Integer>();
	private String musicPlaying = "";
	private String buttonsShowing = "";

	/** Launches the game as its users do: the application, the activity, then the GL surface. */
	public static Device start() {
		return new Device();
	}

	private Device() {
		// The media decoder's part: every raw sound decodes as a ten-minute track, so a looping one never
		// floods the looper with completions.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the activity is built, so it exists from the
		// activity's first lifecycle call; tilt reads it back with getDefaultSensor.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(CrazyStartActivity.class).setup();
		activity = controller.get();
		controller.windowFocusChanged(true);
		SceneView view = view();
		// After setup the surface is created and sized by hand, as the GL thread would, at the
		// 800x480 design size.
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, WIDTH, HEIGHT);
		// Calling notice once here records the starting sounds, buttons and music, so the first
		// report later lists only changes.
		notice();
	}

	public SceneView view() {
		return (SceneView) activity.findViewById(R.id.game_view);
	}

	/** Runs n frames of the GL thread, each FRAME_MS of the device's clock. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
			// The set is cleared before each draw so that buttons() sees only what the latest
			// frame drew.
			DrawnButtons.drawn.clear();
			view().onDrawFrame(gl);
		}
	}

	/** Runs frames until the named scene shows, at most max frames; true when it does. */
	public boolean framesUntil(String scene, int max) {
		for (int i = 0; i < max && !scene.equals(scene()); i++) {
			frames(1);
		}
		return scene.equals(scene());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Design y counts up from the bottom and screen y counts down from the top, so a tap at y
		// 60 arrives at 420.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		int steps = 8;
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			// Eight even steps: a drag from (0, 0) to (80, 40) moves through (10, 5), (20, 10) and
			// on to the end, with a frame after each.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling the looper runs whatever the key handlers posted before the caller looks.
		ShadowLooper.idleMainLooper();
	}

	/** The player leaves the app: focus goes, then the activity pauses and stops. */
	public void pause() {
		controller.windowFocusChanged(false).pause().stop();
	}

	public void resume() {
		controller.restart().start().resume().windowFocusChanged(true);
		// The GL surface callbacks run again after the return, as they do when a device rebuilds
		// its surface.
		view().onSurfaceCreated(gl, null);
		view().onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** The accelerometer reads x and y (m/s2) for a few frames. */
	public void tilt(float x, float y) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		for (int i = 0; i < 10; i++) {
			// Ten readings with z at 9.8 m/s2, one per frame, give the game several samples of the
			// same tilt.
			SensorEvent event = SensorEventBuilder.newBuilder(
					sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { x, y, 9.8f })
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
			shadow.sendSensorEventToListeners(event);
			frames(1);
		}
	}

	/** The dialog now showing, or null. */
	public AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked, and only while it is an AlertDialog that is still
		// showing.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** Presses a button of the dialog showing: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public void press(int which) {
		if (dialog() == null) {
			throw new IllegalStateException("no dialog showing");
		}
		dialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The simple name of the scene now showing. */
	public String scene() {
		Object scene = staticField("com.melverio.turbo.scene.SceneManager", "currentScene");
		return scene == null ? "" : scene.getClass().getSimpleName();
	}

	public SharedPreferences saves() {
		return activity.getSharedPreferences("save", 0);
	}

	public int saved(String key) {
		// A key never saved reads as 0, the same as a saved 0.
		return saves().getInt(key, 0);
	}

	/** The resource names of the sounds played since the last call. */
	public List<String> soundsPlayed() {
		List<String> names = new ArrayList<String>();
		SoundPool pool = (SoundPool) field(GameCore.soundManager, "soundPool");
		for (SoundResource sound : SoundRes.allSounds) {
			if (sound.isEffect() || sound == SoundRes.logoSound) {
				// Robolectric counts every playback per resource id; only a count higher than the
				// last one seen is reported, so a sound played twice between calls is listed once.
				int now = shadowOf(pool).getResourcePlaybacks(sound.getResId()).size();
				Integer before = soundsPlayed.put(sound.getResId(), now);
				if (now > (before == null ? 0 : before)) {
					names.add(activity.getResources().getResourceEntryName(sound.getResId()));
				}
			}
		}
		return names;
	}

	/** The resource name of the music track playing, or "". */
	public String music() {
		MediaPlayer[] players = (MediaPlayer[]) field(GameCore.soundManager, "players");
		int j = 0;
		for (SoundResource sound : SoundRes.allSounds) {
			if (!sound.isEffect()) {
				// players holds one entry per music track in the order of allSounds, so j advances
				// only on non-effect sounds to stay in step.
				MediaPlayer player = players[j++];
				if (player != null && player.isPlaying()) {
					return activity.getResources().getResourceEntryName(sound.getResId());
				}
			}
		}
		return "";
	}

	/**
	 * The game's buttons drawn in the last frame (when the start's DrawnButtons shadow is on), each
	 * named by the object and field that hold it, with its centre in design pixels.
	 */
	public List<String> buttons() {
		Map<Object, String> names = new IdentityHashMap<Object, String>();
		name(staticField("com.melverio.turbo.scene.SceneManager", "currentScene"), 0, names);
		List<String> found = new ArrayList<String>();
		for (Button button : DrawnButtons.drawn) {
			RectF bounds = (RectF) field(button, "bounds");
			// A button not reached from the scene's fields is listed as plain button, and its
			// centre is rounded to whole design pixels.
			found.add(String.format("%s@%.0f,%.0f", names.getOrDefault(button, "button"), bounds.centerX(),
					bounds.centerY()));
		}
		// Sorting makes the list, and so notice's comparison, independent of the order of drawing.
		Collections.sort(found);
		return found;
	}

	// Names each object of the game reached from owner, three fields deep, as Class.field.
	private static void name(Object owner, int depth, Map<Object, String> names) {
		// Walks the class and its superclasses while they are in the game's package, skipping
		// static and primitive fields.
		for (Class<?> type = owner.getClass(); type.getName().startsWith("com.melverio.");
				type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
					continue;
				}
				Object value = field(owner, field.getName());
				if (value != null && value.getClass().getName().startsWith("com.melverio.")
						&& !names.containsKey(value)) {
					names.put(value, owner.getClass().getSimpleName() + "." + field.getName());
					if (depth < 3) {
						name(value, depth + 1, names);
					}
				}
			}
		}
	}

	/** What a player would notice since the last call, one line, or "" for nothing new. */
	public String notice() {
		StringBuilder out = new StringBuilder("scene " + scene());
		List<String> sounds = soundsPlayed();
		if (!sounds.isEmpty()) {
			out.append(" | sounds ").append(String.join(" ", sounds));
		}
		String buttons = String.join(" ", buttons());
		// Buttons and music are reported only when they differ from the last report, while the
		// scene is always given.
		if (!buttons.equals(buttonsShowing)) {
			out.append(" | buttons ").append(buttons.isEmpty() ? "none" : buttons);
			buttonsShowing = buttons;
		}
		String music = music();
		if (!music.equals(musicPlaying)) {
			out.append(" | music ").append(music.isEmpty() ? "stopped" : music);
			musicPlaying = music;
		}
		return out.toString();
	}

	static Object field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return field.get(owner);
				} catch (NoSuchFieldException e) {
					// Climbing to the superclasses finds inherited private fields; the lookup
					// fails only once no class up the chain declares the name.
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object staticField(String className, String name) {
		try {
			Field field = Class.forName(className).getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
