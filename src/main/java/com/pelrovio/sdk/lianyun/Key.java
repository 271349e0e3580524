/*
 * Holds string constants only, with no behavior. FILE_CONFIG names a properties file, and the
 * other eight fields are fixed identifier strings with exactly the text given here.
 */
package com.pelrovio.sdk.lianyun;

public class Key
{
    /**
     * 文件名
     */
    public static final String FILE_CONFIG = "pelrovio_mid_config.properties";

    public final static String PELROVIO_CHANNEL = "PELROVIO_MID_CHANNEL";
    public final static String PELROVIO_KEY = "PELROVIO_MID_KEY";
    public final static String PELROVIO_ID = "PELROVIO_MID_ID";
    public final static String PELROVIO_AGENT_ID = "AGEENT_ID";
    public final static String PELROVIO_SITE_ID = "SITE_ID";
    public final static String LIANYUNID = "APP_ID";
    public final static String LIANYUNKEY = "APP_KEY";
    public final static String LIANYUNPAYKEY = "PAY_KEY";
    
}
