/*
 * Turns an image file into a compressed JPEG in a photo_cache folder under the app's files
 * directory, and returns that file's absolute path or null. processPhoto checks the cache, then
 * reads only the bounds, decodes with a power-of-two sample size, applies the EXIF rotation,
 * scales to fit the profile's maxDim and writes the result with the profile's quality.
 * clearCacheFor deletes files by rebuilding the same name, so both methods must build cache names
 * the same way.
 */
package com.app.rusmammals.workers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Log
import com.app.rusmammals.entities.enums.CompressionProfile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PhotoProcessor {

    private const val TAG = "PhotoProcessor"
    private const val CACHE_SUBDIR = "photo_cache"

    /**
     * Обрабатывает фото согласно выбранному профилю и возвращает путь к
     * обработанному файлу в кэше приложения.
     *
     * Ключ кэша содержит имя профиля, поэтому файлы разных
     * профилей для одного источника не перезаписывают друг друга.
     *
     * @param context    контекст приложения
     * @param inputPath  путь к оригинальному файлу фото
     * @param profile    профиль сжатия ([CompressionProfile.BALANCED] по умолчанию)
     * @return путь к обработанному файлу или null при ошибке
     */
    fun processPhoto(
        context: Context,
        inputPath: String,
        profile: CompressionProfile = CompressionProfile.BALANCED
    ): String? {
        val inputFile = File(inputPath)
        if (!inputFile.exists() || !inputFile.canRead()) {
            Log.e(TAG, "Input file not accessible: $inputPath")
            return null
        }

        // mkdirs is called on every call and does nothing when the folder already exists.
        val cacheDir = File(context.filesDir, CACHE_SUBDIR).apply { mkdirs() }

        // Ключ включает имя профиля — файлы разных профилей изолированы
        val outputFile = File(
            cacheDir,
            "proc_${inputFile.nameWithoutExtension}_${inputFile.length()}_${profile.name}.jpg"
        )
        // A zero-length file counts as a miss and is rebuilt. The key uses the source name and
        // byte size, so a changed source with the same size reuses the old output.
        if (outputFile.exists() && outputFile.length() > 0) {
            Log.d(TAG, "Cache hit [${profile.name}]: ${inputFile.name} → ${outputFile.length() / 1024} KB")
            return outputFile.absolutePath
        }

        val origKb = inputFile.length() / 1024
        Log.i(TAG, "Processing [${profile.name} maxDim=${profile.maxDim ?: "orig"} q=${profile.jpegQuality}]: ${inputFile.name} ($origKb KB)")

        return try {
            // Reads the dimensions without allocating pixels, so a huge photo is never loaded at
            // full size.
            val boundsOnly = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(inputPath, boundsOnly)

            if (boundsOnly.outWidth <= 0 || boundsOnly.outHeight <= 0) {
                Log.e(TAG, "Cannot read image dimensions: $inputPath")
                return null
            }

            val srcW = boundsOnly.outWidth
            val srcH = boundsOnly.outHeight

            // Bitmap всегда декодируется хотя бы с inSampleSize=1
            val maxDim = profile.maxDim
            // For example, 4000×3000 with maxDim 1024 gives a sample size of 2, so the decoded
            // bitmap is 2000×1500.
            val sampleSize = if (maxDim == null) 1
                             else calculateSampleSize(srcW, srcH, maxDim)

            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inJustDecodeBounds = false
                // RGB_565 uses half the memory of ARGB_8888 and drops alpha, which JPEG output
                // cannot hold anyway.
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            // A failed decode returns null without throwing, and no output file has been created
            // yet.
            val rawBitmap = BitmapFactory.decodeFile(inputPath, decodeOptions) ?: return null

            val degrees = readExifDegree(inputPath)
            // Rotation comes before scaling, so the maxDim check below sees the width and height
            // as the photo is displayed.
            val rotatedBitmap = if (degrees != 0) {
                val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
                Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.width, rawBitmap.height, matrix, true)
                    .also { rawBitmap.recycle() }
            } else {
                rawBitmap
            }

            // Если maxDim == null, bitmap не масштабируется
            val scaledBitmap = if (maxDim != null &&
                (rotatedBitmap.width > maxDim || rotatedBitmap.height > maxDim)) {
                // The longer side becomes maxDim and the other side is scaled with integer
                // division, so the aspect ratio is kept. For example, 2000×1500 becomes 1024 and
                // 1500*1024/2000 = 768.
                val (newW, newH) = if (rotatedBitmap.width >= rotatedBitmap.height) {
                    Pair(maxDim, rotatedBitmap.height * maxDim / rotatedBitmap.width)
                } else {
                    Pair(rotatedBitmap.width * maxDim / rotatedBitmap.height, maxDim)
                }
                Bitmap.createScaledBitmap(rotatedBitmap, newW, newH, true)
                    .also { rotatedBitmap.recycle() }
            } else {
                rotatedBitmap
            }

            val finalW = scaledBitmap.width
            val finalH = scaledBitmap.height
            // use closes the stream even if compress throws.
            FileOutputStream(outputFile).use { out ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, profile.jpegQuality, out)
            }
            scaledBitmap.recycle()

            // compress's return value is ignored, so success is judged only by a non-empty output
            // file.
            if (outputFile.exists() && outputFile.length() > 0) {
                val newKb = outputFile.length() / 1024
                // origKb is 0 for sources under 1 KB; the ratio then reports 0 instead of dividing
                // by zero.
                val ratio = if (origKb > 0) newKb * 100 / origKb else 0
                Log.i(TAG, "Done [${profile.name}]: ${srcW}×${srcH} $origKb KB → ${finalW}×${finalH} $newKb KB ($ratio% от оригинала)")
                outputFile.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Photo processing failed: $inputPath", e)
            // Removes any partly written output, because a non-empty truncated file would
            // otherwise count as a cache hit next time.
            outputFile.delete()
            null
        }
    }

    /**
     * Удаляет из кэша обработанные фото для указанных оригиналов — для всех
     * профилей одновременно.
     */
    fun clearCacheFor(context: Context, inputPaths: List<String>) {
        val cacheDir = File(context.filesDir, CACHE_SUBDIR)
        if (!cacheDir.exists()) return
        inputPaths.forEach { path ->
            val f = File(path)
            // This must match the name built in processPhoto. File.length() returns 0 for a
            // missing file, so this must run while the original still exists.
            val prefix = "proc_${f.nameWithoutExtension}_${f.length()}"
            // Удаляем кэш всех профилей для данного файла
            CompressionProfile.entries.forEach { profile ->
                File(cacheDir, "${prefix}_${profile.name}.jpg").delete()
            }
        }
    }

    private fun calculateSampleSize(width: Int, height: Int, maxDim: Int): Int {
        var inSampleSize = 1
        var w = width; var h = height
        // The loop stops once both halves fall below maxDim. The longer side therefore stays at or
        // above maxDim, and the exact resize afterwards only shrinks.
        while (w / 2 >= maxDim || h / 2 >= maxDim) { w /= 2; h /= 2; inSampleSize *= 2 }
        return inSampleSize
    }

    /**
     * Returns 0 when the tag is absent, is a flip or transpose value, or the file cannot be read.
     */
    fun readExifDegree(path: String): Int {
        return try {
            val exif = ExifInterface(path)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90  -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (_: IOException) { 0 }
    }
}
