/*
 * Gives the UI access to stored entries by handing each call unchanged to one EntryRepository,
 * which is built from the application when the view model is created. The view model keeps no
 * state of its own beyond that repository.
 */
package com.app.rusmammals.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.repositories.EntryRepository;

import java.util.List;

public class EntryViewModel extends AndroidViewModel {
    private final EntryRepository repository;

    public EntryViewModel(@NonNull Application application) {
        super(application);
        repository = new EntryRepository(application);
    }

    /** Entries joined with their species, newest first. */
    public LiveData<List<SpecieEntry>> getAll() {
        return repository.getAll();
    }

    /**
     * The Sync methods return a plain list instead of LiveData, so the caller gets the rows as
     * they are at that moment and sees no later changes.
     */
    public List<Entry> getAllSync() {
        return repository.getAllSync();
    }

    public List<Entry> getNotUploadedSync() {
        return repository.getNotUploadedSync();
    }

    public void insert(Entry entry) {
        repository.insert(entry);
    }

    public void update(Entry entry) {
        repository.update(entry);
    }

    public void delete(Entry entry) {
        repository.delete(entry);
    }
}
