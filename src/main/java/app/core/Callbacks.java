/*
 * Gives callers a StateLayoutListener they can call without checking the layout for null: the
 * layout's own listener, or a shared listener whose four methods do nothing.
 */
package app.core;

import app.ui.state.StateLayout;

public final class Callbacks {
    
    public static StateLayout.StateLayoutListener orNoOp(StateLayout stateLayout) {
        return stateLayout != null ? stateLayout.getStateLayoutListener() : NoOp.instance;
    }

    /*----------------------
        Private Inner Classes
        ----------------------*/

    private static class NoOp {

        /**
         * One stateless instance is shared by all callers.
         */
        static final StateLayout.StateLayoutListener instance = new StateLayout.StateLayoutListener() {
            @Override public void onFirstStateChanged(boolean state) {}
            @Override public void onSecondStateChanged(boolean state) {}
            @Override public void onThirdStateChanged(boolean state) {}
            @Override public void onFourthStateChanged(boolean state) {}
        };
    }
}
