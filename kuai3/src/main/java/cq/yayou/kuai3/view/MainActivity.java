/*
 * Sets up the bottom bar, then shows the home fragment in layout_main. Each selection builds a
 * fresh fragment with its arguments and replaces whatever layout_main holds, so no fragment is
 * reused between tabs.
 */
package cq.yayou.kuai3.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cq.yayou.kuai3.OhterUtil;
import cq.yayou.kuai3.R;

/**
 * Launcher: the home screen, with a bottom bar that switches to the chart page and the long news
 * list.
 */
public class MainActivity extends AppCompatActivity {

    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation_main);
        // A null tint list shows the icons in their own colors.
        navigation.setItemIconTintList(null);
        OhterUtil.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than chart and news falls through to a HomeFragment with an empty
                // bundle.
                Fragment fragment = new HomeFragment();
                Bundle bundle = new Bundle();
                switch (item.getItemId()) {
                    case R.id.navigation_chart:
                        fragment = new WebFragment();
                        bundle.putString("type", "zstb");
                        break;
                    case R.id.navigation_news:
                        fragment = new NewsFragment();
                        // NewsFragment asks for 30 items when "news" is "1", otherwise 3.
                        bundle.putString("news", "1");
                        break;
                }
                fragment.setArguments(bundle);
                show(fragment);
                // Returning true lets the bar mark the item as selected.
                return true;
            }
        });
        show(new HomeFragment());
    }

    private void show(Fragment fragment) {
        // commit() only schedules the replacement; it runs later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_main, fragment).commit();
    }
}
