/*
 * Checks what a tap on a file starts. A picture sends an intent to the launcher's image viewer,
 * which the test builds from that intent to check its pages and its share button. A text file
 * starts a chooser that wraps a view intent. Both cases must go through the manifest's
 * FileProvider, which the popup test's helpers check.
 */
package com.dalnovan.ui;

import static com.dalnovan.ui.ExplorerDriver.enter;
import static com.dalnovan.ui.ExplorerDriver.openStorage;
import static com.dalnovan.ui.ExplorerDriver.startLauncher;
import static com.dalnovan.ui.ExplorerDriver.storage;
import static com.dalnovan.ui.ExplorerDriver.tap;
import static com.dalnovan.ui.ExplorerDriver.write;
import static com.dalnovan.ui.ExplorerPopupTest.fileProviderAuthority;
import static com.dalnovan.ui.ExplorerPopupTest.servedName;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.ImageViewerActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import com.welrovan.adapter.PhotoPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A tapped file opens: pictures in the launcher's image viewer (pages, share), other files in a viewer app. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    @Test
    public void aPictureOpensInTheViewerWhichPagesAndShares() throws Exception {
        File camera = new File(storage(), "Camera");
        for (String name : new String[]{"p1.png", "p2.png", "p3.png"}) {
            write(new File(camera, name), "picture " + name);
        }
        // This text file sits in the same folder but must not become a page of the viewer.
        write(new File(camera, "notes.txt"), "no picture");
        MainActivity main = startLauncher();
        FileExplorerFragment explorer = openStorage(main);
        enter(explorer, camera);

        tap(explorer, "p2.png");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), open.getComponent().getClassName());
        // The shadow only records the started intent, so the viewer is built and set up from it
        // here.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        // One page per picture of the folder, opened on the one tapped; then a swipe to another page.
        List<String> pages = ((PhotoPagerAdapter) viewer.pagerAdapter).imageUrls;
        assertEquals(List.of("p1.png", "p2.png", "p3.png"), sortedNames(pages));
        // The pages are absolute paths whose order is not fixed, so the tapped picture is found by
        // name at the current item.
        int at = viewer.viewPager.getCurrentItem();
        assertEquals("p2.png", new File(pages.get(at)).getName());
        // Picks a neighbouring page that exists among the three: from 0 or 1 it moves forward, and
        // from 2 it moves back; for example, from 1 the next page is 2.
        int next = at < 2 ? at + 1 : at - 1;
        viewer.viewPager.setCurrentItem(next);

        // Share sends the picture of the page shown, through the manifest's FileProvider.
        viewer.findViewById(R.id.open_in).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(fileProviderAuthority(), uri.getAuthority());
        // The shared file must belong to the page swiped to, not to the one tapped.
        assertEquals(new File(pages.get(next)).getName(), servedName(uri));
    }

    @Test
    public void anotherFileOpensInAViewerAppChosenByTheUser() throws Exception {
        File notes = write(new File(storage(), "Docs/notes.txt"), "some text");
        MainActivity main = startLauncher();
        FileExplorerFragment explorer = openStorage(main);
        enter(explorer, notes.getParentFile());

        tap(explorer, "notes.txt");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent carries the file's type, and its data is a FileProvider URI that
        // resolves back to the tapped file.
        assertEquals("text/plain", view.getType());
        assertEquals(fileProviderAuthority(), view.getData().getAuthority());
        assertEquals("notes.txt", servedName(view.getData()));
    }

    private static List<String> sortedNames(List<String> paths) {
        // Reduces the paths to file names and sorts them, because the pager's order is not
        // asserted.
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        Collections.sort(names);
        return names;
    }
}
