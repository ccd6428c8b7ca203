/*
 * Reads one command per line from standard input, runs it on a Device, lets 20 frames pass and
 * prints what changed: the notice line, any dialog with its buttons, and the save keys whose
 * values differ from the previous report. The map each report returns is the baseline for the
 * next, and restart swaps in a new Device while keeping that baseline.
 */
package host;

import android.app.AlertDialog;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the game in its host Robolectric and takes typed commands from standard input
 * (see README). Not part of the test run; ./start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnButtons.class)
public class GameStart {

	@Test
	public void play() throws Exception {
		Device device = Device.start();
		Map<String, ?> saved = new TreeMap<String, Object>(device.saves().getAll());
		saved = report(device, saved);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// Blank input splits to a single empty word, which the empty case skips without
			// running any frames.
			String[] w = line.trim().split("\\s+");
			try {
				switch (w[0]) {
				case "tap":
					device.tap(f(w[1]), f(w[2]));
					break;
				case "drag":
					device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
					break;
				case "frames":
					device.frames(Integer.parseInt(w[1]));
					break;
				case "back":
					device.back();
					break;
				case "pause":
					device.pause();
					break;
				case "resume":
					device.resume();
					break;
				case "tilt":
					device.tilt(f(w[1]), f(w[2]));
					break;
				case "ok":
					device.press(AlertDialog.BUTTON_POSITIVE);
					break;
				case "cancel":
					device.press(AlertDialog.BUTTON_NEGATIVE);
					break;
				case "restart":
					// The old activity is paused, stopped and destroyed before a new Device is
					// started.
					device.controller.pause().stop().destroy();
					device = Device.start();
					break;
				case "quit":
					return;
				case "":
					continue;
				default:
					System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 | frames N | back | pause | resume"
							+ " | tilt X Y | ok | cancel | restart | quit");
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			device.frames(20);
			saved = report(device, saved);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private static Map<String, ?> report(Device device, Map<String, ?> before) {
		System.out.println(device.notice());
		AlertDialog dialog = device.dialog();
		if (dialog != null) {
			StringBuilder buttons = new StringBuilder();
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				// Only the buttons the dialog actually shows are listed.
				if (button != null && button.getVisibility() == Button.VISIBLE) {
					buttons.append(" [").append(which == AlertDialog.BUTTON_POSITIVE ? "ok: " : "cancel: ")
							.append(button.getText()).append("]");
				}
			}
			System.out.println("dialog: " + org.robolectric.Shadows.shadowOf(dialog).getTitle() + " - "
					+ org.robolectric.Shadows.shadowOf(dialog).getMessage() + buttons);
		}
		Map<String, Object> now = new TreeMap<String, Object>(device.saves().getAll());
		Map<String, Object> changed = new HashMap<String, Object>();
		for (Map.Entry<String, Object> e : now.entrySet()) {
			// A key that is new or whose value changed is reported; a key removed since the last
			// report is not.
			if (!e.getValue().equals(before.get(e.getKey()))) {
				changed.put(e.getKey(), e.getValue());
			}
		}
		if (!changed.isEmpty()) {
			System.out.println("saved: " + new TreeMap<String, Object>(changed));
		}
		return now;
	}
}
