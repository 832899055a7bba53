/*
 * On creation, shows the content_main1 layout with the splash drawable as the background of its
 * img view, gets the ActionHelper singleton and shows a long toast.
 */
package com.LanreLia.makeupplus.baseclass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.LanreLia.makeupplus.ActionHelper;
import com.LanreLia.makeupplus.R;

public class SubActivity1 extends AppCompatActivity {
    private ActionHelper imageManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_main1);
        findViewById(R.id.img).setBackgroundResource(R.drawable.splash);

        imageManager = ActionHelper.getInstance();
        // Runs on every onCreate, so the toast appears again each time the activity is recreated.
        Toast.makeText(getApplicationContext(),"Image Mali",Toast.LENGTH_LONG).show();

    }
}
