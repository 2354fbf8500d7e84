/*
 * Checks ArticleNumberExtractor, BarCodePostProcessor and ScannerResult on fixed inputs. The
 * extractor test maps each text to its formatted number and code type, then covers inputs that
 * hold no number. The barcode test feeds Barcode objects through the processor's tracker and
 * collects every emitted ScannerResult in a list. The text test checks that fromText keeps only
 * text that holds an article number.
 */
package com.selravik.vision

import com.google.android.gms.vision.barcode.Barcode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Article-number extraction and what the scanner makes of barcodes and recognised text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanRulesTest {

    private fun extract(text: String) = ArticleNumberExtractor(text).getArticleNumber()

    @Test
    fun articleNumbersAreFoundInEveryCodeForm() {
        // The cases include a letter O and commas that become "403.123.45", eight digits grouped
        // three, three and two, a fourteen-digit code reduced to its first eight digits, and a
        // code whose fields are split by group-separator characters.
        val cases = mapOf(
            "PRICE TAG 123.45678901 AED" to ("123.45678901" to ArticleNumber.CodeType.P_TAG),
            "Art. 4O3,123,45" to ("403.123.45" to ArticleNumber.CodeType.REGULAR),
            "123456.1234.1234.1234.1" to ("123456.1234.1234.1234.1" to ArticleNumber.CodeType.LARGE),
            "10000001" to ("100.000.01" to ArticleNumber.CodeType.REGULAR),
            "10000001123456" to ("100.000.01" to ArticleNumber.CodeType.REGULAR),
            "0123456789012345678901\u001DABC\u001DXYZ\u001D0010000001\u001D9" to ("100.000.01" to ArticleNumber.CodeType.REGULAR)
        )
        for ((text, expected) in cases) {
            val number = extract(text)
            // Each input text is passed as the assertion message, so a failure names its case.
            assertEquals(text, expected.first, number.articleNumber)
            assertEquals(text, expected.second, number.codeType)
        }
        val invalid = extract("no number here")
        assertEquals(ArticleNumber.CodeType.INVALID, invalid.codeType)
        assertTrue(!invalid.isValid)
        // A data matrix without its five fields holds nothing.
        assertEquals(ArticleNumber.CodeType.INVALID, extract("x".repeat(41)).codeType)
    }

    @Test
    fun barcodesBecomeLinksOrProductLookups() {
        val results = mutableListOf<ScannerResult>()
        // The callback appends every result the processor emits, in order.
        val processor = BarCodePostProcessor { results.add(it) }
        // create(null) yields the tracker, and onNewItem hands it one barcode with the given raw
        // value and format.
        fun scan(raw: String?, format: Int) = processor.create(null).onNewItem(1, Barcode().apply { rawValue = raw; this.format = format })

        scan("https://shop.example/p/10000001", Barcode.QR_CODE)
        scan("10000001123456", Barcode.CODE_128)
        scan("", Barcode.CODE_128)

        // The empty value emits nothing, so only the URL and the barcode results arrive.
        assertEquals(2, results.size)
        assertEquals(ScannerResult.TYPE_URL, results[0].type)
        assertEquals("https://shop.example/p/10000001", results[0].getResult(true))
        assertEquals(ScannerResult.TYPE_BARCODE, results[1].type)
        assertEquals(Barcode.CODE_128, results[1].barcodeType)
        assertEquals("10000001123456", results[1].rawValue)
        // true gives the bare digits and false the dotted form, as the next line shows.
        assertEquals("10000001", results[1].getResult(true))
        assertEquals("100.000.01", results[1].getResult(false))
        // A code that holds no article number is still looked up by its value.
        assertEquals("ABC-1", ScannerResult.fromBarcode("ABC-1", Barcode.QR_CODE).getResult(true))
    }

    @Test
    fun recognisedTextCountsOnlyWithAnArticleNumber() {
        val result = ScannerResult.fromText("LACK side table 403.123.45 white")!!
        assertEquals(ScannerResult.TYPE_TEXT, result.type)
        assertTrue(result.wasOcr())
        // The dotted number found in the text comes back without its dots.
        assertEquals("40312345", result.getResult(true))
        assertNull(ScannerResult.fromText("LACK side table"))
    }
}
