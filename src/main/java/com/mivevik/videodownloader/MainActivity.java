/*
 * Hosts a LoginFragment and reacts to its result: on success it opens the screen chosen by the
 * menu_type extra, and on cancel it shows a toast. onCreate reads menu_type, adds the fragment
 * under the tag MainFragment unless one already exists, and registers this activity as its
 * listener.
 */
package com.mivevik.videodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.mivevik.fvd.util.Logger;

public class MainActivity extends AppCompatActivity  implements LoginStatusListener {
    private static final String logTag = Logger.getTag(MainActivity.class);
    private int menuType = 0;

    @Override
    public void onLoginResult(String result) {
        Logger.d(logTag, result);
        // menuType indexes this array, so the menu_type extra must lie in 0 to 6; for example 1
        // opens PagelistActivity, and 0, the default when the extra is absent, opens HomeActivity.
        Class<?>[] menuClasses = {
                HomeActivity.class,
                PagelistActivity.class,
                MyuploadedActivity.class,
                FriendlistActivity.class,
                GrouplistActivity.class,
                FunnycrazyActivity.class,
                GameActivity.class
        } ;
        if (result == "SUCCESS") {
            Intent home = new Intent(MainActivity.this, menuClasses[menuType]);
            startActivity(home);
        }else if( result == "ERROR"){

        }else if( result == "CANCEL" ){
            Toast.makeText(this, getString(R.string.cancel), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Read before the fragment is given its listener, so every login result already sees the
        // chosen index.
        menuType = getIntent().getIntExtra("menu_type", 0);

        FragmentManager fm = this.getSupportFragmentManager();
        // After a configuration change the restored fragment is kept and gets the listener again.
        LoginFragment fragment = (LoginFragment) fm.findFragmentByTag("MainFragment");
        if (fragment == null) {
            fragment = new LoginFragment();
            FragmentTransaction tt = fm.beginTransaction();

            tt.add(R.id.main_fragment_container, fragment, "MainFragment");

            tt.commit();
        }
        fragment.setLoginListener(this);
    }
}
