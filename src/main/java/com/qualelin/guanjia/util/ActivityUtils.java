/*
 * Wraps FragmentManager so that each call opens one FragmentTransaction, applies add, hide, show
 * or remove to the given fragments, and commits it at once with commitAllowingStateLoss. That
 * commit is scheduled rather than run immediately, and it is allowed even after the activity has
 * saved its state, at the cost that the change may be missing if that state is later restored.
 * Passing one fragment binds to the single-fragment overload, since Java prefers a non-varargs
 * match. An empty varargs call commits an empty transaction.
 */
package com.qualelin.guanjia.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils
{

    /**
     * 
     * <Fragment 添加/隐藏/显示/删除>
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, int frameId, Fragment... fragments)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments)
        {
            // All fragments share one container and one commit, so they are added together or not
            // at all.
            transaction.add(frameId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, int frameId, Fragment fragment)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragmentFromActivity(FragmentManager fragmentManager, Fragment fragment)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // hide and show only change visibility; the fragments stay added and keep their state.
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragmentFromActivity(FragmentManager fragmentManager, Fragment... fragments)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments)
        {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void showFragmentFromActivity(FragmentManager fragmentManager, Fragment fragment)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void showFragmentFromActivity(FragmentManager fragmentManager, Fragment... fragments)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments)
        {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void removeFragmentFromActivity(FragmentManager fragmentManager, Fragment fragment)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }
}
