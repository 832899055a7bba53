package com.LanreLia.makeupplus.baseclass;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.LanreLia.makeupplus.ActionHelper;
import com.LanreLia.makeupplus.R;

public class SubActivity1 extends AppCompatActivity {
    private ActionHelper imageManager;
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        setContentView(R.layout.content_main1);
        findViewById(R.id.img).setBackgroundResource(R.drawable.splash);

        imageManager = ActionHelper.getInstance();
        Toast.makeText(getApplicationContext(),"Image Mali",Toast.LENGTH_LONG).show();

    }
}
