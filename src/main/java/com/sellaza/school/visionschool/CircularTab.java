/*
 * Hosts two tabs with empty indicators. The first runs ViewCircularsMenu and the second
 * ViewCircularsMenuPdf, and each is given the "id" extra from the launching intent. The tabs are
 * built only when that intent has extras. The title styling loop after that runs in either case
 * and finds no children when no tab was added. setTabColor repaints the tabs on each tab change so
 * the current one gets the selected color.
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

public class CircularTab extends TabActivity {

  String idString;
    SharedPreferences prefs;
    String  schoolNameString,schoolIdString, schoolCodeString;
    String jsonattRep,jsonViewStudentPageUrl, jsonFeeRep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_tab);
        Bundle extras=getIntent().getExtras();
        if(extras !=null) {
            idString =extras.getString("id");
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Falls back to the literal text "school_code" when the preference is not set; the
            // value is used only to form tab tags.
            schoolCodeString = prefs.getString("school_code", "school_code");
            schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            final TabHost tabHost = findViewById(android.R.id.tabhost);
            // Each spec gets its own tag, so each tab keeps its own activity. Tabs are selected by
            // index.
            TabHost.TabSpec spec = tabHost.newTabSpec(schoolCodeString+ schoolIdString );
            spec.setIndicator("");
            Intent in= new Intent(this,ViewCircularsMenu.class);
            in.putExtra("id", idString );
            spec.setContent(in);
            tabHost.addTab(spec);

            TabHost.TabSpec pdfspec = tabHost.newTabSpec(schoolCodeString+ schoolIdString + "pdf");
            pdfspec.setIndicator("");
            Intent pdfin= new Intent(this,ViewCircularsMenuPdf.class);
            pdfin.putExtra("id", idString );
            pdfspec.setContent(pdfin);
            tabHost.addTab(pdfspec);
            // Tab 0 is made current before the change listener is attached, so setTabColor does
            // not run until the user first switches tabs.
            tabHost.setCurrentTab(0);
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    setTabColor(tabHost);
                }
            });
        }


        // getTabHost returns the same android.R.id.tabhost view that TabActivity requires the
        // layout to contain.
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
     * Paints every tab the unselected color and then the current tab the selected color. Both
     * branches use the same color, so the result does not depend on which tab is current.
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
