/*
 * Receives the outcome of a request, keyed by the name of the API called.
 */
package com.login

interface ApiCallbacks {
    fun onSuccess(apiName: String, response: Any?)

    fun onError(apiName: String, message: String)
}
