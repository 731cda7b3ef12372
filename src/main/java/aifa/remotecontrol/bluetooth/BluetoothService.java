/*
 * Keeps one Bluetooth link to the remote and moves bytes both ways over it. connect drops the old
 * link and opens a new one on a background thread. That thread then stays in read, splitting the
 * input into line frames and posting each long enough frame to acMode on the main looper. sendCode
 * writes a two-byte key only while the state is STATE_CONNECTED. socket and state are shared by
 * the UI and link threads under this object's lock, and every failure ends in connectionLost.
 */
package aifa.remotecontrol.bluetooth;

import aifa.remotecontrol.tw.ACMode;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The link to the remote: an RFCOMM socket to a paired device. Keys go out as two bytes, the
 * machine code then the key code; the remote's status frames come back as lines of ASCII hex and
 * are handed to acMode on the main thread.
 */
public class BluetoothService {
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTED = 3;
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	// sendCode's first argument picks one of these, in the order BluetoothCode lists them
	private static final String[] MACHINES = {"MachineCode_TV", "MachineCode_DVD", "MachineCode_AUX",
			"MachineCode_BOX", "MachineCode_AC", "MachineCode_AC2", "MachineCode_LEARNING1", "MachineCode_LEARNING2"};

	public ACMode acMode;
	private final BluetoothCode bluetoothCode = new BluetoothCode();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluetoothSocket socket;
	private int state = STATE_NONE;

	public synchronized int getState() {
		return state;
	}

	// Drops any link, then connects off the main thread; the thread goes on reading the link
	public synchronized void connect(final BluetoothDevice device) {
		stop();
		new Thread() {
			@Override
			public void run() {
				// Stays null if creating the socket throws; connectionLost and close both accept
				// null.
				BluetoothSocket s = null;
				try {
					s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
					s.connect();
				} catch (IOException e) {
					connectionLost(s);
					return;
				}
				// Set together under the lock so no other thread sees the new state with the old
				// socket.
				synchronized (BluetoothService.this) {
					socket = s;
					state = STATE_CONNECTED;
				}
				read(s);
			}
		}.start();
	}

	public synchronized void stop() {
		close(socket);
		socket = null;
		state = STATE_NONE;
	}

	// With no link up nothing is sent
	public void sendCode(int machine, String keyName) {
		BluetoothSocket s;
		synchronized (this) {
			if (state != STATE_CONNECTED)
				return;
			// Only the snapshot is taken under the lock; the write runs outside it, so stop and
			// getState never wait on a slow write.
			s = socket;
		}
		try {
			s.getOutputStream().write(new byte[] {
					bluetoothCode.getCode(MACHINES[machine]), bluetoothCode.getCode(keyName)});
		} catch (IOException e) {
			connectionLost(s);
		}
	}

	// Collects the bytes into frames ended by CR or LF until the stream ends or fails
	private void read(BluetoothSocket s) {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		try {
			InputStream in = s.getInputStream();
			int b;
			while ((b = in.read()) != -1) {
				// With CR LF the second terminator finds an empty buffer and is skipped; bytes
				// after the last terminator are dropped when the stream ends.
				if (b != '\r' && b != '\n')
					frame.write(b);
				else if (frame.size() > 0) {
					// toByteArray returns a copy, so the reset below can't change a frame still
					// queued for the main thread.
					deliver(frame.toByteArray());
					frame.reset();
				}
			}
		} catch (IOException e) {
			// a broken link, as the end of the stream
		}
		connectionLost(s);
	}

	// Frame lengths as the receive methods need them; a shorter frame is dropped
	private void deliver(final byte[] data) {
		if (data.length < 16)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A 16-byte frame such as 0a00260520480840 goes to receiveData2b, 20 to 25 bytes
				// to receiveData2, and 26 or more to receiveData.
				if (data.length >= 26)
					acMode.receiveData(data);
				else if (data.length >= 20)
					acMode.receiveData2(data);
				else
					acMode.receiveData2b(data);
			}
		});
	}

	// A failed connect or a broken link; one that a newer link has replaced changes nothing
	private void connectionLost(BluetoothSocket s) {
		synchronized (this) {
			// After stop or an earlier loss socket is null, so a link closing then still resets
			// the state and posts the hide.
			if (socket != null && socket != s)
				return;
			close(s);
			socket = null;
			state = STATE_NONE;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				acMode.setInviseble();
			}
		});
	}

	private static void close(BluetoothSocket s) {
		if (s == null)
			return;
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
