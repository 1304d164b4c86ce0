/*
 * Reads a tensor file, renames its tensors, builds a RuleSet and then runs a RuleTask for each
 * rule definition. A rule with a URL whose file is not yet stored is downloaded first. readTensors
 * parses a length-prefixed JSON header and the float data after it, and remapKeys then renames the
 * tensors. A null from either step, or a failing RuleSet constructor, leaves no rule set, so no
 * rules are run.
 */
package app.race.finish

import app.profile.RuleTask
import diagnostics.Diagnostics
import download.DownloadTask
import download.FileLoadListener
import encoding.TextEncodings
import org.json.JSONObject
import rules.FloatTensor
import rules.RuleDefinition
import rules.RuleSet
import rules.RuleStorage
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

class RuleFileLoader(
    val rules: ArrayList<RuleDefinition>,
) : FileLoadListener {

    override fun loadRules(file: File) {
        val cache = RuleSet.cache
        val tensors = readTensors(file)
        val remappedKeys = if (tensors != null) remapKeys(tensors) else null
        val ruleSet = remappedKeys?.let { r ->
            return@let try {
                // Any exception from the constructor is swallowed and yields null, which skips
                // every rule.
                RuleSet(r)
            } catch (e: Exception) {
                null
            }
        }
        if (ruleSet != null) {
            for (source in rules) {
                // For example, id 3 with name "speed" gives the file name "3_speed_rule" in the
                // rule storage directory.
                val filename = "${source.id}_${source.name}_rule"
                val taskHandler = RuleTask(12, source, ruleSet)
                val ruleFile = File(RuleStorage.directory(), filename)
                val source2 = source.url
                // With no URL, the task runs on this path whether or not the file exists. A stored
                // file is used without downloading again.
                if (source2 == null || ruleFile.exists()) {
                    taskHandler.run(ruleFile)
                } else {
                    // The download is handed the task handler together with the target file.
                    DownloadTask(source2, ruleFile, taskHandler).execute()
                }
            }
        }
    }

    // Layout: a 4-byte little-endian header length, a JSON header mapping tensor names to shapes,
    // then the float data of each tensor in sorted name order.
    private fun readTensors(file: File): HashMap<String, FloatTensor>? {
        // When diagnostics disable RuleStorage, no tensors load and loadRules does nothing.
        if (Diagnostics.isDisabled(RuleStorage::class.java)) {
            return null
        }
        return try {
            val handler = FileInputStream(file)
            val bytes = DataInputStream(handler).use { input ->
                ByteArray(handler.available()).also { input.readFully(it) }
            }
            val max = bytes.size
            // Fewer than 4 bytes cannot hold the header length.
            if (max < 4) return null
            val wrap = ByteBuffer.wrap(bytes, 0, 4)
            wrap.order(ByteOrder.LITTLE_ENDIAN)
            val headerLength = wrap.getInt()
            val headerOffset = 4
            // For example, a header length of 100 puts the tensor data at byte 104.
            val dataStart = headerLength + headerOffset
            if (max < dataStart) return null
            val header = JSONObject(String(bytes, headerOffset, headerLength, TextEncodings.defaultCharset))
            val keys = header.names()
            val length = keys.length()
            val names = arrayOfNulls<String>(length)
            for (index in 0 until length) {
                names[index] = keys.getString(index)
            }
            if (length > 1) {
                // The tensors' data follows in sorted name order, so the names must be sorted
                // before the offsets are walked.
                Arrays.sort(names)
            }
            var offset = dataStart
            val result = HashMap<String, FloatTensor>()
            for (index in 0 until length) {
                val key = names[index] ?: continue
                val dims = header.getJSONArray(key)
                val rank = dims.length()
                val shape = IntArray(rank)
                // The float count is the product of the dimensions: shape [2, 3] gives 6 floats,
                // 24 bytes.
                var count = 1
                for (dim in 0 until rank) {
                    shape[dim] = dims.getInt(dim)
                    count *= shape[dim]
                }
                val end = offset + (count * 4)
                // One truncated tensor discards the whole file, not just that tensor.
                if (end > max) return null
                val dataBuffer = ByteBuffer.wrap(bytes, offset, count * 4)
                dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val floatTensor = FloatTensor(shape)
                dataBuffer.asFloatBuffer().get(floatTensor.data, 0, count)
                result[key] = floatTensor
                // Each tensor's data begins right where the previous one ended.
                offset = end
            }
            result
        } catch (e: Exception) {
            null
        } catch (th: Throwable) {
            Diagnostics.report(th, RuleStorage::class.java)
            null
        }
    }

    // Keys listed in the rule set cache are replaced by their mapped names; a null mapping drops the whole result.
    private fun remapKeys(tensors: HashMap<String, FloatTensor>): HashMap<String, FloatTensor>? {
        val result = HashMap<String, FloatTensor>()
        // Renaming is skipped entirely when diagnostics disable RuleSet or reading the cache
        // throws.
        val mapping: Map<String, String>? = if (Diagnostics.isDisabled(RuleSet::class.java)) {
            null
        } else {
            try {
                RuleSet.cache
            } catch (th: Throwable) {
                Diagnostics.report(th, RuleSet::class.java)
                null
            }
        }
        if (mapping == null) return null
        for ((oldKey, tensor) in tensors) {
            // With a cache of {"w": "weight"}, tensor "w" is stored as "weight" and "b" stays "b".
            // If a renamed key equals another tensor's key, whichever entry is iterated later
            // overwrites the other.
            val key: String = if (mapping.containsKey(oldKey)) {
                val mapped = mapping[oldKey]
                if (mapped != null) mapped else return null
            } else {
                oldKey
            }
            result[key] = tensor
        }
        return result
    }
}
