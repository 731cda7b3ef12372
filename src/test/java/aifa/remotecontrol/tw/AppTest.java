/*
 * Shared base for the Robolectric tests. start launches MainActivity through the package's launch
 * intent. connect pairs two fake devices and taps the second in the Connect dialog; it needs start
 * to have run, since it drives the activity's menu. waitFor runs the main looper's queued posts
 * while the link thread works in real time. The other helpers look up views, check visibility and
 * drawables, and click.
 */
package aifa.remotecontrol.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Starts the app as the phone does, and pairs and connects it through Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Mode icons in order; assertMode expects exactly one of them visible.
	 */
	private static final int[] MODES = {R.id.mode_ac_layout1_mode1, R.id.mode_ac_layout1_mode2,
			R.id.mode_ac_layout1_mode3, R.id.mode_ac_layout1_mode4, R.id.mode_ac_layout1_mode5};
	protected MainActivity activity;
	protected BluetoothSocket socket;

	protected void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("aifa.remotecontrol.tw");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	// Two paired devices; Connect, and a tap on the second. A closed socket makes the connect fail.
	protected AlertDialog connect(boolean failing) throws Exception {
		BluetoothDevice first = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
		BluetoothDevice second = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
		shadowOf(first).setName("Hall");
		shadowOf(second).setName("Bedroom");
		shadowOf(BluetoothAdapter.getDefaultAdapter())
				.setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(first, second)));
		// The tests read and feed this socket, so the app's own connect has to get this same one
		// back, whatever UUID it asks for.
		socket = second.createRfcommSocketToServiceRecord(UUID.randomUUID());
		if (failing)
			socket.close();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(activity.getString(R.string.connect), menu.getItem(0).getTitle());
		activity.onOptionsItemSelected(menu.getItem(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Index 1 is Bedroom, since the LinkedHashSet keeps insertion order and the dialog lists
		// rows in that order.
		shadowOf(dialog).clickOnItem(1);
		if (!failing)
			waitFor(() -> activity.bluetoothService.getState() == 3);
		return dialog;
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, running posted work each round; the final
		// assert fails if the condition never held.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	protected <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	protected boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	// Only the given mode icon is shown
	protected void assertMode(int mode) {
		for (int id : MODES)
			assertEquals(id == mode, shown(id));
	}

	protected int drawable(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	protected void click(int id) {
		view(id).performClick();
	}
}
