/*
 * Builds a MediatorLiveData that follows the inner LiveData the mapper returned for source's
 * latest value. Each new source value swaps the inner stream: the old one is detached before the
 * new one is attached, so late values from a stale inner LiveData never reach the output. The
 * output only passes values on while it has active observers, because MediatorLiveData watches its
 * sources only then.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将 source 的每个值映射为新的 LiveData，并只转发最新一个 LiveData 的值
 */
public class LiveDataSwitchMap {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static <X, Y> MediatorLiveData<Y> switchMap(LiveData<X> source, Function<X, LiveData<Y>> mapper) {
        // If a hot patch set in changeQuickRedirect handles the call, its result is returned in
        // place of the body. The same guard opens every method in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, mapper}, null, changeQuickRedirect, true, "3951cd8c5f867bcc494ff7fd2c604e0e");
        if (proxyResult != null) {
            return (MediatorLiveData) proxyResult.result;
        }
        final MediatorLiveData<Y> output = new MediatorLiveData<>();
        output.addSource(source, new Observer<X>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The inner LiveData now wired into output. It is null before the first value and
            // after the mapper returns null.
            LiveData<Y> current = null;

            @Override
            public void onChanged(@Nullable X value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "a732c2a0f27e955545e1b649845aa74b") != null) {
                    return;
                }
                LiveData<Y> newLiveData = mapper.apply(value);
                // When the mapper returns the same instance, the existing subscription stays as it
                // is instead of being removed and added again.
                if (current == newLiveData) {
                    return;
                }
                // The old inner source must be removed first, or its later emissions would still
                // overwrite output.
                if (current != null) {
                    output.removeSource(current);
                }
                current = newLiveData;
                // A null mapping leaves output with no inner source, so it keeps its last value
                // until a later non-null mapping arrives.
                if (newLiveData != null) {
                    output.addSource(current, new Observer<Y>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onChanged(@Nullable Y value) {
                            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "060b1fe61e03af7a5e677bf4a7f90355") != null) {
                                return;
                            }
                            // The value is forwarded unchanged; here the mapping only decides
                            // which stream is followed.
                            output.setValue(value);
                        }
                    });
                }
            }
        });
        return output;
    }


}
