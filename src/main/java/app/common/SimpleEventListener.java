package app.common;

import f.j.a.b_2;

/**
 * Empty defaults let subclasses override only the callbacks they use.
 */
public abstract class SimpleEventListener implements b_2 {

    @Override
    public void a() {

    }

    @Override
    public void b(int progress, double total) {

    }

    @Override
    public void c() {

    }

    @Override
    public void onPause() {
    }


}
