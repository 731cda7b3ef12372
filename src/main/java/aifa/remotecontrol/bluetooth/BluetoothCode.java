/*
 * Maps named remote-control buttons to one-byte codes for sending over Bluetooth. The constructor
 * creates the map and fills it once through setCode, and getCode then only reads it. Keys carry a
 * device suffix (_TV, _DVD, _AC, _OTHER) and are all distinct, but many byte values repeat across
 * devices, so a name always gives one code while a code can match several names.
 */
package aifa.remotecontrol.bluetooth;

import java.util.HashMap;

public class BluetoothCode{
	
	/**
	 * Stays null until the constructor runs, so the map exists before any lookup.
	 */
	private HashMap<String,Byte> codeMap=null;
	
	public BluetoothCode()
	{
		codeMap=new HashMap<String,Byte>();
		// Must follow the map's creation, because setCode writes into codeMap and would fail on
		// null.
		setCode();
	}
	
	public Byte getCode(String KeyName)
	{		
		// Returns null for any name not put by setCode, including a misspelling or a wrong suffix;
		// unboxing that result into a byte throws NullPointerException.
		return codeMap.get(KeyName);
	}
	
	private void setCode(){
		/**电视**/
		//电源
		codeMap.put("Power_TV",(byte)0xa0);
		//静音
		codeMap.put("Mute_TV",(byte)0x0e);
		//音量+ -
		codeMap.put("Volplus_TV",(byte)0x11);
		codeMap.put("Volsub_TV",(byte)0x12);
		//频道+ -
		codeMap.put("CHplus_TV",(byte)0x0f);
		codeMap.put("CHsub_TV",(byte)0x10);
		//信号源
		codeMap.put("Input_TV",(byte)0x0d);
		//字幕
		codeMap.put("Subtitle_TV",(byte)0x46);
		//电视主要功能
		codeMap.put("MainFun_Menu_TV",(byte)0x49);
		codeMap.put("MainFun_Back_TV",(byte)0x19);
		codeMap.put("MainFun_Guide_TV",(byte)0x53);
		codeMap.put("MainFun_Info_TV",(byte)0x28);
		codeMap.put("MainFun_Up_TV",(byte)0x13);
		codeMap.put("MainFun_Down_TV",(byte)0x14);
		codeMap.put("MainFun_Left_TV",(byte)0x15);
		codeMap.put("MainFun_Right_TV",(byte)0x16);
		codeMap.put("MainFun_Ok_TV",(byte)0x17);
		//0-9
		codeMap.put("Num_0_TV",(byte)0x0a);
		codeMap.put("Num_1_TV",(byte)0x01);
		codeMap.put("Num_2_TV",(byte)0x02);
		codeMap.put("Num_3_TV",(byte)0x03);
		codeMap.put("Num_4_TV",(byte)0x04);
		codeMap.put("Num_5_TV",(byte)0x05);
		codeMap.put("Num_6_TV",(byte)0x06);
		codeMap.put("Num_7_TV",(byte)0x07);
		codeMap.put("Num_8_TV",(byte)0x08);
		codeMap.put("Num_9_TV",(byte)0x09);
		codeMap.put("Num_Enter_TV",(byte)0x0b);
		codeMap.put("Num_Retun_TV",(byte)0x0c);
		//辅助功能
		codeMap.put("Subfun_R_TV",(byte)0x1c);
		codeMap.put("Subfun_G_TV",(byte)0x1d);
		codeMap.put("Subfun_B_TV",(byte)0x1f);
		codeMap.put("Subfun_Y_TV",(byte)0x1e);
		//录制
		codeMap.put("Record_PIP_TV",(byte)0x29);
		codeMap.put("Record_Show_TV",(byte)0x48);
		codeMap.put("Record_CATV_TV",(byte)0x47);
		
		/**DVD**/
		codeMap.put("SECplus_DVD",(byte)0x0f);
		codeMap.put("SECsub_DVD",(byte)0x10);
		codeMap.put("Stop_DVD",(byte)0x14);
		codeMap.put("Play_DVD",(byte)0x13);
		codeMap.put("Rewind_DVD",(byte)0x15);
		codeMap.put("FastForward_DVD",(byte)0x16);
		//在DVD下的子键
		codeMap.put("Subfun_Sleep_DVD",(byte)0x28);
		codeMap.put("Subfun_Return_DVD",(byte)0x0c);
		codeMap.put("Subfun_Fast_DVD",(byte)0x16);
		codeMap.put("Record_Rec_DVD",(byte)0x1c);
		
		/**AC**/
		codeMap.put("Power_AC",(byte)0x01);
		codeMap.put("Power_AC2",(byte)0xa0);
		codeMap.put("WindDirection_Auto_AC",(byte)0x02);
		codeMap.put("WindDirection_Up_Down_AC",(byte)0x03);
		codeMap.put("WindDirection_Left_Right_AC",(byte)0x04);
		codeMap.put("WindVelocity_AC",(byte)0x05);
		codeMap.put("Tempplus_AC",(byte)0x06);
		codeMap.put("Tempsub_AC",(byte)0x07);
		codeMap.put("Mode_AC",(byte)0x08);
		codeMap.put("TimerOff_On_AC",(byte)0x10);
		codeMap.put("TimerOn_AC",(byte)0x11);
		codeMap.put("TimerOff_AC",(byte)0x12);
		codeMap.put("Turbo_AC",(byte)0x22);
		codeMap.put("Sleep_AC",(byte)0x23);
		codeMap.put("Fresh_AC",(byte)0x24);
		codeMap.put("States_AC",(byte)0x60);
		
		//厂商支持
		codeMap.put("Btn1_OTHER", (byte)0xb0);
		codeMap.put("Btn2_OTHER", (byte)0xb1);
		codeMap.put("Btn3_OTHER", (byte)0xb2);
		codeMap.put("Btn4_OTHER", (byte)0xb3);
		codeMap.put("Btn5_OTHER", (byte)0xb4);
		codeMap.put("Btn6_OTHER", (byte)0xb5);
		codeMap.put("Btn7_OTHER", (byte)0xb6);
		codeMap.put("Btn8_OTHER", (byte)0xb7);
		codeMap.put("Btn9_OTHER", (byte)0xb8);
		codeMap.put("Btn10_OTHER", (byte)0xb9);
		codeMap.put("Btn11_OTHER", (byte)0xba);
		codeMap.put("Btn12_OTHER", (byte)0xbb);
		codeMap.put("Btn13_OTHER", (byte)0xbc);
		codeMap.put("Btn14_OTHER", (byte)0xbd);
		codeMap.put("Btn15_OTHER", (byte)0xbe);
		codeMap.put("Btn16_OTHER", (byte)0xbf);
		codeMap.put("Btn17_OTHER", (byte)0xc0);
		codeMap.put("Btn18_OTHER", (byte)0xc1);
		codeMap.put("Btn19_OTHER", (byte)0xc2);
		codeMap.put("Btn20_OTHER", (byte)0xc3);

		
		// Machine codes also overlap: MachineCode_TV and MachineCode_AC both give 0x0a.
		codeMap.put("MachineCode_TV", (byte)0x0a);
		codeMap.put("MachineCode_DVD", (byte)0x0c);
		codeMap.put("MachineCode_AUX", (byte)0x0d);
		codeMap.put("MachineCode_BOX", (byte)0x0b);
		codeMap.put("MachineCode_AC", (byte)0x0a);
		codeMap.put("MachineCode_AC2", (byte)0xa0);
		codeMap.put("MachineCode_LEARNING1", (byte)0x0e);
		codeMap.put("MachineCode_LEARNING2", (byte)0x0f);
	}
	/**
	 * Reads strHex as base 2 rather than hex, so only 0 and 1 digits are accepted and any other
	 * character throws NumberFormatException.
	 */
	private Byte HexstringToByte(String strHex)
	{
		int intHex;
		String temp;
		intHex=Integer.valueOf(strHex,2);
		// The hex round trip gives back the same int: "1010" parses to 10, becomes "a", and parses
		// back to 10.
		temp=Integer.toHexString(intHex);
		// byteValue keeps only the low 8 bits, so "100000001" (257) gives 1 and "11111111" (255)
		// gives -1.
		return Integer.valueOf(temp,16).byteValue();
	}
}
