package com.app.rusmammals.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rusmammals.R;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.entities.enums.UploadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the entry list: species, place, date and an icon of the upload status.
 */
public class EntryListAdapter extends RecyclerView.Adapter<EntryListAdapter.EntryHolder> {

    public interface OnItemClickListener {
        void onItemClick(SpecieEntry entry);
    }

    private List<SpecieEntry> entries = new ArrayList<>();
    private OnItemClickListener listener;

    public void setEntries(List<SpecieEntry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry, parent, false);
        return new EntryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        SpecieEntry entry = entries.get(position);
        holder.name.setText(entry.getRuName());
        holder.place.setText(entry.getPlaceDescription());
        holder.date.setText(entry.getDateOfObservation() == null ? "" : entry.getDateOfObservation().toString("dd.MM.yyyy"));
        int icon = statusIcon(entry.getUploadStatus());
        holder.status.setImageResource(icon);
        holder.status.setVisibility(icon == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(entry);
            }
        });
    }

    /** No icon for an entry that was never sent. */
    private static int statusIcon(UploadStatus status) {
        if (status == null) {
            return 0;
        }
        switch (status) {
            case UPLOADED:
                return R.drawable.ic_cloud_done_black_24dp;
            case IN_QUEUE:
                return R.drawable.ic_sync_pending;
            case UPLOADING:
                return R.drawable.ic_sync_uploading;
            case ERROR:
                return R.drawable.ic_sync_error;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView place;
        final TextView date;
        final ImageView status;

        EntryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.specie_name_ru);
            place = itemView.findViewById(R.id.entry_place);
            date = itemView.findViewById(R.id.entry_date);
            status = itemView.findViewById(R.id.entry_is_loaded);
        }
    }
}
