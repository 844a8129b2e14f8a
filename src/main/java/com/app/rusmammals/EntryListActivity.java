/*
 * Main screen that lists the user's entries and offers to download the species list. onCreate puts
 * an EntryListFragment into the content container and creates the entry repository. It then reads
 * species names through SpecieViewModel and asks the user to download species when the list is
 * empty or the starting intent carries the update extra. Last, it requests storage and
 * notification permissions. Download flow: the dialog's positive button checks the connection and
 * sends an async Retrofit request with the token; a successful body goes to
 * UpdateSpeciesAsyncTask, which gets a fresh view model and the progress dialog.
 */
package com.app.rusmammals;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.app.rusmammals.asynctasks.UpdateSpeciesAsyncTask;
import com.app.rusmammals.dtos.SpecieDTO;
import com.app.rusmammals.fragments.EntryListFragment;
import com.app.rusmammals.repositories.EntryRepository;
import com.app.rusmammals.services.InternetClient;
import com.app.rusmammals.viewmodels.SpecieViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryListActivity extends BaseActivity {


    /**
     * Only checks the storage permission and never requests it; requestRuntimePermissions does the
     * requesting.
     */
    public boolean isStoragePermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private EntryRepository entryRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_entries_list);
        setTitle("Мои Записи");

        setCurrentActivity(this);
        // Runs on every onCreate, so after the activity is recreated a new fragment replaces the
        // one that was restored.
        showRecyclerView();
        if (entryRepository == null) {
            entryRepository = new EntryRepository(this);
        }
        SpecieViewModel specieViewModel = new ViewModelProvider(this).get(SpecieViewModel.class);
            final List<String> species = specieViewModel.getAllNames();
            // Only the presence of the extra matters, not its value. An empty species list shows
            // the same prompt.
            if (getIntent().hasExtra("com.app.rusmammals.EXTRA_NEED_UPDATE_SPECIES") || species.size() == 0) {
                needUpdateSpecies();
            }
        requestRuntimePermissions();
    }

    private void requestRuntimePermissions() {
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        // Only permissions not yet granted are added, so granted ones are not asked for again.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu) on, so older
        // devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        // When everything is already granted, no request dialog appears. Request code 1 is used
        // for the combined request.
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[0]), 1);
        }
    }

    public void needUpdateSpecies() {
        // Taken once when the dialog is built and captured by the click listener.
        InternetClient internetClient = getInternetClientInstance();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle("Добро пожаловать!")
                .setMessage(getString(R.string.download_species_before)).setCancelable(true)
                .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // If there is no connection the click ends here; the alert dialog still
                        // closes, as its buttons do by default.
                        if (isNoInternetConnection()) {
                            return;
                        }

                        // Created but not shown in this method. The task receives it, and the
                        // failure path dismisses it.
                        ProgressDialog progressDialog = new ProgressDialog(EntryListActivity.this);
                        progressDialog.setMessage("Загрузка списка...");
                        // enqueue runs the request off the main thread, and Retrofit on Android
                        // delivers the callbacks on the main thread.
                        Call<SpecieDTO[]> call = internetClient.getSpecies(getTokenOrThrowNotAuth());
                        call.enqueue(new Callback<SpecieDTO[]>() {
                            @Override
                            public void onResponse(Call<SpecieDTO[]> call, Response<SpecieDTO[]> response) {
                                if (response.isSuccessful()) {
                                    // Built directly from the Application rather than through
                                    // ViewModelProvider, so it is a separate instance from the one
                                    // in onCreate.
                                    SpecieViewModel specieViewModel = new SpecieViewModel(getApplication());
                                    UpdateSpeciesAsyncTask updateSpeciesAsyncTask
                                            = new UpdateSpeciesAsyncTask(specieViewModel, progressDialog);
                                    // Uses the thread pool rather than the serial default
                                    // executor. The response array is the task's single varargs
                                    // element.
                                    updateSpeciesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            response.body());
                                } else {
                                    showErrorFromServer(response);
                                }
                            }

                            @Override
                            public void onFailure(Call<SpecieDTO[]> call, Throwable t) {
                                // A network or parsing failure only closes the progress dialog and
                                // prints the trace. The user sees no message.
                                progressDialog.dismiss();
                                t.printStackTrace();
                            }
                        });
                    }
                }).setNegativeButton("Позже", null);
        // "Позже" (Later) has no listener and only closes the dialog. The prompt comes back on the
        // next onCreate while its condition still holds.
        alertDialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        // Returning true makes the inflated drawer menu appear as the options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRecyclerView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        EntryListFragment eListFragment = new EntryListFragment(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in activity_content before adding the new one.
        fragmentTransaction.replace(R.id.activity_content, eListFragment).commit();
    }
}
