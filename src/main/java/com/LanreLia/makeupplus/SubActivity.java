/*
 * Hosts one fragment whose class name comes from the launching Intent's action, with the Intent's
 * extras passed on as that fragment's arguments. The layout's toolbar serves as the action bar
 * with an up arrow, and the home menu item is shown only while DoneFragment is the hosted screen.
 */
package com.LanreLia.makeupplus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LanreLia.makeupplus.baseclass.BaseActivity;

public class SubActivity extends BaseActivity {
    private ActionHelper actionHelper;
    private String action;

    @SuppressLint("ResourceType")
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionHelper = ActionHelper.getInstance();
        action = getIntent().getAction();
        // The action string is used as a fragment class name, so callers must set it to one; null
        // is passed where BaseActivity.showFragment takes its second name.
        showFragment(action, null, getIntent().getExtras());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The action is fixed at creation, so this check gives the same answer on every menu
        // refresh.
        if (DoneFragment.class.getName().equals(this.action)) {
            setHomeItemVisible(true);
        }
        return true;
    }
}
