/*
 * Selects a case by DispatchLambda's kind, casts source to that case's type and returns the case's
 * value as the lambda's result, with Unit for the cases run only for their effect. The cases share
 * no state. Most cases are one call on source. Case 16 builds a keyed map in one pass over the
 * entries. Case 17 reads and checks the recomposer under its lock. Case 23 walks the class
 * loader's resources and reads each jar's zip directory from its end, closing every opened source
 * and handle on failure and rethrowing the error.
 */
package app.profile.setup

// Cases 4, 5, 6, 8, 16, 17, 18-22, 23 and 25 of DispatchLambda, and its constructor over the
// Composer, moved here unchanged: they are library internals that the real libraries in pom.xml
// hold and that have no public call with the same effect (Compose runtime and UI: a toggled
// state, a node, a packed size, grouped slot entries, the recomposer's frame awaiter; kotlin-reflect's
// type and annotation lambdas; okio's classpath resource file system; coil's memory cache over its
// builder). Left out of the build under [internals].
    @Suppress("unused")
    constructor(holder: K0.o_2, @Suppress("UNUSED_PARAMETER") marker: K0.W_2) : this(15, holder)
        /**
         * The cast of h's value fails with ClassCastException unless it holds a Boolean, so a null
         * value throws as well.
         */
        4 -> {
            val toggle = source as I0.a_2
            toggle.h.value = (toggle.h.value as Boolean).not()
            Unit
        }
        5 -> {
            // The call's own result is dropped; the case yields Unit.
            androidx.compose.ui.node.f_2.m(source as I0.b_2)
            Unit
        }
        6 -> {
            // The cast only checks source's type; source itself is the result.
            source as X3.h_2
        }
        8 -> {
            // 9205357640488583168L is the packed value of an unspecified size.
            val span = source as J1.b_2
            // The size goes to span.a.b only when it is neither the unspecified value nor rejected
            // by c1.d_2.e; otherwise the case yields null.
            if ((span.c.value as c1.d_2).a != 9205357640488583168L && !c1.d_2.e((span.c.value as c1.d_2).a)) {
                span.a.b((span.c.value as c1.d_2).a)
            } else {
                null
            }
        }
        16 -> {
            // Groups the entries by key; a key with several entries holds them in a list.
            val holder = source as K0.i0_2
            val grouped = m0.I_2<Any, Any>(holder.a_3.size)
            val entries = holder.a_3
            for (index in 0 until entries.size) {
                val entry = entries[index] as K0.P_2
                var value: Any = entry
                // With b set, the key pairs a and b, so two entries with the same a but different
                // b land in different groups.
                val key: Any = if (entry.b != null) K0.O_2(entry.a, entry.b) else entry.a
                // A negative slot means the key is absent, and its inv() is where to insert: slot
                // -4 gives index 3.
                val slot = grouped.f(key)
                val absent = slot < 0
                val existing = if (absent) null else grouped.c[slot]
                // The first entry for a key is stored bare, the second turns it into a list of
                // both, and later ones are appended: e1, then [e1, e2], then [e1, e2, e3].
                if (existing != null) {
                    if (existing is m0.E_2<*>) {
                        @Suppress("UNCHECKED_CAST")
                        (existing as m0.E_2<Any>).a(value)
                        value = existing
                    } else {
                        val list = m0.E_2<Any>(2)
                        list.a(existing)
                        list.a(value)
                        value = list
                    }
                }
                if (absent) {
                    val insertAt = slot.inv()
                    grouped.b[insertAt] = key
                    grouped.c[insertAt] = value
                } else {
                    grouped.c[slot] = value
                }
            }
            // The map is handed to M0.a_2, whose return value is the case's result.
            M0.a_2(grouped)
        }
        17 -> {
            val recomposer = source as K0.v0_2
            // Taking the continuation and checking the state under recomposer.b's lock keeps the
            // two from interleaving with other holders of that lock.
            val awaiter = synchronized(recomposer.b) {
                val continuation = recomposer.u()
                // A recomposer at or below ShuttingDown throws instead of leaving the caller
                // waiting for a frame that never comes.
                if ((recomposer.t.value as State) <= State.ShuttingDown) {
                    throw Kd.z_2.a("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d)
                }
                continuation
            }
            // Resuming happens outside the lock, and a null awaiter means there is nothing to
            // resume.
            awaiter?.resume(Unit)
            Unit
        }
        18 -> {
            // The string from d() is passed straight to Kc.s0_2.a, whose result is returned.
            val stringValue = (source as Kc.D_2).d()
            Kc.s0_2.a((stringValue))
        }
        19 -> {
            Kc.G_2(source as Kc.H_2)
        }
        20 -> {
            Kc.I_2(source as Kc.J_2)
        }
        21 -> {
            Kc.K(source as Kc.L_2)
        }
        22 -> {
            val arg = source as Kc.q0_2
            // One Kc.o0_2 per upper bound, in the bounds' order, each with null as its second
            // argument.
            arg.a.upperBounds.map { type ->
                Kc.o0_2(type, null)
            }
        }
        23 -> {
            // Classpath roots: plain directories first, then jar files opened as zip file systems.
            val resourceFileSystem = source as Kh.f_2
            val classLoader = resourceFileSystem.c
            val fileSystem = resourceFileSystem.d
            // Only file: URLs are kept, each mapped to a path on the same file system; roots under
            // any other protocol are dropped.
            val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                if (url.protocol != "file") {
                    null
                } else {
                    Pair(fileSystem, z8.e_2.s(File(url.toURI())))
                }
            }
            val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val urlString = url.toString()
                // The part between "jar:" and the last "!" is the jar's file URI:
                // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" gives "file:/a/b.jar".
                val bangIndex = if (urlString.startsWith("jar:file:")) urlString.lastIndexOf("!") else -1
                if (bangIndex == -1) {
                    null
                } else {
                    val zipPath = z8.e_2.s(File(URI.create(urlString.substring(4, bangIndex))))
                    val fileHandle = fileSystem.h(zipPath)
                    val zipFileSystem = try {
                        // Search backwards for the end of central directory record.
                        var scanOffset = fileHandle.b() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.b())
                        }
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        var found: Jh.D_2? = null
                        do {
                            // Every candidate that does not match is closed before the scan moves
                            // back one byte; one that throws while reading is closed and the error
                            // rethrown.
                            val candidate = Jh.b_2.c(fileHandle.f(scanOffset))
                            val signatureFound = try {
                                candidate.r() == 101010256
                            } catch (e: Throwable) {
                                candidate.close()
                                throw e
                            }
                            if (signatureFound) {
                                found = candidate
                                break
                            }
                            candidate.close()
                            scanOffset += -1L
                        } while (scanOffset >= stopOffset)
                        val eocdSource = found
                            ?: throw IOException("not a zip: end of central directory signature not found")
                        var commentLength = 0
                        var record = try {
                            // Each 16-bit field is masked to its unsigned value; differing entry
                            // counts or a non-zero disk number reject the archive as spanned.
                            val diskNumber = eocdSource.y().toInt() and 0xffff
                            val centralDirectoryDisk = eocdSource.y().toInt() and 0xffff
                            val entryCount = (eocdSource.y().toInt() and 0xffff).toLong()
                            val totalEntryCount = (eocdSource.y().toInt() and 0xffff).toLong()
                            if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            eocdSource.skip(4L)
                            // The four skipped bytes are a field the code never reads, and the
                            // 32-bit offset is masked so it stays positive above 2^31.
                            val centralDirectoryOffset = eocdSource.r().toLong() and 0xffffffffL
                            commentLength = eocdSource.y().toInt() and 0xffff
                            val eocdRecord = Kh.d_2(commentLength, entryCount, centralDirectoryOffset)
                            // The comment bytes are skipped only to finish reading the record;
                            // just the length is kept.
                            eocdSource.A(commentLength.toLong())
                            eocdRecord
                        } catch (e: Throwable) {
                            eocdSource.close()
                            throw e
                        }
                        eocdSource.close()
                        // A zip64 locator just before the record points at the zip64 record.
                        val zip64LocatorOffset = scanOffset - 20
                        if (zip64LocatorOffset > 0L) {
                            Jh.b_2.c(fileHandle.f(zip64LocatorOffset)).use { locatorSource ->
                                if (locatorSource.r() == 117853008) {
                                    val diskWithCentralDirectory = locatorSource.r()
                                    val zip64RecordOffset = locatorSource.s()
                                    // The third read must be 1 and the directory's disk 0, or the
                                    // archive is rejected as spanned.
                                    if (locatorSource.r() != 1 || diskWithCentralDirectory != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    Jh.b_2.c(fileHandle.f(zip64RecordOffset)).use { zip64Source ->
                                        val signature = zip64Source.r()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + Kh.b_2.c(101075792) +
                                                    " but was " + Kh.b_2.c(signature)
                                            )
                                        }
                                        zip64Source.skip(12L)
                                        val diskNumber = zip64Source.r()
                                        val centralDirectoryDisk = zip64Source.r()
                                        val entryCount = zip64Source.s()
                                        if (entryCount != zip64Source.s() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64Source.skip(8L)
                                        val centralDirectoryOffset = zip64Source.s()
                                        // The zip64 record replaces the count and offset but keeps
                                        // the comment length read earlier.
                                        record = Kh.d_2(commentLength, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        val entries = ArrayList<Kh.g_2>()
                        Jh.b_2.c(fileHandle.f(record.c)).use { directorySource ->
                            val entryCount = record.b
                            var index = 0L
                            while (index < entryCount) {
                                val entry = Kh.b_2.d(directorySource)
                                // An entry whose local header lies at or past the central
                                // directory's start fails the whole jar.
                                if (entry.h >= record.c) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Only entries for which f9.e_2.g accepts entry.a are kept, but
                                // every entry is still read so the source stays in step.
                                if (f9.e_2.g(entry.a)) {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }
                        Jh.M_2(zipPath, fileSystem, Kh.b_2.b(entries))
                    } catch (e: Throwable) {
                        // A failure closes the handle, attaches any close error as suppressed and
                        // rethrows the first error.
                        try {
                            fileHandle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    try {
                        fileHandle.close()
                    } catch (e: Throwable) {
                        // A failing close after a successful read is ignored.
                    }
                    // Each jar root pairs its zip file system with Kh.f_2.f, where a directory
                    // root pairs the file system with its path.
                    Pair(zipFileSystem, Kh.f_2.f)
                }
            }
            fileRoots + jarRoots
        }
        25 -> {
            val context = (source as o9.q_2).b as Context
            // A 20% share by default and 15% on low-RAM devices; if the service lookup throws, 0.2
            // is kept.
            var percent = 0.2
            try {
                val am = context.getSystemService(ActivityManager::class.java)!!
                if (am.isLowRamDevice) {
                    percent = 0.15
                }
            } catch (e: Exception) {
                // Keeps the default percent.
            }
            if (!(0.0 <= percent) || !(percent <= 1.0)) {
                throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
            }
            val sizeLambda = S3.a_2(percent, context)
            val weakCache = B1.a_2(2, 0.toByte())
            // A positive size builds the sized cache over the weak cache; zero or less falls back
            // to O.j_2(7, weakCache).
            val maxSize = (sizeLambda.d() as Number).toLong()
            val strongCache: S3.g_2 = if (maxSize > 0L) S3.f_2(maxSize, weakCache) else O.j_2(7, weakCache)
            S3.d_2(strongCache, weakCache)
        }
