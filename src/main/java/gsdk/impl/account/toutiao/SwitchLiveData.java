package gsdk.impl.account.toutiao;

import androidx.lifecycle.MediatorLiveData;

/** The output of LiveDataSwitchMap: a LiveData fed by the sources it adds. */
public class SwitchLiveData<T> extends MediatorLiveData<T> {
}
