/*
 * Looks up species for the UI. Each query goes through EntryRepository.onDbThread, which takes a
 * block and returns the block's value, so every method answers the caller directly with what the
 * DAO gave.
 */
package com.app.rusmammals.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.app.rusmammals.RusMammalsDatabase;
import com.app.rusmammals.daos.SpecieDao;
import com.app.rusmammals.entities.Specie;

import java.util.List;

import static com.app.rusmammals.repositories.EntryRepository.onDbThread;

public class SpecieViewModel extends AndroidViewModel {
    private final SpecieDao specieDao;

    public SpecieViewModel(@NonNull Application application) {
        super(application);
        specieDao = RusMammalsDatabase.getInstance(application).specieDao();
    }

    /** Russian names, then Latin ones. */
    public List<String> getAllNames() {
        // The Latin names are appended to the list that holds the Russian names, so the combined
        // list has all Russian names before any Latin one. This needs getAllRuNames to return a
        // list that can be changed.
        return onDbThread(() -> {
            List<String> names = specieDao.getAllRuNames();
            names.addAll(specieDao.getAllLatNames());
            return names;
        });
    }

    /** The species' id by its Russian or Latin name, or null when it is not in the list. */
    public Long findIdByName(String name) {
        return onDbThread(() -> specieDao.findIdByName(name));
    }

    public String findNameById(Long id) {
        return onDbThread(() -> specieDao.findNameById(id));
    }

    public void insertAll(List<Specie> species) {
        // The block returns null only because onDbThread takes a block that returns a value.
        onDbThread(() -> {
            specieDao.insertAll(species);
            return null;
        });
    }
}
