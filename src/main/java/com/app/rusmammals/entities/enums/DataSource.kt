package com.app.rusmammals.entities.enums

// Источник данных наблюдения; порядок констант — порядок пунктов в спиннере редактора.
enum class DataSource(val description: String) {
    PHOTO("Фото"),
    VIDEO("Видео"),
    DISTANCE("Визуально на расстоянии"),
    HANDLE("В руках");

    companion object {
        @JvmStatic
        fun getDescriptions(): Array<String> = entries.map { it.description }.toTypedArray()
    }
}
