/*
 * Drives desktop drag and drop along the two paths the launcher uses. One is the platform drag
 * started from the app grid, fed here with hand-built DragEvents. The other is the drag layer's
 * own touch handling, used when an icon is dragged out of an open folder. Positions are checked by
 * label and desktop index through MainScreen helpers. Folder contents are checked through
 * DesktopFolderAppDao rows for the System Apps folder. Each test waits for the desktop to be
 * saved, then starts a new MainActivity to check that the layout survived.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.welrovan.app.core.model.ShortcutInfo;
import com.welrovan.database.DesktopFolderAppDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

/** Desktop icons dragged to a free cell, onto another icon and into a folder, and out of it again. */
@RunWith(RobolectricTestRunner.class)
public class DesktopDragDropTest {

    /**
     * Installed under the label "Mail". Only its package is compared against folder rows.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    private static final String SYSTEM_FOLDER = "System Apps";

    /**
     * The event uses the same down and event time and no meta state. It goes straight to the given
     * view without window-level hit testing, and recycle returns it to the pool afterwards.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A long press on the icon, then a sideways move: the desktop starts the platform drag. */
    private static View pickUp(MainActivity activity, int index) {
        // Clearing first means the not-null check below proves that this pickUp started a drag,
        // rather than an earlier one.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        View source = MainScreen.cell(activity, index);
        // getX and getY are relative to the cell's parent, and these centre coordinates are sent
        // as touches to the grid.
        float x = source.getX() + source.getWidth() / 2f;
        float y = source.getY() + source.getHeight() / 2f;
        touch(activity.appGrid, MotionEvent.ACTION_DOWN, x, y);
        // One second of looper time between down and move lets the long press fire.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A 20-pixel sideways move after the long press starts the platform drag. Robolectric
        // records its ClipData.
        touch(activity.appGrid, MotionEvent.ACTION_MOVE, x + 20, y);
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());
        return source;
    }

    /** What the system sends to the window while the drag runs: start, a move over the target, the drop, the end. */
    private static void dropOn(MainActivity activity, View source, int index) {
        View target = MainScreen.cell(activity, index);
        int[] at = new int[2];
        // getLocationInWindow gives window coordinates, which is what drag events dispatched from
        // the decor view need.
        target.getLocationInWindow(at);
        // The actions are sent in the order the system uses. Each event carries the source view as
        // local state, the recorded ClipData and a true result.
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP,
                DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            activity.getWindow().getDecorView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setX(at[0] + target.getWidth() / 2f).setY(at[1] + target.getHeight() / 2f).setLocalState(source)
                    .setClipData(ShadowWindowManagerGlobal.getLastDragClipData()).setResult(true).build());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Reads all folder rows fresh from the DAO and keeps the packages filed under the System Apps
     * folder.
     */
    private static List<String> folderApps() {
        List<String> apps = new ArrayList<>();
        for (DesktopFolderAppTable row : new DesktopFolderAppDao().getAll()) {
            if (row.folderName.equals(SYSTEM_FOLDER)) {
                apps.add(row.pkg);
            }
        }
        return apps;
    }

    @Test
    public void iconMovesToAFreeCellAndSwapsWithAnotherAndKeepsItsPlace() throws Exception {
        MainActivity activity = MainScreen.firstStart();
        MainScreen.awaitSaved(activity);
        int thisPc = MainScreen.indexOf(activity, "This PC");
        int bin = MainScreen.indexOf(activity, "Recycle Bin");
        int control = MainScreen.indexOf(activity, "Control");
        // The cell two places after This PC must be empty. The next line asserts this, since an
        // empty cell has the name "".
        int free = thisPc + 2;
        assertEquals("", activity.desktopItems.get(free).name);

        // Dropping on an empty cell moves the icon and leaves its old cell empty. Dropping on an
        // occupied cell swaps the two icons.
        dropOn(activity, pickUp(activity, thisPc), free);
        dropOn(activity, pickUp(activity, bin), control);
        assertEquals(free, MainScreen.indexOf(activity, "This PC"));
        assertEquals("", activity.desktopItems.get(thisPc).name);
        assertEquals(control, MainScreen.indexOf(activity, "Recycle Bin"));
        assertEquals(bin, MainScreen.indexOf(activity, "Control"));
        // The layout is saved before a new activity is started, so that activity reads the changed
        // positions.
        MainScreen.awaitSaved(activity);

        MainActivity again = MainScreen.start();
        assertEquals(free, MainScreen.indexOf(again, "This PC"));
        assertEquals(control, MainScreen.indexOf(again, "Recycle Bin"));
        assertEquals(bin, MainScreen.indexOf(again, "Control"));
    }

    @Test
    public void appDroppedOnAFolderMovesInAndIsDraggedBackOutOfIt() throws Exception {
        MainScreen.installLaunchable(MAIL.getPackageName(), "Mail");
        MainActivity activity = MainScreen.firstStart();
        // Pinning gives the newly installed app a desktop cell to pick up.
        MainScreen.pinToDesktop(activity, "Mail");
        dropOn(activity, pickUp(activity, MainScreen.indexOf(activity, "Mail")), MainScreen.indexOf(activity, SYSTEM_FOLDER));
        // -1 means no desktop cell carries the label any more, because the app now lives as a
        // folder row.
        assertEquals(-1, MainScreen.indexOf(activity, "Mail"));
        assertTrue(folderApps().contains(MAIL.getPackageName()));
        MainScreen.awaitSaved(activity);

        // A non-app is refused by the folder and stays where it was.
        int thisPc = MainScreen.indexOf(activity, "This PC");
        dropOn(activity, pickUp(activity, thisPc), MainScreen.indexOf(activity, SYSTEM_FOLDER));
        assertEquals(thisPc, MainScreen.indexOf(activity, "This PC"));

        MainActivity again = MainScreen.start();
        assertEquals(-1, MainScreen.indexOf(again, "Mail"));
        // Opening the folder and idling lets it lay out its items. The app added last is its last
        // child.
        again.openFolder(SYSTEM_FOLDER);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Folder folder = again.folderIcons.get(SYSTEM_FOLDER).getFolder();
        View item = folder.content.getChildAt(folder.getItemCount() - 1);
        assertEquals("Mail", ((ShortcutInfo) item.getTag()).title.toString());

        // Out of the folder the drag layer runs the drag: press, hold, move onto a free cell, lift.
        int[] from = MainScreen.centreIn(again.dragLayer, item);
        // A free cell below the open folder: row 3, column 2.
        int free = 3 * again.columnCount + 2;
        assertEquals("", again.desktopItems.get(free).name);
        int[] to = MainScreen.centreIn(again.dragLayer, MainScreen.cell(again, free));
        // Press, then wait one second for the long press. Then a single move straight to the
        // target and a lift; no DragEvents are used on this path.
        touch(again.dragLayer, MotionEvent.ACTION_DOWN, from[0], from[1]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(again.dragLayer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(again.dragLayer, MotionEvent.ACTION_UP, to[0], to[1]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(free, MainScreen.indexOf(again, "Mail"));
        assertFalse(folderApps().contains(MAIL.getPackageName()));
        MainScreen.awaitSaved(again);
        // A fresh start after saving must still show Mail at the free index.
        assertEquals(free, MainScreen.indexOf(MainScreen.start(), "Mail"));
    }
}
