/*
 * Drives the air-conditioner screen of a Bluetooth remote. It binds the layout's views, turns
 * button presses into named commands sent through BluetoothService, and redraws the status area
 * from received byte arrays. The constructor stores the service, sets its acMode field to this
 * instance and then calls init(), which wires the listeners; adjustWindow(), run from
 * initOnWindowFocusChanged(), sizes the views and records the heights that the fun-panel toggle
 * later uses for positioning. Each receive method first packs ASCII hex text in place with
 * asicToHex, then reads mode, fan, temperature, swing, feature and timer bits from fixed byte
 * offsets. The three receive methods differ in those offsets, and receiveData alone reads
 * seven-segment digit patterns where the other two read BCD. While the link is not connected, the
 * mode, turbo, sleep and fresh buttons update their icons locally.
 */
package aifa.remotecontrol.tw;

import aifa.remotecontrol.bluetooth.BluetoothService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Extends Mode; the view and sizes passed to its constructor are read here as mView, vWidth and
 * vHeight, and init, initWindow, adjustWindow and initOnWindowFocusChanged override its methods.
 */
public class ACMode extends Mode {
	private static final boolean test = false;
	/**
	 * Gates the init log and the opening adjustWindow log; the closing adjustWindow log is written
	 * regardless.
	 */
	private static final boolean debug = true;
	private static final String debugTag = "BluetoothRemote - ACMode";
	/**
	 * Assigned once in the constructor, which dereferences it at once, so it must be non-null;
	 * every click listener reads it at click time, not at binding.
	 */
	private BluetoothService bluetoothService = null;
	
	//time mode變數	
	private ImageButton mode_ac_btn_power;
	private ImageButton mode_ac_btn_time;
	//info mode變數
	
	private ImageButton ac_btn_ud;
	private ImageButton ac_btn_temp_plus;
	private ImageButton ac_btn_mode;
	private ImageButton ac_btn_fun;
	private ImageButton ac_btn_fan;
	private ImageButton ac_btn_temp_minus;
	/**
	 * Static, so one open state is shared by every ACMode instance; initWindow clears both flags
	 * and the fun button sets funOpen.
	 */
	private static boolean timeOpen = false;
	private static boolean funOpen = false;
	/**
	 * Filled by adjustWindow and static like the flags; until adjustWindow runs they stay 0, so a
	 * fun panel opened earlier is placed at Y 0.
	 */
	private static float layout1_2_initY = 0;
	private static int layout1_1_Height = 0;
	private static int layout1_2_Height = 0;
	private static int layout2_Height_time = 0;
	private static int layout3_Height_fun = 0;
	
	private RelativeLayout mode_ac_layout1_1;
	private RelativeLayout mode_ac_layout1_2;
	private RelativeLayout mode_ac_layout_status;
	private ImageView mode_ac_layout1_mode1;
	private ImageView mode_ac_layout1_mode2;
	private ImageView mode_ac_layout1_mode3;
	private ImageView mode_ac_layout1_mode4;
	private ImageView mode_ac_layout1_mode5;
	
	private ImageView mode_ac_layout1_status2_temp_left;		//溫度
	private ImageView mode_ac_layout1_status2_temp_center;
	private ImageView mode_ac_layout1_status2_temp_right;
	private ImageView mode_ac_layout1_status3_fan;				//風扇
	private ImageView mode_ac_layout1_status3_fantext;			//Fan
	private ImageView mode_ac_layout1_sub_ud;					//上下
	private ImageView mode_ac_layout1_sub_lr;					//左右
	private ImageView mode_ac_layout1_sub_sleep;				//Sleep
	private ImageView mode_ac_layout1_sub_turbo;				//Turbo
	private ImageView mode_ac_layout1_sub_fresh;				//Fresh
	private ImageView mode_ac_layout1_sub_health;				//Health
	private ImageView mode_ac_layout1_sub_exchange;				//Exch
	private ImageView mode_ac_layout1_sub_frugal;				//Save
	private ImageView mode_ac_layout1_status5_time_hour_1;		//時鐘
	private ImageView mode_ac_layout1_status5_time_hour_2;
	private ImageView mode_ac_layout1_status5_time_hour;
	private ImageView mode_ac_layout1_status6_time_status;
	
	private LinearLayout mode_ac_layout_status_mode;
	private RelativeLayout mode_ac_layout_status_2;
	private LinearLayout mode_ac_layout_status_temp;
	private RelativeLayout mode_ac_layout_status_wind;
	private RelativeLayout mode_ac_layout_status_big;	
	private RelativeLayout mode_ac_layout2;
	private ImageButton mode_ac_layout2_turn_on;
	private ImageButton mode_ac_layout2_turn_off;
	private ImageButton mode_ac_layout2_hours;
	private ImageButton mode_ac_layout2_hourp;
	
	
	private RelativeLayout mode_ac_layout3;
	private ImageButton mode_ac_layout3_turbo;						//Turbo
	private ImageButton mode_ac_layout3_sleep;						//Sleep
	private ImageButton mode_ac_layout3_fresh;						//Fresh
	private ImageButton mode_ac_layout3_health;						//Health
	private ImageButton mode_ac_layout3_exchange;					//Exchange
	private ImageButton mode_ac_layout3_frugal;						//Frugal
	
	
	/**
	 * Index 0 to 4 of the mode icon on show; every receive method writes it when the mode bits
	 * match, and the mode button advances it while unconnected.
	 */
	private int whichStatus1Mode = 0;
	private int whichFanMode = 3;			//0是自動Auto。 1是強High。 2是中Mid。 3是低low 
	
	private int temp_value = 26;
	private int time_hour = 0;
	
	/**
	 * Starts true; the swing, temperature, mode and fan buttons send only while it is true,
	 * whereas power, timer, the fun button and the feature-panel buttons ignore it.
	 */
	boolean isOpen = true;
	
	private String databaseName = "BluetoothRemote";
	private SQLiteDatabase db = null;
	private String tableName = "AC_mode";
	
	// Tag 值的抓取/傳送
	View.OnClickListener btn_click_event = new View.OnClickListener()								
	{
		@Override
		public void onClick(View v) {	
			// Sends the clicked view's tag text with code 3, while every named button in init
			// sends with code 4; a view with no tag makes toString() throw, so any view given this
			// listener needs a tag.
			bluetoothService.sendCode(3, v.getTag().toString());
		}    
	};
	
	/**
	 * Order matters: the service is stored and given this instance as acMode before init() binds
	 * the views, and a null service throws at the acMode assignment.
	 */
	ACMode(Context context, View mView, int vWidth, int vHeight, BluetoothService bluetoothService) {
		super(context, mView, vWidth, vHeight);
		this.bluetoothService = bluetoothService;
		this.bluetoothService.acMode = this;
		init();
	}

	/**
	 * Binds every view by id from mView and attaches the click listeners; findViewById returns
	 * null for an id not in the layout, which surfaces as a NullPointerException on first use.
	 */
	@Override
	protected void init() {
		if (debug == true) {
			Log.d(debugTag, "In AC_mode - init()");
		}
		
		mode_ac_layout1_1 = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout1_1);
		
		mode_ac_layout1_2 = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout1_2);
		mode_ac_layout_status = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout_status);
		
		mode_ac_layout1_mode1 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_mode1);
		mode_ac_layout1_mode2 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_mode2);
		mode_ac_layout1_mode3 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_mode3);
		mode_ac_layout1_mode4 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_mode4);
		mode_ac_layout1_mode5 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_mode5);
		mode_ac_layout1_status2_temp_left = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status2_temp_left);
		mode_ac_layout1_status2_temp_center = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status2_temp_center);
		mode_ac_layout1_status2_temp_right = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status2_temp_right);
		mode_ac_layout1_status3_fan = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status3_fan);
		mode_ac_layout1_status3_fantext = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status3_fantext);
		mode_ac_layout1_sub_ud = (ImageView)mView.findViewById(R.id.mode_ac_layout1_sub_ud);
		mode_ac_layout1_sub_lr = (ImageView)mView.findViewById(R.id.mode_ac_layout1_sub_lr);
		mode_ac_layout1_sub_sleep = (ImageView)mView.findViewById(R.id.mode_ac_layout1_sub_sleep);
		mode_ac_layout1_status5_time_hour_1 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status5_time_hour_1);
		mode_ac_layout1_status5_time_hour_2 = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status5_time_hour_2);
		mode_ac_layout1_status6_time_status = (ImageView)mView.findViewById(R.id.mode_ac_layout1_status6_time_status);
		
		mode_ac_layout_status_mode = (LinearLayout)mView.findViewById(R.id.mode_ac_layout_status_mode);
		mode_ac_layout_status_2 = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout_status_2);
		mode_ac_layout_status_temp = (LinearLayout)mView.findViewById(R.id.mode_ac_layout_status_temp);
		mode_ac_layout_status_wind = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout_status_wind);
		mode_ac_layout_status_big = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout_status_big);
		mode_ac_layout1_sub_turbo = (ImageView)mView.findViewById(R.id.mode_ac_layout1_sub_turbo);
		mode_ac_layout1_sub_fresh = (ImageView)mView.findViewById(R.id.mode_ac_layout1_sub_fresh);

		mode_ac_btn_power = (ImageButton)mView.findViewById(R.id.mode_ac_btn_power);
		mode_ac_btn_power.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Power is sent without the isOpen check.
				bluetoothService.sendCode(4,"Power_AC");
			}
		});
		// The tag equals the name the listener sends.
		mode_ac_btn_power.setTag("Power_AC");
		
		mode_ac_btn_time = (ImageButton)mView.findViewById(R.id.mode_ac_btn_time);
		mode_ac_btn_time.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The timer command is also sent without the isOpen check and changes nothing
				// locally.
				bluetoothService.sendCode(4,"TimerOff_On_AC");
			}
		});
		
		
		ac_btn_ud = (ImageButton)mView.findViewById(R.id.ac_btn_ud);
		ac_btn_ud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOpen)
				{
					bluetoothService.sendCode(4,"WindDirection_Auto_AC");
				}
			}
		});
		
		ac_btn_temp_plus = (ImageButton)mView.findViewById(R.id.ac_btn_temp_plus);
		ac_btn_temp_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOpen)
				{
					bluetoothService.sendCode(4,"Tempplus_AC");
				}
			}
		});
		
		ac_btn_mode = (ImageButton)mView.findViewById(R.id.ac_btn_mode);
		ac_btn_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOpen)
				{
					bluetoothService.sendCode(4,"Mode_AC");
					
					// The icon advances locally only when no link is up; otherwise nothing
					// is changed here. The cycle 0,1,2,3,4 shows mode2, mode4, mode5, mode3,
					// mode1, the same index-to-icon mapping the receive methods use, so both must
					// change together.
					if(bluetoothService.getState() != BluetoothService.STATE_CONNECTED) {
						// Example: from 4 the index wraps to 0, so five presses bring the first
						// icon back.
						if(whichStatus1Mode == 4)
							whichStatus1Mode = 0;
						else
							whichStatus1Mode = whichStatus1Mode + 1;
							
					
						// Hiding all five first leaves exactly one icon shown, since the index is
						// always 0 to 4 and each value has a case.
						mode_ac_layout1_mode1.setVisibility(View.INVISIBLE);
						mode_ac_layout1_mode2.setVisibility(View.INVISIBLE);
						mode_ac_layout1_mode3.setVisibility(View.INVISIBLE);
						mode_ac_layout1_mode4.setVisibility(View.INVISIBLE);
						mode_ac_layout1_mode5.setVisibility(View.INVISIBLE);
						switch(whichStatus1Mode)
						{
							case 0: mode_ac_layout1_mode2.setVisibility(View.VISIBLE);
								break;
							case 1: mode_ac_layout1_mode4.setVisibility(View.VISIBLE);
								break;
							case 2: mode_ac_layout1_mode5.setVisibility(View.VISIBLE);
								break;
							case 3: mode_ac_layout1_mode3.setVisibility(View.VISIBLE);
								break;
							case 4: mode_ac_layout1_mode1.setVisibility(View.VISIBLE);
								break;
						}
					}
				}
			}
		});

		ac_btn_fun = (ImageButton)mView.findViewById(R.id.ac_btn_fun);
		ac_btn_fun.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				
				// Toggles the feature panel mode_ac_layout3 using the static funOpen flag.
				if(funOpen)
				{
					// initWindow hides the panel, resets the fun button background and, because
					// funOpen is still true here, returns layout1_2 to its start Y and clears the
					// flags.
					initWindow();
					mode_ac_layout1_2.setY(layout1_2_initY);
					funOpen = false;
				}
				else
				{
					// Must run before funOpen is set: setButtonSelectColor calls initWindow, which
					// would clear the flag.
					setButtonSelectColor(ac_btn_fun);
					// Placed at layout1_1's height, the same Y that layout1_2 starts from, so the
					// panel sits over the top of layout1_2.
					mode_ac_layout3.setY(layout1_1_Height);
					funOpen = true;
					
					setVisibility(mode_ac_layout3);
					// bringToFront draws the panel above layout1_2, which shares its Y.
					mode_ac_layout3.bringToFront();
				}
			}
			
		});

		ac_btn_fan = (ImageButton)mView.findViewById(R.id.ac_btn_fan);
		ac_btn_fan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOpen)
				{
					bluetoothService.sendCode(4,"WindVelocity_AC");
				}
			}
		});
		
		ac_btn_temp_minus = (ImageButton)mView.findViewById(R.id.ac_btn_temp_minus);
		ac_btn_temp_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOpen)
				{
					bluetoothService.sendCode(4,"Tempsub_AC");
				}
			}
		});

		// Bound after the fun listener that uses it, which works because listener bodies run only
		// on click, after init() has finished.
		mode_ac_layout3 = (RelativeLayout)mView.findViewById(R.id.mode_ac_layout3);
		mode_ac_layout3_turbo = (ImageButton)mView.findViewById(R.id.mode_ac_layout3_turbo);
		mode_ac_layout3_turbo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turbo, sleep and fresh are sent whether or not isOpen is true.
				bluetoothService.sendCode(4,"Turbo_AC");
				
				if(bluetoothService.getState() != BluetoothService.STATE_CONNECTED) {		//如果未收到回復，就讓狀態切換
					if(mode_ac_layout1_sub_turbo.getVisibility() == View.VISIBLE)
						mode_ac_layout1_sub_turbo.setVisibility(View.INVISIBLE);
					else
						mode_ac_layout1_sub_turbo.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mode_ac_layout3_sleep = (ImageButton)mView.findViewById(R.id.mode_ac_layout3_sleep);
		mode_ac_layout3_sleep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bluetoothService.sendCode(4,"Sleep_AC");
				
				if(bluetoothService.getState() != BluetoothService.STATE_CONNECTED) {		//如果未收到回復，就讓狀態切換
					if(mode_ac_layout1_sub_sleep.getVisibility() == View.VISIBLE)
						mode_ac_layout1_sub_sleep.setVisibility(View.INVISIBLE);
					else
						mode_ac_layout1_sub_sleep.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mode_ac_layout3_fresh = (ImageButton)mView.findViewById(R.id.mode_ac_layout3_fresh);
		mode_ac_layout3_fresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bluetoothService.sendCode(4,"Fresh_AC");
				
				if(bluetoothService.getState() != BluetoothService.STATE_CONNECTED) {		//如果未收到回復，就讓狀態切換
					if(mode_ac_layout1_sub_fresh.getVisibility() == View.VISIBLE)
						mode_ac_layout1_sub_fresh.setVisibility(View.INVISIBLE);
					else
						mode_ac_layout1_sub_fresh.setVisibility(View.VISIBLE);		
				}
			}
		});	
	}

	/**
	 * Decodes a status reply of ASCII hex text into the status area. After asicToHex, indices 0 to
	 * 12 refer to packed bytes, so the text needs at least 26 hex characters; mode, fan, swing,
	 * feature and timer bits sit in bytes 5 to 10, and temperature and timer digits are
	 * seven-segment patterns in bytes 8, 9, 11 and 12.
	 */
	public void receiveData(byte[] data) {	
		// Rewrites data in place; afterwards the caller's array no longer holds the text, so
		// decoding the same array a second time would pack already packed bytes.
		asicToHex(data);
		
		Log.e("ac data","receiveData:" + data);
		
		// All five mode icons are hidden first; if no single mode bit matches, none stays visible
		// and whichStatus1Mode keeps its old value.
		mode_ac_layout1_mode1.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode2.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode3.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode4.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode5.setVisibility(View.INVISIBLE);
		
		
		// ~7 clears bits 0 to 2, leaving one mode bit; the (byte) casts make 0x80 equal the
		// sign-extended -128 that a byte with bit 7 set becomes. Example: 0x21 masks to 0x20,
		// showing mode2 with index 0, and bit 0 is read later as the minus flag.
		switch (data[5] & ~7) {
		case (byte) 0x80:
			mode_ac_layout1_mode3.setVisibility(View.VISIBLE);
			whichStatus1Mode = 3;
			Log.d("mode", "送風wind");
			break;
		case (byte) 0x08:
			mode_ac_layout1_mode5.setVisibility(View.VISIBLE);
			whichStatus1Mode = 2;
			break;
		case (byte) 0x10:
			mode_ac_layout1_mode1.setVisibility(View.VISIBLE);
			whichStatus1Mode = 4;
			break;
		case (byte) 0x20:
			mode_ac_layout1_mode2.setVisibility(View.VISIBLE);
			whichStatus1Mode = 0;
			break;
		case (byte) 0x40:
			mode_ac_layout1_mode4.setVisibility(View.VISIBLE);
			whichStatus1Mode = 1;
			break;
		}
		
		
		// Byte 10 packs several flags: bit 4 the Fan text, bit 1 the right temperature digit, bit
		// 2 turbo, and bits 7, 6, 5 and 0 the fan speed.
		if((data[10] & 0x10) == 0x10)
			mode_ac_layout1_status3_fantext.setVisibility(View.VISIBLE);
		else
			mode_ac_layout1_status3_fantext.setVisibility(View.INVISIBLE);
		
		mode_ac_layout1_status3_fan.setVisibility(View.VISIBLE);
		// ~0x1e clears bits 1 to 4 so the flags above do not spoil the speed match. Example: 0x44
		// masks to 0x40, middle speed, whichFanMode 2; 0x21 masks to 0x21, matches nothing, and
		// the fan icon is hidden with whichFanMode unchanged.
		switch (data[10] & ~0x1e) {
		case (byte) 0x80:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_high);
			whichFanMode = 1;
			break;
		case (byte) 0x40:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_middle);
			whichFanMode = 2;
			break;
		case (byte) 0x20:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_low);
			whichFanMode = 3;
			break;
		case (byte) 0x01:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_auto);
			whichFanMode = 0;
			break;
		default:
			mode_ac_layout1_status3_fan.setVisibility(View.INVISIBLE);
			break;
		}
		
		// changeNb turns the pattern into a digit, and an unknown pattern gives 10, which
		// setNumberDrawable answers by hiding the view just made visible.
		int digit = changeNb(data[8]);
		mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
		setNumberDrawable(mode_ac_layout1_status2_temp_left, digit);
		
		digit = changeNb(data[9]);
		mode_ac_layout1_status2_temp_center.setVisibility(View.VISIBLE);
		setNumberDrawable(mode_ac_layout1_status2_temp_center, digit);
		
		if((data[10] & 0x02) == 0x02)
			mode_ac_layout1_status2_temp_right.setVisibility(View.VISIBLE);
		else
			mode_ac_layout1_status2_temp_right.setVisibility(View.INVISIBLE);

		// The sign flags override the left digit: bit 7 of byte 9 shows a plus icon in its place,
		// otherwise bit 0 of byte 5 shows a minus; with neither, the digit drawn above stays.
		if((data[9] & ~0x7f) == (byte)0x80)
		{
			mode_ac_layout1_status2_temp_left.setImageResource(R.drawable.ac_btn_temp_plus);
			mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
		}
		else if((data[5] & 0x01) == 0x01)
		{
			mode_ac_layout1_status2_temp_left.setImageResource(R.drawable.ac_btn_temp_minus);
			mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
		}
		
		
		
		
		// Bit 5 of byte 6 shows the left-right icon.
		if((data[6] & 0x20) == 0x20)
			mode_ac_layout1_sub_lr.setVisibility(View.VISIBLE);
		else
			mode_ac_layout1_sub_lr.setVisibility(View.INVISIBLE);
		
		mode_ac_layout1_sub_ud.setVisibility(View.VISIBLE);
		// Combines bits 7 and 6 of byte 6, sign-extended, with bits 1 to 3 of byte 7 into one
		// value that picks the swing icon. Example: byte 6 0xC0 and byte 7 0x0e give -64 | 14 =
		// -50, the 0xce case; byte 6 0x40 with byte 7 clear gives 0x40 and ag1.
		switch (data[6] & ~0x3f | data[7] & 0x0e) {
		case (byte) 0x80:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag2);
			break;
		case (byte) 0x40:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag1);
			break;
		case (byte) 0x08:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag3);
			break;
		case (byte) 0x04:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag4);
			break;
		case (byte) 0x02:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag5);
			break;
		case (byte) 0xce: //=-50
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag);
			break;
		default:
			// With no single position matched, bit 4 of byte 6 or of byte 7 shows the up-down
			// icon; otherwise it is hidden.
			if((data[6] & 0x10) == 0x10)
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ud);
			else if((data[7] & 0x10) == 0x10)
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ud);
			else
				mode_ac_layout1_sub_ud.setVisibility(View.INVISIBLE);
			break;
		}
		
		// Hiding sleep, fresh and turbo before testing bits 3 and 1 of byte 6 and bit 2 of byte 10
		// clears any state left by an earlier reply or by a local toggle.
		mode_ac_layout1_sub_sleep.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_fresh.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_turbo.setVisibility(View.INVISIBLE);
		if((data[6] & 0x08) == 0x08)
			mode_ac_layout1_sub_sleep.setVisibility(View.VISIBLE);
		if((data[6] & 0x02) == 0x02)
			mode_ac_layout1_sub_fresh.setVisibility(View.VISIBLE);
		if((data[10] & 0x04) == 0x04)
			mode_ac_layout1_sub_turbo.setVisibility(View.VISIBLE);
		
		
		// Timer hours use the same seven-segment decoding as the temperature, so an unknown
		// pattern hides that digit.
		digit=changeNb(data[11]);
		mode_ac_layout1_status5_time_hour_1.setVisibility(View.VISIBLE);
		setNumberDrawable(mode_ac_layout1_status5_time_hour_1, digit);
		
		digit=changeNb(data[12]);
		mode_ac_layout1_status5_time_hour_2.setVisibility(View.VISIBLE);
		setNumberDrawable(mode_ac_layout1_status5_time_hour_2, digit);
		
		// Bit 6 of byte 7 shows the timer-on icon and takes priority over bit 5, timer-off; with
		// neither the icon is hidden.
		if((data[7] & 0x40) == 0x40)
		{
			mode_ac_layout1_status6_time_status.setImageResource(R.drawable.ac_status5_time_houron);
			mode_ac_layout1_status6_time_status.setVisibility(View.VISIBLE);
		}
		else if((data[7] & 0x20) == 0x20)
		{
			mode_ac_layout1_status6_time_status.setImageResource(R.drawable.ac_status5_time_houroff);
			mode_ac_layout1_status6_time_status.setVisibility(View.VISIBLE);
		}
		else
			mode_ac_layout1_status6_time_status.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * Decodes a second reply layout: the same packing, but mode and flags in byte 6, fan and
	 * feature flags in byte 7, swing in bytes 8 and 9, and temperature and timer as two BCD digits
	 * in bytes 4 and 5, so the text needs at least 20 hex characters.
	 */
	public void receiveData2(byte[] data) {	
		asicToHex(data);
		
		Log.d("ac data","receiveData:" + data);
		
		mode_ac_layout1_mode1.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode2.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode3.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode4.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode5.setVisibility(View.INVISIBLE);
		
		
		// Same mask as in receiveData; here bits 0 to 2 of byte 6 carry the minus, plus and
		// right-digit flags read below.
		switch (data[6] & ~7) {
		case (byte) 0x80:
			mode_ac_layout1_mode3.setVisibility(View.VISIBLE);
			whichStatus1Mode = 3;
			Log.d("mode", "送風wind");
			break;
		case (byte) 0x08:
			mode_ac_layout1_mode5.setVisibility(View.VISIBLE);
			whichStatus1Mode = 2;
			break;
		case (byte) 0x10:
			mode_ac_layout1_mode1.setVisibility(View.VISIBLE);
			whichStatus1Mode = 4;
			break;
		case (byte) 0x20:
			mode_ac_layout1_mode2.setVisibility(View.VISIBLE);
			whichStatus1Mode = 0;
			break;
		case (byte) 0x40:
			mode_ac_layout1_mode4.setVisibility(View.VISIBLE);
			whichStatus1Mode = 1;
			break;
		}
		
		
		if((data[7] & 0x10) == 0x10)
			mode_ac_layout1_status3_fantext.setVisibility(View.VISIBLE);
		else
			mode_ac_layout1_status3_fantext.setVisibility(View.INVISIBLE);
		
		mode_ac_layout1_status3_fan.setVisibility(View.VISIBLE);
		// Byte 7 keeps the speed bits and the Fan text bit in the same positions as byte 10 in
		// receiveData, so the same mask applies.
		switch (data[7] & ~0x1e) {
		case (byte) 0x80:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_high);
			whichFanMode = 1;
			break;
		case (byte) 0x40:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_middle);
			whichFanMode = 2;
			break;
		case (byte) 0x20:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_low);
			whichFanMode = 3;
			break;
		case (byte) 0x01:
			mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_auto);
			whichFanMode = 0;
			break;
		default:
			mode_ac_layout1_status3_fan.setVisibility(View.INVISIBLE);
			break;
		}
		
		// A zero byte hides both temperature digits.
		if(data[4]==0x00)
		{
			mode_ac_layout1_status2_temp_left.setVisibility(View.INVISIBLE);
			mode_ac_layout1_status2_temp_center.setVisibility(View.INVISIBLE);
		}
		else
		{
			// High nibble to the left digit, low nibble to the centre: 0x26 shows 2 and 6. The &
			// 0x0f undoes the sign extension of >> on a byte with bit 7 set, and a nibble above 9
			// hides its digit.
			int digit = (data[4]>>4) & 0x0f;
			mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
			setNumberDrawable(mode_ac_layout1_status2_temp_left, digit);
			
			digit = data[4] & 0x0f;
			mode_ac_layout1_status2_temp_center.setVisibility(View.VISIBLE);
			setNumberDrawable(mode_ac_layout1_status2_temp_center, digit);
		}
		
		if((data[6] & 0x04) == 0x04)
			mode_ac_layout1_status2_temp_right.setVisibility(View.VISIBLE);
		else
			mode_ac_layout1_status2_temp_right.setVisibility(View.INVISIBLE);

		// Bit 1 of byte 6 puts a plus icon over the left digit, else bit 0 a minus.
		if((data[6] & 0x02) == 0x02)
		{
			mode_ac_layout1_status2_temp_left.setImageResource(R.drawable.ac_btn_temp_plus);
			mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
		}
		else if((data[6] & 0x01) == 0x01)
		{
			mode_ac_layout1_status2_temp_left.setImageResource(R.drawable.ac_btn_temp_minus);
			mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
		}
		
		
		
		
		// Bit 6 of byte 9 shows the left-right icon; bit 7 of the same byte is checked below for
		// up-down.
		if((data[9] & 0x40) == 0x40)
			mode_ac_layout1_sub_lr.setVisibility(View.VISIBLE);
		else
			mode_ac_layout1_sub_lr.setVisibility(View.INVISIBLE);
		
		mode_ac_layout1_sub_ud.setVisibility(View.VISIBLE);
		// ~0x13 clears bits 0, 1 and 4 and leaves bits 2, 3, 5, 6 and 7, sign-extended. Example:
		// byte 8 0xfc gives 0xec, the case with all five bits set; 0x09 gives 0x08 and ag2.
		switch (data[8] & ~0x13) {
		case (byte) 0xec: //= -20
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag);
			break;
		case (byte) 0x08:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag2);
			break;
		case (byte) 0x04:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag1);
			break;
		case (byte) 0x80:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag3);
			break;
		case (byte) 0x20:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag5);
			break;
		case (byte) 0x40:
			mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag4);
			break;
		default:			
			// Bit 7 of byte 9 or bit 0 of byte 8 shows the up-down icon; -128 is what the mask
			// leaves when bit 7 is set.
			if((data[9] & ~0x7f) == -128)
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ud);
			else if((data[8] & 0x01) == 0x01)
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ud);
			else
				mode_ac_layout1_sub_ud.setVisibility(View.INVISIBLE);
			break;
		}
		
		
		
		// Sleep, fresh and turbo come from bits 3, 1 and 2 of byte 7, each cleared first.
		mode_ac_layout1_sub_sleep.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_fresh.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_turbo.setVisibility(View.INVISIBLE);
		if((data[7] & 0x08) == 0x08)
			mode_ac_layout1_sub_sleep.setVisibility(View.VISIBLE);
		if((data[7] & 0x02) == 0x02)
			mode_ac_layout1_sub_fresh.setVisibility(View.VISIBLE);
		if((data[7] & 0x04) == 0x04)
			mode_ac_layout1_sub_turbo.setVisibility(View.VISIBLE);
		
		
		// A zero byte hides both timer digits.
		if(data[5]==0x00)
		{
			mode_ac_layout1_status5_time_hour_1.setVisibility(View.INVISIBLE);
			mode_ac_layout1_status5_time_hour_2.setVisibility(View.INVISIBLE);
		}
		else
		{
			int digit = (data[5]>>4) & 0x0f;
			// A zero high nibble becomes 10 so the tens digit is hidden: 0x05 shows only 5, while
			// 0x12 shows 1 and 2.
			if(digit==0) digit = 10;
			mode_ac_layout1_status5_time_hour_1.setVisibility(View.VISIBLE);
			setNumberDrawable(mode_ac_layout1_status5_time_hour_1, digit);
			
			digit = data[5] & 0x0f;
			mode_ac_layout1_status5_time_hour_2.setVisibility(View.VISIBLE);
			setNumberDrawable(mode_ac_layout1_status5_time_hour_2, digit);
		}
		
		// Bit 2 of byte 7 gives the on icon and wins over bit 1, the off icon; with neither the
		// icon is hidden.
		if((data[7] & 0x04) == 0x04)
		{
			mode_ac_layout1_status6_time_status.setImageResource(R.drawable.ac_status5_time_houron);
			mode_ac_layout1_status6_time_status.setVisibility(View.VISIBLE);
		}
		else if((data[7] & 0x02) == 0x02)
		{
			mode_ac_layout1_status6_time_status.setImageResource(R.drawable.ac_status5_time_houroff);
			mode_ac_layout1_status6_time_status.setVisibility(View.VISIBLE);
		}
		else
			mode_ac_layout1_status6_time_status.setVisibility(View.INVISIBLE);
		
	}
	
/**
 * Same decoding as receiveData2 with every byte offset lowered by 2: mode and flags in byte 4, fan
 * and features in byte 5, temperature in byte 2, timer in byte 3, swing in bytes 6 and 7; the text
 * needs at least 16 hex characters.
 */
public void receiveData2b(byte[] data) {	
		
		asicToHex(data);
		Log.e("ac data","receiveData:" + data);
		
			mode_ac_layout1_mode1.setVisibility(View.INVISIBLE);
			mode_ac_layout1_mode2.setVisibility(View.INVISIBLE);
			mode_ac_layout1_mode3.setVisibility(View.INVISIBLE);
			mode_ac_layout1_mode4.setVisibility(View.INVISIBLE);
			mode_ac_layout1_mode5.setVisibility(View.INVISIBLE);
			
			
			// Bits 0 to 2 of byte 4 are again the minus, plus and right-digit flags.
			switch (data[4] & ~7) {
			case (byte) 0x80:
				mode_ac_layout1_mode3.setVisibility(View.VISIBLE);
				whichStatus1Mode = 3;
				Log.d("mode", "送風wind");
				break;
			case (byte) 0x08:
				mode_ac_layout1_mode5.setVisibility(View.VISIBLE);
				whichStatus1Mode = 2;
				break;
			case (byte) 0x10:
				mode_ac_layout1_mode1.setVisibility(View.VISIBLE);
				whichStatus1Mode = 4;
				break;
			case (byte) 0x20:
				mode_ac_layout1_mode2.setVisibility(View.VISIBLE);
				whichStatus1Mode = 0;
				break;
			case (byte) 0x40:
				mode_ac_layout1_mode4.setVisibility(View.VISIBLE);
				whichStatus1Mode = 1;
				break;
			}
			
			
			if((data[5] & 0x10) == 0x10)
				mode_ac_layout1_status3_fantext.setVisibility(View.VISIBLE);
			else
				mode_ac_layout1_status3_fantext.setVisibility(View.INVISIBLE);
			
			mode_ac_layout1_status3_fan.setVisibility(View.VISIBLE);
			switch (data[5] & ~0x1e) {
			case (byte) 0x80:
				mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_high);
				whichFanMode = 1;
				break;
			case (byte) 0x40:
				mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_middle);
				whichFanMode = 2;
				break;
			case (byte) 0x20:
				mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_low);
				whichFanMode = 3;
				break;
			case (byte) 0x01:
				mode_ac_layout1_status3_fan.setImageResource(R.drawable.ac_status3_fanspeed_auto);
				whichFanMode = 0;
				break;
			default:
				mode_ac_layout1_status3_fan.setVisibility(View.INVISIBLE);
				break;
			}
			
			// BCD temperature: 0x00 hides both digits, 0x19 shows 1 and 9.
			if(data[2]==0x00)
			{
				mode_ac_layout1_status2_temp_left.setVisibility(View.INVISIBLE);
				mode_ac_layout1_status2_temp_center.setVisibility(View.INVISIBLE);
			}
			else
			{
				int digit = (data[2]>>4) & 0x0f;
				mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
				setNumberDrawable(mode_ac_layout1_status2_temp_left, digit);
				
				digit = data[2] & 0x0f;
				mode_ac_layout1_status2_temp_center.setVisibility(View.VISIBLE);
				setNumberDrawable(mode_ac_layout1_status2_temp_center, digit);
			}
			
			if((data[4] & 0x04) == 0x04)
				mode_ac_layout1_status2_temp_right.setVisibility(View.VISIBLE);
			else
				mode_ac_layout1_status2_temp_right.setVisibility(View.INVISIBLE);

			if((data[4] & 0x02) == 0x02)
			{
				mode_ac_layout1_status2_temp_left.setImageResource(R.drawable.ac_btn_temp_plus);
				mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
			}
			else if((data[4] & 0x01) == 0x01)
			{
				mode_ac_layout1_status2_temp_left.setImageResource(R.drawable.ac_btn_temp_minus);
				mode_ac_layout1_status2_temp_left.setVisibility(View.VISIBLE);
			}
			
			
			
			
			if((data[7] & 0x40) == 0x40)
				mode_ac_layout1_sub_lr.setVisibility(View.VISIBLE);
			else
				mode_ac_layout1_sub_lr.setVisibility(View.INVISIBLE);
			
			mode_ac_layout1_sub_ud.setVisibility(View.VISIBLE);
			// Masked as in receiveData2; byte 6 0xfc gives 0xec and the ag icon.
			switch (data[6] & ~0x13) {
			case (byte) 0xec: //= -20
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag);
				break;
			case (byte) 0x08:
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag2);
				break;
			case (byte) 0x04:
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag1);
				break;
			case (byte) 0x80:
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag3);
				break;
			case (byte) 0x20:
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag5);
				break;
			case (byte) 0x40:
				mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ag4);
				break;
			default:			
				// Falls back to bit 7 of byte 7 or bit 0 of byte 6 for the up-down icon.
				if((data[7] & ~0x7f) == -128)
					mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ud);
				else if((data[6] & 0x01) == 0x01)
					mode_ac_layout1_sub_ud.setImageResource(R.drawable.ac_status4_ud);
				else
					mode_ac_layout1_sub_ud.setVisibility(View.INVISIBLE);
				break;
			}
			
			
			
			mode_ac_layout1_sub_sleep.setVisibility(View.INVISIBLE);
			mode_ac_layout1_sub_fresh.setVisibility(View.INVISIBLE);
			mode_ac_layout1_sub_turbo.setVisibility(View.INVISIBLE);
			if((data[5] & 0x08) == 0x08)
				mode_ac_layout1_sub_sleep.setVisibility(View.VISIBLE);
			if((data[5] & 0x02) == 0x02)
				mode_ac_layout1_sub_fresh.setVisibility(View.VISIBLE);
			if((data[5] & 0x04) == 0x04)
				mode_ac_layout1_sub_turbo.setVisibility(View.VISIBLE);
			
			
			// The timer byte follows receiveData2's rule: a zero high nibble hides the tens digit.
			if(data[3]==0x00)
			{
				mode_ac_layout1_status5_time_hour_1.setVisibility(View.INVISIBLE);
				mode_ac_layout1_status5_time_hour_2.setVisibility(View.INVISIBLE);
			}
			else
			{
				int digit = (data[3]>>4) & 0x0f;
				if(digit==0) digit = 10;
				mode_ac_layout1_status5_time_hour_1.setVisibility(View.VISIBLE);
				setNumberDrawable(mode_ac_layout1_status5_time_hour_1, digit);
	
				digit = data[3] & 0x0f;
				mode_ac_layout1_status5_time_hour_2.setVisibility(View.VISIBLE);
				setNumberDrawable(mode_ac_layout1_status5_time_hour_2, digit);
			}
			
			if((data[5] & 0x04) == 0x04)
			{
				mode_ac_layout1_status6_time_status.setImageResource(R.drawable.ac_status5_time_houron);
				mode_ac_layout1_status6_time_status.setVisibility(View.VISIBLE);
			}
			else if((data[5] & 0x02) == 0x02)
			{
				mode_ac_layout1_status6_time_status.setImageResource(R.drawable.ac_status5_time_houroff);
				mode_ac_layout1_status6_time_status.setVisibility(View.VISIBLE);
			}
			else
				mode_ac_layout1_status6_time_status.setVisibility(View.INVISIBLE);
				
	}
	
	/**
	 * Hides every status indicator bound in init(); whichStatus1Mode and whichFanMode keep their
	 * values, so the mode button resumes cycling from the last index.
	 */
	public void setInviseble() {
		mode_ac_layout1_mode1.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode2.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode3.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode4.setVisibility(View.INVISIBLE);
		mode_ac_layout1_mode5.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status2_temp_left.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status2_temp_center.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_ud.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_lr.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status2_temp_right.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status3_fan.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status3_fantext.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status5_time_hour_1.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status5_time_hour_2.setVisibility(View.INVISIBLE);
		// not bound in init()
		if (mode_ac_layout1_status5_time_hour != null)
			mode_ac_layout1_status5_time_hour.setVisibility(View.INVISIBLE);
		mode_ac_layout1_status6_time_status.setVisibility(View.INVISIBLE);
		
		mode_ac_layout1_sub_sleep.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_turbo.setVisibility(View.INVISIBLE);
		mode_ac_layout1_sub_fresh.setVisibility(View.INVISIBLE);
	}
	
	// Turns ASCII hex digits into values and packs each pair into one byte at the front of the array
	private void asicToHex(byte[] data){
		
		// false means the next character is a high nibble, true that it is a low nibble completing
		// a pair; temp_int is the next packed slot.
		boolean state = false;
		int temp_int = 0;
		for(int i=0;i<data.length;i++)
		{
			// Only '0' to '9' and lowercase 'a' to 'f' are converted to 0 to 15; any other byte,
			// uppercase letters included, stays unchanged and is packed as it is.
			switch(data[i])
			{
				case 48: data[i] = 0;
					break;
				case 49: data[i] = 1;
					break;
				case 50: data[i] = 2;
					break;
				case 51: data[i] = 3;
					break;
				case 52: data[i] = 4;
					break;
				case 53: data[i] = 5;
					break;
				case 54: data[i] = 6;
					break;
				case 55: data[i] = 7;
					break;
				case 56: data[i] = 8;
					break;
				case 57: data[i] = 9;
					break;
				case 97: data[i] = 10;
					break;
				case 98: data[i] = 11;
					break;
				case 99: data[i] = 12;
					break;
				case 100: data[i] = 13;
					break;
				case 101: data[i] = 14;
					break;
				case 102: data[i] = 15;
					break;
			}
			
			if(!state)
			{
				state = true;
				// The high nibble is shifted in place and cast back to a byte: 0x0a becomes 0xa0,
				// read as -96.
				data[i] = (byte) (data[i] << 4);
			}
			else
			{
				state = false;
				// Combines the pair into data[temp_int]; temp_int is never past i-1, so only slots
				// already read are overwritten. Example: text "2a" leaves 0x2a in data[0]. Packed
				// bytes fill the first length/2 slots, the rest keep leftover values, and a final
				// unpaired character stays shifted where it was.
				data[temp_int] = (byte) (data[i-1]|data[i]);
				temp_int++;
			}			
		}
	}
	// Maps a seven-segment pattern to its digit; 10 when unknown
private int changeNb(byte data) {
		
		int digit = 0;
		
		// Bit 7 is masked off because receiveData uses bit 7 of byte 9 as the plus flag.
		switch(data & 0x7f)
		{
			// The 0x7f mask drops bit 7 first, so 0xfd decodes like 0x7d to 0; results are 0 to 9
			// or 10 and nothing else.
			case 0x7e: digit = 9;
				break;
			case 0x7f: digit = 8;
				break;
			case 0x68: digit = 7;
				break;
			case 0x3f: digit = 6;
				break;
			case 0x66: digit = 4;
				break;
			case 0x3e: digit = 5;
				break;
			case 0x5b: digit = 2;
				break;
			case 0x7a: digit = 3;
				break;
			case 0x60: digit = 1;
				break;
			case 0x7d: digit = 0;
				break;
			default: digit = 10;
				break;
		}
		
		return digit;
	}
	
	/**
	 * Digits 0 to 9 pick the matching drawable; any other value, such as changeNb's 10 or a BCD
	 * nibble above 9, hides the view and leaves its old image. Callers therefore make the view
	 * visible before calling; the reverse order would show unknown digits.
	 */
	private void setNumberDrawable(ImageView ImageView_target, int data) {
		
		switch(data)
		{
			case 0: ImageView_target.setImageResource(R.drawable.ac_status2_temp_0);
				break;
			case 1: ImageView_target.setImageResource(R.drawable.ac_status2_temp_1);
				break;
			case 2: ImageView_target.setImageResource(R.drawable.ac_status2_temp_2);
				break;
			case 3: ImageView_target.setImageResource(R.drawable.ac_status2_temp_3);
				break;
			case 4: ImageView_target.setImageResource(R.drawable.ac_status2_temp_4);
				break;
			case 5: ImageView_target.setImageResource(R.drawable.ac_status2_temp_5);
				break;
			case 6: ImageView_target.setImageResource(R.drawable.ac_status2_temp_6);
				break;
			case 7: ImageView_target.setImageResource(R.drawable.ac_status2_temp_7);
				break;
			case 8: ImageView_target.setImageResource(R.drawable.ac_status2_temp_8);
				break;
			case 9: ImageView_target.setImageResource(R.drawable.ac_status2_temp_9);
				break;
			default:  ImageView_target.setVisibility(View.INVISIBLE);
				break;
		}
	}
	
	/**
	 * initWindow runs first because it resets the fun button to btn_back; setting the highlight
	 * before it would let initWindow undo it.
	 */
	private void setButtonSelectColor(ImageButton button)
	{
		initWindow();
		button.setBackgroundResource(R.drawable.btn_back_click);
	}
	
	/**
	 * Hides mode_ac_layout3, then shows the given layout; passed mode_ac_layout3 itself, the panel
	 * ends visible.
	 */
	private void setVisibility(RelativeLayout layout)
	{
		mode_ac_layout3.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the screen to its closed state: when either panel flag is set, layout1_2 goes back
	 * to its start Y and both flags clear; in every case layout1_1 is shown, the fun button gets
	 * its plain background and the feature panel is removed from layout with GONE.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initWindow() {
		if(timeOpen || funOpen){
			mode_ac_layout1_2.setY(layout1_2_initY);
			funOpen = false; 
			timeOpen = false;
		}
		
		mode_ac_layout1_1.setVisibility(View.VISIBLE);
		ac_btn_fun.setBackgroundResource(R.drawable.btn_back);
		mode_ac_layout3.setVisibility(View.GONE);
	}

	/**
	 * Sizes the views from vWidth and vHeight and stores the heights that the panel logic reads.
	 */
	@Override
	protected void adjustWindow() {
		if (debug == true)
			Log.d(debugTag, "===== adjustWindow() - ac =====");

		//調整第一第一區大小
		LinearLayout.LayoutParams params_1_1 = (LinearLayout.LayoutParams) mode_ac_layout1_1.getLayoutParams();
		// Integer division runs left to right. Example: vHeight 1800 gives 1800/9*2 = 400
		// reserved, then (1800 - 400) / 3 = 466 for layout1_1.
		layout1_1_Height = params_1_1.height = (vHeight-(vHeight/9*2)) / 3;
		mode_ac_layout1_1.setLayoutParams(params_1_1);
		
		RelativeLayout.LayoutParams params_status = (RelativeLayout.LayoutParams) mode_ac_layout_status.getLayoutParams();
		
		params_status.height = vWidth / 8;
		mode_ac_layout_status.getLayoutParams().width = vWidth * 5 / 6; 
		mode_ac_layout_status.getLayoutParams().height = layout1_1_Height - 10;
		mode_ac_layout_status_mode.getLayoutParams().height = layout1_1_Height / 5;
		mode_ac_layout_status_2.getLayoutParams().height = layout1_1_Height * 4 / 5;
		
		mode_ac_layout_status_temp.getLayoutParams().width = vWidth /2;
		mode_ac_layout_status_wind.getLayoutParams().height = layout1_1_Height / 5;
		mode_ac_layout_status_big.getLayoutParams().height = layout1_1_Height / 4;
		mode_ac_layout1_status2_temp_left.getLayoutParams().height = layout1_1_Height * 3 / 4;
		mode_ac_layout1_status2_temp_right.getLayoutParams().height = layout1_1_Height * 3 / 4;
		mode_ac_layout1_status2_temp_center.getLayoutParams().height = layout1_1_Height * 3 / 4;
		
		// Timer digits are vWidth/22 wide and 3/25 of layout1_1's height: vWidth 1080 and height
		// 466 give 49 by 55.
		mode_ac_layout1_status5_time_hour_1.getLayoutParams().width = vWidth / 22;
		mode_ac_layout1_status5_time_hour_1.getLayoutParams().height = layout1_1_Height * 3 /25;
		mode_ac_layout1_status5_time_hour_2.getLayoutParams().width = vWidth / 22;
		mode_ac_layout1_status5_time_hour_2.getLayoutParams().height = layout1_1_Height * 3 / 25;
		
		//調整第一第二區大小
		layout1_2_Height = vHeight-(vHeight/9*2) - layout1_1_Height - (vHeight/6);		
		// layout1_2 gets what is left after layout1_1 and a further vHeight/6: with vHeight 1800,
		// 1800 - 400 - 466 - 300 = 634.
		mode_ac_layout1_2.getLayoutParams().height = layout1_2_Height;
		// layout1_2 starts directly below layout1_1; initWindow and the fun button restore it to
		// this Y.
		layout1_2_initY = layout1_1_Height;

		//底行
		mode_ac_btn_power.getLayoutParams().height = vWidth / 5;
		// Each main-row button is vWidth/5 high and vWidth/4 wide; vWidth 1080 gives 216 by 270.
		mode_ac_btn_power.getLayoutParams().width = vWidth / 4;
		ac_btn_ud.getLayoutParams().height = vWidth / 5;
		ac_btn_ud.getLayoutParams().width = vWidth / 4;
		
		ac_btn_temp_plus.getLayoutParams().height = vWidth / 5;
		ac_btn_temp_plus.getLayoutParams().width = vWidth / 4;
		ac_btn_mode.getLayoutParams().height = vWidth / 5;
		ac_btn_mode.getLayoutParams().width = vWidth / 4;
		ac_btn_fun.getLayoutParams().height = vWidth / 5;
		ac_btn_fun.getLayoutParams().width = vWidth / 4;
		ac_btn_fan.getLayoutParams().height = vWidth / 5;
		ac_btn_fan.getLayoutParams().width = vWidth / 4;
		ac_btn_temp_minus.getLayoutParams().height = vWidth / 5;
		ac_btn_temp_minus.getLayoutParams().width = vWidth / 4;
		
		
		
		// 第二第三區大小
		FrameLayout.LayoutParams layout3_params = (FrameLayout.LayoutParams) 
				mode_ac_layout3.getLayoutParams();
		// The feature panel is a fifth of vHeight, 360 for 1800; layout3_Height_fun keeps the
		// value.
		layout3_params.height = vHeight/5;
		layout3_Height_fun = layout3_params.height;
		mode_ac_btn_time.getLayoutParams().height = vWidth / 5;
		
		//Fun區的設定
		mode_ac_layout3_turbo.getLayoutParams().height = vWidth / 5;
		mode_ac_layout3_sleep.getLayoutParams().height = vWidth / 5;
		mode_ac_layout3_fresh.getLayoutParams().height = vWidth / 5;
		
		Log.d(debugTag, "===== adjustWindow() - ac end=====");
	}
	
	/**
	 * Closes the database only when db is non-null, so it does nothing while no database has been
	 * assigned.
	 */
	public void closeDB(){
		if (db != null)
			db.close();
	}

	/**
	 * Each call recomputes every size and the stored heights through adjustWindow.
	 */
	@Override
	protected void initOnWindowFocusChanged() {
		adjustWindow();
	}

}
