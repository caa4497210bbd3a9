package net

/** A non-2xx answer from the user's server: [code] is the HTTP status. */
class HttpException(val code: Int, message: String) : Exception(message)
