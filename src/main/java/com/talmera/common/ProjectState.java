/*
 * Two build states, each tied to an int; makeStateByInt maps 0 and 1 from the nested Constants to
 * the matching state.
 */
package com.talmera.common;

public enum ProjectState {
    DBUG(0),RELEASE(1);

    private final int mIntV;

    ProjectState(int v){
        mIntV = v;
    }


    public static ProjectState makeStateByInt(int v){
        ProjectState state = null;
        switch (v) {
            case Constants.DEBUG:
                state = DBUG;
                break;
            case Constants.RELEASE:
                state = RELEASE;
                break;
        }
        // Any value other than 0 or 1 matches no case, so null is returned.
        return state;
    }



    /**
     * 常量
     */
    public static class Constants {
        public static final int DEBUG = 0;

        private static final int RELEASE = 1;
    }
}
