package com.selravik.kompis

import android.graphics.Bitmap
import android.graphics.Color
import android.util.SparseArray
import com.google.android.gms.internal.vision.zzac
import com.google.android.gms.internal.vision.zzag
import com.google.android.gms.internal.vision.zzaj
import com.google.android.gms.internal.vision.zzw
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import kotlin.math.roundToInt

/**
 * A plain stand-in for Play services' text recognizer (its OCR, the "vision.ocr" module, can't run here; no OCR that
 * Maven Central serves reads text on the JVM without native code and trained data): it reads text printed in the
 * phone's one known bitmap font, the 5x7 font the host prints price tags in ([print], `PhoneCamera2.priceTag`), from
 * each frame's grey levels by matching each glyph's pixels against the font's, and hands it on as the recognizer
 * does: a text block of lines close together, a line of words (elements), each with its box in the frame.
 */
@Implements(TextRecognizer::class, isInAndroidSdk = false)
class PhoneText {
    @Implementation
    fun isOperational() = true

    @Implementation
    fun release() = Unit

    @Implementation
    fun detect(frame: Frame): SparseArray<TextBlock> {
        val (width, height) = frame.metadata.width to frame.metadata.height
        val grey = PhoneVision.grey(frame)
        val ink = { x: Int, y: Int -> x in 0 until width && y in 0 until height && (grey[y * width + x].toInt() and 255) < 128 }
        // Lines: runs of rows with ink; a block: lines less than a line's height apart.
        val bands = runs(height) { y -> (0 until width).any { ink(it, y) } }
        val blocks = SparseArray<TextBlock>()
        var lines = SparseArray<zzac>()
        bands.forEachIndexed { i, band ->
            val (top, bottom) = band.first to band.last + 1
            val scale = maxOf(1, ((bottom - top) / 7.0).roundToInt())
            val glyphs = runs(width) { x -> (top until bottom).any { ink(x, it) } }
            val words = mutableListOf<MutableList<IntRange>>()
            glyphs.forEachIndexed { g, it -> if (g == 0 || it.first - glyphs[g - 1].last > 6 * scale) words += mutableListOf(it) else words.last() += it }
            val elements = words.map { word ->
                val text = word.joinToString("") { read(it, top, scale, ink)?.toString() ?: "?" }
                val at = box(word.first().first, top, word.last().last + 1, bottom)
                zzaj(arrayOf<zzag>(), at, at, text, 1f, "en", false)
            }
            val box = box(glyphs.first().first, top, glyphs.last().last + 1, bottom)
            lines.append(lines.size(), zzac(elements.toTypedArray(), box, box, box, elements.joinToString(" ") { it.zzel }, 1f, "en", 0, false, blocks.size(), lines.size()))
            if (i == bands.lastIndex || bands[i + 1].first - bottom >= bottom - top) { // the block's last line
                blocks.append(blocks.size(), TextBlock::class.java.getDeclaredConstructor(SparseArray::class.java).apply { isAccessible = true }.newInstance(lines))
                lines = SparseArray()
            }
        }
        return blocks
    }

    /** Play services builds the recognizer on its OCR, which is the stand-in above: there is no module to load. */
    @Implements(TextRecognizer.Builder::class, isInAndroidSdk = false)
    class Builder {
        @Implementation
        fun build(): TextRecognizer = TextRecognizer::class.java.declaredConstructors.first { it.parameterCount == 2 }
            .apply { isAccessible = true }.newInstance(null, null) as TextRecognizer
    }

    companion object {
        /** The font's glyphs, 5 columns by 7 rows each, a row a group of five, ink as 1. */
        private val font = mapOf(
            '0' to "01110 10001 10011 10101 11001 10001 01110", '1' to "00100 01100 00100 00100 00100 00100 01110",
            '2' to "01110 10001 00001 00010 00100 01000 11111", '3' to "11111 00010 00100 00010 00001 10001 01110",
            '4' to "00010 00110 01010 10010 11111 00010 00010", '5' to "11111 10000 11110 00001 00001 10001 01110",
            '6' to "00110 01000 10000 11110 10001 10001 01110", '7' to "11111 00001 00010 00100 01000 01000 01000",
            '8' to "01110 10001 10001 01110 10001 10001 01110", '9' to "01110 10001 10001 01111 00001 00010 01100",
            '.' to "00000 00000 00000 00000 00000 01100 01100", ',' to "00000 00000 00000 00000 01100 00100 01000",
            'A' to "01110 10001 10001 11111 10001 10001 10001", 'B' to "11110 10001 10001 11110 10001 10001 11110",
            'C' to "01110 10001 10000 10000 10000 10001 01110", 'D' to "11110 10001 10001 10001 10001 10001 11110",
            'E' to "11111 10000 10000 11110 10000 10000 11111", 'F' to "11111 10000 10000 11110 10000 10000 10000",
            'G' to "01110 10001 10000 10111 10001 10001 01111", 'H' to "10001 10001 10001 11111 10001 10001 10001",
            'I' to "01110 00100 00100 00100 00100 00100 01110", 'J' to "00111 00010 00010 00010 00010 10010 01100",
            'K' to "10001 10010 10100 11000 10100 10010 10001", 'L' to "10000 10000 10000 10000 10000 10000 11111",
            'M' to "10001 11011 10101 10101 10001 10001 10001", 'N' to "10001 10001 11001 10101 10011 10001 10001",
            'O' to "01110 10001 10001 10001 10001 10001 01110", 'P' to "11110 10001 10001 11110 10000 10000 10000",
            'Q' to "01110 10001 10001 10001 10101 10010 01101", 'R' to "11110 10001 10001 11110 10100 10010 10001",
            'S' to "01111 10000 10000 01110 00001 00001 11110", 'T' to "11111 00100 00100 00100 00100 00100 00100",
            'U' to "10001 10001 10001 10001 10001 10001 01110", 'V' to "10001 10001 10001 10001 10001 01010 00100",
            'W' to "10001 10001 10001 10101 10101 10101 01010", 'X' to "10001 10001 01010 00100 01010 10001 10001",
            'Y' to "10001 10001 01010 00100 00100 00100 00100", 'Z' to "11111 00001 00010 00100 01000 10000 11111",
        ).mapValues { (_, rows) -> rows.split(" ") }

        /** Each glyph's columns that hold ink, as they stand apart in print. */
        private val inked = font.mapValues { (_, rows) -> (0 until 5).filter { c -> rows.any { it[c] == '1' } }.let { it.first()..it.last() } }

        /** Text printed black on white in the font, its lines centred in the picture, a dot a pixel: a price tag's small print. */
        fun print(text: String, width: Int, height: Int): Bitmap {
            val pixels = IntArray(width * height) { Color.WHITE }
            val lines = text.uppercase().lines()
            lines.forEachIndexed { i, line ->
                val top = height / 2 - (lines.size * 12 - 5) / 2 + i * 12
                val left = width / 2 - (line.length * 6 - 1) / 2
                line.forEachIndexed { n, char -> font[char]?.forEachIndexed { r, row -> row.forEachIndexed { c, dot ->
                    if (dot == '1') pixels[(top + r) * width + left + n * 6 + c] = Color.BLACK } } }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }

        /** The glyph whose inked columns match the pixels at [columns] of a line from [top] (at most two dots off), if any. */
        private fun read(columns: IntRange, top: Int, scale: Int, ink: (Int, Int) -> Boolean): Char? {
            val wide = ((columns.last + 1 - columns.first) / scale.toDouble()).roundToInt()
            return inked.filterValues { it.count() == wide }.map { (char, cols) ->
                char to (0 until 7).sumOf { r -> cols.count { c -> (font.getValue(char)[r][c] == '1') != ink(columns.first + (c - cols.first) * scale + scale / 2, top + r * scale + scale / 2) } }
            }.minByOrNull { it.second }?.takeIf { it.second <= 2 }?.first
        }

        /** The runs of indices below [size] where [inked] holds. */
        private fun runs(size: Int, inked: (Int) -> Boolean): List<IntRange> = buildList {
            var start = -1
            for (i in 0..size) if (i < size && inked(i)) { if (start < 0) start = i } else if (start >= 0) { add(start until i); start = -1 }
        }

        private fun box(left: Int, top: Int, right: Int, bottom: Int) = zzw(left, top, right - left, bottom - top, 0f)
    }
}
