/*
 * Drives the news screen from start to finish against the backend. A registered driver opens news
 * from the drawer and sees the three items already there. A fourth item is posted and pulled in by
 * a refresh, then opened to show its title and text. The same drawer controller is paused and
 * resumed at the end, so the drawer rereads the unread count on its news menu item.
 */
package com.evdevo.home;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.SelectedActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the news list, pull to refresh, and reading an item. */
public class NewsTest extends AppTestBase {

    @Test
    public void newsListRefreshesAndAnOpenedItemCountsAsRead() throws Exception {
        Home driver = Home.register("Olena");
        // The controller is kept so the drawer can be paused and resumed before its badge is read.
        ActivityController<DrawerMenuActivity> controller = driver.start();
        DrawerMenuActivity drawer = controller.get();

        Home.pick(drawer, R.id.nav_header_news);
        SelectedActivity screen = Home.follow(drawer, SelectedActivity.class).get();
        assertEquals(drawer.getString(R.string.news), Home.barTitle(screen));
        RecyclerView list = screen.findViewById(R.id.recycle_view_driver_news);
        // The drawer and this screen each fetch the news; an answer still on its way would drop
        // the item posted below.
        Home.waitFor(() -> list.getChildCount() == 3 && Home.quiet());
        assertTrue(Home.texts(list).toString(), Home.texts(list).contains("Welcome aboard"));

        Home.post("dispatcher/news", null, "title", "Winter tyres", "text", "Fit winter tyres by December 1.");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        // The pull gesture is not simulated. The listener the screen set is read from the layout's
        // private field and called directly, as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Home.waitFor(() -> list.getChildCount() == 4);
        // The posted item is expected as the last of the four rows, at index 3.
        View winter = list.getChildAt(3);
        assertEquals("Winter tyres", ((TextView) winter.findViewById(R.id.newsTitle)).getText().toString());
        // This marker shows on an unread item. It must be gone from the same row once the item has
        // been opened.
        assertEquals(View.VISIBLE, winter.findViewById(R.id.imageView7).getVisibility());

        winter.performClick();
        SelectedActivity item = Home.follow(screen, SelectedActivity.class).get();
        assertEquals("Winter tyres", Home.barTitle(item));
        assertEquals("Fit winter tyres by December 1.",
                ((TextView) item.findViewById(R.id.description_news_item)).getText().toString());
        Home.waitFor(() -> list.getChildAt(3).findViewById(R.id.imageView7).getVisibility() == View.GONE);

        // Back on the drawer: three of the four are unread.
        controller.pause().resume();
        TextView badge = ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_header_news).getActionView().findViewById(R.id.news_count);
        assertEquals("3", badge.getText().toString());
    }
}
