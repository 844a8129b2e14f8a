package com.app.rusmammals.asynctasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.app.rusmammals.dtos.SpecieDTO;
import com.app.rusmammals.entities.Specie;
import com.app.rusmammals.viewmodels.SpecieViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a downloaded species list off the main thread, showing the progress dialog meanwhile.
 */
public class UpdateSpeciesAsyncTask extends AsyncTask<SpecieDTO[], Void, Void> {
    private final SpecieViewModel specieViewModel;
    private final ProgressDialog progressDialog;

    public UpdateSpeciesAsyncTask(SpecieViewModel specieViewModel, ProgressDialog progressDialog) {
        this.specieViewModel = specieViewModel;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(SpecieDTO[]... lists) {
        List<Specie> species = new ArrayList<>();
        for (SpecieDTO dto : lists[0]) {
            species.add(dto.toSpecie());
        }
        specieViewModel.insertAll(species);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
    }
}
