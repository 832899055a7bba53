/*
 * Base activity that wraps its context through Calligraphy, swaps fragments into
 * R.id.content_main, and routes action-bar items to the visible fragment. Fragments are tagged
 * with their class name when shown, and onOptionsItemSelected uses that tag to find DoneFragment
 * or GalleryFragment. The menu items are cached in onCreateOptionsMenu, and the visibility setters
 * do nothing until that has run.
 */
package com.LanreLia.makeupplus.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.LanreLia.makeupplus.DoneFragment;
import com.LanreLia.makeupplus.GalleryFragment;
import com.LanreLia.makeupplus.R;
import com.LanreLia.makeupplus.SubActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity
{
    protected MenuItem deleteItem;
    protected MenuItem homeItem;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The fragment class name travels as the Intent action, and extras are copied only when a
     * bundle is given.
     */
    public void startSubActivity(String fragmentName, Bundle bundle)
    {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(fragmentName);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Any fragment already tagged with this name is removed first, then a fresh one is built from
     * the class name and replaces the content. A non-null backStack adds an entry, so Back pops
     * this fragment. commitAllowingStateLoss lets the call run even after state is saved, but the
     * change may then be lost on restore.
     */
    public void showFragment(String fragmentName,String backStack,Bundle bundle)
    {
        Fragment deleteFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if(deleteFragment!=null){
            getSupportFragmentManager().beginTransaction().remove(deleteFragment).commit();
        }
        Fragment fragment=Fragment.instantiate(this,fragmentName,bundle);
        FragmentTransaction transaction;
        if(backStack!=null){
            // The arguments are enter, exit, popEnter and popExit: the new fragment slides in,
            // slides out when popped, and the outgoing one has no animation.
            transaction=getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,0,0,R.anim.slide_out_right).replace(R.id.content_main, fragment, fragmentName).addToBackStack(backStack);
        }else{
            transaction=getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,0,0,R.anim.slide_out_right).replace(R.id.content_main, fragment, fragmentName);
        }
        transaction.commitAllowingStateLoss();
    }
    /**
     * Same steps as showFragment, using zoom animations instead of slides.
     */
    public void showFragmentWithZoom(String fragmentName,String backStack,Bundle bundle)
    {
        Fragment deleteFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if(deleteFragment!=null){
            getSupportFragmentManager().beginTransaction().remove(deleteFragment).commit();
        }
        Fragment fragment=Fragment.instantiate(this,fragmentName,bundle);
        FragmentTransaction transaction;
        if(backStack!=null){
            transaction=getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_in,0,0,R.anim.zoom_out).replace(R.id.content_main, fragment, fragmentName).addToBackStack(backStack);
        }else{
            transaction=getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_in,0,0,R.anim.zoom_out).replace(R.id.content_main, fragment, fragmentName);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setHomeItemVisible(boolean visible) {
        // homeItem stays null until onCreateOptionsMenu runs, so earlier calls are ignored.
        if (homeItem != null) homeItem.setVisible(visible);
    }

    public void setDeleteItemVisible(boolean visible) {
        if (deleteItem != null) deleteItem.setVisible(visible);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Cached so that setHomeItemVisible and setDeleteItemVisible can change these items later.
        homeItem = menu.findItem(R.id.actionHome);
        deleteItem = menu.findItem(R.id.action_delete);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        GalleryFragment deleteFragment;

        switch (item.getItemId())
        {
            // The toolbar Up arrow behaves exactly like Back.
            case android.R.id.home:
            {
                onBackPressed();
                return true;
            }
            case R.id.actionHome:
            {
                // Acts only when a visible DoneFragment is registered under its class-name tag.
                // Otherwise the tap is still consumed with no effect.
                DoneFragment doneFragment = (DoneFragment) getSupportFragmentManager().findFragmentByTag(DoneFragment.class.getName());
                if (doneFragment != null && doneFragment.isVisible()) {
                    doneFragment.openMainActivity();
                }

                return true;
            }
            case R.id.action_delete:
            {
                // The delete request reaches GalleryFragment only while it is visible, and the
                // item is reported as handled either way.
                deleteFragment = (GalleryFragment) getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
                if (deleteFragment != null && deleteFragment.isVisible())
                    deleteFragment.requestDelete();

                return true;
            }
            default:
                // Items not matched here go to the default AppCompatActivity handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
