/*
 * Boot task that wires the rating module into startup and shutdown. On init, it unwraps the
 * registered rating service's proxy and, if it is a `BaseRatingService`, starts it with the
 * application and SDK config. On release it calls `onRelease` on the proxied `RatingService`.
 */
package com.bytedance.ttgame.module.rating

import android.app.Application
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService

class Task(context: SubModuleContext) : BootTask(context) {
  override fun init() {
    // The registered service is a proxy, so the real implementation is reached through its `proxy`
    // field.
    val service = (ModuleManager.getService(IRatingService::class.java) as Proxy__RatingService).proxy
    if (service is BaseRatingService) {
      // Init is skipped entirely when the module's app context is not an `Application`.
      if (moduleContext!!.appContext is Application) {
        service.init(moduleContext!!.appContext as Application, moduleContext!!.sdkConfig)
      }
    }
  }

  /**
   * Parent release runs first, then the rating service's `onRelease`.
   */
  override fun release() {
    super.release()
    ((ModuleManager.getService(IRatingService::class.java) as Proxy__RatingService).proxy as RatingService).onRelease()
  }
}
