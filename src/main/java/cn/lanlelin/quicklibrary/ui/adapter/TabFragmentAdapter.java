/*
 * Supplies pager pages from a fragments array, building missing ones lazily by reflection. The
 * page count comes from fragments alone, while classNames, extras and objectExtras are read at the
 * same position. Those arrays therefore need an entry wherever a fragments slot starts null.
 * getItem writes each built fragment back into the shared fragments array, so a later call for
 * that position returns the same instance.
 */
package cn.lanlelin.quicklibrary.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util2.LogUtils;

import java.io.Serializable;

/**
 * Fragment切换适配器
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    public Fragment[] fragments;
    public String[] titles;
    public String[] classNames;
    public String[] extras;
    public Object[] objectExtras;

    public TabFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles, String[] classNames, String[] extras) {
        this(fm, fragments, titles, classNames, extras, null);
    }

    public TabFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles, String[] classNames, String[] extras, Object[] objectExtras) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.classNames = classNames;
        this.extras = extras;
        this.objectExtras = objectExtras;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments[position];
        // A null slot is built from classNames[position] with its no-argument constructor and
        // given a Bundle carrying type_extra and, when objectExtras is non-empty, object_extra.
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(classNames[position]).newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("type_extra", extras[position]);
                // objectExtras[position] must implement Serializable, otherwise the cast throws.
                if (objectExtras != null && objectExtras.length > 0)
                    bundle.putSerializable("object_extra", (Serializable) objectExtras[position]);
                fragment.setArguments(bundle);
            } catch (InstantiationException e) {
                LogUtils.logException(e);
            } catch (IllegalAccessException e) {
                LogUtils.logException(e);
            } catch (ClassNotFoundException e) {
                LogUtils.logException(e);
            }
            // If one of the three caught exceptions occurs, it is only logged, and null is stored
            // and returned for this position.
            fragments[position] = fragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a titles array every page has a null title.
        return titles == null ? null : titles[position];
    }
}
