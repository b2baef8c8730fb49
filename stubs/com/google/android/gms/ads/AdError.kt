// Stand-in for Google Mobile Ads (play-services-ads is not served): the error type of a failed ad. Written from the app's callers.
package com.google.android.gms.ads

open class AdError
