// Stand-in for the push SDK's call status: only what this app calls.
package com.google.android.gms.common.api

class Status(val code: Int)
