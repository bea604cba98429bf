package com.talmera.common.util;

import java.util.HashMap;

/**
 * 框架常量
 */
public class Constant {

    /**
     * Broadcast action that asks every open screen to close (see CommonUtil.exitApp).
     */
    public static final String ACTION_EXIST = "com.talmera.common.action.EXIT";

    /**
     * 点击动作相关常量
     */
    public static class ActionBean {

        /**
         * Maps an action's pagetype to the Activity that opens it; the app fills it at start.
         */
        public static class Target {

            /**
             * Never null. setTargetMap replaces it as a whole.
             */
            private static HashMap<String, Class> sTargetMap = new HashMap<String, Class>();

            public static void setTargetMap(HashMap<String, Class> targetMap) {
                // Keeps the given map itself, so the caller's later changes to it show here. Null
                // clears every mapping.
                sTargetMap = targetMap == null ? new HashMap<String, Class>() : targetMap;
            }

            /**
             * The Activity for this pagetype, or null when none is mapped.
             */
            public static Class getTarget(String pagetype) {
                if (pagetype == null) {
                    return null;
                }
                return sTargetMap.get(pagetype);
            }
        }
    }
}
