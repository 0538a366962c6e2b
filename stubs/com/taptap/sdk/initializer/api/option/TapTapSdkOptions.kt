// Stand-in for the TapTap store SDK's initializer: the options a module starts with.
package com.taptap.sdk.initializer.api.option

class TapTapSdkOptions(val clientId: String = "", val clientToken: String = "")
