package app.shop.status

/** Where buying a shop product stands. */
enum class RequestStatus { STARTED, SUCCESS, ERROR }
