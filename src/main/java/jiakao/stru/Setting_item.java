package jiakao.stru;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the settings list with its rows.
 */
public class Setting_item {

    public List<Item_single> v_single = new ArrayList<Item_single>();

    /** One row: icon and text. */
    public static class Item_single {
        /**
         * Resource id of the icon, passed to setImageResource.
         */
        public int drawable_id;
        public String text;
    }
}
