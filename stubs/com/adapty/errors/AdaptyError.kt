// Stand-in for the Adapty SDK (io.adapty:android-sdk is not served): the error its calls report. Written from the app's callers.
package com.adapty.errors

class AdaptyError(message: String) : Exception(message)
