/*
 * Feeds status frames to the app and checks what the status area shows. Some frames go through the
 * fake socket's input; there BluetoothService splits them by line and picks a receive method by
 * length. Others go straight into an ACMode receive method as ASCII hex bytes. Each test starts
 * the activity, and acMode is read from the service once start has run.
 */
package aifa.remotecontrol.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.PipedOutputStream;

import org.junit.Before;
import org.junit.Test;

public class StatusFrameTest extends AppTest {
	private ACMode acMode;

	@Before
	public void setUp() {
		start();
		// The same ACMode the service posts frames to, so a direct call below takes the same path
		// a received frame takes after the length check.
		acMode = activity.bluetoothService.acMode;
	}

	private void send(String frames) throws IOException {
		// Bytes written here become the app's socket input, read on its link thread.
		PipedOutputStream feeder = shadowOf(socket).getInputStreamFeeder();
		feeder.write(frames.getBytes());
		feeder.flush();
	}

	private static byte[] hex(String frame) {
		// Spaces only group the characters for reading; the bytes passed on are the ASCII
		// characters themselves, one per byte, as they arrive over the link.
		return frame.replace(" ", "").getBytes();
	}

	private void assertShows(int image, int id) {
		assertTrue(shown(id));
		assertEquals(image, drawable(id));
	}

	@Test
	public void sixteenCharacterFrameShowsTheStatus() throws Exception {
		connect(false);
		// Sixteen characters and CR LF make one frame of length 16, handled by receiveData2b; the
		// LF only ends an empty frame.
		send("0a00260520480840\r\n");
		// The sleep icon appearing shows that the posted frame has been drawn.
		waitFor(() -> shown(R.id.mode_ac_layout1_sub_sleep));
		assertMode(R.id.mode_ac_layout1_mode2);
		assertShows(R.drawable.ac_status2_temp_2, R.id.mode_ac_layout1_status2_temp_left);
		assertShows(R.drawable.ac_status2_temp_6, R.id.mode_ac_layout1_status2_temp_center);
		assertFalse(shown(R.id.mode_ac_layout1_status5_time_hour_1));
		assertShows(R.drawable.ac_status2_temp_5, R.id.mode_ac_layout1_status5_time_hour_2);
		assertShows(R.drawable.ac_status3_fanspeed_middle, R.id.mode_ac_layout1_status3_fan);
		assertShows(R.drawable.ac_status4_ag2, R.id.mode_ac_layout1_sub_ud);
		assertTrue(shown(R.id.mode_ac_layout1_sub_lr));
		for (int id : new int[] {R.id.mode_ac_layout1_sub_turbo, R.id.mode_ac_layout1_sub_fresh,
				R.id.mode_ac_layout1_status6_time_status, R.id.mode_ac_layout1_status2_temp_right,
				R.id.mode_ac_layout1_status3_fantext})
			assertFalse(shown(id));
	}

	@Test
	public void twentyCharacterFrameRedrawsAfterAnother() throws Exception {
		connect(false);
		send("0a00260520480840\n");
		waitFor(() -> shown(R.id.mode_ac_layout1_sub_sleep));
		// Twenty characters, so receiveData2 handles it; it replaces all that the first frame
		// showed, sleep included.
		send("0000000019124082ec40\n");
		waitFor(() -> shown(R.id.mode_ac_layout1_mode4));
		assertMode(R.id.mode_ac_layout1_mode4);
		assertShows(R.drawable.ac_status2_temp_1, R.id.mode_ac_layout1_status2_temp_left);
		assertShows(R.drawable.ac_status2_temp_9, R.id.mode_ac_layout1_status2_temp_center);
		assertShows(R.drawable.ac_status2_temp_1, R.id.mode_ac_layout1_status5_time_hour_1);
		assertShows(R.drawable.ac_status2_temp_2, R.id.mode_ac_layout1_status5_time_hour_2);
		assertShows(R.drawable.ac_status5_time_houroff, R.id.mode_ac_layout1_status6_time_status);
		assertShows(R.drawable.ac_status3_fanspeed_high, R.id.mode_ac_layout1_status3_fan);
		assertShows(R.drawable.ac_status4_ag, R.id.mode_ac_layout1_sub_ud);
		assertTrue(shown(R.id.mode_ac_layout1_sub_fresh));
		assertTrue(shown(R.id.mode_ac_layout1_sub_lr));
		assertFalse(shown(R.id.mode_ac_layout1_sub_sleep));
	}

	@Test
	public void twentySixCharacterFrameShowsTheStatus() throws Exception {
		connect(false);
		// Twenty-six characters, so receiveData handles it.
		send("00000000001060405b6615607d\n");
		waitFor(() -> shown(R.id.mode_ac_layout1_mode1));
		assertMode(R.id.mode_ac_layout1_mode1);
		assertShows(R.drawable.ac_status2_temp_2, R.id.mode_ac_layout1_status2_temp_left);
		assertShows(R.drawable.ac_status2_temp_4, R.id.mode_ac_layout1_status2_temp_center);
		assertShows(R.drawable.ac_status3_fanspeed_auto, R.id.mode_ac_layout1_status3_fan);
		assertTrue(shown(R.id.mode_ac_layout1_status3_fantext));
		assertTrue(shown(R.id.mode_ac_layout1_sub_turbo));
		assertShows(R.drawable.ac_status4_ag1, R.id.mode_ac_layout1_sub_ud);
		assertTrue(shown(R.id.mode_ac_layout1_sub_lr));
		assertShows(R.drawable.ac_status2_temp_1, R.id.mode_ac_layout1_status5_time_hour_1);
		assertShows(R.drawable.ac_status2_temp_0, R.id.mode_ac_layout1_status5_time_hour_2);
		assertShows(R.drawable.ac_status5_time_houron, R.id.mode_ac_layout1_status6_time_status);
		assertFalse(shown(R.id.mode_ac_layout1_sub_sleep));
	}

	@Test
	public void tooShortFrameChangesNothing() throws Exception {
		connect(false);
		// Fifteen characters, one short of the 16 that deliver needs, so the frame is dropped
		// before anything is posted.
		send("0a0026054048084\n");
		// Waits until the link thread has drained the input, then 100 ms more, before running the
		// main looper; the screen must still show the mode2 it started with.
		for (int i = 0; i < 100 && socket.getInputStream().available() > 0; i++)
			Thread.sleep(10);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertMode(R.id.mode_ac_layout1_mode2);
		assertFalse(shown(R.id.mode_ac_layout1_sub_sleep));
	}

	@Test
	public void asciiHexPacksEachPairHighNibbleFirst() {
		// The pair 62 in the third byte comes out as 6 on the left digit and 2 in the center, the
		// high nibble first.
		acMode.receiveData2b(hex("0a00 62 00 80 20 00 00"));
		assertMode(R.id.mode_ac_layout1_mode3);
		assertShows(R.drawable.ac_status2_temp_6, R.id.mode_ac_layout1_status2_temp_left);
		assertShows(R.drawable.ac_status2_temp_2, R.id.mode_ac_layout1_status2_temp_center);
	}

	@Test
	public void unknownSevenSegmentPatternHidesItsDigitAndPlusWinsOverMinus() {
		// The left digit is hidden here while the center still shows 4.
		acMode.receiveData(hex("0000000000 10 00 00 00 66 20 7d 7d"));
		assertFalse(shown(R.id.mode_ac_layout1_status2_temp_left));
		assertShows(R.drawable.ac_status2_temp_4, R.id.mode_ac_layout1_status2_temp_center);

		// This frame and the next differ only in the byte after 5b, e6 against 66, which is the
		// top bit; with it set, the left place shows plus, and without it minus.
		acMode.receiveData(hex("0000000000 11 00 00 5b e6 20 7d 7d"));
		assertShows(R.drawable.ac_btn_temp_plus, R.id.mode_ac_layout1_status2_temp_left);
		assertShows(R.drawable.ac_status2_temp_4, R.id.mode_ac_layout1_status2_temp_center);

		acMode.receiveData(hex("0000000000 11 00 00 5b 66 20 7d 7d"));
		assertShows(R.drawable.ac_btn_temp_minus, R.id.mode_ac_layout1_status2_temp_left);
	}

	@Test
	public void zeroTemperatureOrTimerHidesItsDigits() {
		// Zero in both the temperature and the timer hides all four digit views rather than
		// showing zeros.
		acMode.receiveData2(hex("00000000 00 00 20 20 00 00"));
		for (int id : new int[] {R.id.mode_ac_layout1_status2_temp_left, R.id.mode_ac_layout1_status2_temp_center,
				R.id.mode_ac_layout1_status5_time_hour_1, R.id.mode_ac_layout1_status5_time_hour_2})
			assertFalse(shown(id));
	}
}
