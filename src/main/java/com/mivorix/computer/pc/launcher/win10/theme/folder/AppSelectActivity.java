/*
 * Lets the user pick which apps belong to a folder and returns that choice to the caller. start
 * launches it for a result, passing the folder name and the current selection as extras. onCreate
 * copies the icon model's requests, fills selectedComponents from the intent, and sorts the list
 * so selected items come first. SelectAdapter binds each request to a row whose checkbox mirrors
 * selectedComponents, and tapping a row toggles both. The done button sends back the folder name
 * and selection with RESULT_OK, under the same extra keys.
 */
package com.mivorix.computer.pc.launcher.win10.theme.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.desktop.base.ContextManager;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.app.core.model.IconRequest;
import com.c.m.a.allapps.AppInfoComparator;
import com.c.pinyin.PinyinHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppSelectActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Sorted copy of the model's requests. The adapter reads it by position at bind time, so the
     * rows show the order left by the in-place sort at the end of onCreate.
     */
    public ArrayList<IconRequest> folderItems;
    /**
     * Components that are currently checked. This list drives the sort order and every row's
     * checkbox, and it is returned as the result.
     */
    public ArrayList<ComponentName> selectedComponents = new ArrayList<>();
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    public SelectAdapter adapter;
    public String folderName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492892);
        Toolbar toolbar = findViewById(2131297033);
        setSupportActionBar(toolbar);
        // setStatusBarColor only exists from API 21. The color only shows once translucent status
        // is cleared and system bar backgrounds are drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(2131099693));
        }
        recyclerView = findViewById(2131296920);
        IconModel model = ContextManager.getInstance(this).model;
        // Copied so that sorting reorders this activity's list and leaves the model's list as it
        // was.
        folderItems = new ArrayList<>(model.requests);
        adapter = new SelectAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        folderName = intent.getStringExtra("extra_folder_name");
        ArrayList<ComponentName> arrayList = intent.getParcelableArrayListExtra("extra_select_component");
        // The comparator below reads selectedComponents, so the list must be filled from the
        // intent before sorting.
        if (arrayList != null) {
            selectedComponents.addAll(arrayList);
        }
        setTitle("Select folder items");
        toolbar.setTitle("Select folder items");
        findViewById(2131296456).setOnClickListener(this);
        final Collator collator = Collator.getInstance();
        // Selected items first, then by converted title, ties broken by component name
        Collections.sort(folderItems, new Comparator<IconRequest>() {
            @Override
            public int compare(IconRequest o1, IconRequest o2) {
                if (selectedComponents.contains(o1.componentName) && !selectedComponents.contains(o2.componentName)) {
                    return -1;
                }
                if (!selectedComponents.contains(o1.componentName) && selectedComponents.contains(o2.componentName)) {
                    return 1;
                }
                String a = o1.title.toString().trim();
                // A blank title compares as the empty string. Any other title goes through the
                // current language's converter before collation.
                a = a.length() == 0 ? "" : PinyinHelper.getInstance().getConverter(PinyinHelper.getInstance().language).getFullPinyin(a);
                String b = o2.title.toString().trim();
                b = b.length() == 0 ? "" : PinyinHelper.getInstance().getConverter(PinyinHelper.getInstance().language).getFullPinyin(b);
                int result = collator.compare(a, b);

                // Symbol-leading keys (isSymbolTitle) override the collator's result, so such keys go after all others.
                // When both keys are flagged, the collator's result stands.
                if (AppInfoComparator.isSymbolTitle(a) && !AppInfoComparator.isSymbolTitle(b)) {
                    result = 1;
                } else if (!AppInfoComparator.isSymbolTitle(a) && AppInfoComparator.isSymbolTitle(b)) {
                    result = -1;
                }
                // Equal keys fall back to the component name, so two apps both titled Mail still
                // get a fixed order.
                if (result == 0) {
                    result = o1.componentName.compareTo(o2.componentName);
                }
                return result;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. No result is set, so the caller gets RESULT_CANCELED and the edited
        // selection is dropped.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131296456) {
            Intent data = new Intent();
            data.putExtra("extra_folder_name", folderName);
            data.putParcelableArrayListExtra("extra_select_component", selectedComponents);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public class SelectAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(2131493065, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            IconRequest iconRequest = folderItems.get(position);
            itemViewHolder.iconView.setImageBitmap(iconRequest.icon);
            itemViewHolder.titleView.setText(iconRequest.title);
            final ComponentName componentName = iconRequest.componentName;
            // A recycled holder may still carry an old listener. Clearing it stops the
            // programmatic setChecked below from firing that listener.
            itemViewHolder.checkBox.setOnCheckedChangeListener(null);
            itemViewHolder.checkBox.setChecked(selectedComponents.contains(componentName));
            itemViewHolder.itemView.setOnClickListener(v -> {
                // Ignores taps on a row that is no longer bound to an adapter position.
                if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The checkbox reflects selectedComponents, so its current state decides
                    // whether this tap removes or adds the component.
                    if(itemViewHolder.checkBox.isChecked()){
                        itemViewHolder.checkBox.setChecked(false);
                        selectedComponents.remove(componentName);
                    }else{
                        itemViewHolder.checkBox.setChecked(true);
                        selectedComponents.add(componentName);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return folderItems.size();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public CheckBox checkBox;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
        }
    }

    /**
     * Pairs with onClick: the result uses the same two extra keys and reaches the caller's
     * onActivityResult with request code 3332.
     */
    public static void start(Activity activity, String folderName, ArrayList<ComponentName> selectedComponents) {
        Intent intent = new Intent(activity, AppSelectActivity.class);
        intent.putExtra("extra_folder_name", folderName);
        intent.putParcelableArrayListExtra("extra_select_component", selectedComponents);
        activity.startActivityForResult(intent, 3332);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
