package com.app.rusmammals.workers

import com.app.rusmammals.RusMammalsDatabase
import com.app.rusmammals.entities.Token

// Последний сохранённый токен из базы.
internal fun lastToken(db: RusMammalsDatabase): Token? = db.tokenDao().getLast()
