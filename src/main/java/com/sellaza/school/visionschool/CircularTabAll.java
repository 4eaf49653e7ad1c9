/*
 * Hosts two tabs with empty indicators. The first runs ViewCircularsMenuAll and the second
 * ViewCircularsMenuPdf, and each is given the "id" extra from the launching intent. The tabs are
 * built only when that intent has extras. The title styling loop below runs either way and styles
 * nothing when no tab exists. On every tab change, setTabColor paints all tabs one color and the
 * current tab another.
 */
package com.sellaza.school.visionschool;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TabHost;
import android.widget.TextView;

public class CircularTabAll extends TabActivity {

    String idString;
    SharedPreferences prefs;
    String  schoolNameString,schoolIdString, schoolCodeString;
    String jsonattRep,jsonViewStudentPageUrl, jsonFeeRep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_tab_all);
        Bundle extras=getIntent().getExtras();
        if(extras !=null) {
            idString =extras.getString("id");

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The default is the key text itself, and the value only feeds the tab tags below.
            schoolCodeString = prefs.getString("school_code", "school_code");
            schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            final TabHost tabHost = findViewById(android.R.id.tabhost);
            // Each spec has its own tag, so each tab keeps its own activity. Selection is by index.
            TabHost.TabSpec spec = tabHost.newTabSpec(schoolCodeString+ schoolIdString );
            spec.setIndicator("");
            Intent in= new Intent(this,ViewCircularsMenuAll.class);
            in.putExtra("id", idString );
            spec.setContent(in);
            tabHost.addTab(spec);

            TabHost.TabSpec pdfspec = tabHost.newTabSpec(schoolCodeString+ schoolIdString + "pdf");
            pdfspec.setIndicator("");
            Intent pdfin= new Intent(this,ViewCircularsMenuPdf.class);
            pdfin.putExtra("id", idString );
            pdfspec.setContent(pdfin);
            tabHost.addTab(pdfspec);
            // The change listener is attached after tab 0 is selected, so tab colors stay as the
            // layout sets them until the first switch.
            tabHost.setCurrentTab(0);
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    setTabColor(tabHost);
                }
            });
        }

        // This is the same host view as the local tabHost above, fetched again because that
        // variable exists only inside the if block.
        TabHost tabHost = getTabHost();
        for(int i =0; i<tabHost.getTabWidget().getChildCount(); i++)
        {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.WHITE);
            tv.setAllCaps(false);
            tv.setTextSize(18);
        }

    }
    /**
     * Resets all tabs to the unselected color and then marks the current one. Both branches apply
     * the same selected color, so the tab index does not change the outcome.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#74240A")); // unselected
        }
        if (tabhost.getCurrentTab() == 0) {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#721e71")); //1st tab selected
        } else {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#721e71")); // 2nd tab selected
        }
    }

}
