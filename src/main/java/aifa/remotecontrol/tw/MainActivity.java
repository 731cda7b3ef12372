/*
 * The app's only screen: it inflates the AC layout, builds the Bluetooth link and the ACMode that
 * runs the layout, and passes every focus change on to ACMode. The menu's Connect item lists the
 * bonded devices and hands the tapped one to the link. onDestroy closes ACMode's database and then
 * the link.
 */
package aifa.remotecontrol.tw;

import aifa.remotecontrol.bluetooth.BluetoothService;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
	/**
	 * Package-visible; the tests read its state and its acMode through it.
	 */
	BluetoothService bluetoothService;
	private ACMode acMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.mode_ac, null);
		setContentView(view);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		bluetoothService = new BluetoothService();
		// The sizes are those of the whole display, not of the window.
		acMode = new ACMode(this, view, metrics.widthPixels, metrics.heightPixels, bluetoothService);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		acMode.initOnWindowFocusChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.connect);
		return true;
	}

	// The only item, Connect: lists the paired devices and connects to the one tapped
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Copied to a list so the index the dialog reports picks the same device its row showed;
		// with nothing bonded the dialog lists no rows.
		final ArrayList<BluetoothDevice> devices =
				new ArrayList<BluetoothDevice>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
		ArrayList<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
		for (BluetoothDevice device : devices) {
			Map<String,Object> row = new HashMap<String,Object>();
			row.put("image", R.drawable.bluetooth_device);
			row.put("info", device.getName());
			listItems.add(row);
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.connect)
				.setAdapter(new AddAdapter(this, listItems), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						bluetoothService.connect(devices.get(which));
					}
				})
				.show();
		return true;
	}

	@Override
	protected void onDestroy() {
		acMode.closeDB();
		// Closing the socket makes the link thread's blocked read throw, which ends that thread.
		bluetoothService.stop();
		super.onDestroy();
	}
}
