/*
 * Three overloads of one call, each adding an argument: first placeholder data, then the message
 * file to read.
 */
package uk.co.calvanex.system.iface;

/**
 * Shows a message to the operator and returns the button pressed. The type is a sum of
 * buttons: YES (8), NO (16), OK (32), CANCEL (64); the answer is one of them.
 * Messages and titles are keys of the message file, or plain text.
 */
public interface IMessageBox extends ISupport
{
    /**
     * The values are separate bits, so a type adds them: YES plus NO is 24, and OK plus CANCEL is
     * 96. The returned answer matches one single constant.
     */
    public static final int YES = 8;
    public static final int NO = 16;
    public static final int OK = 32;
    public static final int CANCEL = 64;

    public int showMessage(String message, String title, int type);

    /** <code>data</code> fills the {placeholders} of the message. */
    public int showMessage(String message, IData data, String title, int type);

    /** <code>bundle</code> names the message file to read the message from. */
    public int showMessage(String message, IData data, String title, int type, String bundle);
}
