package jiakao.stru;

/**
 * System prompt sent by the server (android_system_prompts.asp), read with fastjson.
 */
public class SystemPrompts {
    /** -1 none, 0 a toast every start, 1 a toast once per version. */
    public int type = -1;
    /** "yyyy/MM/dd HH:mm:ss", or "" for no limit. */
    public String start_time = "";
    /**
     * Same format as start_time; "" means no end limit.
     */
    public String end_time = "";
    public String content = "";
    /** Toast duration: Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public int duration;
    /** Kept with the prompt once shown, so type 1 shows each version once. */
    public String version = "";
}
