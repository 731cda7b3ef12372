/*
 * Drives the Connect flow end to end: the dialog's rows, the two bytes each key click writes, and
 * what the screen shows after a connect fails or the link breaks. setUp starts the activity, and
 * each test connects through AppTest.connect.
 */
package aifa.remotecontrol.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;

public class ConnectTest extends AppTest {
	@Before
	public void setUp() {
		start();
	}

	@Test
	public void connectListsPairedDevicesAndSendsTheAcKeys() throws Exception {
		ListView list = connect(false).getListView();
		String[] names = {"Hall", "Bedroom"};
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.infoItem)).getText().toString());
			ImageView image = row.findViewById(R.id.imageItem);
			assertEquals(R.drawable.bluetooth_device, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// Each click writes two bytes: 0x0a first for all four keys, then that key's own byte.
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		int[][] keys = {{R.id.mode_ac_btn_power, 0x01}, {R.id.ac_btn_temp_plus, 0x06},
				{R.id.ac_btn_mode, 0x08}, {R.id.ac_btn_fan, 0x05}};
		for (int[] key : keys) {
			click(key[0]);
			assertEquals(0x0a, sink.read());
			assertEquals(key[1], sink.read());
		}
		// With the link up, one mode click still leaves mode2 shown and mode4 hidden; with no link
		// the same click moves the icon to mode4.
		assertTrue(shown(R.id.mode_ac_layout1_mode2));
		assertFalse(shown(R.id.mode_ac_layout1_mode4));
	}

	@Test
	public void failedConnectKeepsTheLocalButtons() throws Exception {
		connect(true);
		waitFor(() -> !shown(R.id.mode_ac_layout1_mode2));
		assertEquals(0, activity.bluetoothService.getState());
		// Once connectionLost's post has run, a mode click only changes the icon locally, and no
		// byte reaches the socket.
		click(R.id.ac_btn_mode);
		assertTrue(shown(R.id.mode_ac_layout1_mode4));
		assertEquals(0, shadowOf(socket).getOutputStreamSink().available());
	}

	@Test
	public void brokenLinkHidesTheStatus() throws Exception {
		connect(false);
		// Closing the feeder ends the app's read loop, which resets the state to 0 and posts the
		// hide.
		shadowOf(socket).getInputStreamFeeder().close();
		waitFor(() -> activity.bluetoothService.getState() == 0);
		waitFor(() -> !shown(R.id.mode_ac_layout1_mode2));
		assertFalse(shown(R.id.mode_ac_layout1_status2_temp_left));
		assertFalse(shown(R.id.mode_ac_layout1_status3_fan));
	}
}
