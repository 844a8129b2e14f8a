/*
 * Lists the locally stored species entries and drives their upload to the server through
 * WorkManager. onCreateView binds the banner views and then starts three observers: the entry list
 * from EntryViewModel, the network state from NetworkMonitor, and the progress of work tagged
 * "UploadWorker". All three write to the shared sync banner through notUploadedCount,
 * uploadProgressText and the banner views. Clicking an entry opens a dialog for ERROR, IN_QUEUE or
 * UPLOADING entries, and otherwise launches a view or edit activity. onActivityResult then
 * inserts, updates or deletes the returned entry and schedules its upload with SyncScheduler when
 * it comes back IN_QUEUE.
 */
package com.app.rusmammals.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.rusmammals.AddEditEntryActivity;
import com.app.rusmammals.BaseActivity;
import com.app.rusmammals.EntryListActivity;
import com.app.rusmammals.R;
import com.app.rusmammals.ViewEntryActivity;
import com.app.rusmammals.adapters.EntryListAdapter;
import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.viewmodels.EntryViewModel;
import com.app.rusmammals.workers.NetworkMonitor;
import com.app.rusmammals.workers.SyncScheduler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDateTime;

public class EntryListFragment extends Fragment {

    /**
     * Created in initRecyclerView. Dialog actions, sendAll and onActivityResult all use it, so
     * they rely on onCreateView having run.
     */
    private EntryViewModel entryViewModel;
    /**
     * Root of the inflated layout. It also serves as the anchor view for the network Snackbar.
     */
    private View view;

    // Баннер
    private View syncBanner;
    private TextView syncBannerText;
    private Button syncBannerBtn;
    /**
     * Written by updateSyncBanner on each list emission and read by the network observer for the
     * Snackbar text. It stays 0 until the first list emission arrives.
     */
    private int notUploadedCount = 0;

    // Предыдущее состояние сети — для однократного Snackbar при появлении сети
    private boolean wasOffline = true;

    // Текущий прогресс загрузки (строка для баннера)
    private String uploadProgressText = null;

    // ID WorkInfo которые мы видели в этой сессии — чтобы понять что всё завершилось
    private final Set<UUID> sessionWorkIds = new HashSet<>();

    private EntryListActivity entryListActivity;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. In that
     * case entryListActivity stays null, so results reach the activity through requireActivity.
     */
    public EntryListFragment(){}

    public EntryListFragment(EntryListActivity entryListActivity){
        this.entryListActivity = entryListActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_entries_list, container, false);

        syncBanner     = view.findViewById(R.id.sync_banner);
        syncBannerText = view.findViewById(R.id.sync_banner_text);
        syncBannerBtn  = view.findViewById(R.id.sync_banner_btn);
        // The button only opens a confirmation dialog, and that dialog reads the pending entries
        // when it is shown.
        syncBannerBtn.setOnClickListener(v -> confirmSendAll());

        // initRecyclerView runs first because it creates entryViewModel, which the banner button
        // and dialogs use. The two observers after it are bound to the view lifecycle, so they
        // stop when the view is destroyed.
        initRecyclerView();
        initNetworkObserver();
        initUploadProgressObserver();

        return view;
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = view.findViewById(R.id.entries_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter content changes do not alter the list's own size, so it
        // can skip relayout on updates.
        recyclerView.setHasFixedSize(true);
        final EntryListAdapter entryAdapter = new EntryListAdapter();
        recyclerView.setAdapter(entryAdapter);
        FloatingActionButton fab = view.findViewById(R.id.fab);

        // Request code 1 marks a newly created entry; onActivityResult inserts results that carry
        // this code.
        fab.setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), AddEditEntryActivity.class), 1)
        );

        // Scoped to this fragment, so the same ViewModel is returned after a configuration change.
        entryViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // Every change to the stored entries refreshes both the adapter and the banner counts, so
        // status transitions made by workers show up without manual reloads.
        entryViewModel.getAll().observe(getViewLifecycleOwner(), entries -> {
            entryAdapter.setEntries(entries);
            updateSyncBanner(entries);
        });

        // Entries that failed or are queued or uploading open a dialog instead of an editor, which
        // keeps in-flight entries from being edited directly.
        entryAdapter.setOnItemClickListener(entry -> {
            if (entry.getUploadStatus() == UploadStatus.ERROR) {
                showRetryDialog(entry);
            } else if (entry.getUploadStatus() == UploadStatus.IN_QUEUE
                    || entry.getUploadStatus() == UploadStatus.UPLOADING) {
                showQueuedDialog(entry);
            } else {
                // The adapter holds SpecieEntry items, so the matching full Entry is looked up by
                // localId and sent as "entry_e" next to the clicked item under "entry". The loop
                // has no break, so if several entries shared a localId the last one would win.
                List<Entry> entrySync = entryViewModel.getAllSync();
                Intent intent;
                // Entries flagged as loaded open ViewEntryActivity; all others open the editor.
                if (entry.getLoaded()) {
                    intent = new Intent(getContext(), ViewEntryActivity.class);
                } else {
                    intent = new Intent(getContext(), AddEditEntryActivity.class);
                }
                for (int i = 0; i < entrySync.size(); i++) {
                    if (entrySync.get(i).getLocalId().compareTo(entry.getLocalId()) == 0) {
                        Log.d("entry_e", entrySync.get(i).getLocalId().toString());
                        Log.d("entry_e", entrySync.get(i).getSpecieId().toString());
                        intent.putExtra("entry_e", entrySync.get(i));
                    }
                }
                intent.putExtra("entry", entry);
                // Request code 15 routes the result to the update branch of onActivityResult.
                startActivityForResult(intent, 15);
            }
        });
    }

    /**
     * The stored upload error is shown only when it is non-null and non-empty; otherwise a generic
     * message is used. The dialog offers three choices: retry, open the entry for editing, or
     * dismiss.
     */
    private void showRetryDialog(SpecieEntry specieEntry) {
        String errorText = specieEntry.getUploadError();
        String message = errorText != null && !errorText.isEmpty()
                ? "Не удалось отправить запись на сервер:\n\n" + errorText + "\n\nПовторить попытку?"
                : "Не удалось отправить запись на сервер.\n\nПовторить попытку?";

        new AlertDialog.Builder(requireContext())
                .setTitle("Ошибка отправки")
                .setMessage(message)
                .setPositiveButton("Повторить", (d, w) -> retryUpload(specieEntry))
                .setNegativeButton("Открыть запись", (d, w) -> openEntryForEdit(specieEntry))
                .setNeutralButton("Отмена", null)
                .show();
    }

    /**
     * Finds the full Entry by localId, marks it IN_QUEUE and saves it. A job is scheduled only
     * when the entry has a clientUuid; without one the status still changes, but nothing is
     * scheduled and no Toast appears. The loop stops at the first match.
     */
    private void retryUpload(SpecieEntry specieEntry) {
        List<Entry> entries = entryViewModel.getAllSync();
        for (Entry entry : entries) {
            if (entry.getLocalId().compareTo(specieEntry.getLocalId()) == 0) {
                entry.setUploadStatus(UploadStatus.IN_QUEUE);
                entryViewModel.update(entry);
                if (entry.getClientUuid() != null) {
                    SyncScheduler.scheduleUpload(requireContext(), entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
                    Toast.makeText(requireContext(), "Запись поставлена в очередь", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Opens the editor even for loaded entries and uses request code 15, so the result is saved
     * through the update path. If no Entry matches the localId, only the "entry" extra is sent.
     */
    private void openEntryForEdit(SpecieEntry specieEntry) {
        List<Entry> entrySync = entryViewModel.getAllSync();
        Intent intent = new Intent(getContext(), AddEditEntryActivity.class);
        for (Entry entry : entrySync) {
            if (entry.getLocalId().compareTo(specieEntry.getLocalId()) == 0) {
                intent.putExtra("entry_e", entry);
                break;
            }
        }
        intent.putExtra("entry", specieEntry);
        startActivityForResult(intent, 15);
    }

    // ── Наблюдатель прогресса загрузки ───────────────────────────────────────

    private void initUploadProgressObserver() {
        // Each emission carries the full current list of tagged work, so all counters are rebuilt
        // from zero every time instead of being adjusted.
        WorkManager wm = WorkManager.getInstance(requireContext());
        wm.getWorkInfosByTagLiveData("UploadWorker")
                .observe(getViewLifecycleOwner(), workInfos -> {
                    int runningCount = 0;
                    int activeCount = 0;    // RUNNING + ENQUEUED + BLOCKED
                    int photosDone = 0;
                    int photosTotal = 0;
                    int entryIndex = 0;
                    int totalEntries = 0;

                    for (WorkInfo info : workInfos) {
                        WorkInfo.State state = info.getState();

                        if (state == WorkInfo.State.RUNNING) {
                            runningCount++;
                            activeCount++;
                            // Ids are collected only while work is active. Finished work from
                            // earlier sessions, which WorkManager may still report, therefore
                            // never enters the completion check.
                            sessionWorkIds.add(info.getId());
                            photosDone += info.getProgress().getInt("photos_done", 0);
                            photosTotal += info.getProgress().getInt("photos_total", 0);
                            // These two values are overwritten by each running worker, so with
                            // several running they hold the last one's values. They are used only
                            // when exactly one worker is running.
                            entryIndex = info.getProgress().getInt("entry_index", 0);
                            totalEntries = info.getProgress().getInt("total_entries", 0);
                        } else if (state == WorkInfo.State.ENQUEUED
                                || state == WorkInfo.State.BLOCKED) {
                            activeCount++;
                            sessionWorkIds.add(info.getId());
                        }
                        // SUCCEEDED / FAILED / CANCELLED — не считаем активными
                    }

                    // Все наши worker-ы завершились (ни одного активного нет, но были в сессии)
                    if (!sessionWorkIds.isEmpty() && activeCount == 0) {
                        // Проверяем только те, что видели в сессии — остальные игнорируем
                        long sessionFinished = workInfos.stream()
                                .filter(w -> sessionWorkIds.contains(w.getId()))
                                .filter(w -> w.getState().isFinished())
                                .count();
                        // If a session id no longer appears in workInfos, the finished count falls
                        // short of the set size, and the set is kept rather than cleared.
                        long sessionTotal = sessionWorkIds.size();

                        if (sessionFinished == sessionTotal) {
                            long succeeded = workInfos.stream()
                                    .filter(w -> sessionWorkIds.contains(w.getId()))
                                    .filter(w -> w.getState() == WorkInfo.State.SUCCEEDED)
                                    .count();
                            int total = sessionWorkIds.size();
                            // Clearing the set lets the next batch start a fresh completion check.
                            // For example, with three session jobs where two succeeded and one
                            // failed, the set is cleared and no message is shown.
                            sessionWorkIds.clear();
                            if (succeeded == total) {
                                // Shown only when every job in the session succeeded.
                                showUploadCompleteSnackbar();
                            }
                        }
                    }

                    if (runningCount > 0) {
                        String entryPart;
                        // For example, one running worker reporting entry_index 2 and
                        // total_entries 5 gives "запись 2 из 5", while two running workers give "2
                        // записи". Photo counts are summed over all running workers, so 1/3 and
                        // 2/4 become ", фото 3/7".
                        if (runningCount == 1 && entryIndex > 0) {
                            entryPart = totalEntries > 1
                                    ? "запись " + entryIndex + " из " + totalEntries
                                    : "запись " + entryIndex;
                        } else {
                            entryPart = runningCount + " " + pluralRecord(runningCount);
                        }
                        String photoPart = photosTotal > 0
                                ? ", фото " + photosDone + "/" + photosTotal
                                : "";
                        uploadProgressText = "Загружается: " + entryPart + photoPart;
                    } else {
                        uploadProgressText = null;
                    }

                    // The line is patched in only while the banner is visible. When the banner is
                    // hidden, updateSyncBanner appends the stored text the next time it shows the
                    // banner.
                    if (syncBannerText != null && syncBanner != null
                            && syncBanner.getVisibility() == View.VISIBLE) {
                        refreshBannerProgressLine();
                    }
                });
    }

    /**
     * Shows a long Toast, not a Snackbar.
     */
    private void showUploadCompleteSnackbar() {
        Toast.makeText(requireContext(), "Все записи отправлены", Toast.LENGTH_LONG).show();
    }

    /**
     * Everything from "\nЗагружается" onward is treated as the old progress line and replaced.
     * This works because updateSyncBanner puts the progress line last, after a newline, and every
     * progress text starts with that word. For example, "Не отправлено: 2 записи\nЗагружается:
     * запись 1" keeps only "Не отправлено: 2 записи" as its base.
     */
    private void refreshBannerProgressLine() {
        String currentText = syncBannerText.getText().toString();
        int progressIdx = currentText.indexOf("\nЗагружается");
        String baseText = progressIdx >= 0
                ? currentText.substring(0, progressIdx)
                : currentText;
        String newText = uploadProgressText != null
                ? baseText + "\n" + uploadProgressText
                : baseText;
        syncBannerText.setText(newText);
    }

    // ── Наблюдатель сети ─────────────────────────────────────────────────────

    private void initNetworkObserver() {
        // wasOffline starts as true, so the first emission after the view is created counts as a
        // transition when it reports a network.
        NetworkMonitor.INSTANCE.getNetworkLiveData().observe(getViewLifecycleOwner(), type -> {
            boolean online = type != NetworkMonitor.NetworkType.NONE;
            // The Snackbar appears once per offline-to-online change and only while some entries
            // are NOT_UPLOADED. If the network emits before the list does, the count is still 0
            // and nothing is shown.
            if (wasOffline && online && notUploadedCount > 0) {
                String msg = "Сеть появилась. "
                        + notUploadedCount + " " + pluralRecord(notUploadedCount)
                        + " ожидают отправки.";
                Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                        .setAction("Отправить", v -> confirmSendAll())
                        .show();
            }
            wasOffline = !online;
        });
    }

    // ── Баннер ────────────────────────────────────────────────────────────────

    /**
     * Обновляет баннер на основе актуального списка записей (LiveData).
     * Вызывается при каждом изменении списка — т.е. при переходе статусов.
     */
    private void updateSyncBanner(List<SpecieEntry> entries) {
        // Guards against a call before onCreateView has bound the banner views.
        if (syncBanner == null) return;

        int notUploaded = 0, inQueue = 0, errors = 0;
        for (SpecieEntry e : entries) {
            UploadStatus s = e.getUploadStatus();
            // Statuses other than these four, such as uploaded entries, are not counted at all.
            if (s == UploadStatus.NOT_UPLOADED) notUploaded++;
            else if (s == UploadStatus.IN_QUEUE || s == UploadStatus.UPLOADING) inQueue++;
            else if (s == UploadStatus.ERROR) errors++;
        }
        notUploadedCount = notUploaded;

        // With nothing pending, queued or failed, the banner is hidden and its text is left as it
        // was.
        if (notUploaded + inQueue + errors == 0) {
            syncBanner.setVisibility(View.GONE);
            return;
        }

        syncBanner.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        if (notUploaded > 0) {
            sb.append("Не отправлено: ").append(notUploaded)
                    .append(" ").append(pluralRecord(notUploaded));
        }
        if (inQueue > 0) {
            if (sb.length() > 0) sb.append("  •  ");
            sb.append("В очереди: ").append(inQueue);
        }
        if (errors > 0) {
            if (sb.length() > 0) sb.append("  •  ");
            sb.append("Ошибок: ").append(errors);
        }
        // Добавляем строку прогресса (будет обновляться наблюдателем прогресса)
        if (uploadProgressText != null) {
            sb.append("\n").append(uploadProgressText);
        }

        syncBannerText.setText(sb.toString());
        // The button's action queues only NOT_UPLOADED entries, so it is hidden when there are
        // none, even if queued or failed entries remain.
        syncBannerBtn.setVisibility(notUploaded > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the Russian plural form of "record" from the last two digits. For example, 1 and 21
     * give "запись"; 3 and 24 give "записи"; 0, 5 and 11 to 19 give "записей". For 112, mod100 is
     * 12, so the result is "записей".
     */
    private String pluralRecord(int n) {
        int mod10 = n % 10, mod100 = n % 100;
        if (mod100 >= 11 && mod100 <= 19) return "записей";
        if (mod10 == 1) return "запись";
        if (mod10 >= 2 && mod10 <= 4) return "записи";
        return "записей";
    }

    // ── Ручная отправка ───────────────────────────────────────────────────────

    private void confirmSendAll() {
        // Reads the database synchronously on the calling thread and returns silently if nothing
        // is pending. The same list is captured by the positive button, so exactly the counted
        // entries are queued.
        List<Entry> pending = entryViewModel.getNotUploadedSync();
        if (pending == null || pending.isEmpty()) return;

        int count = pending.size();
        new AlertDialog.Builder(requireContext())
                .setTitle("Отправить все записи?")
                .setMessage("Будет поставлено в очередь: "
                        + count + " " + pluralRecord(count)
                        + ".\n\nОни будут отправлены автоматически при наличии интернета.")
                .setPositiveButton("Отправить всё", (d, w) -> sendAll(pending))
                .setNegativeButton("Отмена", null)
                .show();
    }

    private void sendAll(List<Entry> entries) {
        // Database updates and scheduling run on a separate thread. The Toast is posted back to
        // the UI thread. The context and activity are taken now: the user may leave the screen
        // before the thread ends.
        Context context = requireContext().getApplicationContext();
        // Calling requireActivity here, rather than inside the thread, avoids an exception once
        // the fragment is detached.
        Activity activity = requireActivity();
        new Thread(() -> {
            int total = entries.size();
            for (int i = 0; i < total; i++) {
                Entry entry = entries.get(i);
                // Each entry is marked IN_QUEUE even when it has no clientUuid, but only entries
                // with one get a job. The Toast count includes both kinds.
                entry.setUploadStatus(UploadStatus.IN_QUEUE);
                entryViewModel.update(entry);
                if (entry.getClientUuid() != null) {
                    // The one-based position and the batch size are passed along; for example, the
                    // third of five entries gets 3 and 5.
                    SyncScheduler.scheduleUpload(
                            context, entry.getClientUuid(),
                            BaseActivity.SERVER_PREFIX, i + 1, total);
                }
            }
            activity.runOnUiThread(() ->
                    Toast.makeText(context,
                            total + " " + pluralRecord(total) + " добавлено в очередь",
                            Toast.LENGTH_SHORT).show());
        }).start();
    }

    // ── Диалог записи в очереди ───────────────────────────────────────────────

    /**
     * Показывается при клике на запись с статусом IN_QUEUE или UPLOADING.
     * Если UPLOADING — только информируем.
     * Если IN_QUEUE и у записи ещё нет id — предлагаем отменить отправку и открыть запись.
     */
    private void showQueuedDialog(SpecieEntry specieEntry) {
        // Cancelling is offered only for an IN_QUEUE entry without a server id. An IN_QUEUE entry
        // that already has an id gets the "partly sent" message instead.
        boolean isActive = specieEntry.getUploadStatus() == UploadStatus.UPLOADING;
        // Отменить можно только если воркер ещё не начал физически отправлять
        boolean canCancel = !isActive && specieEntry.getId() == null;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(isActive ? "Запись отправляется" : "Запись в очереди");

        if (canCancel) {
            builder.setMessage("Запись ожидает отправки. Отменить её из очереди?")
                    .setPositiveButton("Отменить отправку",
                            (d, w) -> cancelUpload(specieEntry))
                    .setNegativeButton("Открыть запись",
                            (d, w) -> openEntryForEdit(specieEntry))
                    .setNeutralButton("Назад", null);
        } else {
            String msg = isActive
                    ? "Данные уже отправляются на сервер. Дождитесь завершения."
                    : "Данные уже частично отправлены на сервер — отмена невозможна.";
            builder.setMessage(msg)
                    .setPositiveButton("OK", null);
        }
        builder.show();
    }

    /**
     * Отменяет задачу WorkManager и переводит статус обратно в NOT_UPLOADED.
     */
    private void cancelUpload(SpecieEntry specieEntry) {
        // The WorkManager job is cancelled by clientUuid when there is one. The status is reset to
        // NOT_UPLOADED in either case, and only the first localId match is changed.
        List<Entry> entries = entryViewModel.getAllSync();
        if (entries == null) return;
        for (Entry entry : entries) {
            if (entry.getLocalId().compareTo(specieEntry.getLocalId()) == 0) {
                if (entry.getClientUuid() != null) {
                    SyncScheduler.cancelUpload(requireContext(), entry.getClientUuid());
                }
                entry.setUploadStatus(UploadStatus.NOT_UPLOADED);
                entryViewModel.update(entry);
                Toast.makeText(requireContext(), "Отправка отменена", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    // ── onActivityResult ─────────────────────────────────────────────────────

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without extras change nothing; this applies to every result code, including 13.
        if (data == null || data.getExtras() == null) return;
        Entry entry = data.getExtras().getParcelable("entry");

        // Result code 7 means deletion. The Toast is shown even when no entry came back.
        if (resultCode == 7) {
            if (entry != null) entryViewModel.delete(entry);
            Toast.makeText(getContext(), "Удалено", Toast.LENGTH_SHORT).show();
            return;
        }

        if (resultCode == Activity.RESULT_OK) {

            if (entry != null && entry.getCreated() == null) {
                // A new entry gets its creation time here; an edited one keeps its own.
                entry.setCreated(LocalDateTime.now());
            }

            // New entries are inserted, and their upload is scheduled only when the editor
            // returned them IN_QUEUE with a clientUuid. "Сохранено" is shown only for entries that
            // were not queued.
            if (requestCode == 1) {
                entryViewModel.insert(entry);

                if (entry != null && entry.getClientUuid() != null
                        && entry.getUploadStatus() == UploadStatus.IN_QUEUE) {
                    SyncScheduler.scheduleUpload(requireContext(), entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
                }
                if (entry == null || entry.getUploadStatus() != UploadStatus.IN_QUEUE) {
                    Toast.makeText(getContext(), "Сохранено", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 2) {
                // "Обновлено" is shown whenever no upload is scheduled, including for an IN_QUEUE
                // entry without a clientUuid.
                entryViewModel.update(entry);

                if (entry != null && entry.getClientUuid() != null
                        && entry.getUploadStatus() == UploadStatus.IN_QUEUE) {
                    SyncScheduler.scheduleUpload(requireContext(), entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
                } else {
                    Toast.makeText(getContext(), "Обновлено", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 15) {
                // Logs the returned entry as JSON before it is saved.
                Log.e("UPDATE_RESULT_CODE", new Gson().toJson(entry));
                entryViewModel.update(entry);

                // The update is saved first, and then the upload is scheduled under the same
                // IN_QUEUE and clientUuid condition as for new entries.
                if (entry != null && entry.getClientUuid() != null
                        && entry.getUploadStatus() == UploadStatus.IN_QUEUE) {
                    SyncScheduler.scheduleUpload(requireContext(), entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
                }
            }

        } else if (resultCode == 13) {
            ((EntryListActivity) requireActivity()).needUpdateSpecies();
        }
    }
}
