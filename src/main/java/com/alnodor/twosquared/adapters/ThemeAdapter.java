/*
 * Lists background themes and lets the user download or switch them. Each bind puts a cell into
 * one of four states, based on the current theme key and on the purchased and downloaded key
 * lists. It then fetches the theme's image URL from Firebase Storage and loads the image with
 * Glide. Selecting applies the theme through the hosting BaseActivity, stores it as CurrentTheme,
 * moves the current-theme marker from the old cell to the new one and updates currentTheme, which
 * later binds read. setPurchasedThemes and setDownloadedThemes must be called before the first
 * bind, because binding looks up keys in both lists.
 */
package com.alnodor.twosquared.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.ThemeAssets;
import com.alnodor.twosquared.customClasses.ThemeImages;
import com.alnodor.twosquared.themes.BackgroundDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {

    ArrayList<String> purchasedThemes;
    ArrayList<String> downloadedThemes;
    String currentTheme;
    List<ThemeImages> themes;
    Context context;
    int selectedPosition;
    ThemeViewHolder selectedHolder;

    public ThemeAdapter(Context context, List<ThemeImages> themes) {
        this.context = context;
        this.themes = themes;
        // This key is read once here; after that, the select handler updates it each time it
        // writes the preference.
        currentTheme = BaseActivity.prefs.getString("CurrentTheme","common-northern");
    }

    public void setPurchasedThemes(ArrayList<String> purchased) {
        this.purchasedThemes = purchased;
    }

    public void setDownloadedThemes(ArrayList<String> downloaded) {
        this.downloadedThemes = downloaded;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemeViewHolder(parent, viewType);
    }

    public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backgroundcell, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeViewHolder((ThemeViewHolder) holder, position);
    }

    public void bindThemeViewHolder(final ThemeViewHolder holder, int position) {
        final ThemeImages theme = themes.get(position);
        holder.theme = theme;
        // The states are checked in this order: the current theme shows its label; purchased but
        // not yet downloaded shows Download; purchased and downloaded shows Select; anything else
        // shows the locked overlay. common-northern skips Download and is selectable whenever it
        // is not current, even if it was never purchased. For example, a purchased key missing
        // from downloadedThemes gets Download, and once it is added there, the next bind gives
        // Select.
        if(theme.getKey().equals(currentTheme)) {
            holder.currentThemeLabel.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.lockedLayout.setVisibility(View.INVISIBLE);
            selectedPosition = position;
            // The reference is kept after this holder is rebound to another theme; the click
            // handler checks the holder's theme before resetting it.
            selectedHolder = holder;
        } else if(purchasedThemes.contains(theme.getKey()) && !downloadedThemes.contains(theme.getKey()) && !theme.getKey().equals("common-northern")) {
            holder.currentThemeLabel.setVisibility(View.INVISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("Download");
            holder.lockedLayout.setVisibility(View.INVISIBLE);
        } else if((purchasedThemes.contains(theme.getKey()) && downloadedThemes.contains(theme.getKey())) || theme.getKey().equals("common-northern")) {
            holder.currentThemeLabel.setVisibility(View.INVISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("Select");
            holder.lockedLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.currentThemeLabel.setVisibility(View.INVISIBLE);
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.lockedLayout.setVisibility(View.VISIBLE);
        }
        // Every bind starts a new URL lookup. The result is loaded only while the holder is still
        // bound to this theme, so a late reply does not fill a recycled cell.
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        StorageReference imageRef = storageRef.child(theme.getBackground());

        imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                if (holder.theme == theme) {
                    loadBackground(uri);
                }
            }

            public void loadBackground(Uri uri) {
                Glide.with(context)
                        .load(uri)
                        .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.backgroundImage);
            }
        });
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public TextView currentThemeLabel;
        public ConstraintLayout lockedLayout;
        public Button actionButton;
        public ThemeImages theme;
        /**
         * Lets the anonymous click listener below refer to this holder, because inside that
         * listener the keyword this means the listener.
         */
        public ThemeViewHolder self = this;

        public ThemeViewHolder(View view) {
            super(view);
            backgroundImage = view.findViewById(R.id.backgroundImage);
            currentThemeLabel = view.findViewById(R.id.currentThemeView);
            actionButton = view.findViewById(R.id.selectdownloadbutton);
            lockedLayout = view.findViewById(R.id.lockedLayout);

            actionButton.setOnClickListener(new View.OnClickListener() { // download or select the theme
                @Override
                public void onClick(View view) {
                    // The action depends on the button text, which bind sets from the theme's
                    // state. The current and locked states leave the button invisible, and an
                    // invisible button takes no taps.
                    if(actionButton.getText().equals("Download")) {

                        BackgroundDownloader.Companion.downloadBackground(theme, new File(BaseActivity.filesDir), view);
                        // The key is added right away, but the button still reads Download until
                        // the cell is bound again, when the Select branch reads the updated list.
                        outerAdapter().downloadedThemes.add(theme.key);
                    }
                    else if(actionButton.getText().equals("Select")) {
                        ((BaseActivity) context).applyTheme(new ThemeAssets(theme.key));
                        BaseActivity.prefs.edit().putString("CurrentTheme",theme.key).apply();

                        // Resets the cell of the old theme to the selectable state while a holder
                        // still shows it; a cell bound later reads the new currentTheme instead.
                        if (selectedHolder != null && selectedHolder.theme.getKey().equals(currentTheme)) {
                            selectedHolder.currentThemeLabel.setVisibility(View.INVISIBLE);
                            selectedHolder.actionButton.setVisibility(View.VISIBLE);
                            selectedHolder.actionButton.setText("Select");
                            selectedHolder.lockedLayout.setVisibility(View.INVISIBLE);
                        }

                        self.currentThemeLabel.setVisibility(View.VISIBLE);
                        self.actionButton.setVisibility(View.INVISIBLE);
                        self.lockedLayout.setVisibility(View.INVISIBLE);
                        // getAdapterPosition gives the position this holder is bound to when the
                        // tap happens.
                        outerAdapter().selectedPosition = ThemeViewHolder.this.getAdapterPosition();
                        outerAdapter().selectedHolder = self;

                        Log.i("CURRENT THEME",theme.getKey());
                        outerAdapter().currentTheme = theme.getKey();

                        ((BaseActivity) context).updateVideoBackground();
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter, so the listener can write its fields by name.
         */
        final ThemeAdapter outerAdapter() {
            return ThemeAdapter.this;
        }
    }
}
