package qrscan

/**
 * What the QR scanner keeps between scans; clear() forgets it.
 */
interface ScanStore {
    fun clear()
}
