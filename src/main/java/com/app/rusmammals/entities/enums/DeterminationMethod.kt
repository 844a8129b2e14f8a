package com.app.rusmammals.entities.enums

// Способ определения вида; порядок констант — порядок пунктов в спиннере редактора.
enum class DeterminationMethod(val description: String) {
    MORPHOLOGY("По внешнему виду"),
    BIOACOUSTIC("По голосу"),
    LIFE_TRACE("По следам жизнедеятельности"),
    PAW_TRACK("По следам лап");

    companion object {
        @JvmStatic
        fun getDescriptions(): Array<String> = entries.map { it.description }.toTypedArray()
    }
}
