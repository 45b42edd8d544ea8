package app.lifecycle.base;

import account.AccountProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.account.LoadResult;
import app.settings.AppSettings;
import app.settings.AppSettingsProvider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.java.KoinJavaComponent;

/**
 * Common base for the app's view models: the account and the client settings, looked up in Koin
 * when read, and the subscriptions held as long as the view model lives.
 */
public abstract class ViewModelBase extends ViewModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public AccountProvider getAccountApiClient() {
        return KoinJavaComponent.get(AccountProvider.class);
    }

    public AppSettings getRemoteConfig() {
        return KoinJavaComponent.<AppSettingsProvider>get(AppSettingsProvider.class).currentSettings();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
        super.onCleared();
    }

    /** Posts an account fetch's result to liveData: kind 0 a failure (as LoadResult.RETRY), kind 1 the account. */
    public static final class Callback implements Function1<Object, Unit> {
        private final MutableLiveData<LoadResult> liveData;
        private final int kind;

        public Callback(MutableLiveData<LoadResult> liveData, int kind) {
            this.liveData = liveData;
            this.kind = kind;
        }

        @Override
        public Unit invoke(Object value) {
            liveData.postValue(kind == 0 ? LoadResult.RETRY : (LoadResult) value);
            return Unit.INSTANCE;
        }
    }
}
