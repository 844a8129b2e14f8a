package com.app.rusmammals.daos

import androidx.room.Dao

@Dao
interface MyObjectDao
