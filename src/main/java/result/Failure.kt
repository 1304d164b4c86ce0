package result

/**
 * Why a queued chat task failed; the failure handlers only log it.
 */
class Failure
