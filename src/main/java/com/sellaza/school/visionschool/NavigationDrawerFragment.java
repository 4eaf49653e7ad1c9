/*
 * Provides the side drawer of the student page as a plain list of circular screens. A tap opens
 * the screen at the same index and forwards the "id" extra of the host activity's intent. setUp
 * connects the drawer to the toolbar's toggle icon.
 */
package com.sellaza.school.visionschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * The student page's side drawer, opened from the toolbar's drawer toggle: links to the circular
 * screens, each given the student page's "id".
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * TITLES and SCREENS are parallel arrays. The row position indexes both, so they must keep the
     * same length and order.
     */
    private static final String[] TITLES = {"Circulars", "All Circulars"};
    private static final Class<?>[] SCREENS = {CircularTab.class, CircularTabAll.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        // Opaque white, so the screen behind does not show through the drawer.
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, TITLES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(requireContext(), SCREENS[position]);
                // The id is read from the host intent at tap time, so it follows whichever student
                // page hosts the drawer.
                intent.putExtra("id", requireActivity().getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });
        return list;
    }

    /**
     * Adding the toggle as a drawer listener keeps the toolbar icon in step with open and close.
     * syncState sets its first state from the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(requireActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }
}
