// Stand-in for the carrier billing SDK (cn.cmgame.billing.api.GameInterface), which can't be had here.
// It bills nothing: doBilling always answers unpaid unless a test itself calls setPaidForTest(true).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface {

	/** The result code sent back for a purchase that was not paid. */
	public static final int RESULT_UNPAID = 0;
	/** The result code sent back when a test has asked for a paid answer. */
	public static final int RESULT_PAID = 1;

	private static boolean paidForTest;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: makes later purchases answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(paidForTest ? RESULT_PAID : RESULT_UNPAID, billingIndex, null);
	}

	/** Shows the exit confirmation; its two buttons call the callback. */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.create().show();
	}
}
