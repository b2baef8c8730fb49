package com.galnorel.sorucevap.view.onboard
