package results

import network.ApiResult

/** The result SafeCalls.execute hands back: an ApiResult of any data. */
typealias CallResult = ApiResult<*>
