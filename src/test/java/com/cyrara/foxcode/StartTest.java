/*
 * Launches the home screen and waits for its progress view to disappear, which marks the end of
 * loading. For each of the three sections, it checks that the application's loaded sheet is not
 * empty and that its list shows exactly as many rows. It prints each section's title followed by
 * its item names in brackets.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.MainActivity;
import com.cyrara.foxcode.application.FoxApplication;
import com.cyrara.foxcode.f.SearchItem;
import com.cyrara.foxcode.f.SearchPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the home screen; this also prints what it shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsTheThreeSections() {
        MainActivity activity = Support.launch();
        View progress = activity.findViewById(R.id.layoutProgressBar);
        Support.waitFor(() -> progress.getVisibility() == View.GONE);
        String[] titles = activity.getResources().getStringArray(R.array.online_music_list_title);
        int[] lists = {R.id.rvPlayList, R.id.rvGenre, R.id.rvArtist};
        // Index i must pick the same section in the title array, the application's sheets and the
        // lists array, so the three must stay in the same order.
        for (int i = 0; i < 3; i++) {
            SearchPage sheet = FoxApplication.getInstance().getSheets().get(i);
            RecyclerView view = activity.findViewById(lists[i]);
            assertFalse(sheet.getItems().isEmpty());
            assertEquals(sheet.getItems().size(), view.getAdapter().getItemCount());
            StringBuilder line = new StringBuilder(titles[i]).append(":");
            for (SearchItem item : sheet.getItems()) line.append(" [").append(item.getName()).append("]");
            System.out.println(line);
        }
    }
}
