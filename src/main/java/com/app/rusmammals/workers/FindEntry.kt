package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry

// Найти запись по клиентскому UUID.
internal fun findEntry(entryDao: EntryDao, clientUuid: String): Entry? = entryDao.getByClientUuid(clientUuid)
