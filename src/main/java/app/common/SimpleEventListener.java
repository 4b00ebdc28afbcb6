/*
 * Gives empty bodies for the four b_2 callbacks, so a subclass overrides only the ones it needs.
 */
package app.common;

import f.j.a.b_2;

public abstract class SimpleEventListener implements b_2 {

    @Override
    public void onStart() {

    }

    @Override
    public void onStep(int progress, double total) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onPause() {
    }


}
