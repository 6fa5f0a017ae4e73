// Stands in for the push server client library (ru.weldavel.push), answered in-process by the bank stand-in.
package ru.weldavel.push;

/** One push message addressed to a device. */
public class Message {
    public long messageId;
    public int messageNumber;
    /** yyyy-MM-dd'T'HH:mm:ss.SSS */
    public String time;
    /** One-time code the message carries (layout SMS), or null. */
    public String code;
    public String timeout;
    public String title;
    public String msgHtml;
    /** SMS for a one-time code, otherwise the message layout name. */
    public String layout;
    public String ticker;
    public String tickerText;
    public String type;
    public String uuid;
}
