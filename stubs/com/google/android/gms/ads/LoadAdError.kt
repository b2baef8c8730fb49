// Stand-in for Google Mobile Ads (play-services-ads is not served): the error type of a failed load. Written from the app's callers.
package com.google.android.gms.ads

class LoadAdError : AdError()
