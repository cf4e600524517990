/*
 * Launches the home screen under Robolectric against the server that ServerTest sets up, and waits
 * for its department list to get an adapter. It then prints the screen title, the server URL and a
 * text dump of every visible view.
 */
package com.talvetor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app in Robolectric, its host here, against the stand-in server, opens
 * the launcher screen and prints what it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final ListView departments = (ListView) home.findViewById(R.id.home_department_list);
        // print calls getAdapter().getCount() on each visible ListView, so the dump must wait
        // until this list has an adapter.
        waitUntil(() -> departments.getAdapter() != null);

        System.out.println("== " + home.getTitle() + " (stand-in server at " + server.getUrl() + ")");
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and skips any invisible view together with everything under it. A
     * ListView prints one "  - " line per adapter item, using the item's toString, and the walk
     * does not go into its row views. Other groups recurse, and a TextView prints in brackets only
     * when it has text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // ListView is tested before ViewGroup because a ListView is itself a ViewGroup and would
        // otherwise be walked row view by row view.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("  - " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
    }
}
