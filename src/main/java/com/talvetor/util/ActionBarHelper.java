package com.talvetor.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.palm.shdiyifuyinghospital.R;

/**
 * General tools for using ActionBar
 */
public class ActionBarHelper {

    /**
     * show or hide the refresh progress in action bar
     *
     * @param menu the menu which contains the refresh item
     * @param show true means show the progress, false means hide it.
     */
    public static void showRefreshProgress(Menu menu,
                                     boolean show) {
        // A null menu makes this call do nothing.
        if (null == menu) return;

        // If the menu has no item with R.id.menu_refresh, nothing changes.
        MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
        if (null != refreshMenuItem) {
            // Showing passes the indeterminate progress layout; hiding passes a null View instead.
            if (show) refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
            else refreshMenuItem.setActionView(null);
        }
    }

    /**
     * Set a String as the title of actionbar
     * 
     * @param activity contains the actionbar
     * @param bar actionbar
     * @param resId resource id
     * @return the given actionbar
     */
    public static ActionBar setActionBarTitle(Activity activity, ActionBar bar, int resId) {

        // resId must name a string resource. It is resolved with the activity, then handled the
        // same way as a text title.
        String title = activity.getString(resId);
        return setActionBarTitleText(activity, bar, title);
    }

    /**
     * Set a string as the title of action bar
     * 
     * @param activity contains the actionbar
     * @param bar actionbar
     * @param title title text
     * @return the given actionbar
     */
    public static ActionBar setActionBarTitleText(Activity activity, ActionBar bar, CharSequence title) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // The view is inflated with no parent, so the root's XML layout params are not applied.
        // The lp built below supplies the size and gravity.
        View v = inflater.inflate(R.layout.actionbar_title, null);

        // The layout must contain a TextView with id title, or setText below throws
        // NullPointerException.
        TextView titleView = (TextView) v.findViewById(R.id.title);

        /* create layout params for the action bar */
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        /* set title */
        titleView.setText(title);

        /* set custom view */
        bar.setCustomView(titleView, lp);

        bar.setDisplayShowTitleEnabled(false);

        bar.setDisplayShowCustomEnabled(true);

        // The same bar instance is returned so calls can be chained.
        return bar;
    }

    /**
     * Set a custom view with home icon, title and a step button on the actionbar
     */
    public static ActionBar setCustomActionBar(Activity activity, ActionBar bar,
            Drawable homeDrawable, CharSequence title, String setpbutton, Drawable stepbuttonDrawable) {

        LayoutInflater inflater = activity.getLayoutInflater();

        View v = inflater.inflate(R.layout.actionbar_custom_view, null);

        ImageView homeView = (ImageView)v.findViewById(R.id.actionbar_home_btn);
        TextView titleView = (TextView)v.findViewById(R.id.actionbar_title_layout);
        Button stepbutton = (Button)v.findViewById(R.id.actionbar_next_step);
        // The step button is always made visible, even when setpbutton is null.
        stepbutton.setVisibility(View.VISIBLE);
        stepbutton.setText(setpbutton);
        // A null drawable keeps the background from the layout. View.setBackground requires API
        // level 16.
        if(stepbuttonDrawable != null) {
            stepbutton.setBackground(stepbuttonDrawable);
        }

        // A null homeDrawable keeps the image from the layout.
        if(homeDrawable != null) {
            homeView.setImageDrawable(homeDrawable);
        }
        bar.setDisplayShowHomeEnabled(false);
        titleView.setText(title);

        // Unlike the title setters, the whole inflated view is passed here, without explicit
        // layout params.
        bar.setCustomView(v);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        return bar;
    }

    /**
     * Set a String as the title of actionbar,
     * and with an icon
     *
     * @param activity contains the actionbar
     * @param bar actionbar
     * @param title title text
     * @return the given actionbar
     */
    public static ActionBar setActionBarTitleWithIcon(Activity activity, ActionBar bar, CharSequence title) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // The whole inflated view v is passed below, so the icon in this layout is shown along
        // with the title.
        View v = inflater.inflate(R.layout.actionbar_title_icon, null);

        TextView titleView = (TextView) v.findViewById(R.id.title);

        /* create layout params for the action bar */
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        /* set title */
        titleView.setText(title);

        /* set custom view */
        bar.setCustomView(v, lp);

        bar.setDisplayShowTitleEnabled(false);

        bar.setDisplayShowCustomEnabled(true);

        return bar;
    }

    
}
