package aifa.remotecontrol.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

/**
 * Checks the AC screen with no link. After start, all eight buttons must be fully on screen. A
 * focus change must size area one and the fun button from the display. The mode button must step
 * the icon locally, and the fun panel must open, close and toggle its status icons.
 */
public class MainActivityTest extends AppTest {
	private static final int[] BUTTONS = {R.id.mode_ac_btn_power, R.id.mode_ac_btn_time, R.id.ac_btn_ud,
			R.id.ac_btn_temp_plus, R.id.ac_btn_mode, R.id.ac_btn_fun, R.id.ac_btn_fan, R.id.ac_btn_temp_minus};

	@Before
	public void setUp() {
		start();
	}

	@Test
	public void startShowsTheAcScreen() {
		for (int id : BUTTONS) {
			View button = view(id);
			Rect onScreen = new Rect();
			assertTrue(button.isShown() && button.getGlobalVisibleRect(onScreen));
			// A full visible height means the button is not clipped at the screen's edge.
			assertEquals(button.getHeight(), onScreen.height());
		}
		assertFalse(shown(R.id.mode_ac_layout3));
		assertTrue(shown(R.id.mode_ac_layout1_mode2));
	}

	@Test
	public void focusChangeSizesAreaOneFromTheDisplay() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		activity.onWindowFocusChanged(true);
		// Two ninths of the display height by integer division come off first, and the rest is
		// split in three: a 900-pixel display gives (900 - 100 * 2) / 3 = 233.
		int height = (metrics.heightPixels - metrics.heightPixels / 9 * 2) / 3;
		assertEquals(height, view(R.id.mode_ac_layout1_1).getLayoutParams().height);
		assertEquals(metrics.widthPixels / 4, view(R.id.ac_btn_fun).getLayoutParams().width);
	}

	@Test
	public void modeStepsTheIconWithNoLink() {
		// Starting from mode2, five clicks run through mode4, mode5, mode3 and mode1 back to
		// mode2; the sixth shows the cycle repeats.
		int[] cycle = {R.id.mode_ac_layout1_mode4, R.id.mode_ac_layout1_mode5, R.id.mode_ac_layout1_mode3,
				R.id.mode_ac_layout1_mode1, R.id.mode_ac_layout1_mode2, R.id.mode_ac_layout1_mode4};
		for (int expected : cycle) {
			click(R.id.ac_btn_mode);
			assertMode(expected);
		}
	}

	@Test
	public void funPanelButtonsToggleTheirStatusIcons() {
		int[][] pairs = {{R.id.mode_ac_layout3_turbo, R.id.mode_ac_layout1_sub_turbo},
				{R.id.mode_ac_layout3_sleep, R.id.mode_ac_layout1_sub_sleep},
				{R.id.mode_ac_layout3_fresh, R.id.mode_ac_layout1_sub_fresh}};
		for (int[] pair : pairs) {
			// Each icon starts hidden, and every click on its panel button flips it.
			assertFalse(shown(pair[1]));
			click(pair[0]);
			assertTrue(shown(pair[1]));
			click(pair[0]);
			assertFalse(shown(pair[1]));
		}
	}

	@Test
	public void funOpensThePanelBelowAreaOneAndClosesIt() {
		// The focus change comes first so that area one has the height the panel's position is
		// checked against.
		activity.onWindowFocusChanged(true);
		click(R.id.ac_btn_fun);
		assertTrue(shown(R.id.mode_ac_layout3));
		// The panel opens right below area one: its y equals area one's height.
		assertEquals(view(R.id.mode_ac_layout1_1).getLayoutParams().height, view(R.id.mode_ac_layout3).getY(), 0);
		assertEquals(R.drawable.btn_back_click, shadowOf(view(R.id.ac_btn_fun).getBackground()).getCreatedFromResId());
		click(R.id.ac_btn_fun);
		assertFalse(shown(R.id.mode_ac_layout3));
		assertEquals(R.drawable.btn_back, shadowOf(view(R.id.ac_btn_fun).getBackground()).getCreatedFromResId());
	}
}
