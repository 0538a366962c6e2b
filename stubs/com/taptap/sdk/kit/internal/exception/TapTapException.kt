// Stand-in for the TapTap store SDK's kit: its error.
package com.taptap.sdk.kit.internal.exception

class TapTapException(message: String) : Exception(message)
