/*
 * Launcher list built in code: each string from LABELS becomes a row, and a tap on row n calls
 * open(n), which starts the YouTube screen or runs one of the PDF classes' intents. The ListView
 * goes through setContentView(View), so AndromoActivity's toolbar and Up setup, which sits in the
 * int overload, does not run for this screen.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Launcher: lists the app's screens and opens the one tapped.
 */
public class MainActivity extends AndromoActivity {
    /**
     * The order must match open's cases: index 0 is the YouTube screen, indexes 1 to 10 are
     * Pdf70060 to Pdf70069.
     */
    private static final int[] LABELS = {
            R.string.Youtube186456_activity_title,
            R.string.Pdf70060_pdf, R.string.Pdf70061_pdf, R.string.Pdf70062_pdf, R.string.Pdf70063_pdf,
            R.string.Pdf70064_pdf, R.string.Pdf70065_pdf, R.string.Pdf70066_pdf, R.string.Pdf70067_pdf,
            R.string.Pdf70068_pdf, R.string.Pdf70069_pdf};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] labels = new String[LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            // Strings are resolved once, at creation, in the current configuration's language.
            labels[i] = getString(LABELS[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
        setContentView(list);
    }

    private void open(int position) {
        switch (position) {
            case 0: startActivity(new Intent(this, Youtube186456.class)); break;
            case 1: new Pdf70060().runIntent(this); break;
            case 2: new Pdf70061().runIntent(this); break;
            case 3: new Pdf70062().runIntent(this); break;
            case 4: new Pdf70063().runIntent(this); break;
            case 5: new Pdf70064().runIntent(this); break;
            case 6: new Pdf70065().runIntent(this); break;
            case 7: new Pdf70066().runIntent(this); break;
            case 8: new Pdf70067().runIntent(this); break;
            case 9: new Pdf70068().runIntent(this); break;
            // The default case takes position 10, the last row, and any position above it.
            default: new Pdf70069().runIntent(this); break;
        }
    }
}
