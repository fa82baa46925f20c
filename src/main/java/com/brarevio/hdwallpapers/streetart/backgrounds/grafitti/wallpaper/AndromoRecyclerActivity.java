/*
 * Builds a vertical list from a string array of short activity class names. onCreate sets the
 * dashboard layout and hands the array to SectionAdapter. For each row the adapter builds a
 * ComponentName in this package, shows that activity's manifest label, and launches it on tap
 * through ActivityLauncher. Subclasses can override getActivityClassNames to supply another list.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's sections (R.array.activity_000_classes) by their activities'
 * labels; a tap opens the section.
 */
public abstract class AndromoRecyclerActivity extends AppCompatActivity {

    /**
     * Entries are class names without the package; "Gallery221429" is resolved as the package name
     * plus ".Gallery221429" when a row is bound.
     */
    protected String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_main);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new SectionAdapter(getActivityClassNames()));
    }

    /**
     * If the class is not a declared activity, getShortClassName is shown instead, e.g.
     * ".Gallery221429" for a class in this package, so a bad entry still gives a row rather than
     * an exception.
     */
    private CharSequence getSectionLabel(ComponentName component) {
        PackageManager pm = getPackageManager();
        try {
            return pm.getActivityInfo(component, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return component.getShortClassName();
        }
    }

    final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        SectionAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            // One row per array entry, in array order.
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is a TextView, which onBindViewHolder relies on when
            // it casts itemView. attachToRoot is false because the RecyclerView adds the view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough; nothing is cached
            // in the holder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Built on every bind and captured by the listener, which is replaced each time, so a
            // recycled row opens its current section.
            final ComponentName component = new ComponentName(AndromoRecyclerActivity.this,
                    getPackageName() + "." + classNames[position]);
            ((TextView) holder.itemView).setText(getSectionLabel(component));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An explicit component intent; a name that is not a declared activity makes
                    // startActivity throw ActivityNotFoundException.
                    ActivityLauncher.launch(AndromoRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
