package com.app.rusmammals.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.app.rusmammals.RusMammalsDatabase;
import com.app.rusmammals.daos.EntryDao;
import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entries for the screens. Room refuses queries on the main thread, so every call runs on one
 * database thread and the caller waits for it: writes and reads keep the order they were made in.
 */
public class EntryRepository {
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    private final EntryDao entryDao;
    private final LiveData<List<SpecieEntry>> all;

    public EntryRepository(Context context) {
        entryDao = RusMammalsDatabase.getInstance(context).entryDao();
        all = entryDao.getAll();
    }

    /**
     * Runs a database call on the database thread and returns its result.
     */
    public static <T> T onDbThread(Callable<T> call) {
        try {
            return DB_THREAD.submit(call).get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    public LiveData<List<SpecieEntry>> getAll() {
        return all;
    }

    public List<Entry> getAllSync() {
        return onDbThread(entryDao::getAllSync);
    }

    public List<Entry> getNotUploadedSync() {
        return onDbThread(entryDao::getNotUploadedEntries);
    }

    public Long insert(Entry entry) {
        return onDbThread(() -> entryDao.insert(entry));
    }

    public void update(Entry entry) {
        onDbThread(() -> {
            entryDao.update(entry);
            return null;
        });
    }

    public void delete(Entry entry) {
        onDbThread(() -> {
            entryDao.delete(entry);
            return null;
        });
    }
}
