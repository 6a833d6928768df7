/*
 * Lists device voice files by name in a RecyclerView and reports a tap on a row's background to
 * the listener given at construction. The adapter keeps the caller's list by reference and reads
 * it on every bind and count, so the caller has to notify the adapter after changing that list.
 */
package com.taltalia.qvfun.preview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.preview.databinding.ItemSoundMessage2Binding;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import java.util.List;

public class SoundMessageAdapter extends RecyclerView.Adapter<SoundMessageAdapter.ViewHolder> {
    private final List<QvDeviceVoiceInfo.File> list;
    private final OnItemClickListener itemClickListener;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSoundMessage2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvDeviceVoiceInfo.File file = list.get(position);
        holder.binding.tvName.setText(file.getName());
        // The lambda captures this position's file, so a rebound holder gets a fresh listener
        // reporting its current item.
        holder.binding.llBackground.setOnClickListener(view -> itemClickListener.onClick(file));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemSoundMessage2Binding binding;

        public ViewHolder(@NonNull ItemSoundMessage2Binding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

    /**
     * Neither argument is checked; a null listener fails only when a row is tapped.
     */
    public SoundMessageAdapter(List<QvDeviceVoiceInfo.File> list, OnItemClickListener itemClickListener) {
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(QvDeviceVoiceInfo.File file);
    }
}
