/*
 * Hosts FragmentCalendar under a toolbar titled Calendario, with an up arrow that closes the
 * screen, and passes the activity's intent extras, such as hydrantId, on as the fragment's
 * arguments.
 */
package com.dornenor.miriego.calendar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dornenor.miriego.R;
import com.dornenor.miriego.fragments.FragmentCalendar;

public class CalendarViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calendario");
        ((ViewGroup) findViewById(R.id.contenido)).removeAllViews();
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentCalendar fragment = new FragmentCalendar();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.contenido, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
