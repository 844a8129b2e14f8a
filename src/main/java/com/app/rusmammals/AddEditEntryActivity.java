/*
 * Runs the form screen that creates or edits one observation record, and returns the record to the
 * screen that opened it. When an "entry" extra is present, the form is filled from it; the
 * "entry_e" extra supplies only the record's identity. Text fields are copied into the record by
 * initEntry only when the user saves, queues or deletes. The spinner listeners write their choices
 * into the record as soon as a choice is made. Photos are kept in the record as one
 * semicolon-joined string of file paths. Camera, gallery and viewer results append to that string
 * or trim it.
 */
package com.app.rusmammals;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.entities.enums.CharacterData;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.services.GPSTracker;
import com.app.rusmammals.viewmodels.EntryViewModel;
import com.app.rusmammals.viewmodels.SpecieViewModel;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Each exit goes through update, which puts the record into the result Intent under "entry", sets
 * the given result code and finishes the activity.
 */
public class AddEditEntryActivity extends BaseActivity {
    /**
     * Placeholder shown in the species field. initEntry also looks this text up as a species name,
     * so an empty or untouched field still resolves to a species id.
     */
    private static final String WHO_IS_IT = "Кто это?";
    /**
     * Spinner labels in meters. The index order must stay in step with the thresholds in
     * setLocation, the cases in BindingAccuracyOnItemSelectedListenerImpl and the restore mapping
     * in initSpinners.
     */
    private static final String[] ACCURACY_ARRAY = new String[]{
            "50 м", "100 м", "500 м", "1000 м", "1500 м"
    };
    private SpecieViewModel specieViewModel;
    private EntryViewModel entryViewModel;
    private GPSTracker gpsTracker;
    private LocationManager locationManager;
    /**
     * The record being built. Spinner listeners, initValues, initMediaContent and the photo
     * handlers all write into this one object before update hands it back.
     */
    private Entry entry;
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.d("GPS", location.getLatitude() + " " + location.getLongitude());
            }
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_entry);
        setTitle("");
        setCurrentActivity(this);
        specieViewModel = new SpecieViewModel(getApplication());
        entryViewModel = new EntryViewModel(getApplication());
        entry = new Entry();
        initFields();
        SpecieViewModel viewModel = new ViewModelProvider(this).get(SpecieViewModel.class);
        // If no species names are stored, the activity ends at once through update with result
        // code 13, before the user sees the form.
        if (viewModel.getAllNames().size() == 0) {
            update(13);
        }
        // No branch of onRequestPermissionsResult handles request code 3. The permission dialog
        // pauses the activity, and the onResume that follows registers the listener once access
        // has been granted.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        }, 3);
        // Assigned here in onCreate, before onResume and onPause use it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The listener only logs. Registering it keeps each provider's last known fix current for
        // setLocation. The updates fire at most every 10 s and after at least 10 m of movement.
        // GPS needs the fine permission; with the coarse one alone only the network is asked.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10.0F, locationListener);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 10.0F, locationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the listener again.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.entry_menu_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion also runs initEntry, so the result carries the current form values and a client
        // UUID. An unknown species or a badly formed date blocks the delete dialog.
        if (item.getItemId() == R.id.action_delete) {
            if (initEntry()) {
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setTitle("Удаление")
                        .setMessage("Удалить запись?")
                        .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishes with result code 7 and the record as data.
                                update(7);
                            }
                        })
                        .setNegativeButton("Нет", null)
                        .show();
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves without checking that the fields are complete; compare verifyFieldsAndPostEntry.
     */
    public void saveEntry(View view) {
        if (initEntry()) {
            entry.setLoaded(false);
            // An existing status is left as it is; only a null status becomes NOT_UPLOADED.
            if (entry.getUploadStatus() == null) {
                entry.setUploadStatus(UploadStatus.NOT_UPLOADED);
            }
            update(RESULT_OK);
        }
    }

    public void verifyFieldsAndPostEntry(View view) {
        if (!initEntry()) {
            return;
        }
        // The request does not wait for an answer; the field check below runs at once.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
        }, 3);
        String error;
        // verifiedFields returns an error message to show, or null when the record may be queued.
        if ((error = entry.verifiedFields()) != null) {
            showToast(error);
        } else {
            queueEntryForUpload();
        }
    }

    /**
     * Marks the record for upload and closes the screen with RESULT_OK; the record's status
     * carries the request on to whatever reads it.
     */
    private void queueEntryForUpload() {
        entry.setUploadStatus(UploadStatus.IN_QUEUE);
        entry.setLoaded(false);
        showToast("Запись сохранена, отправляется в фоне");
        update(RESULT_OK);
    }

    /**
     * Copies the local id from the "entry" extra into the record, so the caller can match the
     * returned record to the one it sent. When there is no extra or no id, the record keeps the
     * local id it has.
     */
    private void update(int code) {
        Intent data = new Intent();
        if (getIntent().getExtras() != null) {
            SpecieEntry se = getIntent().getExtras().getParcelable("entry");
            if (se != null && se.getLocalId() != null) {
                entry.setLocalId(se.getLocalId());
            }
        }

        data.putExtra("entry", entry);
        setResult(code, data);
        finish();
    }

    /**
     * Fills the coordinate fields and the accuracy spinner from the last known fix. It does not
     * wait for a new one.
     */
    public void setLocation(View view) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // GPS is tried first when the fine permission is held, then the network provider. If
        // neither has a fix, the fields are left as they are without any message.
        Location gpsLocation = null;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (gpsLocation == null) {
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (gpsLocation != null) {
            EditText longET = findViewById(R.id.add_entry_longitude);
            EditText latET = findViewById(R.id.add_entry_latitude);
            Spinner accuracyS = findViewById(R.id.add_entry_accuracy);
            // Four decimals, e.g. 55.751234 becomes "55.7512". The default locale may print a
            // comma, which initEntry turns back into a dot.
            longET.setText(String.format(Locale.getDefault(), "%.4f", gpsLocation.getLongitude()));
            latET.setText(String.format(Locale.getDefault(), "%.4f", gpsLocation.getLatitude()));
            float accuracy = gpsLocation.getAccuracy();
            // Picks the smallest label not below the reported accuracy. For example, 120 m selects
            // index 2 ("500 м"), and the accuracy listener then stores 500. Anything over 1000 m
            // selects "1500 м".
            if (accuracy <= 50) {
                accuracyS.setSelection(0);
            } else if (accuracy <= 100) {
                accuracyS.setSelection(1);
            } else if (accuracy <= 500) {
                accuracyS.setSelection(2);
            } else if (accuracy <= 1000) {
                accuracyS.setSelection(3);
            } else {
                accuracyS.setSelection(4);
            }
        }
    }

    /**
     * Request code 11 ties the permission answer to onRequestPermissionsResult, which calls
     * openCamera on a grant.
     */
    public void takePhoto(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    11);
        }
    }

    /**
     * The new file's path is appended to the photo list before the camera starts. onActivityResult
     * then finds it through getLastPhoto, and dropLastPhoto removes it if no shot arrives.
     */
    private void openCamera() {
        // Below Android Q, write access is asked for with code 12. The camera is launched without
        // waiting for the answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    12);
        }
        boolean hasCamera = getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (!hasCamera) {
            showToast("У вас нет камеры");
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = createImageFile();
        // When createImageFile returns null, no path is appended and no output Uri is passed to
        // the camera.
        if (file != null) {
            Uri uri = uriFromFile(file);
            if (entry.getPhotos() == null) {
                entry.setPhotos(file.getAbsolutePath());
            } else {
                entry.setPhotos(entry.getPhotos() + ";" + file.getAbsolutePath());
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Request code 4 marks a camera result in onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * From Android 13 (TIRAMISU) the gallery needs READ_MEDIA_IMAGES; earlier versions need
     * READ_EXTERNAL_STORAGE. Code 10 makes the picker open on a grant.
     */
    public void openGallery(View view) {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    10);
        } else {
            launchGalleryPicker();
        }
    }

    private void launchGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Several images may be picked. onActivityResult reads them from ClipData, or from getData
        // when only one comes back.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Выбрать фото"), 5);
    }

    public void takeMicro(View view) {

    }

    public void openAudio(View view) {

    }

    /**
     * Codes 10 and 11 resume the gallery and camera flows on a grant. Code 12 only warns on a
     * denial. Other codes, such as 3, are passed to super and nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchGalleryPicker();
            }
        } else if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else if (requestCode == 12) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("Нужно разрешение на запись");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4 || requestCode == 5) {
                if (requestCode == 4) {
                    try {
                        // The captured image is read from the path appended by openCamera, turned
                        // by the degree read from that file, and added to the picture strip.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(getLastPhoto())));
                        int degree = readPictureDegree(getLastPhoto());
                        bitmap = rotateBitmap(degree, bitmap);
                        galleryAddPic(new File(getLastPhoto()));
                        addPhotoToLayout(bitmap, getLastPhoto(), R.id.add_entry_pictures);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("Не удалось загрузить фото");
                        // On a read failure the appended path is removed, so the list names no
                        // unreadable file.
                        dropLastPhoto();
                    }
                } else if (requestCode == 5) {
                    if (data != null) {
                        // Each picked item is copied to a private file. A null path from the copy
                        // is skipped by updatePhoto.
                        if (data.getClipData() != null) {
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Uri uri = data.getClipData().getItemAt(i).getUri();
                                String filePath = copyUriToPrivateFile(uri);
                                updatePhoto(filePath);
                            }
                        } else if (data.getData() != null) {
                            Uri uri = data.getData();
                            String filePath = copyUriToPrivateFile(uri);
                            updatePhoto(filePath);
                        }
                    }
                }
            }
        } else if (resultCode == 55) {
            // A photo was removed in the attachment viewer: rebuild the list without it
            removeImages(R.id.add_entry_pictures);
            // For example, with photos "a;b;c" and "b" removed, the loop redraws a and c and the
            // record ends as "a;c". updatePhoto also appends to the record while it redraws, but
            // the setPhotos after the loop replaces that.
            String[] photoArray = entry.getPhotos().split(";");
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (int i = 0; i < photoArray.length; i++) {
                if (!photoArray[i].equals(data.getStringExtra("image"))) {
                    if (!first)
                        sb.append(";");
                    first = false;
                    sb.append(photoArray[i]);
                    updatePhoto(photoArray[i]);
                }
            }
            entry.setPhotos(sb.toString());
        } else if (requestCode == 4 && entry.getPhotos() != null && new File(getLastPhoto()).length() == 0) {
            // The camera was closed without a shot.
            dropLastPhoto();
        }
    }

    /**
     * Drops the path that openCamera appended for a shot that did not come.
     */
    private void dropLastPhoto() {
        // Precondition: the photo list is not null. For example, "a;b" becomes "a" and "a" becomes
        // null.
        String photos = entry.getPhotos();
        entry.setPhotos(photos.contains(";") ? photos.substring(0, photos.lastIndexOf(';')) : null);
    }

    /**
     * Appends the path, then decodes and shows it. A null path, such as a failed copy, changes
     * nothing.
     */
    private void updatePhoto(String filePath) {
        if (filePath != null) {
            if (entry.getPhotos() == null) {
                entry.setPhotos(filePath);
            } else {
                entry.setPhotos(entry.getPhotos() + ";" + filePath);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // After the append, getLastPhoto returns filePath, so the rotation is read from the
            // file just added.
            bitmap = rotateBitmap(readPictureDegree(getLastPhoto()), bitmap);
            addPhotoToLayout(bitmap, filePath, R.id.add_entry_pictures);
        }
    }

    /**
     * Precondition: the photo list is not null. For "a;b" it returns "b", the most recent path.
     */
    private String getLastPhoto() {
        String[] pictures = entry.getPhotos().split(";");
        return pictures[pictures.length - 1];
    }

    /**
     * Copies the form into entry. It returns false when a typed species name is not found or the
     * date is not day.month.year, and then the caller saves, queues or deletes nothing.
     */
    private boolean initEntry() {
        String longitude = ((EditText) findViewById(R.id.add_entry_longitude)).getText().toString().trim();
        String latitude = ((EditText) findViewById(R.id.add_entry_latitude)).getText().toString().trim();
        String specieName = ((EditText) findViewById(R.id.add_entry_specie_name)).getText().toString().trim();
        String placeDescription = ((AutoCompleteTextView) findViewById(R.id.add_entry_place_desc)).getText().toString().trim();
        String dateOfObservation = ((EditText) findViewById(R.id.add_entry_date)).getText().toString().trim();
        String comment = ((EditText) findViewById(R.id.add_entry_comment)).getText().toString().trim();
        String animalCount = ((EditText) findViewById(R.id.add_entry_animal_count)).getText().toString().trim();
        String creator = ((EditText) findViewById(R.id.add_entry_author)).getText().toString().trim();

        // The lookup uses the exact trimmed text. Either a Russian or a Latin name can match,
        // since both are offered in the drop-down.
        if (!specieName.equals("") && !specieName.equals(WHO_IS_IT)) {
            Long specieId = specieViewModel.findIdByName(specieName);
            if (specieId != null) {
                entry.setSpecieId(specieId);
            } else {
                showDialogOk(getString(R.string.attention), "Выбранный вид не найден в базе данных!");
                return false;
            }
        } else {
            entry.setSpecieId(specieViewModel.findIdByName(WHO_IS_IT));
        }

        // These defaults matter only if no spinner listener has set a value yet.
        if (entry.getDataSource() == null) {
            entry.setDataSource(DataSource.PHOTO);
        }
        if (entry.getDeterminationMethod() == null) {
            entry.setDeterminationMethod(DeterminationMethod.MORPHOLOGY);
        }
        Log.d("BIRDS_INIT", "After init - characterData = " + entry.getCharacterData());

        // A comma is turned into a dot before parsing, so "37,6173" becomes 37.6173. An empty
        // field stores null.
        entry.setLongitude(longitude.equals("") ? null : Double.valueOf(longitude.replace(",", ".")));
        entry.setLatitude(latitude.equals("") ? null : Double.valueOf(latitude.replace(",", ".")));
        entry.setPlaceDescription(placeDescription.equals("") ? null : placeDescription);
        try {
            // The pattern is strict day.month.year with two-digit day and month. Other text throws
            // IllegalArgumentException, which blocks the caller.
            entry.setDateOfObservation(dateOfObservation.equals("") ? null :
                    DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(dateOfObservation));
        } catch (IllegalArgumentException e) {
            showDialogOk(getString(R.string.attention), "Дата должна быть в виде дд.мм.гггг");
            return false;
        }
        entry.setComment(comment.equals("") ? null : comment);
        // An empty count is stored as 1.
        entry.setAnimalCount(animalCount.equals("") ? 1 : Integer.valueOf(animalCount));
        entry.setAuthor(creator.equals("") ? null : creator);
        /*
         * Приоритет: значение из Intent'а (полученное ЗАРАНЕЕ и просто списанное на поля при инициализации)
         * иначе генерируем новое.
         */
        if (entry.getClientUuid() == null) {
            entry.setClientUuid(UUID.randomUUID().toString());
        }
        return true;
    }

    /**
     * The order matters. initAutoCompletes puts the placeholder in the species field, and
     * initValues may then replace it. The spinners are set up after the values. initMediaContent
     * sets the photo list last.
     */
    private void initFields() {
        initAutoCompletes();
        initScrollToAuthorOnFocus();
        // A new record starts with a count of 1; an edited one takes its values from initValues.
        if (getIntent().hasExtra("entry")) {
            initValues();
        } else {
            ((EditText) findViewById(R.id.add_entry_animal_count)).setText(
                    String.valueOf(1));
        }
        initSpinners();
        initDate();
        initMediaContent();
    }

    private void initScrollToAuthorOnFocus() {
        AutoCompleteTextView authorField = findViewById(R.id.add_entry_author);
        NestedScrollView scrollView = findViewById(R.id.add_entry_scroll_view);
        authorField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // post runs the scroll after the focus change has been handled, using the field's
                // bottom as the target.
                scrollView.post(() -> scrollView.smoothScrollTo(0, authorField.getBottom()));
            }
        });
    }

    private void initAutoCompletes() {
        AutoCompleteTextView placeDesc = findViewById(R.id.add_entry_place_desc);
        AutoCompleteTextView specieName = findViewById(R.id.add_entry_specie_name);
        AutoCompleteTextView author = findViewById(R.id.add_entry_author);
        specieName.setDropDownVerticalOffset(50);
        // Set before initValues, which overwrites it when an existing record has a species.
        specieName.setText(WHO_IS_IT);

        RusMammalsDatabase db = RusMammalsDatabase.getInstance(getApplication());
        // The database queries run on this worker thread. The adapters are built back on the UI
        // thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<String> allPlaceDescriptions = db.entryDao().getPlaceDescriptions();
            List<String> allRuSpecies = db.specieDao().getAllRuNames();
            // Russian and Latin names share one list, so either kind can be typed and found by
            // initEntry.
            allRuSpecies.addAll(db.specieDao().getAllLatNames());
            List<String> authors = db.entryDao().getAuthors();

            runOnUiThread(() -> {
                // A finishing activity gets no adapters.
                if (!isFinishing()) {
                    if (allPlaceDescriptions != null) {
                        ArrayAdapter<String> placesAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_list_item,
                                R.id.autocomplete_text_view, allPlaceDescriptions);
                        placeDesc.setAdapter(placesAdapter);
                    }

                    if (allRuSpecies != null) {
                        ArrayAdapter<String> speciesAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_list_item,
                                R.id.autocomplete_text_view, allRuSpecies);
                        specieName.setAdapter(speciesAdapter);
                    }
                    if (authors != null) {
                        ArrayAdapter<String> authorsAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_list_item,
                                R.id.autocomplete_text_view, authors);
                        author.setAdapter(authorsAdapter);
                    }
                }
            });
        });
        // The task still runs; the thread ends after it.
        executor.shutdown();
    }

    private void initMediaContent() {
        // Only records passed in with a non-empty photo string get their photos copied and drawn.
        if (getIntent().getExtras() == null) {
            return;
        }
        SpecieEntry se = getIntent().getExtras().getParcelable("entry");
        if (se != null) {
            String photos = se.getPhotos();
            if (photos != null && !photos.equals("")) {
                entry.setPhotos(photos);
                insertPhotos(photos, R.id.add_entry_pictures);
            }
        }
    }

    /**
     * Runs only when an "entry" extra exists, as checked in initFields.
     */
    private void initValues() {
        if (getIntent().getExtras() == null) {
            return;
        }
        // "entry_e" supplies only identity: local id, server id, client UUID and creation time. The
        // displayed values come from the "entry" extra.
        Entry e = getIntent().getExtras().getParcelable("entry_e");
        if (e != null) {
            entry.setLocalId(e.getLocalId());
            entry.setId(e.getId());
            entry.setCreated(e.getCreated());
            // A null UUID here keeps whatever the record already has, so initEntry can still
            // create one.
            if (e.getClientUuid() != null) {
                entry.setClientUuid(e.getClientUuid());
            }
        }

        SpecieEntry se = getIntent().getExtras().getParcelable("entry");
        if (se != null) {
            // Objects.toString below shows a null value as an empty field.
            Double longitude = se.getLongitude();
            Double latitude = se.getLatitude();
            // Both coordinate fields are filled when at least one value is present; a missing one
            // stays empty.
            if (longitude != null || latitude != null) {
                ((EditText) findViewById(R.id.add_entry_longitude)).setText(Objects.toString(longitude, ""));
                ((EditText) findViewById(R.id.add_entry_latitude)).setText(Objects.toString(latitude, ""));
            }
            Long specieId = se.getSpecieId();
            // A null or zero species id shows the placeholder. initEntry then maps it back to the
            // placeholder species.
            if (specieId != null && specieId != 0) {
                ((AutoCompleteTextView) findViewById(R.id.add_entry_specie_name)).setText(
                        specieViewModel.findNameById(specieId));
            } else {
                ((AutoCompleteTextView) findViewById(R.id.add_entry_specie_name)).setText(WHO_IS_IT);
            }

            ((AutoCompleteTextView) findViewById(R.id.add_entry_place_desc)).setText(
                    se.getPlaceDescription());

            ((EditText) findViewById(R.id.add_entry_comment)).setText(se.getComment());
            Integer animalCount = se.getAnimalCount();
            // A missing count is shown as 1, the same default initEntry applies to an empty field.
            if (animalCount == null) {
                ((EditText) findViewById(R.id.add_entry_animal_count)).setText(String.valueOf(1));
            } else {
                ((EditText) findViewById(R.id.add_entry_animal_count)).setText(String.valueOf(animalCount));
            }
            ((EditText) findViewById(R.id.add_entry_author)).setText(se.getCreator());
        }
    }

    /**
     * An edited record shows its stored date, or an empty field when it has none. A new record
     * shows today, in the same pattern initEntry parses.
     */
    private void initDate() {
        EditText dateOfObservation = findViewById(R.id.add_entry_date);
        String date = null;
        if (getIntent().getExtras() != null && getIntent().hasExtra("entry")) {
            SpecieEntry se = getIntent().getExtras().getParcelable("entry");
            if (se != null) {
                if (se.getDateOfObservation() != null) {
                    date = se.getDateOfObservation().toString("dd.MM.yyyy");
                }
            }
        } else {
            date = LocalDate.now().toString("dd.MM.yyyy");
        }
        dateOfObservation.setText(date);
    }

    /**
     * Each spinner's listener writes straight into entry. The listeners are attached before the
     * restored selections are set, so those selections also reach the record.
     */
    private void initSpinners() {
        Spinner dsSpinner = findViewById(R.id.add_entry_ds_in);
        Spinner dmSpinner = findViewById(R.id.add_entry_def_meth_in);
        Spinner accuracySpinner = findViewById(R.id.add_entry_accuracy);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                DataSource.getDescriptions());
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        dsSpinner.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                DeterminationMethod.getDescriptions());
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        dmSpinner.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                ACCURACY_ARRAY);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        accuracySpinner.setAdapter(spinnerArrayAdapter);

        dmSpinner.setOnItemSelectedListener(new DeterminationMethodOnItemSelectedListenerImpl());
        dsSpinner.setOnItemSelectedListener(new DataSourceOnItemSelectedListenerImpl());
        accuracySpinner.setOnItemSelectedListener(new BindingAccuracyOnItemSelectedListenerImpl());

        if (!getIntent().hasExtra("entry") || getIntent().getExtras() == null) {
            return;
        }

        SpecieEntry se = getIntent().getExtras().getParcelable("entry");
        if (se != null) {
            DeterminationMethod dm;
            DataSource ds;
            Integer accuracy;

            dm = se.getDeterminationMethod();
            ds = se.getDataSource();
            accuracy = se.getAccuracy();

            int accuracySelection;
            // Stored meters map back to ACCURACY_ARRAY indexes. Any value not listed, including
            // 50 and a missing one, selects index 0 ("50 м").
            if (accuracy == null) {
                accuracySelection = 0;
            } else if (accuracy == 100) {
                accuracySelection = 1;
            } else if (accuracy == 500) {
                accuracySelection = 2;
            } else if (accuracy == 1000) {
                accuracySelection = 3;
            } else if (accuracy == 1500) {
                accuracySelection = 4;
            } else {
                accuracySelection = 0;
            }

            // The spinner index is the enum ordinal. The order of getDescriptions, the enum order
            // and the listener cases must agree.
            dmSpinner.setSelection(dm.ordinal());
            dsSpinner.setSelection(ds.ordinal());
            accuracySpinner.setSelection(accuracySelection);
        }
    }

    /**
     * Positions 0 to 3 set the method; any other position leaves the record's value unchanged.
     */
    private class DeterminationMethodOnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    entry.setDeterminationMethod(DeterminationMethod.MORPHOLOGY);
                    break;
                case 1:
                    entry.setDeterminationMethod(DeterminationMethod.BIOACOUSTIC);
                    break;
                case 2:
                    entry.setDeterminationMethod(DeterminationMethod.LIFE_TRACE);
                    break;
                case 3:
                    entry.setDeterminationMethod(DeterminationMethod.PAW_TRACK);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Positions 0 to 3 set the data source; any other position leaves the record's value
     * unchanged.
     */
    private class DataSourceOnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    entry.setDataSource(DataSource.PHOTO);
                    break;
                case 1:
                    entry.setDataSource(DataSource.VIDEO);
                    break;
                case 2:
                    entry.setDataSource(DataSource.DISTANCE);
                    break;
                case 3:
                    entry.setDataSource(DataSource.HANDLE);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Position 0 stores OTHER and positions 1 to 7 store specific codes; any other position stores
     * null. Each choice is logged with its id.
     */
    private class CharacterDataOnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            CharacterData selected;
            switch (position) {
                case 1:
                    selected = CharacterData.SINGING_MALE;
                    break;
                case 2:
                    selected = CharacterData.BIRD_IN_NESTING_HABITAT;
                    break;
                case 3:
                    selected = CharacterData.NESTING_BEHAVIOR;
                    break;
                case 4:
                    selected = CharacterData.BIRD_WITH_BROOD_PATCH;
                    break;
                case 5:
                    selected = CharacterData.ADULT_WITH_FOOD;
                    break;
                case 6:
                    selected = CharacterData.NEST_OCCUPIED;
                    break;
                case 7:
                    selected = CharacterData.FLEDGLINGS;
                    break;
                case 0:
                    selected = CharacterData.OTHER;
                    break;
                default:
                    selected = null;
                    break;
            }
            entry.setCharacterData(selected);
            Log.d("BIRDS_SPINNER", "Selected position " + position + " -> " + selected +
                    " (id=" + (selected != null ? selected.getId() : "null") + ")");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Stores the meters that match each ACCURACY_ARRAY label. For example, position 3 stores 1000.
     */
    private class BindingAccuracyOnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    entry.setAccuracy(50);
                    break;
                case 1:
                    entry.setAccuracy(100);
                    break;
                case 2:
                    entry.setAccuracy(500);
                    break;
                case 3:
                    entry.setAccuracy(1000);
                    break;
                case 4:
                    entry.setAccuracy(1500);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * An empty species field is later treated by initEntry as the placeholder species.
     */
    public void clearSpecieName(View view) {
        ((AutoCompleteTextView) findViewById(R.id.add_entry_specie_name)).setText("");
    }
}
