package jiakao.stru;

/**
 * Patch of the question database sent by the server (android_db_update.asp).
 */
public class DbUpdateService {
    /** Version of the patch; 0 until fetched, which applies nothing. */
    public int db_version;
    /** SQL statements of the patch, separated by ";". */
    public String exec_sql = "";
}
