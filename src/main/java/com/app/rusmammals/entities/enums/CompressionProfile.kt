package com.app.rusmammals.entities.enums

// Профили сжатия фото: максимальная сторона и качество JPEG.
enum class CompressionProfile(val maxDim: Int?, val jpegQuality: Int) {
    ECONOMY     (maxDim = 2000, jpegQuality = 60),   // быстро, мало трафика
    BALANCED    (maxDim = 2500, jpegQuality = 75),
    /**
     * A null maxDim sets no size limit; only JPEG quality applies.
     */
    MAX_QUALITY (maxDim = null, jpegQuality = 90);   // как есть
}
