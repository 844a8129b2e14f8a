package com.app.rusmammals;

import android.os.Bundle;
import android.widget.TextView;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;

/**
 * Read-only view of an entry already on the server: extra "entry" (SpecieEntry) holds its values,
 * "entry_e" (Entry) the server id.
 */
public class ViewEntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_entry);
        setCurrentActivity(this);
        SpecieEntry se = getIntent().getParcelableExtra("entry");
        Entry e = getIntent().getParcelableExtra("entry_e");
        if (se == null) {
            return;
        }
        setTitle(se.getRuName());
        show(R.id.view_entry_specie_name, "Вид", se.getRuName() + (se.getLatName() == null ? "" : " (" + se.getLatName() + ")"));
        show(R.id.view_entry_id, "Номер на сервере", e == null ? null : e.getId());
        show(R.id.view_entry_date, "Дата", se.getDateOfObservation() == null ? null : se.getDateOfObservation().toString("dd.MM.yyyy"));
        show(R.id.view_entry_latitude, "Широта", se.getLatitude());
        show(R.id.view_entry_longitude, "Долгота", se.getLongitude());
        show(R.id.view_entry_accuracy, "Точность, м", se.getAccuracy());
        show(R.id.view_entry_place_desc, "Место", se.getPlaceDescription());
        show(R.id.view_entry_animal_count, "Количество особей", se.getAnimalCount());
        show(R.id.view_entry_data_source, "Источник данных", se.getDataSource() == null ? null : se.getDataSource().getDescription());
        show(R.id.view_entry_method, "Способ определения", se.getDeterminationMethod() == null ? null : se.getDeterminationMethod().getDescription());
        show(R.id.view_entry_author, "Автор", se.getCreator());
        show(R.id.view_entry_comment, "Комментарий", se.getComment());
        if (se.getPhotos() != null && !se.getPhotos().isEmpty()) {
            insertPhotos(se.getPhotos(), R.id.view_entry_pictures);
        }
    }

    private void show(int viewId, String label, Object value) {
        ((TextView) findViewById(viewId)).setText(label + ": " + (value == null ? "—" : value));
    }
}
