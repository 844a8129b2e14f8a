package com.app.rusmammals.entities.enums

// Характер пребывания; id — номер пункта в спиннере редактора.
enum class CharacterData(val id: Int) {
    OTHER(0),
    SINGING_MALE(1),
    BIRD_IN_NESTING_HABITAT(2),
    NESTING_BEHAVIOR(3),
    BIRD_WITH_BROOD_PATCH(4),
    ADULT_WITH_FOOD(5),
    NEST_OCCUPIED(6),
    FLEDGLINGS(7)
}
