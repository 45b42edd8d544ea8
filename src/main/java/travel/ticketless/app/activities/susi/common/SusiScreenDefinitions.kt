package travel.ticketless.app.activities.susi.common

import agency.links.AgencyDetailsModel
import app.account.errors.AccountErrorMapper
import app.account.errors.AccountRequestHolder
import app.auth2.ForgotPasswordCoordinator
import app.auth2.SusiEventSink
import app.di.registration.DefinitionRegistrar
import app.forgotpassword.BoundHandler
import app.forgotpassword.ForwardingHandler
import app.util2.ApiCallbackHelpers
import signup.CreateAccountCoordinator
import susi.SusiNavigationOwner
import createaccount.CreateAccountCoordinatorImpl
import email.EmailNavigator
import email.EmailSelectionSheet
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import parameters.DefinitionParameters
import travel.ticketless.app.activities.susi.common.createAccount.CreateAccountFragment
import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment
import travel.ticketless.app.activities.susi.common.forgotPassword.ForgotPasswordFragment
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment

/**
 * The screens of the SusiActivity scope, each registered into the scope the susi module opens:
 * its fragment (a new one per request) and the scoped helpers the fragment is built from, each
 * bound to the type the fragment asks for.
 */
object SusiScreenDefinitions {
    /** Sign-in: the e-mail navigator (SignInCoordinator) and the e-mail sheet (SusiViewContract). */
    @JvmStatic
    fun signIn(scope: ScopeDSL) {
        register(scope, SignInFragment::class, Kind.Factory, SignInFragmentFactory(), null)
        // Any index without its own case binds the definition as SignInCoordinator.
        register(scope, EmailNavigator::class, Kind.Scoped, SignInEmailNavigatorFactory(), AgencyDetailsModel(29))
        register(scope, EmailSelectionSheet::class, Kind.Scoped, SignInEmailSheetFactory(), AgencyDetailsModel(27))
    }

    @JvmStatic
    fun createAccount(scope: ScopeDSL) {
        register(scope, CreateAccountFragment::class, Kind.Factory, CreateAccountFragmentFactory(), null)
        register(scope, CreateAccountCoordinatorImpl::class, Kind.Scoped, CreateAccountHolderFactory()) {
            it.secondaryTypes += CreateAccountCoordinator::class
        }
    }

    /** Create-password: the request holder (PasswordNavigation) and the error mapper (SusiScreen). */
    @JvmStatic
    fun createPassword(scope: ScopeDSL) {
        register(scope, CreatePasswordFragment::class, Kind.Factory, CreatePasswordFragmentFactory(), null)
        register(scope, AccountRequestHolder::class, Kind.Scoped, CreatePasswordHolderFactory()) {
            it.secondaryTypes += SusiNavigationOwner::class
        }
        register(scope, AccountErrorMapper::class, Kind.Scoped, CreatePasswordErrorMapperFactory(), AgencyDetailsModel(28))
    }

    @JvmStatic
    fun forgotPassword(scope: ScopeDSL) {
        register(scope, ForgotPasswordFragment::class, Kind.Factory, ForgotPasswordFragmentFactory(), null)
        register(scope, ForwardingHandler::class, Kind.Scoped, ForgotPasswordHandlerFactory()) {
            it.secondaryTypes += ForgotPasswordCoordinator::class
        }
        register(scope, BoundHandler::class, Kind.Scoped, ForgotPasswordBoundHandlerFactory()) {
            it.secondaryTypes += SusiEventSink::class
        }
    }

    // Registers one definition in the scope, then applies its options (which re-index it under
    // the types they add).
    private fun register(
        scope: ScopeDSL,
        type: KClass<*>,
        kind: Kind,
        definition: Function2<Scope, DefinitionParameters, Any?>,
        options: ((BeanDefinition<*>) -> Any?)?,
    ) {
        val bean = BeanDefinition(scope.scopeQualifier, type, null, definition, kind, emptyList())
        val factory = if (kind == Kind.Scoped) {
            DefinitionRegistrar.registerScoped(bean, scope.module)
        } else {
            DefinitionRegistrar.registerFragment(bean, scope.module)
        }
        ApiCallbackHelpers.onOptions(KoinDefinition(scope.module, factory), options)
    }
}
