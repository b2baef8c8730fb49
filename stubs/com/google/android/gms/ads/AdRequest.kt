// Stand-in for Google Mobile Ads (play-services-ads is not served): a plain ad request. Written from the app's callers.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
