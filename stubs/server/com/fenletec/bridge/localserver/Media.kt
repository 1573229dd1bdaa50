// Local stand-in server (test scope), media part: the files behind every relative media path the server hands
// out (BASE_URL + path). Seed images are small PNGs whose bytes are generated here, videos a tiny MP4 container,
// and uploads are kept as sent and served back with their own content type.
package com.fenletec.bridge.localserver

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.Deflater

/** A file part of a multipart request. */
class FilePart(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

internal class Media {
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val seq = AtomicInteger(0)

    /** Registers a generated square PNG under [path]; [seed] picks its colours. */
    fun image(path: String, seed: Int, size: Int = 64): String {
        files[path] = "image/png" to png(size, size, seed)
        return path
    }

    fun video(path: String): String {
        files[path] = "video/mp4" to mp4()
        return path
    }

    /** Keeps an uploaded file under [dir] and returns its relative path. */
    fun store(dir: String, part: FilePart): String {
        val type = part.contentType?.takeIf { it.startsWith("image/") && it != "image/*" } ?: sniff(part.bytes)
        val ext = when (type) { "image/png" -> "png"; "image/gif" -> "gif"; "image/webp" -> "webp"; else -> "jpg" }
        val path = "$dir/${seq.incrementAndGet()}.$ext"
        files[path] = type to part.bytes
        return path
    }

    fun remove(path: String?) {
        if (path != null) files.remove(path)
    }

    fun exists(path: String) = files.containsKey(path)

    fun serve(path: String): MockResponse {
        val file = files[path] ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", file.first).setBody(Buffer().write(file.second))
    }

    private fun sniff(b: ByteArray): String = when {
        b.size > 3 && b[0] == 0x89.toByte() && b[1] == 'P'.code.toByte() -> "image/png"
        b.size > 3 && b[0] == 'G'.code.toByte() && b[1] == 'I'.code.toByte() -> "image/gif"
        b.size > 11 && String(b, 8, 4, Charsets.US_ASCII) == "WEBP" -> "image/webp"
        else -> "image/jpeg"
    }

    companion object {
        /** A w×h RGB PNG: a two-colour diagonal gradient with a light disc in the middle, colours from [seed]. */
        fun png(w: Int, h: Int, seed: Int): ByteArray {
            val hash = (seed * -0x61c88647) xor (seed ushr 7)
            val c1 = intArrayOf(60 + (hash and 0x7f), 60 + (hash shr 8 and 0x7f), 60 + (hash shr 16 and 0x7f))
            val c2 = intArrayOf(255 - c1[1] / 2, 255 - c1[2] / 2, 255 - c1[0] / 2)
            val raw = ByteArrayOutputStream()
            for (y in 0 until h) {
                raw.write(0) // filter: none
                for (x in 0 until w) {
                    val t = (x + y).toDouble() / (w + h - 2).coerceAtLeast(1)
                    val dx = x - w / 2.0
                    val dy = y - h / 2.0
                    val inDisc = dx * dx + dy * dy < (w * h) / 10.0
                    for (i in 0..2) {
                        val v = (c1[i] * (1 - t) + c2[i] * t).toInt()
                        raw.write(if (inDisc) (v + 255) / 2 else v)
                    }
                }
            }
            val deflater = Deflater()
            deflater.setInput(raw.toByteArray())
            deflater.finish()
            val idat = ByteArrayOutputStream()
            val buf = ByteArray(4096)
            while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf))
            deflater.end()
            val out = ByteArrayOutputStream()
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            val ihdr = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(w); writeInt(h); write(byteArrayOf(8, 2, 0, 0, 0)) } }
            chunk(out, "IHDR", ihdr.toByteArray())
            chunk(out, "IDAT", idat.toByteArray())
            chunk(out, "IEND", ByteArray(0))
            return out.toByteArray()
        }

        private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
            val d = DataOutputStream(out)
            d.writeInt(data.size)
            val typeBytes = type.toByteArray(Charsets.US_ASCII)
            d.write(typeBytes)
            d.write(data)
            val crc = CRC32()
            crc.update(typeBytes)
            crc.update(data)
            d.writeInt(crc.value.toInt())
        }

        /** An ISO-BMFF file with an ftyp box and an empty media data box: enough to be typed as MP4. */
        private fun mp4(): ByteArray {
            val out = ByteArrayOutputStream()
            val d = DataOutputStream(out)
            d.writeInt(24); d.writeBytes("ftyp"); d.writeBytes("isom"); d.writeInt(0x200); d.writeBytes("isom"); d.writeBytes("mp41")
            d.writeInt(8); d.writeBytes("mdat")
            return out.toByteArray()
        }
    }
}
