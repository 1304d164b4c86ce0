package app.qrscan

/**
 * What the scan-QR screen shows: the camera while SCANNING, the loading overlay while the scanned
 * participant is LOADING, and the retry button after the scan FAILED.
 */
enum class QrScanState { SCANNING, LOADING, FAILED }
