/*
 * Keeps process-wide settings in public static fields that start with defaults and that any code
 * can overwrite, and formats them for display with showParams. None of the fields is synchronized.
 * Once set, gContext keeps its Context for the life of the process.
 */
package com.pelrovio.sdk.lianyun;

import android.content.Context;

public class LianYunBaseInfo {  
	
	public static int Pelrovio_Channel = 1;

	public static int Pelrovio_APPID = 0;

	public static String Pelrovio_APPKEY;

	public static String PELROVIO_AGENT_ID = "101";

	public static String PELROVIO_SITE_ID = "1001";
	
	public static String lianyun_id = "";

	public static String lianyun_key = "";
	
	public static String lianyun_paykey = "";
	
	public static String DEVICEID = "";
	public static Context gContext;

	/*******************************
	 * 显示参数内容
	 *******************************/
	public static String showParams()
	{
		// Pelrovio_APPKEY has no initializer, so it prints as "null" until it is set.
		return "[lianyun-id]=" + lianyun_id + "\n" + 
						"[lianyun-key]=" + lianyun_key + "\n" + 
						"[lianyun-paykey]=" + lianyun_paykey + "\n" + 
						"[Pelrovio_Channel]=" + Pelrovio_Channel + "\n" + 
						"[Duoyu_APPID]=" + Pelrovio_APPID + "\n" + 
						"[Duoyu_APPKEY]=" + Pelrovio_APPKEY + "\n" + 
						"[PELROVIO_AGENT_ID]=" + PELROVIO_AGENT_ID + "\n" + 
						"[PELROVIO_SITE_ID]=" + PELROVIO_SITE_ID + "\n";
	}
}
