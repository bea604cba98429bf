package jiakao.stru;

/**
 * Latest version of the app as the server tells it (android_version.asp).
 */
public class Ver {
    /** Version code; 0 until fetched, which never asks for an update. */
    public int code;
    /**
     * Text about the new version; "" when the server sent none.
     */
    public String describe = "";
    /** Download page of the new version. */
    public String url = "";
}
