/*
 * Highlights a section of the all-apps list and scrolls the list to it smoothly. scrollTo records
 * the section's first item position and gathers the visible view holders. It then updates the
 * highlighted title and splits the scroll distance into scrollSteps, which scrollRunnable applies
 * one per animation frame. selectRunnable, posted with a 100 or 200 ms delay, commits the selected
 * title into pendingKeys and marks the controller settled. updateActivated then walks the gathered
 * holders and activates only those whose item matches both the pending title and selectedPosition.
 */
package com.c.m.a.allapps;

import androidx.recyclerview.widget.RecyclerView;

import com.gardera.launcher.allapps.AllAppsGridAdapter;
import com.gardera.launcher.allapps.AllAppsRecyclerView;

import java.util.HashSet;
import java.util.List;

public class SelectionController implements AllAppsGridAdapter.AdapterListener {

    /**
     * -1 means nothing is selected yet; scrollTo compares the new position against it to skip a
     * repeat.
     */
    public int selectedPosition = -1;
    public int scrollStep;
    public HashSet<RecyclerView.ViewHolder> boundHolders;
    /**
     * Its length sets how many frames a scroll takes; with one slot the whole distance is scrolled
     * in one frame.
     */
    public final int[] scrollSteps = new int[1];
    public Runnable scrollRunnable;
    public String selectedTag;
    public AllAppsRecyclerView recyclerView;
    /**
     * One-slot holders shared by scrollTo, selectRunnable and updateActivated: the key is the
     * title to highlight, and the flag records that a selection has been committed.
     */
    public String[] pendingKeys;
    public boolean[] pendingFlags;
    public AppListController items;
    public boolean settled;

    public SelectionController(AllAppsRecyclerView recyclerView, AppListController items) {
        this.pendingKeys = new String[1];
        this.pendingFlags = new boolean[1];
        this.boundHolders = new HashSet();
        this.scrollRunnable = new Runnable() {
            public void run() {
                // Reposts itself each frame until every step is used, then stops.
                if (SelectionController.this.scrollStep < SelectionController.this.scrollSteps.length) {
                    SelectionController.this.recyclerView.scrollBy(0, SelectionController.this.scrollSteps[SelectionController.this.scrollStep]);
                    SelectionController.this.scrollStep = SelectionController.this.scrollStep + 1;
                    SelectionController.this.recyclerView.postOnAnimation(SelectionController.this.scrollRunnable);
                }
            }
        };
        this.selectRunnable = new Runnable() {

            @Override
            public void run() {
                // Runs after the delay and promotes the waiting title to the highlighted one.
                SelectionController.this.pendingKeys[0] = SelectionController.this.selectedTag;
                SelectionController.this.pendingFlags[0] = true;

                SelectionController.this.settled = true;
                updateActivated();
            }
        };
        this.recyclerView = recyclerView;
        this.items = items;
    }

    public void attachTo(AllAppsGridAdapter adapter) {
        // After this the adapter reports to this controller.
        adapter.listener = this;
    }

    public boolean scrollTo(int currentY, int scrollMax, AppListController.Section section) {
        // Choosing the same section again does nothing and returns false.
        if (this.selectedPosition == section.firstItem.position) return false;
        this.selectedPosition = section.firstItem.position;
        // Cancelling both runnables stops a previous scroll or delayed commit from acting on the
        // new selection.
        this.recyclerView.removeCallbacks(this.scrollRunnable);
        this.recyclerView.removeCallbacks(this.selectRunnable);
        int N = this.recyclerView.getChildCount();
        int i;
        // Holders are only ever added to the set, so holders from earlier calls are still updated.
        for (i = 0; i < N; i++) {
            RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(this.recyclerView.getChildAt(i));
            if (holder != null) {
                this.boundHolders.add(holder);
            }
        }
        // Once a selection has been committed, the new title is highlighted at once. Otherwise it
        // waits in selectedTag until selectRunnable runs, 200 ms later when settled and 100 ms
        // before that.
        if (this.pendingFlags[0]) {
            this.pendingKeys[0] = section.title;
            this.selectedTag = null;
            updateActivated();
        } else {
            this.pendingKeys[0] = null;
            this.selectedTag = section.title;
            this.pendingFlags[0] = false;
            updateActivated();
            this.recyclerView.postDelayed(this.selectRunnable, this.settled ? 200 : 100);
        }
        List<AppListController.Section> sections = this.items.sections;
        // The target offset is 0 for the first section; otherwise it is the first item's offset,
        // capped at scrollMax.
        i = (sections.size() <= 0 || sections.get(0) != section) ? Math.min(scrollMax, this.recyclerView.getOffsetForPosition(section.firstItem.position, 0)) : 0;
        // Split the distance into equal steps, one scrolled per animation frame.
        int distance = i - currentY;
        float signum = Math.signum((float) distance);
        // The step size is rounded up in magnitude and keeps the sign; e.g. from currentY 500 to
        // target 250, the distance is -250, so with one slot stepSize is -250.
        int stepSize = (int) (((double) signum) * Math.ceil((double) (((float) Math.abs(distance)) / ((float) this.scrollSteps.length))));
        int remaining = distance;
        for (i = 0; i < this.scrollSteps.length; i++) {
            // Each step is capped by the distance still left, so the steps add up to exactly the
            // distance; a zero distance gives signum 0 and all-zero steps.
            this.scrollSteps[i] = (int) (((float) Math.min(Math.abs(stepSize), Math.abs(remaining))) * signum);
            remaining -= stepSize;
        }
        this.scrollStep = 0;
        this.recyclerView.postOnAnimation(this.scrollRunnable);
        return true;
    }

    public final void updateActivated() {
        for (RecyclerView.ViewHolder holder : this.boundHolders) {
            int p = holder.getAdapterPosition();
            boolean b = false;
            if (!(this.pendingKeys[0] == null || p <= -1 || p >= this.items.items.size())) {
                AppListController.ListItem listItem = this.items.items.get(p);
                // A holder is activated only when its item's title equals the pending key and its
                // position is the selected one.
                if (!(listItem == null || !this.pendingKeys[0].equals(listItem.title) || listItem.position != this.selectedPosition)) {
                    b = true;
                }
            }
            holder.itemView.setActivated(b);
        }
    }

    public Runnable selectRunnable;
}
