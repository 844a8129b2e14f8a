/*
 * Overwrites the entry's id with the given server id, then saves the entry.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry

internal suspend fun updateEntryServerId(entry: Entry, serverId: Long, entryDao: EntryDao) {
    entry.id = serverId
    entryDao.update(entry)
}
