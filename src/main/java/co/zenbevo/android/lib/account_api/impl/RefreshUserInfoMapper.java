/*
 * An RxJava mapping step that turns a Boolean into a Single: true starts a user-info refresh
 * through the client's AuthApi under a token and maps the result with LoadResult.SUCCESS_MAPPER,
 * while false makes no auth call and passes LoadResult.EMPTY_RESULT to Single.d.
 */
package co.zenbevo.android.lib.account_api.impl;

import results.LoadResult;
import app.auth.AuthRepository;
import app.auth.di.AuthApi;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import kotlin.NoWhenBranchMatchedException;

public final class RefreshUserInfoMapper implements Function {
	/**
	 * Supplies authApi and is captured by the refresh callback.
	 */
	public final AccountApiClient userManager;

	public RefreshUserInfoMapper(AccountApiClient accountApiClient) {
		this.userManager = accountApiClient;
	}

	@Override
	public final Object apply(Object obj) {
		// Unboxing throws NullPointerException if the input is null.
		boolean booleanValue = (Boolean) obj;
		Single single;
		if (booleanValue) {
			AccountApiClient accountApiClient = this.userManager;
			AuthApi authApi = accountApiClient.authApi;
			ZenbeVoUserManager$refreshUserInfo$1$1 zenbeVoUserManager$refreshUserInfo$1$1 = new ZenbeVoUserManager$refreshUserInfo$1$1(accountApiClient);
			// The cast throws ClassCastException unless authApi is an AuthRepository; withToken is
			// given the callback built from the client.
			Single authorized = ((AuthRepository) authApi).withToken(zenbeVoUserManager$refreshUserInfo$1$1);
			LoadResult.Companion.getClass();
			single = authorized.g(LoadResult.SUCCESS_MAPPER);
		} else if (!booleanValue) {
			LoadResult.Companion.getClass();
			single = Single.d(LoadResult.EMPTY_RESULT);
		} else {
			throw new NoWhenBranchMatchedException();
		}
		return single;
	}
}
