// Stand-in for the Robust hot-patch library: what a patch that handled a call returned.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
